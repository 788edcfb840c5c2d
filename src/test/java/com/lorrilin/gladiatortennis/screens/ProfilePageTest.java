/*
 * Tests the profile page inside the landing screen, which profilePage() reaches by signing in as
 * player 1, moving the landing pager to page 2 and settling. It checks the page's fields, the
 * pages its rows open, and that logout clears the stored session but keeps the intro flag.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.screens.auth.LoginActivity;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;

import org.junit.Test;

import leaguestub.AppHost;

public class ProfilePageTest extends AppTestBase {

    /**
     * Page index 2 of landingviewpager holds the profile page, and the settle lets its data load
     * before any field is read.
     */
    private static Activity profilePage() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        ((ViewPager) landing.findViewById(R.id.landingviewpager)).setCurrentItem(2);
        AppHost.settle();
        return landing;
    }

    @Test
    public void showsThePlayer() throws Exception {
        Activity landing = profilePage();
        assertEquals("Alex Morgan", text(landing, R.id.username));
        // The season count and match count are shown together on one line.
        assertEquals("2 Seasons 5 Matches", text(landing, R.id.seasonmatces));
        assertEquals("Springfield", text(landing, R.id.location));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.imageView7).getVisibility());
        assertEquals("Skill level 3.5", text(landing, R.id.skilllevel));
    }

    @Test
    public void myProfileAndPurchaseHistoryOpenTheirPages() throws Exception {
        Activity landing = profilePage();
        landing.findViewById(R.id.player_profilelayout).performClick();
        Intent profile = started(landing);
        assertEquals(PlayerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("PLAYER_ID"));
        landing.findViewById(R.id.purchase_history_layout).performClick();
        Intent history = started(landing);
        assertEquals("Purchase History", history.getStringExtra("Title"));
        // The purchase-history URL ends with the signed-in player's id.
        assertTrue(history.getStringExtra("WebUrl").endsWith("/user/purchase_history/1"));
    }

    @Test
    public void logoutClearsTheCacheButTheIntroAndOpensLogin() throws Exception {
        Activity landing = profilePage();
        // Logout is expected to start LoginActivity and finish the landing screen.
        Activity login = tapAndFollow(landing, R.id.logout_layout);
        assertTrue(login instanceof LoginActivity);
        assertTrue(landing.isFinishing());
        // A new LocalCache reads what is stored, so these checks see the state logout left behind.
        LocalCache cache = new LocalCache();
        assertFalse(cache.hasSomeValue("id"));
        // The intro flag still reads "yes" after logout, so logout does not clear that value.
        assertEquals("yes", cache.getValue("Introscreen"));
    }
}
