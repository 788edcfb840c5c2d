/*
 * Shows another player's profile. onCreate reads PLAYER_ID and getPlayerDetails requests the
 * "playerprofilebasic" action. A valid reply goes to setUiPlayerAdapter, which sets the title, the
 * two-tab pager and the contact link. The contact link opens a dialog that can dial, text or email
 * the phone and email of the first "about" entry. Texting may first ask for SEND_SMS;
 * onRequestPermissionsResult then texts _phoneNumber, which was stored when the dialog was built.
 * playerAbout is the shared profile the dialog reads, and it is reset to an empty response when
 * loading fails.
 */
package com.lorrilin.gladiatortennis.screens.playerprofile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.PlayerProfile_Response;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PlayerProfileActivity extends AppCompatActivity {

    private static final String TAG = "PlayerProfileActivity";
    TextView PageTitle, contact;
    ViewPager player_ViewPager;
    ProgressBar player_progressbar;
    TabLayout player_tablayout;
    PlayerPagerAdapter playerPagerAdapter;
    ServiceInterface apiInterface;
    Retrofit retrofit;
    String PlayerName = "";
    /**
     * Both profile fields start as empty responses, so they are non-null before the request
     * returns.
     */
    private PlayerProfile_Response playerProfile_response = new PlayerProfile_Response();

    String playerId = "";
    /**
     * The email option is shown when this is true; it becomes false whenever the intent carries an
     * EMAIL extra, whatever its value.
     */
    Boolean isEmailVisible = false;
    PlayerProfile_Response playerAbout = new PlayerProfile_Response();
    String _phoneNumber = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        PageTitle = (TextView) findViewById(R.id.pagetitle);
        contact = (TextView) findViewById(R.id.contact);
        player_ViewPager = (ViewPager) findViewById(R.id.playerprofile_pager);
        player_tablayout = (TabLayout) findViewById(R.id.playerprofile_tab);
        player_progressbar = (ProgressBar) findViewById(R.id.player_progressbar);

        Intent intent = getIntent();
        playerId = intent.getStringExtra("PLAYER_ID");

        try {
            if (intent.hasExtra("EMAIL")) {
                isEmailVisible = false;
            } else {
                isEmailVisible = true;
            }

        } catch (Exception ex) {
            Log.v(TAG, "Exception : " + ex.getMessage());
        }


        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();


        // Runs after apiInterface is assigned, because getPlayerDetails uses it at once.
        getPlayerDetails("playerprofilebasic");

    }

    /**
     * Sends {"playerid": playerId} as a JSON string; JSONObject.put can throw a checked
     * JSONException, hence the catch. The progress bar is hidden only in setUiPlayerAdapter, so it
     * stays visible after an HTTP error or a failure.
     */
    private void getPlayerDetails(String action) {
        try {
            final JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("playerid", playerId);
            String jsonFormattedString = jsonRequest.toString();

            Call<PlayerProfile_Response> call = apiInterface.PlayerProfile(action, jsonFormattedString);
            call.enqueue(new Callback<PlayerProfile_Response>() {
                @Override
                public void onResponse(Call<PlayerProfile_Response> call, Response<PlayerProfile_Response> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    if (response.isSuccessful()) {
                        playerProfile_response = response.body();
                        // Both fields point at the same response; the invalid-body path leaves
                        // them pointing at it without building the UI.
                        playerAbout = playerProfile_response;
                        if (GT_Strings.IsValid(playerProfile_response)) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    setUiPlayerAdapter(playerProfile_response);
                                }
                            });
                        }

                    } else {
                        playerAbout = new PlayerProfile_Response();
                    }
                }

                @Override
                public void onFailure(Call<PlayerProfile_Response> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    playerAbout = new PlayerProfile_Response();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            playerAbout = new PlayerProfile_Response();
        }
    }

    /**
     * Returns true on API levels below 23 or when SEND_SMS is already granted. Otherwise it
     * requests the permission with request code 0 and returns false. The caller then stops, and
     * the send resumes in the case 0 branch of onRequestPermissionsResult.
     */
    public boolean isSMSPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.SEND_SMS)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 0);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    private void setUiPlayerAdapter(PlayerProfile_Response _playerProfile_response) {
        player_progressbar.setVisibility(View.GONE);
        playerAbout = _playerProfile_response;
        // Reads the first "about" entry, so the response must contain at least one.
        PlayerName = _playerProfile_response.getAbout().get(0).getName();
        // Contact is hidden when the names are equal, so players do not contact themselves.
        if (AppContext.userInfo.getName().equals(PlayerName)) {
            contact.setVisibility(View.GONE);
        } else {
            contact.setVisibility(View.VISIBLE);
        }
        PageTitle.setText(PlayerName);
        // A new adapter is built on every call, and setupWithViewPager takes the tab titles from
        // its getPageTitle.
        playerPagerAdapter = new PlayerPagerAdapter(PlayerProfileActivity.this, _playerProfile_response);
        player_ViewPager.setAdapter(playerPagerAdapter);
        player_tablayout.setupWithViewPager(player_ViewPager);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contactPopUp(0,isEmailVisible);

            }
        });
    }

    public void contactPopUp(int position, Boolean isEmailVisible) {

        LayoutInflater inflater = getLayoutInflater();

        final View dialoglayout = inflater.inflate(R.layout.contact_popup_layout, null);
        TextView close = (TextView) dialoglayout.findViewById(R.id.close);
        TextView call = (TextView) dialoglayout.findViewById(R.id.call);
        TextView message = (TextView) dialoglayout.findViewById(R.id.message);
        TextView email = (TextView) dialoglayout.findViewById(R.id.email);
        // Reset on each dialog so the permission callback texts the number of the most recently
        // opened dialog, or an empty number when the phone is not valid.
        _phoneNumber="";
        if (GT_Strings.IsValid(playerAbout.getAbout().get(0).getPhone())) {
            try {
                _phoneNumber=playerAbout.getAbout().get(0).getPhone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This parameter shadows the field of the same name; the click listener passes the field's
        // value in.
        if (!isEmailVisible) {
            email.setVisibility(View.GONE);
        }

        final Dialog alert = new Dialog(PlayerProfileActivity.this);
        alert.setContentView(dialoglayout);
        alert.setTitle("");
        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // close or an option that dismisses it.
        alert.setCancelable(false);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (!GT_Strings.IsValid(playerAbout.getAbout().get(0).getPhone())) {
                    return;
                }
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself.
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:" + playerAbout.getAbout().get(0).getPhone()));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission must still be requested, the dialog stays open and no text
                // is started here; onRequestPermissionsResult sends it instead.
                if(isSMSPermissionGranted()) {
                    alert.dismiss();
                    if (!GT_Strings.IsValid(playerAbout.getAbout().get(0).getPhone())) {
                        return;
                    }
                    try {
                        sendSms(playerAbout.getAbout().get(0).getPhone());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (!GT_Strings.IsValid(playerAbout.getAbout().get(0).getEmail())) {
                    return;
                }
                try {
                    // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle
                    // email addresses.
                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + playerAbout.getAbout().get(0).getEmail()));
                    startActivity(Intent.createChooser(intent, "Gladiator Tennis"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Case 0 matches the request code used in isSMSPermissionGranted; grantResults can be
        // empty when the request is interrupted, which falls to the denied branch.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //resume tasks needing this permission
                    Toast.makeText(GTApp.getContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    // Uses the number saved by contactPopUp; if it is empty, the messaging app
                    // opens with no recipient.
                    sendSms(_phoneNumber);
                } else {
                    Toast.makeText(GTApp.getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens a messaging app with an empty body for the user to finish and send; it sends nothing
     * itself, and any exception from startActivity is dropped without notice.
     */
    private void sendSms(String phoneNumber) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:" + phoneNumber));
            sendIntent.putExtra("sms_body", "");
            startActivity(sendIntent);
        } catch (Exception e){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen, and super still receives the event.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
