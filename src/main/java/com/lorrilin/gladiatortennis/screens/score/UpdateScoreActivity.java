/*
 * Loads one match score record from a server, shows it in an editable form, and lets the user
 * either submit a new score or toggle the match's raincheck. onCreate uses the ACTION extra to
 * pick singles or doubles endpoint names, then builds the views and calls updateScoreDisplay. When
 * that request succeeds, the first result is stored in scoreResponse and updateData fills and
 * locks or unlocks the form. onClick does nothing until that record exists; it then sends the form
 * through postUpdateScore or a flipped raincheck flag through postRainCheck. A successful post
 * puts a plain string on the Otto bus for other registered handlers.
 */
package com.lorrilin.gladiatortennis.screens.score;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.SingleUpdateScoreDisplayResponse;
import com.lorrilin.gladiatortennis.models.SingleUpdateScoreResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpdateScoreActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UpdateScoreActivity";
    TextView up_score_season_name, up_score_opponent_name, up_score_opp, up_score_week_val, textView2;
    CheckBox up_score_you_cbox, up_score_opp_cbox, up_score_sub_you_box, up_score_sub_opp_cbox;
    EditText up_score_set1val, up_score_set2val, up_score_set3val, up_score_oppset1, up_score_oppset2, up_score_oppset3;
    Spinner spinnerRating;
    /**
     * Label of the selected rating item, captured by getValues alongside the set values.
     */
    String Spinnervalue;
    /**
     * Trimmed copies of the six set fields, filled by getValues and checked in onClick;
     * postUpdateScore reads the EditTexts again rather than these strings.
     */
    String Val_up_score_set1, Val_up_score_set2, Val_up_score_set3, Val_up_score_oppset1, Val_up_score_oppset2, Val_up_score_oppset3;
    ArrayAdapter<String> adapterRatings;
    String[] spinnerRatingsValues;
    Button buttonSubmit, buttonSubmit2;
    /**
     * Two-element lookup tables indexed by the ACTION extra: index 0 holds the singles endpoint
     * name and index 1 the doubles one.
     */
    private String[] scoreDisplay, scoreUpdate, rainCheck;
    /**
     * The endpoint names chosen for this screen, plus the score id from the intent that is sent
     * with every request.
     */
    String actionDisplay, actionUpdate, actionRainCheck, scoreid;
    Retrofit retrofit;
    ServiceInterface apiInterface;
    /**
     * First result of the display call; it is null until that call succeeds, and onClick relies on
     * that. postRainCheck changes its raincheck fields in place after a raincheck is cleared.
     */
    SingleUpdateScoreDisplayResponse.Result scoreResponse;
    Bus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_score);
        //reterive data from intent
        Bundle data = getIntent().getExtras();
        // Without extras there is no score to load, so setup stops once the layout is set.
        if(data == null) {
            return;
        }

        scoreDisplay = new String[]{"singleupdatescoredisplay", "doublesupdatescoredisplay"};
        scoreUpdate = new String[]{"singleupdatescore", "doublesupdatescore"};
        rainCheck = new String[]{"singlescoreraincheck", "doublescoreraincheck"};

        // Bundle.getInt returns 0 when the key is absent, which selects singles. Any value other
        // than 0 or 1 would index past the two-element arrays below.
        int action = data.getInt("ACTION");
        scoreid = data.getString("SCORE_ID");
        actionDisplay = scoreDisplay[action];
        actionUpdate = scoreUpdate[action];
        actionRainCheck = rainCheck[action];

        Log.v(TAG, "bundle Response :" + "\n scoreDisplay : " + actionDisplay + ",\n scoreUpdate : " + actionUpdate + ",\n rainCheck : " + actionRainCheck + ",\n scoreid: " + scoreid);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        //set Spinner values
        spinnerRatingsValues = new String[]{"Select a rating", "1 - Terrible", "2 - Lacking", "3 - Good",
                "4 - Very Good", "5 - Excellent"};

        // Initialize Objects
        initializeUI();

        // Runs after initializeUI because the response path writes into the views. The player id
        // here comes from the global user info, while the later posts use the player id returned
        // in the record.
        updateScoreDisplay(actionDisplay, AppContext.userInfo.getId(), scoreid);

        // Get otto event bus
        bus = GTApp.getBus();
        // Register my event handler to it
        bus.register(this);
    }

    /**
     * Pairs with the register call in onCreate, so the bus stops delivering events to this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister my event handler from it
        bus.unregister(this);
    }

    /**
     * Binds every view, routes all checkbox and button clicks to onClick, and fills the rating
     * spinner. Each item's position equals its rating number.
     */
    private void initializeUI() {
        up_score_season_name = findViewById(R.id.up_score_season_name);
        up_score_opponent_name = findViewById(R.id.up_score_opponent_name);
        up_score_opp = findViewById(R.id.up_score_opp);
        up_score_week_val = findViewById(R.id.up_score_week_val);
        textView2 = findViewById(R.id.textView2);
        up_score_set1val = findViewById(R.id.up_score_set1val);
        up_score_set2val = findViewById(R.id.up_score_set2val);
        up_score_set3val = findViewById(R.id.up_score_set3val);
        up_score_oppset1 = findViewById(R.id.up_score_oppset1);
        up_score_oppset2 = findViewById(R.id.up_score_oppset2);
        up_score_oppset3 = findViewById(R.id.up_score_oppset3);

        up_score_you_cbox = findViewById(R.id.up_score_you_cbox);
        up_score_opp_cbox = findViewById(R.id.up_score_opp_cbox);
        up_score_sub_you_box = findViewById(R.id.up_score_sub_you_box);
        up_score_sub_opp_cbox = findViewById(R.id.up_score_sub_opp_cbox);
        spinnerRating = findViewById(R.id.spinnerRating);
        buttonSubmit = findViewById(R.id.buttonSubmit);
        buttonSubmit2 = findViewById(R.id.buttonSubmit2);

        // The four checkboxes share onClick, but its switch matches only the two buttons, so a
        // checkbox tap only toggles its own checked state.
        up_score_you_cbox.setOnClickListener(this);
        up_score_opp_cbox.setOnClickListener(this);
        up_score_sub_you_box.setOnClickListener(this);
        up_score_sub_opp_cbox.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        buttonSubmit2.setOnClickListener(this);

        // Position 0 is the "Select a rating" prompt and position n is rating n, for example
        // position 3 is "3 - Good". updateData and postUpdateScore both rely on this mapping.
        adapterRatings = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerRatingsValues);
        adapterRatings.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerRating.setAdapter(adapterRatings);
    }

    /**
     * Asks the given display endpoint for the score record. The reply arrives asynchronously, and
     * the form is filled only when the call succeeds.
     */
    private void updateScoreDisplay(String action, String playerid, String scoreid) {
        try {
            // When GTApp.showNetworkAlert returns true, no request is sent and the overlay is
            // removed.
            if (GTApp.showNetworkAlert(null)) {
                ProgressDimBar.HideProgressDimBar();
                return;
            }
            ProgressDimBar.ShowProgressDimBar(UpdateScoreActivity.this);
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("playerid", playerid);
            jsonObj.addProperty("scoreid", scoreid);
            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObj.toString());

            // The action string chooses the singles or doubles endpoint; the body is the JSON
            // object sent as text.
            Call<SingleUpdateScoreDisplayResponse> call = apiInterface.singleUpdateScoreDisplay(action, jsonObj.toString());
            call.enqueue(new Callback<SingleUpdateScoreDisplayResponse>() {
                @Override
                public void onResponse(Call<SingleUpdateScoreDisplayResponse> call,
                                       Response<SingleUpdateScoreDisplayResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    // Only the first element of the result list is used. On an unsuccessful code
                    // the overlay is hidden, the form stays empty and scoreResponse stays null, so
                    // both buttons do nothing.
                    if (response.isSuccessful()) {
                        List<SingleUpdateScoreDisplayResponse.Result> resultArr = response.body().getResult();
                        scoreResponse = resultArr.get(0);
                        // updateData touches views and hides the overlay itself, so the success
                        // path leaves hiding the overlay to it.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                updateData(scoreResponse);
                            }
                        });
                    } else {
                        ProgressDimBar.HideProgressDimBar();
                    }
                }

                @Override
                public void onFailure(Call<SingleUpdateScoreDisplayResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    // After a transport failure, the form is left unfilled, just as for an error
                    // code.
                    ProgressDimBar.HideProgressDimBar();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request are printed, and the
            // overlay is removed so it does not stay on screen.
            e.printStackTrace();
            ProgressDimBar.HideProgressDimBar();
        }
    }

    /**
     * Copies the record into the form and sets which controls can be used, based on the raincheck
     * flag. It is called again after a raincheck is cleared so the screen reflects the changed
     * record.
     */
    private void updateData(SingleUpdateScoreDisplayResponse.Result scoreResponse) {

        Log.v(TAG, "bundle Response :" + "\n Rain check : " + scoreResponse.getRaincheck() + ",\nRain check count" + scoreResponse.getRaincheckcount());

        // A raincheck of "0" means the match is not rained out, so every input and the submit
        // button are usable and the second button offers to apply a raincheck.
        if(scoreResponse.getRaincheck().equals("0")){
            buttonSubmit2.setText("Raincheck");
            buttonSubmit.setVisibility(View.VISIBLE);
            buttonSubmit.setEnabled(true);
            buttonSubmit.setAlpha(1.0f);

            up_score_set1val.setEnabled(true);
            up_score_set2val.setEnabled(true);
            up_score_set3val.setEnabled(true);
            up_score_oppset1.setEnabled(true);
            up_score_oppset2.setEnabled(true);
            up_score_oppset3.setEnabled(true);

            up_score_you_cbox.setEnabled(true);
            up_score_opp_cbox.setEnabled(true);
            up_score_sub_you_box.setEnabled(true);
            up_score_sub_opp_cbox.setEnabled(true);
            spinnerRating.setEnabled(true);
        } else{
            // Any other raincheck value locks every input and dims the submit button, which stays
            // visible. The second button then offers to clear the raincheck.
            buttonSubmit2.setText("Clear Raincheck");
            buttonSubmit.setEnabled(false);
            buttonSubmit.setAlpha(0.5f);

            up_score_set1val.setEnabled(false);
            up_score_set2val.setEnabled(false);
            up_score_set3val.setEnabled(false);
            up_score_oppset1.setEnabled(false);
            up_score_oppset2.setEnabled(false);
            up_score_oppset3.setEnabled(false);

            up_score_you_cbox.setEnabled(false);
            up_score_opp_cbox.setEnabled(false);
            up_score_sub_you_box.setEnabled(false);
            up_score_sub_opp_cbox.setEnabled(false);
            spinnerRating.setEnabled(false);

        }

        // A match that is not rained out but has a nonzero count hides the raincheck button. For
        // example, raincheck "0" with count "1" hides it, while count "0" or raincheck "1" shows
        // it.
        if(scoreResponse.getRaincheck().equals("0") && !scoreResponse.getRaincheckcount().equalsIgnoreCase("0")){
            buttonSubmit2.setVisibility(View.GONE);
        } else {
            buttonSubmit2.setVisibility(View.VISIBLE);
        }


        Resources res = getResources();
        // Singles shows one opponent. Doubles joins two, so opponents "A" and "B" read "A, B" in
        // the rating prompt and "A/B" in the name field.
        if (actionDisplay.contains("singleupdatescoredisplay")) {
            // R.string.rating is used as a format string that takes the opponent text as its
            // single argument.
            String singleUpdateScoreText = String.format(res.getString(R.string.rating), scoreResponse.getOpponent1());
            up_score_opp.setText(res.getString(R.string.lb_opponent));
            textView2.setText(singleUpdateScoreText);
            up_score_opponent_name.setText(scoreResponse.getOpponent1());
        } else {
            String doublesUpdateScoreText = String.format(res.getString(R.string.rating), scoreResponse.getOpponent1() + ", " + scoreResponse.getOpponent2());
            up_score_opp.setText(res.getString(R.string.lb_opponents));
            textView2.setText(doublesUpdateScoreText);
            up_score_opponent_name.setText(String.format("%s/%s", scoreResponse.getOpponent1(), scoreResponse.getOpponent2()));
        }

        up_score_season_name.setText(scoreResponse.getSeasonname());
        up_score_week_val.setText(scoreResponse.getWeek());

        up_score_set1val.setText(scoreResponse.getPlayerset1());
        // Each setSelection moves the cursor to the end of the text just loaded, so typing
        // continues after the existing score.
        up_score_set1val.setSelection(up_score_set1val.getText().length());
        up_score_set2val.setText(scoreResponse.getPlayerset2());
        up_score_set2val.setSelection(up_score_set2val.getText().length());
        up_score_set3val.setText(scoreResponse.getPlayerset3());
        up_score_set3val.setSelection(up_score_set3val.getText().length());
        up_score_oppset1.setText(scoreResponse.getOpponentset1());
        up_score_oppset1.setSelection(up_score_oppset1.getText().length());
        up_score_oppset2.setText(scoreResponse.getOpponentset2());
        up_score_oppset2.setSelection(up_score_oppset2.getText().length());
        up_score_oppset3.setText(scoreResponse.getOpponentset3());
        up_score_oppset3.setSelection(up_score_oppset3.getText().length());

        // Default flags count as unchecked when null, empty or "0", and as checked for any other
        // value. The substitute flags below are compared only with "0".
        if (!GT_Strings.isNullOrEmpty(scoreResponse.getDefault()) && !scoreResponse.getDefault().equals("0")) {
            up_score_you_cbox.setChecked(true);
        } else {
            up_score_you_cbox.setChecked(false);
        }

        if (!GT_Strings.isNullOrEmpty(scoreResponse.getOppdef()) && !scoreResponse.getOppdef().equals("0")) {
            up_score_opp_cbox.setChecked(true);
        } else {
            up_score_opp_cbox.setChecked(false);
        }

        if (scoreResponse.getSubstitute().equals("0")) {
            up_score_sub_you_box.setChecked(false);
        } else {
            up_score_sub_you_box.setChecked(true);
        }

        if (scoreResponse.getOppsub().equals("0")) {
            up_score_sub_opp_cbox.setChecked(false);
        } else {
            up_score_sub_opp_cbox.setChecked(true);
        }

        // The rating text is parsed as a spinner position, so "4" selects "4 - Very Good" and "0"
        // selects the prompt.
        spinnerRating.setSelection(Integer.parseInt(scoreResponse.getRating()));
        // Hiding the overlay here ends the loading that updateScoreDisplay started.
        ProgressDimBar.HideProgressDimBar();
    }

    /**
     * Handles both buttons. The checkboxes are also routed here, but they fall through the switch
     * without any action.
     */
    @Override
    public void onClick(View v) {
        // Both buttons need the record from the display call.
        if (scoreResponse == null) {
            return;
        }
        switch (v.getId()){
            case R.id.buttonSubmit:
                getValues();
                // Fields are checked in a fixed order: your three sets, then the opponent's three.
                // Only the first one GT_Strings.IsValid rejects gets focus and an error, so the
                // user fixes them one at a time.
                if (!GT_Strings.IsValid(Val_up_score_set1)) {
                    up_score_set1val.requestFocus();
                    up_score_set1val.setError("Set value required");
                } else if (!GT_Strings.IsValid(Val_up_score_set2)) {
                    up_score_set2val.requestFocus();
                    up_score_set2val.setError("Set value required");
                } else if (!GT_Strings.IsValid(Val_up_score_set3)) {
                    up_score_set3val.requestFocus();
                    up_score_set3val.setError("Set value required");
                } else if (!GT_Strings.IsValid(Val_up_score_oppset1)) {
                    up_score_oppset1.requestFocus();
                    up_score_oppset1.setError("Set value required");
                } else if (!GT_Strings.IsValid(Val_up_score_oppset2)) {
                    up_score_oppset2.requestFocus();
                    up_score_oppset2.setError("Set value required");
                } else if (!GT_Strings.IsValid(Val_up_score_oppset3)) {
                    up_score_oppset3.requestFocus();
                    up_score_oppset3.setError("Set value required");
                } else {
                    // Sends the player id from the loaded record, not the logged-in user's id,
                    // together with the score id from the intent.
                    postUpdateScore(actionUpdate, scoreResponse.getPlayerid(), scoreid);
                }

                break;

            case R.id.buttonSubmit2:
                // Toggle the current raincheck state
                String raincheckVal = "";
                // Flips the current state: "0" sends "1" to apply a raincheck, and any other value
                // sends "0" to clear it.
                if(scoreResponse.getRaincheck().equals("0")){
                    raincheckVal = "1";
                } else {
                    raincheckVal = "0";
                }

                postRainCheck(actionRainCheck, scoreResponse.getPlayerid(), scoreid, raincheckVal);
                break;
        }
    }

    /**
     * Snapshots the trimmed field texts for validation. getSelectedItem returns the label string
     * from the adapter, such as "3 - Good".
     */
    private void getValues() {
        Val_up_score_set1 = up_score_set1val.getText().toString().trim();
        Val_up_score_set2 = up_score_set2val.getText().toString().trim();
        Val_up_score_set3 = up_score_set3val.getText().toString().trim();

        Val_up_score_oppset1 = up_score_oppset1.getText().toString().trim();
        Val_up_score_oppset2 = up_score_oppset2.getText().toString().trim();
        Val_up_score_oppset3 = up_score_oppset3.getText().toString().trim();

        Spinnervalue = spinnerRating.getSelectedItem().toString();
    }

    /**
     * Posts the new raincheck flag for this score. raincheckVal is final because the callback
     * reads it to decide between refreshing the screen and closing it.
     */
    private void postRainCheck(String action, String playerid, String scoreid, final String raincheckVal) {
        try {
            if (GTApp.showNetworkAlert(null)) {
                return;
            }
            ProgressDimBar.ShowProgressDimBar(this);

            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("playerid", playerid);
            jsonObj.addProperty("scoreid", scoreid);
            jsonObj.addProperty("raincheck", raincheckVal);
            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObj.toString());

            Call<SingleUpdateScoreResponse> call = apiInterface.postRainCheck(action, jsonObj.toString());
            call.enqueue(
                    new Callback<SingleUpdateScoreResponse>() {
                        @Override
                        public void onResponse(Call<SingleUpdateScoreResponse> call, Response<SingleUpdateScoreResponse> response) {
                            Log.v(TAG, "Response code : " + response.code());
                            if (response.isSuccessful()) {
                                SingleUpdateScoreResponse rainCheckResponse = response.body();
                                ProgressDimBar.HideProgressDimBar();
                                // The request counts as successful only when the first entry of
                                // the status list equals "success", ignoring case.
                                if (rainCheckResponse.getStatus().get(0).equalsIgnoreCase("success")) {
                                    // Other handlers registered on the bus receive the plain
                                    // string "Raincheck" whether the raincheck was applied or
                                    // cleared.
                                    bus.post("Raincheck");
                                    // Clearing keeps the screen open. The local record is reset to
                                    // raincheck "0" and count "0" and re-rendered, which unlocks
                                    // the form and, by the rule above, shows the raincheck button
                                    // again. Applying a raincheck closes the screen instead.
                                    if (raincheckVal.equals("0")) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.raincheckcleared), Toast.LENGTH_SHORT).show();
                                        scoreResponse.setRaincheck("0");
                                        scoreResponse.setRaincheckcount("0");
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                updateData(scoreResponse);
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.raincheckapplied), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    // For a status other than success, the raw status text is
                                    // shown and the screen stays open.
                                    Toast.makeText(getApplicationContext(), "Status : " + rainCheckResponse.getStatus().get(0), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ProgressDimBar.HideProgressDimBar();
                            }
                        }

                        @Override
                        public void onFailure(Call<SingleUpdateScoreResponse> call, Throwable t) {
                            Log.v(TAG, "onFailure : " + t.toString());
                            ProgressDimBar.HideProgressDimBar();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDimBar.HideProgressDimBar();
        }
    }

    /**
     * Submits the whole form. The set values are read straight from the EditTexts, untrimmed, and
     * each checkbox becomes "1" when checked or "0" when not.
     */
    private void postUpdateScore(String action, String playerid, String scoreid) {
        try {
            if (GTApp.showNetworkAlert(null)) {
                return;
            }
            ProgressDimBar.ShowProgressDimBar(this);

            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("playerid", playerid);
            jsonObj.addProperty("scoreid", scoreid);
            jsonObj.addProperty("set1", up_score_set1val.getText().toString());
            jsonObj.addProperty("set2", up_score_set2val.getText().toString());
            jsonObj.addProperty("set3", up_score_set3val.getText().toString());
            jsonObj.addProperty("oppset1", up_score_oppset1.getText().toString());
            jsonObj.addProperty("oppset2", up_score_oppset2.getText().toString());
            jsonObj.addProperty("oppset3", up_score_oppset3.getText().toString());
            // Checkbox to key mapping: your default is playdef, your substitute is substitute, the
            // opponent's default is oppdef, and the opponent's substitute is oppsub.
            jsonObj.addProperty("playdef", up_score_you_cbox.isChecked() ? "1" : "0");
            jsonObj.addProperty("substitute", up_score_sub_you_box.isChecked() ? "1" : "0");
            jsonObj.addProperty("oppdef", up_score_opp_cbox.isChecked() ? "1" : "0");
            jsonObj.addProperty("oppsub", up_score_sub_opp_cbox.isChecked() ? "1" : "0");
            // ArrayAdapter item ids equal positions, so "5 - Excellent" sends "5" and the
            // unselected prompt sends "0". Validation does not require a rating.
            jsonObj.addProperty("peer_rating", String.valueOf(spinnerRating.getSelectedItemId()));

            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObj.toString());

            Call<SingleUpdateScoreResponse> call = apiInterface.singleUpdateScoreUpdate(action, jsonObj.toString());
            call.enqueue(
                    new Callback<SingleUpdateScoreResponse>() {
                        @Override
                        public void onResponse(Call<SingleUpdateScoreResponse> call, Response<SingleUpdateScoreResponse> response) {
                            Log.v(TAG, "Response code : " + response.code());
                            if (response.isSuccessful()) {
                                // The field scoreResponse still holds the displayed record.
                                SingleUpdateScoreResponse updateScoreResponse = response.body();
                                ProgressDimBar.HideProgressDimBar();
                                // A null body, a status that GT_Strings.IsValid rejects, or a
                                // first status other than success all show the same failure toast
                                // and leave the form open for another try.
                                if (updateScoreResponse != null) {
                                    if (GT_Strings.IsValid(updateScoreResponse.getStatus())) {
                                        if (updateScoreResponse.getStatus().get(0).equalsIgnoreCase("success")) {
                                            // "update" is posted to the bus before the screen
                                            // closes, so registered handlers can refresh their own
                                            // score data.
                                            bus.post("update");
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.score_updated), Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.score_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.score_failed), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.score_failed), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // An unsuccessful response code only removes the overlay; no
                                // message is shown.
                                ProgressDimBar.HideProgressDimBar();
                            }
                        }

                        @Override
                        public void onFailure(Call<SingleUpdateScoreResponse> call, Throwable t) {
                            Log.v(TAG, "onFailure : " + t.toString());
                            ProgressDimBar.HideProgressDimBar();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDimBar.HideProgressDimBar();
        }
    }
}
