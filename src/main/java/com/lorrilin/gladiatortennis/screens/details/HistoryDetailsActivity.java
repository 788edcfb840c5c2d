/*
 * Lists a player's matches for one season in a division, fetched from the server. onCreate reads
 * the division name, season id and action from the intent, shows an empty list and starts the
 * request. The callback replaces the list and keeps adapter mode 0, so rows show opponent name,
 * opponent id and results. onDestroy cancels the request if it is still running.
 */
package com.lorrilin.gladiatortennis.screens.details;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.DetailsResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoryDetailsActivity extends AppCompatActivity {

    private static final String TAG = "HistoryDetailsActivity";

    List<DetailsResponse.Result> historyDetails;
    RecyclerView recycler_view;
    DetailsAdapter historyAdapter;
    /**
     * Read from the intent extras; action is passed straight to the service with the request body.
     */
    String div_name, seasonid, action;
    Retrofit retrofit;
    ServiceInterface apiInterface;
    Call<DetailsResponse> detailsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the empty layout shows and nothing is requested.
        if (bundle == null) return;

        div_name = bundle.getString("DIVISION_NAME");
        seasonid = bundle.getString("SEASON_ID");
        action = bundle.getString("SCHEDULE_CATEGORY");
        Log.v(TAG, "bundle Response : " + div_name + " : " + seasonid + " : " + action);

        // The title shows the division name only on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getSupportActionBar().setTitle(div_name);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        historyDetails = new ArrayList<>();
        // Mode 0 is used here and again in the response, so the row fields never switch on this
        // screen.
        historyAdapter = new DetailsAdapter(this, historyDetails, 0);
        recycler_view.setAdapter(historyAdapter);

        // The dim bar stays up until one of the callbacks hides it.
        ProgressDimBar.ShowProgressDimBar(this);
        // The player id comes from the signed-in user in AppContext.userInfo, which must be set
        // before this screen opens.
        historyDetails(action, AppContext.userInfo.getId(), seasonid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still under way ends with the screen.
        if (detailsCall != null) {
            detailsCall.cancel();
        }
    }

    /**
     * The body is a JSON string such as {"playerid":"7","seasonid":"3"}, sent with action to the
     * same service call the division screen uses.
     */
    private void historyDetails(String action, String playerid, String seasonid) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("playerid", playerid);
            object.addProperty("seasonid", seasonid);
            detailsCall = apiInterface.historyDetails(action, object.toString());
            detailsCall.enqueue(new Callback<DetailsResponse>() {
                @Override
                public void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    // Any answer hides the dim bar; only a successful one fills the list.
                    if (response.isSuccessful()) {
                        // The field is replaced rather than filled, and the adapter is pointed at
                        // the new list.
                        historyDetails = response.body().getResult();
                        historyAdapter.updateData(historyDetails, 0);
                    }
                    ProgressDimBar.HideProgressDimBar();
                }

                @Override
                public void onFailure(Call<DetailsResponse> call, Throwable t) {
                    // Network errors and Retrofit cancellation land here, including the cancel
                    // issued from onDestroy.
                    Log.v(TAG, "onFailure : " + t.toString());
                    ProgressDimBar.HideProgressDimBar();
                }
            });
        } catch (Exception e) {
            // Failures while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }

}
