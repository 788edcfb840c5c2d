/*
 * Drives the match-detail screens for a signed-in player against LeagueServer's seeded data. The
 * tests reach a season's history from the schedule list, rebind a reused row, expect the progress
 * dialog dismissed when the service fails, and check that division details split a doubles pair
 * into two tappable names.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.details.DivisionDetailsActivity;
import com.lorrilin.gladiatortennis.screens.details.HistoryDetailsActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorrilin.gladiatortennis.models.DetailsResponse;
import com.lorrilin.gladiatortennis.screens.details.DetailsAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import leaguestub.AppHost;
import leaguestub.LeagueServer;

public class DetailsTest extends AppTestBase {

    /**
     * Opens history details directly with a season id and the singlehistorydetail category,
     * skipping the schedule taps the first test makes.
     */
    private static Activity seasonHistory() {
        return AppHost.launch(HistoryDetailsActivity.class, new Intent().putExtra("SEASON_ID", "12")
                .putExtra("SCHEDULE_CATEGORY", "singlehistorydetail"));
    }

    @Test
    public void historyDetailsListTheSeasonsMatches() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        // Choosing the second child spinner entry changes the landing list, so that tapping its
        // first row opens the details screen.
        ScheduleTest.choose(landing, R.id.spinnerChild, 1);
        row(landing, R.id.recycler_view, 0).performClick();
        Activity details = AppHost.next(landing);
        // The seeded season has two matches; the second is a singles loss, so its partner name
        // view is hidden.
        assertEquals(2, count(details, R.id.recycler_view));
        View second = row(details, R.id.recycler_view, 1);
        assertEquals("Drew Patel", text(second, R.id.opponentname));
        assertEquals("Lost", text(second, R.id.history_resultval));
        assertEquals("2", text(second, R.id.weekval));
        // Labels run straight into their values with no space, as in Skill Level:3.0 and Points:1.
        assertEquals("Skill Level:3.0", text(second, R.id.skill_levelno));
        assertEquals("Points:1", text(second, R.id.history_points));
        assertEquals(View.GONE, second.findViewById(R.id.opponentname2).getVisibility());
    }

    @Test
    public void reboundRowShowsItsSkillLevelAndAHalfPairBinds() throws Exception {
        startSignedIn("1", "Alex Morgan");
        Activity details = seasonHistory();
        // The first row's name and id end in the slash that joins a pair, with nothing after it,
        // and the row has no skilllevel; the second row has one.
        List<DetailsResponse.Result> items = new Gson().fromJson("{'result':[{'week':1,'locationmap':'Home','opponent':'Casey Kim/','opponentid':'3/'},"
                + "{'week':2,'locationmap':'Away','skilllevel':'3.0','opponent':'Drew Patel','opponentid':'4'}]}", DetailsResponse.class).getResult();
        ((DetailsAdapter) ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter()).updateData(items, 0);
        // Binding row 0 and then row 1 into the same holder mimics scrolling, so the second bind
        // must undo whatever the first did to the skill level view.
        RecyclerView.ViewHolder reused = bind(details, R.id.recycler_view, null, 0);
        // The trailing slash is dropped, leaving the single name.
        assertEquals("Casey Kim", text(reused.itemView, R.id.opponentname));
        View second = bind(details, R.id.recycler_view, reused, 1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.skill_levelno).getVisibility());
    }

    @Test
    public void serviceErrorLiftsTheDimBar() throws Exception {
        startSignedIn("1", "Alex Morgan");
        // From here LeagueServer answers with an error, so both screens' loads fail.
        LeagueServer.outage = 500;
        seasonHistory();
        // The latest dialog is the load's progress dialog, and after the failure it must be
        // dismissed rather than left dimming the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppHost.launch(DivisionDetailsActivity.class, new Intent().putExtra("OPPONENT_ID", "3")
                .putExtra("SCHEDULE_CATEGORY", "singledivisiondetail"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void divisionDetailsSplitDoublesNamesIntoProfiles() throws Exception {
        startSignedIn("1", "Alex Morgan");
        // POINTS and RATING extras fill the header; even a 0.0 rating leaves the rating view
        // visible.
        Intent intent = new Intent().putExtra("DIVISION_NAME", "Casey Kim").putExtra("OPPONENT_ID", "3")
                .putExtra("SCHEDULE_CATEGORY", "doubledivisiondetail").putExtra("POINTS", "0").putExtra("RATING", "0.0");
        Activity details = AppHost.launch(DivisionDetailsActivity.class, intent);
        assertEquals("0", text(details, R.id.pointsval));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ratingval).getVisibility());
        View match = row(details, R.id.recycler_view, 0);
        assertEquals("Casey Kim", text(match, R.id.opponentname));
        assertEquals("Drew Patel", text(match, R.id.opponentname2));
        // Tapping the second name opens that player's profile with id 4, the second half of the
        // pair's joined ids.
        match.findViewById(R.id.opponentname2).performClick();
        assertEquals("4", started(details).getStringExtra("PLAYER_ID"));
    }
}
