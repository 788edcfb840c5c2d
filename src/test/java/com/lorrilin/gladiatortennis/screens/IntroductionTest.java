/*
 * Covers the first-run introduction. The caption follows the pager through its five pages; skip
 * records that the intro was seen, so later starts open login; sign-up opens the web sign-up page
 * without recording anything.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.screens.auth.LoginActivity;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;

import org.junit.Test;

public class IntroductionTest extends AppTestBase {

    @Test
    public void captionFollowsThePage() throws Exception {
        Activity intro = startApp();
        ViewPager pager = intro.findViewById(R.id.intro_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(intro.getString(R.string.create), text(intro, R.id.intro_txt));
        // Setting the page in code updates the caption, so the caption follows the pager's page
        // changes and not only taps.
        pager.setCurrentItem(3);
        assertEquals(intro.getString(R.string.contact), text(intro, R.id.intro_txt));
        pager.setCurrentItem(4);
        assertEquals(intro.getString(R.string.compete), text(intro, R.id.intro_txt));
    }

    @Test
    public void skipOpensLoginAndTheNextStartGoesThere() throws Exception {
        Activity intro = startApp();
        assertTrue(tapAndFollow(intro, R.id.intro_skip) instanceof LoginActivity);
        // Skip finishes the introduction, so going back from login does not return to it.
        assertTrue(intro.isFinishing());
        // Introscreen set to yes is what sends the next start straight to login.
        assertEquals("yes", new LocalCache().getValue("Introscreen"));
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void signUpOpensTheSignUpPage() throws Exception {
        Activity intro = startApp();
        intro.findViewById(R.id.intro_singnup_btn).performClick();
        Intent web = started(intro);
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("New User sign up", web.getStringExtra("Title"));
        assertTrue(web.getStringExtra("WebUrl").endsWith("/user"));
        // Sign-up leaves Introscreen empty, so the introduction shows again on the next start.
        assertEquals("", new LocalCache().getValue("Introscreen"));
    }
}
