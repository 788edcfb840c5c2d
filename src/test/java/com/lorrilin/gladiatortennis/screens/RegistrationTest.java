/*
 * Tests the registration page, which registrationPage() reaches by signing in and tapping the
 * registration item in the bottom bar. The page lists four seasons: row 0 is a singles season, row
 * 1 a doubles season, row 2 a season with no start date and no discount, and row 3 a season
 * already purchased. Tests read row views through row(), and use bind() to rebind a used holder.
 * They cover adding to the cart, the web page opened for doubles, and closing the screen before
 * the season list arrives.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.landing.LandingWithViewpagerActivity;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import leaguestub.AppHost;
import leaguestub.LeagueServer;

public class RegistrationTest extends AppTestBase {

    private static Activity registrationPage() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        // The settle lets the season list load before the page is returned.
        landing.findViewById(R.id.navigation_registration).performClick();
        AppHost.settle();
        return landing;
    }

    @Test
    public void seasonsShowDatesFeeKindAndState() throws Exception {
        Activity landing = registrationPage();
        assertEquals(4, count(landing, R.id.leaguelist_rlist));
        View singles = row(landing, R.id.leaguelist_rlist, 0);
        assertEquals("Summer 2027 Singles", text(singles, R.id.seasonval));
        // The date range and the start date are separate views.
        assertEquals("April 1 2027 - May 15 2027", text(singles, R.id.season_dateval));
        assertEquals("June 1 2027", text(singles, R.id.season_startdateval));
        assertEquals("Entry Fee: $45", text(singles, R.id.entryfeeval));
        assertEquals("Early bird: 10% off until May 1", text(singles, R.id.seasondescpval));
        assertEquals(View.VISIBLE, singles.findViewById(R.id.discount_img).getVisibility());
        assertEquals("Add to cart", text(singles, R.id.registerbtn));
        View mixed = row(landing, R.id.leaguelist_rlist, 2);
        // Row 2 has no start date and shows an empty string rather than a placeholder.
        assertEquals("", text(mixed, R.id.season_startdateval));
        assertEquals(View.GONE, mixed.findViewById(R.id.discount_img).getVisibility());
        // The holder bound at row 0 shows the discount image. Rebinding it to row 2 must hide the
        // image again, so the adapter has to reset its visibility on every bind.
        RecyclerView.ViewHolder reused = bind(landing, R.id.leaguelist_rlist, null, 0);
        assertEquals(View.GONE, bind(landing, R.id.leaguelist_rlist, reused, 2).itemView.findViewById(R.id.discount_img).getVisibility());
        // The button on a season already bought reads "Purchased" instead of "Add to cart".
        assertEquals("Purchased", text(row(landing, R.id.leaguelist_rlist, 3), R.id.registerbtn));
    }

    @Test
    public void addingSinglesGoesToTheCart() throws Exception {
        Activity landing = registrationPage();
        // The click on row 0 goes to the service, so the settle is needed before the toast and the
        // button label are read.
        row(landing, R.id.leaguelist_rlist, 0).findViewById(R.id.registerbtn).performClick();
        AppHost.settle();
        assertEquals("Season added to your cart", ShadowToast.getTextOfLatestToast());
        assertEquals("Added to cart", text(row(landing, R.id.leaguelist_rlist, 0), R.id.registerbtn));
        // The cart count in the action bar goes from nothing to 1 after one season is added.
        assertEquals("1", text(landing, R.id.actionbar_notifcation_textview));
        landing.findViewById(R.id.actionbar_notifcation_textview).performClick();
        // Tapping the count opens the cart web page for player 1.
        Intent cart = started(landing);
        assertEquals("Cart", cart.getStringExtra("Title"));
        assertTrue(cart.getStringExtra("WebUrl").endsWith("/user/view_cart/1"));
    }

    @Test
    public void doublesOpenTheRegistrationPage() throws Exception {
        Activity landing = registrationPage();
        // Row 1's register button opens a web page instead of adding the season to the cart.
        row(landing, R.id.leaguelist_rlist, 1).findViewById(R.id.registerbtn).performClick();
        Intent web = started(landing);
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("WebUrl").startsWith("https://"));
        // The doubles URL ends with two ids, the last of them the signed-in player's.
        assertTrue(web.getStringExtra("WebUrl").endsWith("/user/double_registration/21/1"));
    }

    @Test
    public void leavingBeforeTheSeasonsArriveIsQuiet() throws Exception {
        startSignedIn("1", "Alex Morgan");
        synchronized (LeagueServer.class) {
            // The stand-in answers only once the screen is gone.
            Robolectric.buildActivity(LandingWithViewpagerActivity.class).setup().pause().stop().destroy();
        }
        // The lock is released before this settle, so the late answer is handled after the screen
        // is destroyed. The test passes if that throws nothing.
        AppHost.settle();
    }
}
