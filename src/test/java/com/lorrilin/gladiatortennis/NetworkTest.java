/*
 * Checks how the app reacts to losing the network by clearing Robolectric's active network, so the
 * connectivity manager reports none. It covers the alert helper's return value, its toast and info
 * text, the landing schedule showing the no-internet text instead of calling, and the connectivity
 * listener hearing broadcasts in order.
 */
package com.lorrilin.gladiatortennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrilin.gladiatortennis.App.GTApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NetworkTest extends AppTestBase {

    /**
     * A null active network is what makes the app treat the device as offline, and it stays that
     * way for the rest of the test.
     */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineAlertShowsToastAndInfoText() {
        TextView info = new TextView(RuntimeEnvironment.getApplication());
        info.setVisibility(View.GONE);
        // Online first: the helper returns false and leaves the hidden view as it was, so the
        // online path draws nothing.
        assertFalse(GTApp.showNetworkAlert(info));
        assertEquals(View.GONE, info.getVisibility());
        offline();
        // Offline, the same call returns true, toasts the no-internet text, and also writes that
        // text into the view and makes the view visible.
        assertTrue(GTApp.showNetworkAlert(info));
        String noInternet = RuntimeEnvironment.getApplication().getString(R.string.no_internet);
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());
        assertEquals(noInternet, info.getText().toString());
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void scheduleShowsNoInternetInsteadOfCalling() throws Exception {
        offline();
        Activity landing = startSignedIn("1", "Alex Morgan");
        // The landing info text shows the no-internet string at start, instead of a schedule
        // loaded from the service.
        assertEquals(landing.getString(R.string.no_internet), text(landing, R.id.infoTV));
    }

    @Test
    public void connectivityBroadcastReachesTheListener() {
        List<Boolean> heard = new ArrayList<>();
        GTApp.getInstance().setConnectivityListener(heard::add);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts reach receivers through the main looper, so the looper is idled after each
        // send, before the network state changes.
        shadowOf(Looper.getMainLooper()).idle();
        offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Expects true for the first broadcast, sent while still online, then false once offline,
        // in that order.
        assertEquals(List.of(true, false), heard);
    }
}
