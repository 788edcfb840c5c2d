/*
 * Tests PlayerProfileActivity and the seasons and match-list screens reached from its stats page.
 * profile() signs in as player 1 and opens the profile of the given id. Passing true adds
 * EMAIL=false, and passing false leaves the extra out. Tests read the about and stats pages from
 * the ViewPager and the contact dialog's options. They follow taps through SeasonsActivity to a
 * season's matches using tapAndFollow and AppHost.next. The last test rebinds a used row holder
 * with doubles data to check how the second name is shown.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;
import com.lorrilin.gladiatortennis.models.SeasonsDetailResponse;
import com.lorrilin.gladiatortennis.screens.seasons.SeasonsActivity;
import com.lorrilin.gladiatortennis.screens.seasons.SeasonsDetailAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import leaguestub.AppHost;

public class PlayerProfileTest extends AppTestBase {

    /**
     * The flag only decides whether EMAIL=false is put. Without the extra the contact dialog
     * offers email, and with it the email option is gone.
     */
    private static Activity profile(String id, boolean fromOwnScreens) throws Exception {
        startSignedIn("1", "Alex Morgan");
        Intent intent = new Intent().putExtra("PLAYER_ID", id);
        if (fromOwnScreens) {
            intent.putExtra("EMAIL", false);
        }
        return AppHost.launch(PlayerProfileActivity.class, intent);
    }

    @Test
    public void aboutAndStatsTabsShowThePlayer() throws Exception {
        Activity profile = profile("3", true);
        assertEquals("Casey Kim", text(profile, R.id.pagetitle));
        // Contact is offered because player 3's profile is opened while player 1 is signed in.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.contact).getVisibility());
        assertEquals(2, ((TabLayout) profile.findViewById(R.id.playerprofile_tab)).getTabCount());
        // The pager holds the about page as its first child and the stats page as its second, so
        // page views are looked up through the pager.
        View pages = profile.findViewById(R.id.playerprofile_pager);
        assertEquals("Nurse", text(pages, R.id.player_winpointsval));
        assertEquals("-", text(pages, R.id.player_schoolval));
        ((ViewPager) pages).setCurrentItem(1);
        // After setCurrentItem(1) the stats page is read as child 1, which assumes both pages are
        // attached in order.
        View stats = ((ViewPager) pages).getChildAt(1);
        assertEquals("2", text(stats, R.id.player_birthval));
        assertEquals("4", text(stats, R.id.player_winpointsval));
    }

    @Test
    public void ownProfileHasNoContact() throws Exception {
        // The profile id equals the signed-in id, so the contact button is hidden.
        assertEquals(View.GONE, profile("1", true).findViewById(R.id.contact).getVisibility());
    }

    @Test
    public void ownNameWithBracketsStillHidesContact() throws Exception {
        // The stored name contains brackets, and the own-profile check is expected to hold anyway.
        startSignedIn("5", "Emery Stone (Jr.)");
        Activity own = AppHost.launch(PlayerProfileActivity.class, new Intent().putExtra("PLAYER_ID", "5").putExtra("EMAIL", false));
        assertEquals(View.GONE, own.findViewById(R.id.contact).getVisibility());
    }

    @Test
    public void contactDialogDialsAndShowsMailOnlyWhenAsked() throws Exception {
        Activity profile = profile("2", false);
        profile.findViewById(R.id.contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.email).getVisibility());
        dialog.findViewById(R.id.call).performClick();
        // The call button starts an intent whose data is a tel: URI built from the player's phone
        // number.
        assertEquals("tel:5550102", started(profile).getDataString());
        // This second profile has EMAIL=false, so the dialog opened next hides the email option.
        Activity fromSearch = profile("2", true);
        fromSearch.findViewById(R.id.contact).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.email).getVisibility());
    }

    @Test
    public void statsOpenSeasonsPlayedThenMatchesThenProfiles() throws Exception {
        Activity profile = profile("1", true);
        // textView20 leads to the list of singles seasons played; the doubles test below uses
        // textView3 for the doubles list.
        Activity seasons = tapAndFollow(profile, R.id.textView20);
        assertTrue(seasons instanceof SeasonsActivity);
        assertEquals("Alex Morgan", text(seasons, R.id.playername_val));
        assertEquals(2, count(seasons, R.id.recycler_view));
        View spring = row(seasons, R.id.recycler_view, 0);
        assertEquals("Spring 2027 Singles", text(spring, R.id.item));
        spring.findViewById(R.id.item).performClick();
        // AppHost.next returns the activity the season tap started.
        Activity matches = AppHost.next(seasons);
        assertEquals(3, count(matches, R.id.recycler_view));
        View first = row(matches, R.id.recycler_view, 0);
        assertEquals("Blake Rivera", text(first, R.id.season_detailed_pname));
        assertEquals("Won", text(first, R.id.season_detailed_resultval));
        first.findViewById(R.id.season_detailed_pname).performClick();
        // Tapping an opponent's name starts a profile with that opponent's id.
        assertEquals("2", started(matches).getStringExtra("PLAYER_ID"));
    }

    @Test
    public void doublesSeasonSplitsTheOtherSide() throws Exception {
        Activity profile = profile("1", true);
        Activity seasons = tapAndFollow(profile, R.id.textView3);
        row(seasons, R.id.recycler_view, 0).findViewById(R.id.item).performClick();
        View match = row(AppHost.next(seasons), R.id.recycler_view, 0);
        // The opposing doubles side is shown split across two name views.
        assertEquals("Casey Kim", text(match, R.id.season_detailed_pname));
        assertEquals("Drew Patel", text(match, R.id.season_detailed_pname_two));
    }

    @Test
    public void reboundRowShowsASecondNameEvenWithoutItsId() throws Exception {
        Activity profile = profile("1", true);
        Activity seasons = tapAndFollow(profile, R.id.textView20);
        row(seasons, R.id.recycler_view, 0).findViewById(R.id.item).performClick();
        Activity matches = AppHost.next(seasons);
        // Passing null makes bind create a holder for position 0; the holder it returns is passed
        // back below so a used view is bound again.
        RecyclerView.ViewHolder reused = bind(matches, R.id.recycler_view, null, 0);
        // The single result joins two names with '&' but carries only one id.
        List<SeasonsDetailResponse.Result> doubles = new Gson().fromJson("{'result':[{'id':'3','name':'Casey Kim&Drew Patel'}]}",
                SeasonsDetailResponse.class).getResult();
        ((SeasonsDetailAdapter) ((RecyclerView) matches.findViewById(R.id.recycler_view)).getAdapter()).updateData(doubles);
        // The holder first showed a singles row, and rebinding it with doubles data must make the
        // second-name view visible.
        View second = bind(matches, R.id.recycler_view, reused, 0).itemView.findViewById(R.id.season_detailed_pname_two);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("Drew Patel", ((TextView) second).getText().toString());
        second.performClick();
        // The second player has no id in the data, so tapping that name starts nothing.
        assertNull(started(matches));
    }
}
