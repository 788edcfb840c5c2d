/*
 * Runs the login screen. It checks the email and password, posts them as a JSON string through the
 * Retrofit login call, and on status 1 copies the first result record into AppContext.userInfo and
 * LocalCache before opening the landing screen and closing itself. A forgot-password dialog sends
 * an email to a separate action and shows the server's message. Whenever GTApp.showNetworkAlert
 * returns true, the action stops before any request is made. One progress dialog is created on the
 * first request and reused by both the login and forgot-password calls.
 */
package com.lorrilin.gladiatortennis.screens.auth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.LoginResponse;
import com.lorrilin.gladiatortennis.models.LogoutResponse;
import com.lorrilin.gladiatortennis.screens.landing.LandingWithViewpagerActivity;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    Retrofit retrofit;
    ServiceInterface apiInterface;
    TextView login_email, forgot_password, login_password, login_signup;
    Button loginbutton;
    /**
     * Read from the fields when the login button is clicked and read again by getLogin to build
     * the request body, so they must be set before getLogin runs.
     */
    String UserName, Password;
    /**
     * Created lazily by the first request and then reused; every callback path dismisses it only
     * after checking it is not null.
     */
    Dialog progressDimBar;
    /**
     * Replaced by the parsed body of each successful HTTP response.
     */
    private LoginResponse loginResponse = new LoginResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_login);
        login_email = (TextView) findViewById(R.id.login_email);
        forgot_password = (TextView) findViewById(R.id.textView11);
        login_password = (TextView) findViewById(R.id.login_password);
        loginbutton = (Button) findViewById(R.id.login_loginbtn);
        login_signup = (TextView) findViewById(R.id.login_signup);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        // The dialog opens only when showNetworkAlert returns false.
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GTApp.showNetworkAlert(null)) {
                    forgotPasswordClicked();
                }
            }
        });

        loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming turns input made only of spaces into an empty string, so it fails the
                // empty checks below.
                UserName = login_email.getText().toString().trim();
                Password = login_password.getText().toString().trim();
//                Validation
                if (GT_Strings.IsNotValid(UserName)) {
                    login_email.requestFocus();
                    login_email.setError("Email address is empty");
                } else if (!isValidEmail(UserName)) {
                    login_email.requestFocus();
                    login_email.setError("Invalid Email address");
                } else if (GT_Strings.IsNotValid(Password)) {
                    login_password.requestFocus();
                    login_password.setError("Password is empty");
                } else {
                    login_email.setError(null);
                    // Disabling and greying the button blocks a second request until a callback
                    // gives it back its green color.
                    loginbutton.setEnabled(false);
                    loginbutton.setTextColor(Color.parseColor("#d5d5d5"));
                    getLogin("userlogin");
                }

            }
        });
        login_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GTApp.showNetworkAlert(null)) {
                    // Sign-up opens CustomWebActivity, passing the page through the "WebUrl" and
                    // "Title" extras.
                    Intent intent = new Intent(LoginActivity.this, CustomWebActivity.class);
                    intent.putExtra("WebUrl", "https://service.example//user");
                    intent.putExtra("Title", "New User sign up");
                    startActivity(intent);
                }
            }
        });
        // Shows the network alert as soon as the screen opens; the result is not used here.
        GTApp.showNetworkAlert(null);
    }

    private boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private void getLogin(final String action) {
        try {
            // The button was disabled at click time, so it has to be restored here before
            // returning without a request.
            if (GTApp.showNetworkAlert(null)) {
                loginbutton.setEnabled(true);
                loginbutton.setTextColor(Color.parseColor("#006531"));
                return;
            }
            // An existing progress dialog is dismissed and shown again instead of creating a
            // second one.
            if (progressDimBar != null) {
                progressDimBar.dismiss();
                progressDimBar.show();
            } else {
                progressDimBar = ProgressDimBar.ShowProgressDialog(this);
            }
            // JSONObject.put can throw JSONException, which the catch below handles.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", UserName);
            jsonObject.put("password", Password);
            String jsonStringBody = jsonObject.toString();

            // enqueue runs the request in the background. Retrofit on Android delivers onResponse
            // and onFailure on the main thread, so they can touch views directly.
            Call<LoginResponse> call = apiInterface.login(action, jsonStringBody);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    if (response.isSuccessful()) {
                        loginResponse = response.body();
                        if (GT_Strings.IsValid(loginResponse.status)) {
                            // A status of 1 means success. Any other valid status keeps the
                            // screen, restores the button and clears only the password, so the
                            // email can be reused.
                            if (loginResponse.status == 1) {
                                setUserdetails(loginResponse);
                            } else {
                                loginbutton.setEnabled(true);
                                loginbutton.setTextColor(Color.parseColor("#006531"));
                                Toast.makeText(LoginActivity.this, "The username or password is incorrect", Toast.LENGTH_SHORT).show();
                                login_password.setText("");
                            }
                        }
                    } else {
                        // An HTTP error gives the button back for another try.
                        loginbutton.setEnabled(true);
                        loginbutton.setTextColor(Color.parseColor("#006531"));
                    }
                    // Reached after every HTTP response, successful or not, so the progress dialog
                    // never outlives the call.
                    if (progressDimBar != null) {
                        progressDimBar.dismiss();
                    }
                }

                // Retrofit calls this for network errors and for failures to build the request or
                // read the response. The button is restored so the user can try again.
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    loginbutton.setEnabled(true);
                    loginbutton.setTextColor(Color.parseColor("#006531"));
                    if (progressDimBar != null) {
                        progressDimBar.dismiss();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (progressDimBar != null) {
                progressDimBar.dismiss();
            }
        }
    }

    /**
     * Reads only the first result entry, so it expects at least one. Eight fields are copied into
     * AppContext.userInfo before setInLocal stores them and leaves the screen.
     */
    private void setUserdetails(LoginResponse loginResponse) {
        if (GT_Strings.IsValid(loginResponse)) {
            AppContext.userInfo.setId(loginResponse.getResult().get(0).id);
            AppContext.userInfo.setImage(loginResponse.getResult().get(0).image);
            AppContext.userInfo.setName(loginResponse.getResult().get(0).name);
            AppContext.userInfo.setMatches(loginResponse.getResult().get(0).matches);
            AppContext.userInfo.setRegionid(loginResponse.getResult().get(0).regionid);
            AppContext.userInfo.setSeasons(loginResponse.getResult().get(0).seasons);
            AppContext.userInfo.setSkilllevel(loginResponse.getResult().get(0).skilllevel);
            AppContext.userInfo.setCity(loginResponse.getResult().get(0).city);
            setInLocal(loginResponse);
        }
    }

    /**
     * Each value is written only when GT_Strings.IsValid accepts it, so a rejected value leaves
     * whatever LocalCache held under that key. After the writes, finish() takes this screen off
     * the back stack, so Back from the landing screen does not return to login.
     */
    public void setInLocal(LoginResponse loginResponse) {
        LocalCache localCache = new LocalCache();
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).id))
            localCache.setValue("id", loginResponse.getResult().get(0).id);
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).image))
            localCache.setValue("image", loginResponse.getResult().get(0).image);
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).name))
            localCache.setValue("name", loginResponse.getResult().get(0).name);
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).matches))
            localCache.setValue("matches", loginResponse.getResult().get(0).matches);
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).regionid))
            localCache.setValue("regionid", loginResponse.getResult().get(0).regionid);
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).seasons))
            localCache.setValue("seasons", loginResponse.getResult().get(0).seasons);
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).city))
            localCache.setValue("city", loginResponse.getResult().get(0).city);
        if (GT_Strings.IsValid(loginResponse.getResult().get(0).skilllevel))
            localCache.setValue("skilllevel", loginResponse.getResult().get(0).skilllevel);
        startActivity(new Intent(LoginActivity.this, LandingWithViewpagerActivity.class));
        finish();
    }

    /**
     * Builds a dialog from forgot_password_layout. Because it cannot be cancelled, only the close
     * link or a failed request dismisses it.
     */
    public void forgotPasswordClicked() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.forgot_password_layout, null);
        final EditText forgot_email = (EditText) view.findViewById(R.id.forgot_email);
        Button forgot_btn = (Button) view.findViewById(R.id.forgot_btn);
        TextView close = (TextView) view.findViewById(R.id.close);

        final Dialog alert = new Dialog(this);

        alert.setContentView(view);
        alert.setTitle("");
        alert.setCancelable(false);

        forgot_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String email = forgot_email.getText().toString().trim();
                // Uses the same empty and format checks as login, with the same order and the same
                // messages.
                if (GT_Strings.IsNotValid(email)) {
                    forgot_email.requestFocus();
                    forgot_email.setError("Email address is empty");
                } else if (!isValidEmail(email)) {
                    forgot_email.requestFocus();
                    forgot_email.setError("Invalid Email address");
                } else {
                    // Passes the dialog and the email field so the callback can close one or set
                    // an error on the other.
                    forgotPassword("userforgotpassword", email, alert, forgot_email);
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

    /**
     * The body is built with Gson's JsonObject and sent as a string, and the reply is read as a
     * LogoutResponse.
     */
    private void forgotPassword(final String action, String email, final Dialog dialog, final EditText _forgot_email) {
        try {
            if (progressDimBar != null) {
                progressDimBar.dismiss();
                progressDimBar.show();
            } else {
                progressDimBar = ProgressDimBar.ShowProgressDialog(this);
            }
            JsonObject postParam = new JsonObject();
            postParam.addProperty("email", email);
            // The logged request includes the email address.
            Log.v(TAG, "Request : action : " + action + " ==> " + postParam.toString());
            Call<LogoutResponse> call = apiInterface.forgotPassword(action, postParam.toString());
            call.enqueue(new Callback<LogoutResponse>() {
                @Override
                public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    if (response.isSuccessful()) {
                        LogoutResponse body = response.body();
                        if (progressDimBar != null) {
                            progressDimBar.dismiss();
                        }
                        // A non-zero status shows the server message in a styled toast and leaves
                        // the dialog open. A zero status puts the message on the email field as an
                        // error. The "" + concatenation turns a null message into the text "null".
                        if (body.getStatus() != 0) {
                            Toast toast = Toast.makeText(LoginActivity.this, "" + body.getMessage(), Toast.LENGTH_LONG);
                            View toastView = toast.getView();
                            TextView toastMessage = toastView.findViewById(android.R.id.message);
                            toastMessage.setTextSize(16);
                            toastMessage.setTextColor(Color.WHITE);
                            toastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.email, 0, 0, 0);
                            toastMessage.setGravity(Gravity.CENTER_VERTICAL);
                            toastMessage.setCompoundDrawablePadding(16);
                            toastMessage.setPadding(20, 10, 20, 10);
                            toastView.setMinimumWidth(150);
                            toastView.setMinimumHeight(48);
                            // View.setBackground exists only from API level 16, hence the version
                            // check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                toastView.setBackground(getResources().getDrawable(R.drawable.buttonrounded));
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            _forgot_email.setError("" + body.getMessage());
                        }
                    } else {
                        // An HTTP error closes the dialog and the progress bar without showing any
                        // message.
                        dialog.dismiss();
                        if (progressDimBar != null) {
                            progressDimBar.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LogoutResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    if (progressDimBar != null) {
                        progressDimBar.dismiss();
                    }
                    dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (progressDimBar != null) {
                progressDimBar.dismiss();
            }
        }
    }


}
