/*
 * Application class that keeps app-wide singletons in static fields: the instance and its context,
 * an AppContext, one Otto bus, and one Retrofit client with its ServiceInterface proxy, the last
 * three built lazily on first request. onCreate must run before getInstance, getContext or the
 * network alert, because they read the stored instance. showNetworkAlert combines
 * ConnectivityReceiver's check with a reused toast and an optional on-screen label.
 */
package com.lorrilin.gladiatortennis.App;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GTApp extends Application {
    /**
     * One toast is made on first use and reused by every later alert.
     */
    static Toast toast;
    private static GTApp instance;
    public  static Context context;
    public static AppContext appContext;
    public static Retrofit retrofit;
    public static ServiceInterface apiInterface;
    public static Bus bus;

    public static Bus getBus() {
        if (bus == null) {
            // ThreadEnforcer.MAIN makes Otto reject register and post calls made off the main
            // thread.
            bus = new Bus(ThreadEnforcer.MAIN);
        }
        return bus;
    }

    public static synchronized GTApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first here; until this runs, getInstance and getContext return null.
        instance = this;
        context = getApplicationContext();
        this.appContext = new AppContext();
    }

    public static Context getContext() {
        return instance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    public static Retrofit getRetrofit() {
        // The system property gt.api.url points every call at another server, such as the
        // league service's stand-in on this machine.
        String loginURL = System.getProperty("gt.api.url", "https://tennisleague.example/ws2/");
        // The base URL is read on every call but used only when the client is first built, so
        // changing the property afterwards has no effect.
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(loginURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ServiceInterface getApiInterface() {
        if (apiInterface == null) {
            // The proxy is made once from the shared Retrofit client and then reused.
            apiInterface = getRetrofit().create(ServiceInterface.class);
        }
        return apiInterface;
    }


    /**
     * Returns true only when ConnectivityReceiver reports no connection, after showing a short
     * toast and, if textView is given, filling it with the no-internet text and making it visible;
     * otherwise returns false and touches nothing.
     */
    public static boolean showNetworkAlert(TextView textView) {

        if (!ConnectivityReceiver.isConnected()) {
            if(toast == null) {
                toast = Toast.makeText(GTApp.getContext(), "" + GTApp.getContext().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG);
            }
            View view = toast.getView();

            // The toast's own message TextView is restyled on every call, since the same toast
            // object is reused.
            TextView tv = view.findViewById(android.R.id.message);
            tv.setTextSize(16);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setCompoundDrawablePadding(16);
            tv.setPadding(20, 10, 20, 10);
            view.setMinimumWidth(150);
            view.setMinimumHeight(54);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(GTApp.getContext().getResources().getDrawable(R.drawable.buttonrounded_bw));
            }

            // Overrides the LENGTH_LONG given at creation.
            toast.setDuration(Toast.LENGTH_SHORT);
            // Skipping show while the toast is already on screen keeps repeated calls from
            // queueing it again.
            if(!toast.getView().isShown()) {
                toast.show();
            }

            if(textView != null) {
                textView.setText(GTApp.getContext().getResources().getString(R.string.no_internet));
                textView.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

}/// End GTApp
