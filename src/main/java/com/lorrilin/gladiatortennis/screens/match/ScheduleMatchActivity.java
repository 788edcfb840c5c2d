/*
 * Lets the user write and send a scheduling message for one match score, in a singles or a doubles
 * form. onCreate reads SCORE_ID, SCHEDULE_TYPE and ACTION from the intent extras. ACTION picks a
 * display action name and an update action name from two parallel arrays. It also wires a live
 * character counter and a send button. When the schedule type is "Scheduling in Progress", it asks
 * the server for a stored message to prefill the box. Sending goes through scheduleMatch, which
 * posts "Raincheck" on the shared event bus and finishes the screen once the server replies
 * "success". The progress dim bar is shown before each request and hidden in the response and
 * failure callbacks.
 */
package com.lorrilin.gladiatortennis.screens.match;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.MatchScheduleDisplayResponse;
import com.lorrilin.gladiatortennis.models.SingleUpdateScoreResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ScheduleMatchActivity extends AppCompatActivity {
    private static final String TAG = "ScheduleMatchActivity";
    /**
     * Parallel to matchScheduleUpdate: the same ACTION index selects from both, so the two arrays
     * must keep the same length and order.
     */
    private String[] matchScheduleDisplay;
    private String[] matchScheduleUpdate;
    ServiceInterface apiInterface;
    Retrofit retrofit;
    EditText match_txtmsgbox;
    Button match_sendmsg_btn;
    TextView textCount;
    Bus bus;
    String actionDisplay;
    String actionUpdate;
    /**
     * Holds the message text used for the counter; the TextWatcher sets it to the trimmed text,
     * and the display response sets it to the stored message.
     */
    String messageText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sehedule_match);
        Bundle bundle = getIntent().getExtras();
        // Without extras, only the layout is shown: no listeners are attached and bus stays null,
        // which onDestroy checks for.
        if (bundle == null) {
            return;
        } else {
            matchScheduleDisplay = new String[]{"matchscheduledisplay", "doublesmatchscheduledisplay"};
            matchScheduleUpdate = new String[]{"matchschedule", "doublesmatchschedule"};

            // get score display and update based on schedule type
            String scoreid = bundle.getString("SCORE_ID");
            String schedule_type = bundle.getString("SCHEDULE_TYPE");
            // getInt returns 0 when ACTION is missing, so singles is the default; only 0 and 1 are
            // valid. For example, 1 selects "doublesmatchscheduledisplay" and
            // "doublesmatchschedule"; any other value throws ArrayIndexOutOfBoundsException.
            int position = bundle.getInt("ACTION");
            actionDisplay = matchScheduleDisplay[position];
            actionUpdate = matchScheduleUpdate[position];

            Log.v(TAG, "bundle Response :\n scoreDisplay : " + actionDisplay + ",\n scoreUpdate : " + actionUpdate + ",\n schedule_type : " + schedule_type
                    + ",\n scoreid: " + scoreid);

            retrofit = GTApp.getRetrofit();
            apiInterface = GTApp.getApiInterface();

            match_txtmsgbox = (EditText) findViewById(R.id.match_txtmsgbox);
            textCount = (TextView) findViewById(R.id.textCount);
            match_sendmsg_btn = (Button) findViewById(R.id.match_sendmsg_btn);

            match_txtmsgbox.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(final CharSequence s, int start,
                                          int before, int count) {
                    // The counter counts trimmed text, so "  hi " shows "2/250". The toast fires
                    // only when the trimmed length is exactly 250; the field's length limit itself
                    // is not set here.
                    messageText = s.toString().trim();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            int textlength = messageText.length();
                            textCount.setText(textlength + "/250");
                            if (textlength == 250) {
                                Toast.makeText(ScheduleMatchActivity.this, "Max length:250 characters", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }


            });
            match_sendmsg_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw box text is both tested and sent, not the trimmed messageText, and
                    // scoreid is the value captured in onCreate.
                    if (!GT_Strings.isNullOrEmpty(match_txtmsgbox.getText().toString())) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ProgressDimBar.ShowProgressDimBar(ScheduleMatchActivity.this);
                            }
                        });
                        scheduleMatch(actionUpdate, AppContext.userInfo.getId(), scoreid, match_txtmsgbox.getText().toString());
                    } else {
                        match_txtmsgbox.requestFocus();
                        Toast.makeText(ScheduleMatchActivity.this, "Message is required", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // call match scheduling API's
            if (schedule_type.matches("Scheduling in Progress")) {
                ProgressDimBar.ShowProgressDimBar(ScheduleMatchActivity.this);
                scheduleMatchDisplay(actionDisplay, AppContext.userInfo.getId(), scoreid);
            }
            // The bus is assigned only here, after the extras check, so it is non-null exactly
            // when registration happened.
            bus = GTApp.getBus();
            bus.register(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getSupportActionBar().setTitle(schedule_type);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without extras the bus was never registered.
        if (bus != null) {
            bus.unregister(this);
        }
    }

    /**
     * Loads any stored message for this score and player. showNetworkAlert returning true aborts
     * the request and hides the dim bar. The body is a JSON string with playerid and scoreid. The
     * box is prefilled only when both the status and playermessage are non-empty; otherwise the
     * counter is reset to "0/250" and a hint is shown.
     */
    private void scheduleMatchDisplay(String action, String plyrId, String scoreId) {

        try {
            if (GTApp.showNetworkAlert(null)) {
                ProgressDimBar.HideProgressDimBar();
                return;
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("playerid", plyrId);
            jsonObject.addProperty("scoreid", scoreId);

            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObject.toString());

            Call<MatchScheduleDisplayResponse> call = apiInterface.matchScheduleDisplay(action, jsonObject.toString());
            call.enqueue(new Callback<MatchScheduleDisplayResponse>() {
                @Override
                public void onResponse(Call<MatchScheduleDisplayResponse> call, Response<MatchScheduleDisplayResponse> response) {
                    Log.v(TAG, "matchSchedule Response code : " + response.code());
                    if (response.isSuccessful()) {
                        MatchScheduleDisplayResponse displayResponse = response.body();
                        if (GT_Strings.IsValid(displayResponse)) {
                            if (!GT_Strings.isNullOrEmpty(displayResponse.getResult().getStatus()) && !GT_Strings.isNullOrEmpty(displayResponse.getResult().getPlayermessage())) {
                                // setText fires the TextWatcher, which sets messageText to the
                                // trimmed text; the assignment two lines below then replaces that
                                // with the untrimmed stored message.
                                match_txtmsgbox.setText(displayResponse.getResult().getPlayermessage());
                                // Places the cursor after the prefilled text so typing continues
                                // at the end.
                                match_txtmsgbox.setSelection(match_txtmsgbox.getText().toString().length());
                                messageText = displayResponse.getResult().getPlayermessage();
                                textCount.setText(messageText.length() + "/250");
                            } else {
                                messageText = "";
                                textCount.setText(messageText.length() + "/250");
                                match_txtmsgbox.setHint("Available time & date");
                            }
                        }
                    }
                    ProgressDimBar.HideProgressDimBar();
                }

                @Override
                public void onFailure(Call<MatchScheduleDisplayResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    ProgressDimBar.HideProgressDimBar();

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the message text with playerid and scoreid under the given update action. Only a first
     * status entry of exactly "success" counts as sent. Any other first entry is shown in a toast,
     * and an HTTP error status only hides the dim bar.
     */
    private void scheduleMatch(String action, String plyrId, String scoreId, String message) {

        try {
            if (GTApp.showNetworkAlert(null)) {
                ProgressDimBar.HideProgressDimBar();
                return;
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("playerid", plyrId);
            jsonObject.addProperty("scoreid", scoreId);
            jsonObject.addProperty("playermessage", message);

            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObject.toString());

            Call<SingleUpdateScoreResponse> call = apiInterface.matchSchedule(action, jsonObject.toString());
            call.enqueue(new Callback<SingleUpdateScoreResponse>() {
                @Override
                public void onResponse(Call<SingleUpdateScoreResponse> call, Response<SingleUpdateScoreResponse> response) {
                    Log.v(TAG, "matchSchedule Response code : " + response.code());
                    if (response.isSuccessful()) {
                        try {
                            SingleUpdateScoreResponse updateMatchResponse = response.body();
                            // The dim bar is hidden before the status is read, so it is also gone
                            // when reading the status throws and the catch below shows the
                            // exception message.
                            ProgressDimBar.HideProgressDimBar();
                            if (updateMatchResponse.getStatus().get(0).matches("success")) {
                                String message = getResources().getString(R.string.message_sent);
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                // Subscribers registered on the shared bus receive the plain
                                // string "Raincheck" before this screen closes.
                                bus.post("Raincheck");
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Status : " + updateMatchResponse.getStatus().get(0), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception errorResponse) {
                            errorResponse.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Status : " + errorResponse.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
