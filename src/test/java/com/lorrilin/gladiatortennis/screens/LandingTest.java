/*
 * Checks the landing screen's three pages and its toolbar. The title and the visible menu actions
 * must follow the page, whether it changes through the bottom bar or by swiping, and must survive
 * the menu being rebuilt. The tests also cover the substitute action, the drawer's rows for search
 * and web pages, and the toast for an empty cart.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.search.PlayerSearchActivity;
import com.lorrilin.gladiatortennis.screens.subsistute.FindSubstituteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import leaguestub.AppHost;

public class LandingTest extends AppTestBase {

    /**
     * Each page has its own title; the substitute action shows only on the schedule page and the
     * cart action only on registration, as the calls below expect.
     */
    private static void assertPage(Activity landing, int title, boolean substitute, boolean cart) {
        Toolbar toolbar = landing.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        assertEquals(landing.getString(title), toolbar.getTitle());
        assertEquals(substitute, menu.findItem(R.id.action_substitute).isVisible());
        assertEquals(cart, menu.findItem(R.id.action_cart).isVisible());
    }

    @Test
    public void bottomBarAndSwipesSwitchPages() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        ViewPager pager = landing.findViewById(R.id.landingviewpager);
        assertPage(landing, R.string.title_my_schedule, true, false);
        // A bottom bar tap moves the pager, and the bar's selected item is checked too, since the
        // two must stay in step.
        landing.findViewById(R.id.navigation_registration).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.navigation_registration, ((BottomNavigationView) landing.findViewById(R.id.navigation)).getSelectedItemId());
        assertPage(landing, R.string.title_registration, false, true);
        // Setting the page in code acts as a swipe, so the toolbar must update from the pager's
        // page changes and not only from bar taps.
        pager.setCurrentItem(2);
        assertPage(landing, R.string.title_profile, false, false);
        pager.setCurrentItem(0);
        assertPage(landing, R.string.title_my_schedule, true, false);
        landing.findViewById(R.id.navigation_profile).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void recreatedMenuKeepsItsActions() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        // After the menu is rebuilt, the schedule page's actions must still show, so action
        // visibility cannot be set only when the page changes.
        landing.invalidateOptionsMenu();
        AppHost.settle();
        assertPage(landing, R.string.title_my_schedule, true, false);
    }

    @Test
    public void substituteActionOpensFindSubstitute() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        ((Toolbar) landing.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_substitute, 0);
        assertEquals(FindSubstituteActivity.class.getName(), started(landing).getComponent().getClassName());
    }

    private static Intent tapDrawerRow(Activity landing, int row) {
        ListView list = landing.findViewById(R.id.list_web_items);
        // Builds the drawer row from its adapter and taps the row's text view, where the row's
        // click is handled.
        list.getAdapter().getView(row, null, list).findViewById(R.id.text).performClick();
        return started(landing);
    }

    @Test
    public void drawerRowsOpenSearchAndPages() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        ListView list = landing.findViewById(R.id.list_web_items);
        // Ten rows: row 0 opens player search inside the app, while rows 2 and 7 open web pages
        // with a title and a URL whose path is checked at the end.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(PlayerSearchActivity.class.getName(), tapDrawerRow(landing, 0).getComponent().getClassName());
        Intent hallOfFame = tapDrawerRow(landing, 2);
        assertEquals("Hall of fame", hallOfFame.getStringExtra("Title"));
        assertTrue(hallOfFame.getStringExtra("WebUrl").endsWith("/user/haloffame/1"));
        Intent rules = tapDrawerRow(landing, 7);
        assertEquals("Rules & Regulations", rules.getStringExtra("Title"));
        assertTrue(rules.getStringExtra("WebUrl").endsWith("/home/gettingstarted"));
    }

    @Test
    public void emptyCartSaysSo() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        landing.findViewById(R.id.navigation_registration).performClick();
        AppHost.settle();
        // With nothing in the cart, the badge shows 0, and tapping the cart shows a toast instead
        // of starting any screen.
        assertEquals("0", text(landing, R.id.actionbar_notifcation_textview));
        landing.findViewById(R.id.actionbar_notifcation_cart).performClick();
        assertEquals("Your shopping cart is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(landing));
    }
}
