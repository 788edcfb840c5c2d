/*
 * Shows one player's match results for one season as a vertical list. onCreate reads the player
 * id, season id, action and title from the intent extras. It then binds the list to an adapter
 * over an empty list, shows the progress overlay and sends the request. The Retrofit callback
 * hands the results to the adapter and switches between the list and infoTV, hiding the overlay on
 * each callback path. If the intent carries no extras, onCreate returns after setting the layout,
 * so no views are wired and no request is sent.
 */
package com.lorrilin.gladiatortennis.screens.seasons;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.SeasonsDetailResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeasonsDetailActivity extends AppCompatActivity {
    private static final String TAG = "SeasonsDetailActivity";

    SeasonsDetailAdapter seasonsDetailAdapter;
    RecyclerView recycler_view;
    TextView playername_val,infoTV;

    /**
     * Only the adapter's first list; updateData later swaps the adapter's own reference, so this
     * field stays empty.
     */
    List<SeasonsDetailResponse.Result> seasonsDetailResponse;

    ServiceInterface apiInterface;

    Retrofit retrofit;
    String playerId,action,title,seasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to ask the server for, so the screen stays as the bare
        // layout.
        if (bundle == null) {
            return;
        }
        playerId = bundle.getString("PLAYER_ID");
        action = bundle.getString("ACTION");
        title = bundle.getString("TITLE");
        seasonId = bundle.getString("SEASON_ID");
        Log.v(TAG,"bundle Response\n"+" : playerId : "+playerId+"\n"+" , title : "+title+"\n"+" , seasonId : "+seasonId+"\n"+" , action : "+action);

        // On API 19 and up the title comes from the TITLE extra, and the up arrow leads to
        // onSupportNavigateUp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        retrofit      = GTApp.getRetrofit();
        apiInterface  = GTApp.getApiInterface();
        recycler_view = findViewById(R.id.recycler_view);
        playername_val = findViewById(R.id.playername_val);
        infoTV = findViewById(R.id.infoTV);
        // The player-name label in this layout is not used on this screen.
        playername_val.setVisibility(View.GONE);
        recycler_view.setBackgroundColor(Color.TRANSPARENT);
        // The RecyclerView's own size does not change with its content, so item updates skip a
        // full relayout.
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager lin = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
        recycler_view.setLayoutManager(lin);
        seasonsDetailResponse = new ArrayList<>();
        seasonsDetailAdapter  = new SeasonsDetailAdapter(this,seasonsDetailResponse);
        recycler_view.setAdapter(seasonsDetailAdapter);
        // The overlay stays up until the network-alert branch or the request callback hides it.
        ProgressDimBar.ShowProgressDimBar(this);
        playerProfileSeasonDetail(action,playerId,seasonId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button and returns to the previous screen.
        onBackPressed();
        return true;
    }


    /**
     * Sends the season-detail request for the given player and season and routes the outcome to
     * the list or to infoTV.
     */
    private void playerProfileSeasonDetail(String action, String playerId, String seasonId) {
        try {
            // When GTApp.showNetworkAlert(infoTV) returns true, no request is sent and infoTV is
            // shown in place of the list.
            if(GTApp.showNetworkAlert(infoTV)){
                recycler_view.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
                ProgressDimBar.HideProgressDimBar();
            }
            else {
                // The body is the compact JSON text of both ids, e.g.
                // {"playerid":"12","seasonid":"3"}, while action is passed as its own argument.
                JsonObject params = new JsonObject();
                params.addProperty("playerid", playerId);
                params.addProperty("seasonid", seasonId);
                Call<SeasonsDetailResponse> call = apiInterface.playerProfileSeasonsDetails(action, params.toString());
                // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure
                // later on the main thread, so they can touch the views directly.
                call.enqueue(new Callback<SeasonsDetailResponse>() {
                    @Override
                    public void onResponse(Call<SeasonsDetailResponse> call, Response<SeasonsDetailResponse> response) {
                        Log.v(TAG, "Response code : " + response.code());
                        if (response.isSuccessful()) {
                            SeasonsDetailResponse seasonsResponseList = response.body();
                            // A result list that fails GT_Strings.IsValid and an empty list both
                            // end with infoTV in place of the list.
                            if (GT_Strings.IsValid(seasonsResponseList.getResult())) {
                                if (seasonsResponseList.getResult().size() == 0) {
                                    recycler_view.setVisibility(View.GONE);
                                    infoTV.setVisibility(View.VISIBLE);
                                }
                                else {
                                    recycler_view.setVisibility(View.VISIBLE);
                                    infoTV.setVisibility(View.GONE);
                                    // The adapter adopts the server's list and redraws every row.
                                    seasonsDetailAdapter.updateData(seasonsResponseList.getResult());
                                }
                            }
                            else {
                                recycler_view.setVisibility(View.GONE);
                                infoTV.setVisibility(View.VISIBLE);
                            }
                            ProgressDimBar.HideProgressDimBar();
                        } else {
                            ProgressDimBar.HideProgressDimBar();
                            recycler_view.setVisibility(View.GONE);
                            infoTV.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<SeasonsDetailResponse> call, Throwable t) {
                        // Called when the request cannot be completed or its response cannot be
                        // converted.
                        Log.v(TAG, "onFailure : " + t.toString());
                        ProgressDimBar.HideProgressDimBar();
                        recycler_view.setVisibility(View.GONE);
                        infoTV.setVisibility(View.VISIBLE);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
