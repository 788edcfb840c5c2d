/*
 * Lists the seasons a player took part in and opens a season's detail screen on tap. onCreate
 * reads PLAYER_ID, ACTION, TITLE and PLAYER_NAME from the intent and derives the detail action
 * from ACTION. It then sets up the action bar, a vertical list and SeasonsAdapter, and calls
 * playerProfileSeason under the progress overlay. The request callback hands the result, together
 * with the detail action and the player id, to the adapter, which uses them when a row is tapped.
 */
package com.lorrilin.gladiatortennis.screens.seasons;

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
import com.lorrilin.gladiatortennis.models.SeasonsResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeasonsActivity extends AppCompatActivity {
    private static final String TAG = "SeasonsActivity";

    /**
     * Taken from the PLAYER_ID extra; it is sent as playerid in the request body and passed on to
     * every detail screen.
     */
    String playerId;
    String action;
    /**
     * Derived in onCreate from action and forwarded to SeasonsDetailActivity as its ACTION extra.
     */
    String detailAction;
    TextView infoTV;
    Retrofit retrofit;
    String playerName, title;
    RecyclerView recycler_view;
    TextView playername_val;
    SeasonsAdapter seasonsAdapter;
    ServiceInterface apiInterface;
    List<SeasonsResponse.Result> seasonsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons);

        Bundle extras = getIntent().getExtras();
        // Without extras the screen keeps its blank layout: no views are looked up, no adapter is
        // set and no request is sent.
        if (extras == null) {
            return;
        }

        playerId = extras.getString("PLAYER_ID");
        action = extras.getString("ACTION");
        title = extras.getString("TITLE");
        playerName = extras.getString("PLAYER_NAME");

        // Any ACTION that contains "singles" selects the singles detail action; every other value
        // selects the doubles one.
        if (action.contains("singles")) {
            detailAction = "playerprofileseasonsinglesdetail";
        } else {
            detailAction = "playerprofiledoubledetail";
        }

        Log.v(TAG, "bundle Response\n : playerId : " + playerId + "\n , title : " + title + "\n , detailAction : " + detailAction + "\n , playerName : " + playerName + "\n , action : " + action);

        // The title and the up button are set only on API 19 (KitKat) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        playername_val = findViewById(R.id.playername_val);
        infoTV = findViewById(R.id.infoTV);
        recycler_view = findViewById(R.id.recycler_view);

        recycler_view.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);

        // Starts empty so the list has an adapter while the request is in flight; the response
        // does not replace this field.
        seasonsResponse = new ArrayList<>();

        // specify an adapter
        seasonsAdapter = new SeasonsAdapter(this, seasonsResponse, detailAction, playerId);
        recycler_view.setAdapter(seasonsAdapter);

        playername_val.setText(playerName);

        // The overlay stays up until one of the outcomes in playerProfileSeason hides it.
        ProgressDimBar.ShowProgressDimBar(this);
        playerProfileSeason(action, playerId, detailAction);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button and returns to the screen that started this
        // one.
        onBackPressed();
        return true;
    }

    /**
     * Requests the seasons for action with a JSON body that holds playerid. _detailAction is final
     * so the callback can pass it to the adapter along with playerId.
     */
    private void playerProfileSeason(String action, String playerId, final String _detailAction) {
        try {
            // When showNetworkAlert returns true, nothing is sent and the info text replaces the
            // list.
            if (GTApp.showNetworkAlert(infoTV)) {
                recycler_view.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
                ProgressDimBar.HideProgressDimBar();
            } else {
                JsonObject paramObject = new JsonObject();
                paramObject.addProperty("playerid", playerId);
                Call<SeasonsResponse> seasonsResponseCall = apiInterface.playerProfileSeason(action, paramObject.toString());
                seasonsResponseCall.enqueue(new Callback<SeasonsResponse>() {
                    @Override
                    public void onResponse(Call<SeasonsResponse> call, Response<SeasonsResponse> response) {
                        Log.v(TAG, "Response code : " + response.code());
                        if (response.isSuccessful()) {
                            SeasonsResponse seasonsResponseBody = response.body();
                            // Both an IsValid rejection and an empty list leave the info text
                            // shown; only a non-empty result reaches the adapter.
                            if (GT_Strings.IsValid(seasonsResponseBody.getResult())) {
                                if (seasonsResponseBody.getResult().size() == 0){
                                    recycler_view.setVisibility(View.GONE);
                                    infoTV.setVisibility(View.VISIBLE);
                                } else {
                                    recycler_view.setVisibility(View.VISIBLE);
                                    infoTV.setVisibility(View.GONE);
                                    // The adapter's detail action and player id are overwritten
                                    // with the same values it was given at construction.
                                    seasonsAdapter.updateData(seasonsResponseBody.getResult(), _detailAction, playerId);
                                }
                            } else {
                                recycler_view.setVisibility(View.GONE);
                                infoTV.setVisibility(View.VISIBLE);
                            }
                            // The overlay is hidden on both successful-status branches.
                            ProgressDimBar.HideProgressDimBar();
                        } else {
                            ProgressDimBar.HideProgressDimBar();
                            recycler_view.setVisibility(View.GONE);
                            infoTV.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<SeasonsResponse> call, Throwable t) {
                        Log.v(TAG, "onFailure : " + t.toString());
                        ProgressDimBar.HideProgressDimBar();
                        recycler_view.setVisibility(View.GONE);
                        infoTV.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request fall back to showing the
            // info text.
            e.printStackTrace();
            recycler_view.setVisibility(View.GONE);
            infoTV.setVisibility(View.VISIBLE);
        }
    }
}
