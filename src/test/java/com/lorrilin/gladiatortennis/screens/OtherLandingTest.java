/*
 * Tests LandingActivity's bottom navigation, its drawer list of web pages and the Gt_Popups
 * dialogs. The navigation test clicks a bottom-bar item and settles. It then reads which fragment
 * shown() finds in frame_container and whether the toolbar's substitute action is visible.
 * Launched intents are read back through started(), and popup text through popupText, which takes
 * the newest dialog Robolectric recorded.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.dialogs.Gt_Popups;
import com.lorrilin.gladiatortennis.screens.landing.LandingActivity;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.featured.FeaturedFragment;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.profile.ProfileFragment;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.schedule.MyScheduleFragment;
import com.lorrilin.gladiatortennis.screens.subsistute.FindSubstituteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import leaguestub.AppHost;

public class OtherLandingTest extends AppTestBase {

    /**
     * Returns whichever fragment currently fills frame_container, so the assertions check the page
     * by its class.
     */
    private static Fragment shown(Activity landing) {
        return ((AppCompatActivity) landing).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void bottomBarLoadsPagesIntoTheContainer() throws Exception {
        startSignedIn("1", "Alex Morgan");
        Activity landing = AppHost.launch(LandingActivity.class, null);
        assertTrue(shown(landing) instanceof FeaturedFragment);
        assertEquals(landing.getString(R.string.title_featured), ((Toolbar) landing.findViewById(R.id.toolbar)).getTitle());
        // The menu is fetched once and checked again after each tab switch, so the assertions
        // expect the activity to change item visibility on this same Menu.
        Menu menu = ((Toolbar) landing.findViewById(R.id.toolbar)).getMenu();
        // The substitute action is visible only on the schedule page: it is hidden on the featured
        // page, shown on my schedule and hidden again on the profile page.
        assertFalse(menu.findItem(R.id.action_substitute).isVisible());
        landing.findViewById(R.id.navigation_my_schedule).performClick();
        AppHost.settle();
        assertTrue(shown(landing) instanceof MyScheduleFragment);
        assertTrue(menu.findItem(R.id.action_substitute).isVisible());
        // Flag 0 fires the item as if it were tapped, with no extra menu behaviour.
        menu.performIdentifierAction(R.id.action_substitute, 0);
        assertEquals(FindSubstituteActivity.class.getName(), started(landing).getComponent().getClassName());
        landing.findViewById(R.id.navigation_profile).performClick();
        AppHost.settle();
        assertTrue(shown(landing) instanceof ProfileFragment);
        assertEquals("Alex Morgan", text(landing, R.id.username));
        assertFalse(menu.findItem(R.id.action_substitute).isVisible());
        // No settle follows this click, and the container is expected to still hold the profile
        // page right after it.
        landing.findViewById(R.id.navigation_registration).performClick();
        assertTrue(shown(landing) instanceof ProfileFragment);
    }

    @Test
    public void drawerRowsOpenPublicPages() throws Exception {
        // No sign-in happens here, so the drawer links are expected to work without a signed-in
        // player.
        Activity landing = AppHost.launch(LandingActivity.class, null);
        ListView list = landing.findViewById(R.id.list_web_items);
        // getView builds row 1 straight from the adapter, so the click needs no layout pass. The
        // click goes to the row's text view, not to the row itself.
        list.getAdapter().getView(1, null, list).findViewById(R.id.text).performClick();
        Intent habits = started(landing);
        assertEquals("7 Habits of successful gladiators", habits.getStringExtra("Title"));
        assertTrue(habits.getStringExtra("WebUrl").endsWith("/home/habits"));
        // Row 4's text is expected to start nothing, so started() returns null.
        list.getAdapter().getView(4, null, list).findViewById(R.id.text).performClick();
        assertEquals(null, started(landing));
    }

    @Test
    public void popupsShowTheirText() {
        Activity activity = AppHost.launch(LandingActivity.class, null);
        // Each show call is read back at once through the newest dialog, so every check sees only
        // the popup just shown.
        Gt_Popups.show_ScoreUpdated(activity);
        assertEquals(activity.getString(R.string.score_updated), popupText(R.id.scoreupdated_msg));
        Gt_Popups.show_MsgSent(activity);
        // The msg_sent view is expected to carry the raincheckcleared string.
        assertEquals(activity.getString(R.string.raincheckcleared), popupText(R.id.msg_sent));
        // The given text is shown as is, in the same view id that show_ScoreUpdated uses.
        Gt_Popups.show_ScoreRainCheck(activity, "6-4 6-3");
        assertEquals("6-4 6-3", popupText(R.id.scoreupdated_msg));
    }

    private static String popupText(int id) {
        // The dialog must still be showing before its text is read, or the test fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
