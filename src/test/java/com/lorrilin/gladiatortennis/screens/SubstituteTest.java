/*
 * Checks the substitute list reached from the landing screen's toolbar menu while signed in as
 * player "1". It covers the rows shown, opening a profile, and the contact dialog's call, email
 * and message buttons, where messaging first needs the SEND_SMS permission.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;
import com.lorrilin.gladiatortennis.screens.subsistute.FindSubstituteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import leaguestub.AppHost;

public class SubstituteTest extends AppTestBase {

    /**
     * Signs in, fires the toolbar's substitute menu item, and starts the activity the landing
     * screen asked for; AppHost.next returns null when none was requested.
     */
    private static Activity substitutes() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        ((Toolbar) landing.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_substitute, 0);
        return AppHost.next(landing);
    }

    /**
     * Each call clicks the row's call button again and returns the latest dialog Robolectric
     * recorded, so the call and email checks each work on a freshly shown dialog.
     */
    private static Dialog contact(Activity list, int position) {
        row(list, R.id.findSubstituteRV, position).findViewById(R.id.substitute_call).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsOtherSubstitutesAndOpensTheirProfiles() throws Exception {
        Activity list = substitutes();
        assertTrue(list instanceof FindSubstituteActivity);
        assertEquals(3, count(list, R.id.findSubstituteRV));
        assertEquals("Blake Rivera", text(row(list, R.id.findSubstituteRV, 0), R.id.substitute_name));
        row(list, R.id.findSubstituteRV, 1).findViewById(R.id.substitute_name).performClick();
        Intent profile = started(list);
        assertEquals(PlayerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("PLAYER_ID"));
    }

    @Test
    public void contactDialogDialsAndMails() throws Exception {
        Activity list = substitutes();
        contact(list, 0).findViewById(R.id.call).performClick();
        Intent dial = started(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550102", dial.getDataString());
        contact(list, 0).findViewById(R.id.email).performClick();
        // The mail intent is not started directly but carried inside the started intent under
        // EXTRA_INTENT, so the test unwraps it before reading its mailto address.
        Intent mail = started(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:blake@example.com", mail.getDataString());
    }

    @Test
    public void messageAsksForSmsPermissionThenOpensSms() throws Exception {
        Activity list = substitutes();
        Dialog dialog = contact(list, 1);
        dialog.findViewById(R.id.message).performClick();
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertNull("no SMS before the permission", started(list).getData());
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // Robolectric does not answer a permission request by itself, so the test grants SEND_SMS
        // and hands the result to the activity with request code 0; the activity is then expected
        // to open the SMS address.
        list.onRequestPermissionsResult(0, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("sms:5550103", started(list).getDataString());
        // With the permission already held, a second click is expected to open SMS at once and
        // leave the dialog dismissed.
        dialog.findViewById(R.id.message).performClick();
        assertEquals("sms:5550103", started(list).getDataString());
        assertTrue(!dialog.isShowing());
    }
}
