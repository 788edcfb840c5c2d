/*
 * Drives the login screen. A valid sign-in stores the player in AppContext and LocalCache and
 * reaches landing, while a wrong password or a service error keeps the player on login with the
 * button enabled. The field checks fail before any call, and the forgot-password dialog checks its
 * email and shows the service's answer.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.screens.landing.LandingWithViewpagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import leaguestub.AppHost;
import leaguestub.LeagueServer;

public class LoginTest extends AppTestBase {

    /**
     * Marking the introduction as seen makes the app open on login instead.
     */
    private Activity loginScreen() throws Exception {
        new LocalCache().setValue("Introscreen", "yes");
        return startApp();
    }

    private static Activity login(Activity login, String email, String password) throws Exception {
        ((TextView) login.findViewById(R.id.login_email)).setText(email);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        // The failure tests expect null here, meaning that no screen followed the tap.
        return tapAndFollow(login, R.id.login_loginbtn);
    }

    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    @Test
    public void registeredPlayerIsStoredAndReachesLanding() throws Exception {
        Activity landing = login(loginScreen(), "alex@example.com", "ace123");
        assertTrue(landing instanceof LandingWithViewpagerActivity);
        assertEquals("1", AppContext.userInfo.getId());
        assertEquals("Alex Morgan", new LocalCache().getValue("name"));
        assertEquals("Springfield", new LocalCache().getValue("city"));
        // Seasons reads 3 from the login answer, not the 2 that startSignedIn stores, which shows
        // that login wrote the cache itself.
        assertEquals("3", new LocalCache().getValue("seasons"));
    }

    @Test
    public void wrongPasswordIsToldAndCleared() throws Exception {
        Activity login = loginScreen();
        assertNull(login(login, "alex@example.com", "wrong"));
        assertEquals("The username or password is incorrect", ShadowToast.getTextOfLatestToast());
        // A failed sign-in clears the password field and leaves the button enabled, so the player
        // can retry.
        assertEquals("", text(login, R.id.login_password));
        assertTrue(login.findViewById(R.id.login_loginbtn).isEnabled());
    }

    @Test
    public void serviceErrorAllowsAnotherTry() throws Exception {
        Activity login = loginScreen();
        // From here LeagueServer answers with an error; the player stays on login and can try
        // again.
        LeagueServer.outage = 500;
        assertNull(login(login, "alex@example.com", "ace123"));
        assertTrue(login.findViewById(R.id.login_loginbtn).isEnabled());
    }

    @Test
    public void fieldsAreCheckedBeforeAnyCall() throws Exception {
        Activity login = loginScreen();
        // A single space counts as an empty email, while alex@example fails the format check.
        assertNull(login(login, " ", "ace123"));
        assertEquals("Email address is empty", error(login, R.id.login_email));
        assertNull(login(login, "alex@example", "ace123"));
        assertEquals("Invalid Email address", error(login, R.id.login_email));
        assertNull(login(login, "alex@example.com", ""));
        assertEquals("Password is empty", error(login, R.id.login_password));
        // The id is still null, so no check above let a login store a player.
        assertNull(AppContext.userInfo.getId());
    }

    private static EditText forgotEmail(Activity login, String email) {
        // textView11 opens the forgot-password dialog, which is then the latest dialog shown.
        login.findViewById(R.id.textView11).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.forgot_email);
        field.setText(email);
        dialog.findViewById(R.id.forgot_btn).performClick();
        AppHost.settle();
        return field;
    }

    @Test
    public void forgotPasswordShowsTheServiceAnswer() throws Exception {
        Activity login = loginScreen();
        forgotEmail(login, "alex@example.com");
        assertEquals("A password reset link was sent to alex@example.com", ShadowToast.getTextOfLatestToast());
        // An unregistered address gets the service's message as an error on the field rather than
        // as a toast.
        assertEquals("This email address is not registered", forgotEmail(login, "nobody@example.com").getError());
    }

    @Test
    public void forgotPasswordChecksTheEmail() throws Exception {
        Activity login = loginScreen();
        assertEquals("Email address is empty", forgotEmail(login, "").getError());
        assertEquals("Invalid Email address", forgotEmail(login, "alex.example.com").getError());
        // No toast was shown, so neither bad address got as far as a service answer.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
