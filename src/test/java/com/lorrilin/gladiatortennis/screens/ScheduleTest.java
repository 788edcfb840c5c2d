/*
 * Tests the schedule page that the landing screen shows after sign-in as player 1. choose() moves
 * a spinner and settles. spinnerHeader picks the season, where position 1 is a doubles season and
 * position 2 a season with no matches. spinnerChild picks the view, where position 1 is history
 * and position 2 is standings. Tests read rows of recycler_view and check the intents their taps
 * start through started(), which returns null when nothing was started.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.details.DivisionDetailsActivity;
import com.lorrilin.gladiatortennis.screens.details.HistoryDetailsActivity;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;
import com.lorrilin.gladiatortennis.screens.score.UpdateScoreActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import leaguestub.AppHost;

public class ScheduleTest extends AppTestBase {

    /**
     * Sets the spinner position and then settles, so the list reload triggered by the selection
     * finishes before the caller reads it.
     */
    static void choose(Activity landing, int spinner, int position) {
        ((Spinner) landing.findViewById(spinner)).setSelection(position);
        AppHost.settle();
    }

    @Test
    public void singlesScheduleShowsTheSeasonAndItsMatches() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        assertEquals("Season: Spring 2027 Singles", text(landing, R.id.seasonTV));
        assertEquals("Six weeks of singles, one match a week", text(landing, R.id.descriptionTV));
        assertEquals("A", text(landing, R.id.divisionTV));
        // A singles season has no partner, so the partner view is gone.
        assertEquals(View.GONE, landing.findViewById(R.id.partnerTV).getVisibility());
        assertEquals(3, count(landing, R.id.recycler_view));
        View first = row(landing, R.id.recycler_view, 0);
        assertEquals("Blake Rivera", text(first, R.id.opponentname));
        // skill_levelno holds the match status, and "Final" marks a match whose score is in.
        assertEquals("Final", text(first, R.id.skill_levelno));
        assertEquals("1", text(first, R.id.weekval));
        // history_divval shows the match date on schedule rows.
        assertEquals("2027-03-14", text(first, R.id.history_divval));
        assertEquals("6-4, 3-6, 6-2", text(first, R.id.schedule_scoresval));
        assertEquals("Won", text(first, R.id.schedule_resultval));
        assertEquals("Riverside Courts", text(first, R.id.schedule_locationval));
    }

    @Test
    public void rowsOpenScoreProfileAndDirections() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        // The first row is final, so tapping its status is expected to start nothing.
        row(landing, R.id.recycler_view, 0).findViewById(R.id.skill_levelno).performClick();
        assertNull("a final match opens nothing", started(landing));
        View second = row(landing, R.id.recycler_view, 1);
        second.findViewById(R.id.skill_levelno).performClick();
        Intent score = started(landing);
        assertEquals(UpdateScoreActivity.class.getName(), score.getComponent().getClassName());
        // The second row opens the score screen with its score id, and ACTION 0 marks a singles
        // match; the doubles test expects 1.
        assertEquals("102", score.getStringExtra("SCORE_ID"));
        assertEquals(0, score.getIntExtra("ACTION", -1));
        second.findViewById(R.id.opponentname).performClick();
        Intent profile = started(landing);
        assertEquals(PlayerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("PLAYER_ID"));
        // The map icon starts a directions intent whose destination is the venue's latitude and
        // longitude, with driving mode.
        second.findViewById(R.id.imageView3).performClick();
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=39.4062,-88.7901&travelmode=driving",
                started(landing).getDataString());
        // The third row has no coordinates, so tapping its location text starts nothing.
        row(landing, R.id.recycler_view, 2).findViewById(R.id.schedule_locationval).performClick();
        assertNull("no coordinates, no directions", started(landing));
    }

    @Test
    public void doublesShowThePartnerAndBothOpponents() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        choose(landing, R.id.spinnerHeader, 1);
        // Choosing the doubles season fills the partner view.
        assertEquals("Blake Rivera", text(landing, R.id.partnerTV));
        View match = row(landing, R.id.recycler_view, 0);
        assertEquals("Casey Kim", text(match, R.id.opponentname));
        assertEquals("Drew Patel", text(match, R.id.opponentname2));
        match.findViewById(R.id.skill_levelno).performClick();
        assertEquals(1, started(landing).getIntExtra("ACTION", -1));
        // The holder is first bound to row 0, which has two opponents. Rebinding it to row 1,
        // whose side has one player, must clear the second name to an empty string.
        RecyclerView.ViewHolder reused = bind(landing, R.id.recycler_view, null, 0);
        assertEquals("a side of one has no second opponent", "", text(bind(landing, R.id.recycler_view, reused, 1).itemView, R.id.opponentname2));
        choose(landing, R.id.spinnerHeader, 2);
        // Header position 2 is a season with no matches, so the list is empty and the info view
        // shows the no-schedule string.
        assertEquals(0, count(landing, R.id.recycler_view));
        assertEquals(landing.getString(R.string.td_no_data_schedule), text(landing, R.id.infoTV));
    }

    @Test
    public void historyListsEarlierSeasonsAndOpensTheirMatches() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        choose(landing, R.id.spinnerChild, 1);
        assertEquals(1, count(landing, R.id.recycler_view));
        View season = row(landing, R.id.recycler_view, 0);
        // On history rows, season_detailed_pname holds the season's name rather than a player's.
        assertEquals("Fall 2026 Singles", text(season, R.id.season_detailed_pname));
        assertEquals("3.0", text(season, R.id.textView6));
        assertEquals("A", text(season, R.id.textView7));
        assertEquals("4", text(season, R.id.textView8));
        // The whole history row is clickable, and it starts HistoryDetailsActivity with the season
        // id and the singles history category.
        season.performClick();
        Intent details = started(landing);
        assertEquals(HistoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("SEASON_ID"));
        assertEquals("singlehistorydetail", details.getStringExtra("SCHEDULE_CATEGORY"));
    }

    @Test
    public void standingsSumPointsAndRatings() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        choose(landing, R.id.spinnerChild, 2);
        assertEquals(4, count(landing, R.id.recycler_view));
        // In standings the description view shows the season's name.
        assertEquals("Spring 2027 Singles", text(landing, R.id.descriptionTV));
        View casey = row(landing, R.id.recycler_view, 2);
        assertEquals("Casey Kim", text(casey, R.id.season_detailed_pname));
        assertEquals("4.0", text(casey, R.id.division_ratingval));
        // The division view joins the division letter and level with " - ".
        assertEquals("A - 3.5", text(casey, R.id.division_divisionval));
        assertEquals("3", text(casey, R.id.division_pointsval));
        // Tapping a name carries the row's opponent id, points and rating to
        // DivisionDetailsActivity as string extras.
        casey.findViewById(R.id.season_detailed_pname).performClick();
        Intent details = started(landing);
        assertEquals(DivisionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("singledivisiondetail", details.getStringExtra("SCHEDULE_CATEGORY"));
        assertEquals("3", details.getStringExtra("OPPONENT_ID"));
        assertEquals("3", details.getStringExtra("POINTS"));
        assertEquals("4.0", details.getStringExtra("RATING"));
    }
}
