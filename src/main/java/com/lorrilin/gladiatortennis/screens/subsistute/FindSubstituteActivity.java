/*
 * Shows the substitutes a backend returns for the signed-in player and lets the user reach one of
 * them by phone, SMS or email. onCreate wires a RecyclerView to SubstituteAdapter with no data
 * yet, then findSubstitute posts the player id through Retrofit and, on a valid result, hands the
 * list to the adapter. A tap on a row comes back through the adapter's listener to contactPopUp,
 * which opens a dialog for that row. The adapter and the dialog handlers share substituteResults,
 * and _phoneNumber carries the tapped number across the SMS permission request so
 * onRequestPermissionsResult can open the SMS screen afterwards.
 */
package com.lorrilin.gladiatortennis.screens.subsistute;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.FindSubstituteResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FindSubstituteActivity extends AppCompatActivity {

    private final static String TAG = "FindSubstituteActivity";

    Retrofit retrofit;
    ServiceInterface apiInterface;

    RecyclerView findSubstituteRV;
    TextView infoTV;

    SubstituteAdapter substituteAdapter;
    /**
     * Null until the first successful response. The same list object is then given to the adapter,
     * so positions the adapter reports index directly into this list.
     */
    List<FindSubstituteResponse.SubstituteResult> substituteResults;

    /**
     * Number of the row last opened in contactPopUp, kept for the SMS screen opened after a
     * granted permission request.
     */
    String _phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_substitute);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        findSubstituteRV =(RecyclerView) findViewById(R.id.findSubstituteRV);
        infoTV = findViewById(R.id.infoTV);

        // Changes to the rows never resize the RecyclerView itself, so it can skip a full layout
        // pass on data updates.
        findSubstituteRV.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        findSubstituteRV.setLayoutManager(linearLayoutManager);

        // substituteResults is still null here, so the adapter reports zero items until updateData
        // supplies the fetched list. Row taps open the contact dialog with isSubscribed false, so
        // the email button stays visible.
        substituteAdapter = new SubstituteAdapter(this, substituteResults, new SubstituteAdapter.OnItemClickListener() {
            @Override public void onItemClick(int itemPosition) {
                contactPopUp(itemPosition, false);
            }
        });
        findSubstituteRV.setAdapter(substituteAdapter);

        // AppContext.userInfo must be set before this screen starts. The call is asynchronous, so
        // the list fills in later from the Retrofit callback.
        findSubstitute("findsubsistute", AppContext.userInfo.getId());
    }

    /**
     * Returns early and shows the info text instead of the list when GTApp.showNetworkAlert
     * reports a network problem. Otherwise it shows the progress overlay, which the callbacks and
     * the catch block hide again.
     */
    private void findSubstitute(String action, String id) {
        try {
            if (GTApp.showNetworkAlert(infoTV)) {
                findSubstituteRV.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
                return;
            }

            ProgressDimBar.ShowProgressDimBar(this);

            // Request body: {"playerid":"<id>"}
            String jsonInString = "{\"playerid\":\"" + id + "\"}";

            // The action string selects the server operation. Retrofit delivers the callbacks on
            // Android's main thread, so the views can be changed directly inside them.
            apiInterface.findSubstitutes(action, jsonInString).enqueue(new Callback<FindSubstituteResponse>() {
                @Override
                public void onResponse(Call<FindSubstituteResponse> call, Response<FindSubstituteResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    // A non-successful HTTP code leaves both views as they were and only hides the
                    // progress overlay.
                    if (response.isSuccessful()) {
                        substituteResults = response.body().getResult();
                        // When the result fails GT_Strings.IsValid, the info text replaces the
                        // list.
                        if (GT_Strings.IsValid(substituteResults)) {
                            substituteAdapter.updateData(substituteResults);

                            findSubstituteRV.setVisibility(View.VISIBLE);
                            infoTV.setVisibility(View.GONE);
                        }
                        else {
                            findSubstituteRV.setVisibility(View.GONE);
                            infoTV.setVisibility(View.VISIBLE);
                        }
                    }

                    ProgressDimBar.HideProgressDimBar();
                }

                @Override
                public void onFailure(Call<FindSubstituteResponse> call, Throwable t) {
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
     * Returns true only when SMS can be used right away. On API 23 and later, a missing SEND_SMS
     * grant starts the runtime request with request code 0 and returns false, and the answer
     * arrives later in onRequestPermissionsResult.
     */
    public boolean isSMSPermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {

                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 0);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }

    /**
     * Builds a non-cancelable contact dialog for the row at itemPosition in substituteResults.
     * Every button except message dismisses the dialog before launching its intent; message keeps
     * it open while the permission is pending. The email button is hidden only when isSubscribed
     * is true.
     */
    public void contactPopUp(final int itemPosition, Boolean isSubscribed) {
        View dialLayout = getLayoutInflater().inflate(R.layout.contact_popup_layout, null);

        TextView close = dialLayout.findViewById(R.id.close);
        TextView call = dialLayout.findViewById(R.id.call);
        TextView message = dialLayout.findViewById(R.id.message);
        TextView email = dialLayout.findViewById(R.id.email);

        // Reset first so that a row without a valid phone1 cannot reuse the previous row's number
        // in the permission callback.
        _phoneNumber = "";
        if (GT_Strings.IsValid(substituteResults.get(itemPosition).getPhone1())) {
            try {
                _phoneNumber = substituteResults.get(itemPosition).getPhone1();
            }
            catch (Exception ex) {ex.printStackTrace();}
        }

        if (isSubscribed) {
            email.setVisibility(View.GONE);
        }

        final Dialog alert = new Dialog(FindSubstituteActivity.this);
        alert.setContentView(dialLayout);
        alert.setTitle("");
        // Back press and outside taps do not close the dialog. Only the close, call, message and
        // email buttons dismiss it.
        alert.setCancelable(false);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (GT_Strings.IsValid(substituteResults.get(itemPosition).getPhone1())) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed. For phone1 "123" the URI is tel:123.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + substituteResults.get(itemPosition).getPhone1()));
                        startActivity(intent);
                    }
                    catch (Exception ex) {ex.printStackTrace();}
                }
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the permission is being asked for, the dialog stays open and
                // onRequestPermissionsResult opens the SMS with _phoneNumber.
                if (isSMSPermissionGranted()) {
                    alert.dismiss();
                    if (GT_Strings.IsValid(substituteResults.get(itemPosition).getPhone1())) {
                        sendSms(substituteResults.get(itemPosition).getPhone1());
                    }
                }
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (GT_Strings.IsValid(substituteResults.get(itemPosition).getEmail())) {
                    try {
                        // SENDTO with a mailto URI limits the chooser to apps that handle email.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:" + substituteResults.get(itemPosition).getEmail()));
                        startActivity(Intent.createChooser(intent, "Gladiator Tennis"));
                    }
                    catch (Exception ex) {ex.printStackTrace();}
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 0 matches the one used in isSMSPermissionGranted. An empty grantResults
            // counts as denied.
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(GTApp.getContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    sendSms(_phoneNumber);
                }
                else {
                    Toast.makeText(GTApp.getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Opens the messaging app on a conversation with phoneNumber and an empty body through
     * ACTION_VIEW. The user sends the message in that app.
     */
    private void sendSms(String phoneNumber) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("sms:" + phoneNumber));
            smsIntent.putExtra("sms_body", "");
            startActivity(smsIntent);
        }
        catch (Exception ex) {}
    }

    /**
     * This and the lifecycle overrides after it only call the superclass.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
