/*
 * Tests the match-messaging screen, which open() launches with a score id, a scheduling state and
 * action 0. One test follows a message from its preloaded text through the character counter, the
 * send and a reopen of the screen. The other tests cover a failing service, a launch with no
 * extras and an empty message. Each signed-in test signs in before opening the screen, and every
 * click that reaches the service is followed by AppHost.settle before the toast or finishing state
 * is read.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.match.ScheduleMatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import leaguestub.AppHost;
import leaguestub.LeagueServer;

public class MatchMessageTest extends AppTestBase {

    private static Activity open() {
        // Every call builds the same extras, so a later open() reads back the message stored for
        // the same score id.
        Intent intent = new Intent().putExtra("SCORE_ID", "102").putExtra("SCHEDULE_TYPE", "Scheduling in Progress")
                .putExtra("ACTION", 0);
        return AppHost.launch(ScheduleMatchActivity.class, intent);
    }

    @Test
    public void showsSendsAndReshowsTheMessage() throws Exception {
        startSignedIn("1", "Alex Morgan");
        Activity match = open();
        assertEquals("Saturday 9am works for me", text(match, R.id.match_txtmsgbox));
        // The counter shows the current length against a 250-character cap: the preloaded text is
        // 25 characters long, and the replacement below is 16, giving "16/250".
        assertEquals("25/250", text(match, R.id.textCount));
        ((EditText) match.findViewById(R.id.match_txtmsgbox)).setText("Sunday 10am then");
        assertEquals("16/250", text(match, R.id.textCount));
        match.findViewById(R.id.match_sendmsg_btn).performClick();
        AppHost.settle();
        assertEquals(match.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(match.isFinishing());
        // A fresh screen for the same score shows the sent text, so the send is expected to store
        // the message and not just close the screen.
        assertEquals("Sunday 10am then", text(open(), R.id.match_txtmsgbox));
    }

    @Test
    public void serviceErrorLiftsTheDimBar() throws Exception {
        startSignedIn("1", "Alex Morgan");
        // The outage is set before the screen opens, so its first load fails, and the progress
        // dialog is expected to be dismissed rather than left showing.
        LeagueServer.outage = 500;
        open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openedWithoutDetailsClosesCleanly() {
        // There is no sign-in and no extras here; the test passes as long as setup and destroy
        // throw nothing.
        Robolectric.buildActivity(ScheduleMatchActivity.class).setup().destroy();
    }

    @Test
    public void emptyMessageIsRefused() throws Exception {
        startSignedIn("1", "Alex Morgan");
        Activity match = open();
        ((EditText) match.findViewById(R.id.match_txtmsgbox)).setText("");
        match.findViewById(R.id.match_sendmsg_btn).performClick();
        AppHost.settle();
        assertEquals("Message is required", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the screen open so the user can type a message.
        assertFalse(match.isFinishing());
    }
}
