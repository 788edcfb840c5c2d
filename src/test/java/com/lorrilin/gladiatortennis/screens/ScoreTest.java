/*
 * Tests UpdateScoreActivity, which scoreScreen() opens from the third schedule row and returns
 * through AppHost.next. SETS lists the six set fields: the player's three, then the opponent's
 * three. Tests cover filling the form from the service, a failed load, the required-set checks,
 * submitting a score that the reloaded schedule shows as final, and applying and clearing a
 * raincheck. Clicks that reach the service are followed by AppHost.settle before the toast or
 * finishing state is read.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.score.UpdateScoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import leaguestub.AppHost;
import leaguestub.LeagueServer;

public class ScoreTest extends AppTestBase {

    /**
     * The order matters: everySetIsRequiredInTurn fills these fields in this order and expects
     * each click to flag the next empty one.
     */
    private static final int[] SETS = {R.id.up_score_set1val, R.id.up_score_set2val, R.id.up_score_set3val,
            R.id.up_score_oppset1, R.id.up_score_oppset2, R.id.up_score_oppset3};

    /** Opens the score screen from the schedule row of the third week's match. */
    private static Activity scoreScreen(Activity landing) throws Exception {
        // When the row starts nothing, AppHost.next is expected to return null, and the submit
        // test relies on that.
        row(landing, R.id.recycler_view, 2).findViewById(R.id.skill_levelno).performClick();
        AppHost.settle();
        return AppHost.next(landing);
    }

    @Test
    public void formIsFilledFromTheService() throws Exception {
        Activity score = scoreScreen(startSignedIn("1", "Alex Morgan"));
        assertTrue(score instanceof UpdateScoreActivity);
        assertEquals("Spring 2027 Singles", text(score, R.id.up_score_season_name));
        assertEquals("Drew Patel", text(score, R.id.up_score_opponent_name));
        assertEquals(score.getString(R.string.lb_opponent), text(score, R.id.up_score_opp));
        assertEquals("3", text(score, R.id.up_score_week_val));
        // With no raincheck set, the second button reads "Raincheck".
        assertEquals("Raincheck", text(score, R.id.buttonSubmit2));
        assertTrue(score.findViewById(R.id.buttonSubmit).isEnabled());
    }

    @Test
    public void serviceErrorLiftsTheDimBarAndTheButtonsWaitForTheRecord() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        // The outage is set before the score screen opens, so the record load fails.
        LeagueServer.outage = 500;
        Activity score = scoreScreen(landing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Without a loaded record, neither the raincheck click nor a submit with every set filled
        // may finish the screen.
        score.findViewById(R.id.buttonSubmit2).performClick();
        for (int field : SETS) {
            ((EditText) score.findViewById(field)).setText("6");
        }
        score.findViewById(R.id.buttonSubmit).performClick();
        assertFalse(score.isFinishing());
    }

    @Test
    public void everySetIsRequiredInTurn() throws Exception {
        Activity score = scoreScreen(startSignedIn("1", "Alex Morgan"));
        for (int field : SETS) {
            // Each submit while the current field is empty sets the error on that field, and
            // filling it moves the check on to the next one.
            score.findViewById(R.id.buttonSubmit).performClick();
            assertEquals("Set value required", ((EditText) score.findViewById(field)).getError());
            ((EditText) score.findViewById(field)).setText("6");
        }
        // Every submit in the loop ran while some field was still empty, so none of them started
        // anything.
        assertNull(started(score));
    }

    @Test
    public void submittedScoreIsFinalOnTheReloadedSchedule() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        Activity score = scoreScreen(landing);
        // The player's sets are 6, 6 and 0 and the opponent's are 3, 4 and 0. The schedule later
        // shows "6-3, 6-4", so each pair comes from the same index in both halves, and the 0-0
        // third set is left out.
        String[] sets = {"6", "6", "0", "3", "4", "0"};
        for (int i = 0; i < SETS.length; i++) {
            ((EditText) score.findViewById(SETS[i])).setText(sets[i]);
        }
        ((Spinner) score.findViewById(R.id.spinnerRating)).setSelection(4);
        score.findViewById(R.id.buttonSubmit).performClick();
        AppHost.settle();
        assertEquals(score.getString(R.string.score_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(score.isFinishing());
        // The landing schedule reloads once the score screen finishes, so row 2 now reads "Final"
        // with the new score.
        assertEquals("Final", text(row(landing, R.id.recycler_view, 2), R.id.skill_levelno));
        assertEquals("6-3, 6-4", text(row(landing, R.id.recycler_view, 2), R.id.schedule_scoresval));
        Activity again = scoreScreen(landing);
        // A final row starts nothing, so scoreScreen returns null.
        assertNull("a final match opens nothing", again);
    }

    @Test
    public void raincheckLocksTheFormUntilCleared() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        Activity score = scoreScreen(landing);
        // Applying a raincheck shows raincheckapplied and finishes the screen.
        score.findViewById(R.id.buttonSubmit2).performClick();
        AppHost.settle();
        assertEquals(score.getString(R.string.raincheckapplied), ShadowToast.getTextOfLatestToast());
        assertTrue(score.isFinishing());
        // On reopening, the record carries the raincheck, so the toggle reads "Clear Raincheck"
        // and submit and the set fields are disabled.
        Activity locked = scoreScreen(landing);
        Button toggle = locked.findViewById(R.id.buttonSubmit2);
        assertEquals("Clear Raincheck", toggle.getText().toString());
        assertFalse(locked.findViewById(R.id.buttonSubmit).isEnabled());
        assertFalse(locked.findViewById(R.id.up_score_set1val).isEnabled());
        // Clearing the raincheck keeps the screen open, restores the label and enables the set
        // fields again.
        toggle.performClick();
        AppHost.settle();
        assertEquals(score.getString(R.string.raincheckcleared), ShadowToast.getTextOfLatestToast());
        assertFalse(locked.isFinishing());
        assertEquals("Raincheck", toggle.getText().toString());
        assertTrue(locked.findViewById(R.id.up_score_set1val).isEnabled());
    }
}
