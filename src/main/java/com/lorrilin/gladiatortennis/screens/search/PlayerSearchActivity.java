/*
 * Shows a three-column grid of active players fetched once from the server, and narrows that grid
 * locally as the user types into the search box. onCreate sets up the views and adapter, shows the
 * progress overlay and starts playerProfileSearch. The request callback stores the server list in
 * searchResponse and hands it to SearchAdapter. Each text change builds filteredSearchResponse
 * from searchResponse and swaps it into the adapter, or restores the full list when
 * GT_Strings.IsValid rejects the query. No request is made while typing, so the filter only sees
 * what the first call returned.
 */
package com.lorrilin.gladiatortennis.screens.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.PlayerSearchResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PlayerSearchActivity extends AppCompatActivity {
    private static final String TAG = "PlayerSearchActivity";

    TextView infoTV;
    Retrofit retrofit;
    EditText editsearch;
    /**
     * Trimmed copy of the current query, read by the filtering Runnable instead of the
     * CharSequence; it is empty until the user types.
     */
    String searchText = "";
    RecyclerView recycler_view;
    SearchAdapter searchAdapter;
    ServiceInterface apiInterface;
    /**
     * searchResponse is the full server list. filteredSearchResponse is the filtered subset,
     * rebuilt on every text change.
     */
    List<PlayerSearchResponse.Result> searchResponse, filteredSearchResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_search);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        recycler_view = findViewById(R.id.recycler_view);
        infoTV = findViewById(R.id.infoTV);

        editsearch = findViewById(R.id.search);

        recycler_view.setHasFixedSize(true);

        // use a grid layout manager with three columns
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recycler_view.setLayoutManager(mLayoutManager);

        // Both lists start empty, so the adapter and the filter loop have something to iterate
        // before the server answers; typing before then finds no matches.
        searchResponse = new ArrayList<>();
        filteredSearchResponse = new ArrayList<>();

        // specify an adapter
        searchAdapter = new SearchAdapter(this, searchResponse);
        // The adapter keeps its own reference, so reassigning searchResponse later does not reach
        // it; this is why every path that changes the data calls updateData.
        recycler_view.setAdapter(searchAdapter);

        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means surrounding spaces do not affect matching, so " ann " filters the
                // same as "ann".
                searchText = s.toString().trim();

                PlayerSearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new list is built on each change, so the list handed to the adapter on
                        // the previous keystroke is not changed while it is on screen.
                        filteredSearchResponse = new ArrayList<>();

                        int strLength = searchText.length();

                        if (GT_Strings.IsValid(searchText)) {
                            infoTV.setVisibility(View.GONE);
                            for (int i = 0; i < searchResponse.size(); i++) {
                                // A name shorter than the query cannot contain it, so it is
                                // skipped before the lowercase compare; for example, the query
                                // "ann" (3 chars) skips "Al" (2 chars).
                                if (strLength <= searchResponse.get(i).getFullname().length()) {
                                    // This is a case-insensitive substring match anywhere in the
                                    // name: "ann" matches "Joanna Smith" through "joanna smith".
                                    if (searchResponse.get(i).getFullname().toLowerCase().trim().contains(searchText.toLowerCase().trim()))
                                        filteredSearchResponse.add(searchResponse.get(i));
                                }
                            }
                            searchAdapter.updateData(filteredSearchResponse);
                            // The info text also serves as the no-match message when the filter
                            // finds nothing.
                            if (filteredSearchResponse.size() == 0) {
                                infoTV.setVisibility(View.VISIBLE);
                            } else {
                                infoTV.setVisibility(View.GONE);
                            }
                        } else {
                            // When IsValid rejects the query, for example after the box is
                            // cleared, the network check decides between showing the info text and
                            // restoring the full server list.
                            if (GTApp.showNetworkAlert(infoTV)) {
                                recycler_view.setVisibility(View.GONE);
                                infoTV.setVisibility(View.VISIBLE);
                                ProgressDimBar.HideProgressDimBar();
                            } else {
                                // The full list is restored only when IsValid accepts it;
                                // otherwise the grid keeps the filtered list it showed last.
                                if (GT_Strings.IsValid(searchResponse)) {
                                    infoTV.setVisibility(View.GONE);
                                    recycler_view.setVisibility(View.VISIBLE);
                                    searchAdapter.updateData(searchResponse);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The overlay stays up until one of the outcomes in playerProfileSearch hides it.
        ProgressDimBar.ShowProgressDimBar(this);
        playerProfileSearch("userplayer");
    }

    /**
     * Fetches players for the given search type in one asynchronous request. The body is a JSON
     * string with accountstatus set to Active, and the result replaces searchResponse so that
     * later typing filters it.
     */
    private void playerProfileSearch(String searchType) {
        try {
            // When showNetworkAlert returns true, no request is sent: the grid is hidden, the info
            // text is shown and the overlay is removed.
            if (GTApp.showNetworkAlert(infoTV)) {
                recycler_view.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
                ProgressDimBar.HideProgressDimBar();
            } else {
                JsonObject paramObject = new JsonObject();
                paramObject.addProperty("accountstatus", "Active");
                Call<PlayerSearchResponse> searchResponseCall = apiInterface.userPlayerSearch(searchType, paramObject.toString());
                searchResponseCall.enqueue(new Callback<PlayerSearchResponse>() {
                    @Override
                    public void onResponse(Call<PlayerSearchResponse> call, Response<PlayerSearchResponse> response) {
                        Log.v(TAG, "Response code : " + response.code());
                        if (response.isSuccessful()) {
                            PlayerSearchResponse playerSearchResponse = response.body();
                            if (GT_Strings.IsValid(playerSearchResponse.getResult())) {
                                // An empty result resets searchResponse to a new empty list and
                                // shows the info text; the adapter is not updated in this branch.
                                if (playerSearchResponse.getResult().size() == 0){
                                    searchResponse = new ArrayList<>();
                                    recycler_view.setVisibility(View.GONE);
                                    infoTV.setVisibility(View.VISIBLE);
                                } else {
                                    // searchResponse and the adapter now share the server's list
                                    // object, so the filter reads the same entries the grid shows.
                                    searchResponse = playerSearchResponse.getResult();
                                    recycler_view.setVisibility(View.VISIBLE);
                                    infoTV.setVisibility(View.GONE);
                                    searchAdapter.updateData(playerSearchResponse.getResult());
                                }
                            } else {
                                recycler_view.setVisibility(View.GONE);
                                infoTV.setVisibility(View.VISIBLE);
                            }
                            // The overlay is hidden after both successful-status branches,
                            // including the one where IsValid rejects the result.
                            ProgressDimBar.HideProgressDimBar();
                        } else {
                            ProgressDimBar.HideProgressDimBar();
                            recycler_view.setVisibility(View.GONE);
                            infoTV.setVisibility(View.VISIBLE);
                        }
                    }

                    // Retrofit reports network and conversion errors here, and they end in the
                    // same hidden-grid state as an unsuccessful status code.
                    @Override
                    public void onFailure(Call<PlayerSearchResponse> call, Throwable t) {
                        Log.v(TAG, "onFailure : " + t.toString());
                        ProgressDimBar.HideProgressDimBar();
                        recycler_view.setVisibility(View.GONE);
                        infoTV.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception thrown while building or enqueuing the call falls back to showing the
            // info text.
            e.printStackTrace();
            recycler_view.setVisibility(View.GONE);
            infoTV.setVisibility(View.VISIBLE);
        }
    }
}
