/*
 * Reports whether the device has an active network, both when a connectivity broadcast arrives and
 * on demand. Broadcast results go to one static listener, which GTApp.setConnectivityListener
 * sets. The static isConnected check reads the application context through GTApp, so
 * GTApp.onCreate must have run first.
 */
package com.lorrilin.gladiatortennis.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Only one listener is held at a time; setting a new one replaces the old, and null makes
     * onReceive skip the callback.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null)
            activeNetwork = cm.getActiveNetworkInfo();


        // A network that is still connecting counts as connected; a null manager or no active
        // network gives false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (null != connectivityReceiverListener) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    /**
     * Same test as onReceive, but it throws if GTApp.getInstance() is still null.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) GTApp.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null)
            activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
