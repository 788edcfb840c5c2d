/*
 * Lists the matches against one opponent in a division, fetched from the server for the signed-in
 * user. onCreate reads the division name, opponent id, action, points and rating from the intent.
 * It sets up the list with an empty adapter and starts the request. The callback swaps in the
 * result with adapter mode 1, so rows show player name, id and result, and it fills the points and
 * rating labels. onDestroy cancels the request if it is still in flight.
 */
package com.lorrilin.gladiatortennis.screens.details;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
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

public class DivisionDetailsActivity extends AppCompatActivity {

    private static final String TAG = "DivisionDetailsActivity";

    List<DetailsResponse.Result> divisionDetails;
    RecyclerView recycler_view;
    DetailsAdapter divisionAdapter;
    /**
     * The points and rating values and labels are made visible only once a successful response
     * arrives.
     */
    TextView pointstval, ratingtval, pointstxt, ratingtxt;
    /**
     * points and rating stay null when the extras are missing or fail GT_Strings.IsValid, and
     * setText(null) then shows empty text.
     */
    String div_name, opponentid, action, points, rating;
    Retrofit retrofit;
    ServiceInterface apiInterface;
    /**
     * Kept so that onDestroy can cancel it.
     */
    Call<DetailsResponse> detailsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the screen shows its empty layout and sends no request.
        if (bundle == null) return;

        div_name = bundle.getString("DIVISION_NAME");
        opponentid = bundle.getString("OPPONENT_ID");
        action = bundle.getString("SCHEDULE_CATEGORY");
        if (GT_Strings.IsValid(bundle.getString("POINTS")))
            points = bundle.getString("POINTS");
        if (GT_Strings.IsValid(bundle.getString("RATING")))
            rating = bundle.getString("RATING");
        Log.v(TAG, "bundle Response :\n div_name : " + div_name + ",\n opponentid : " + opponentid + ",\n action : " + action);

        // The title shows the division name only on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getSupportActionBar().setTitle(div_name);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        recycler_view = findViewById(R.id.recycler_view);
        pointstval = findViewById(R.id.pointsval);
        ratingtval = findViewById(R.id.ratingval);
        pointstxt = findViewById(R.id.points);
        ratingtxt = findViewById(R.id.Rating);

        recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        // Starts empty in mode 0 so the list can render before data arrives; the response switches
        // it to mode 1.
        divisionDetails = new ArrayList<>();
        divisionAdapter = new DetailsAdapter(this, divisionDetails, 0);
        recycler_view.setAdapter(divisionAdapter);

        // The dim bar stays up until one of the two callbacks hides it.
        ProgressDimBar.ShowProgressDimBar(this);
        // The player id comes from the signed-in user in AppContext.userInfo, which must be set
        // before this screen opens.
        divisionDetails(action, AppContext.userInfo.getId(), opponentid);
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
     * Sends a JSON string such as {"playerid":"7","opponentid":"12"} to the service call together
     * with action, then handles the answer in Retrofit's callback.
     */
    private void divisionDetails(String action, String playerid, String opponentid) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("playerid", playerid);
            object.addProperty("opponentid", opponentid);
            Log.v(TAG, "Request : action : " + action + " ==> "+object.toString());
            detailsCall = apiInterface.historyDetails(action, object.toString());
            detailsCall.enqueue(new Callback<DetailsResponse>() {
                @Override
                public void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    // Only a successful response reveals the points and rating labels; any
                    // answer hides the dim bar.
                    if (response.isSuccessful()) {
                        // The field is replaced rather than filled, and the adapter is pointed at
                        // the new list.
                        divisionDetails = response.body().getResult();
                        divisionAdapter.updateData(divisionDetails, 1);
                        pointstval.setVisibility(View.VISIBLE);
                        ratingtval.setVisibility(View.VISIBLE);
                        pointstxt.setVisibility(View.VISIBLE);
                        ratingtxt.setVisibility(View.VISIBLE);
                        pointstval.setText(points);
                        ratingtval.setText(rating);
                    }
                    ProgressDimBar.HideProgressDimBar();
                }

                @Override
                public void onFailure(Call<DetailsResponse> call, Throwable t) {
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
