/*
 * Checks which screen the splash screen opens, going by what LocalCache holds when the app starts:
 * nothing, the "Introscreen" flag, or a saved user. AppHost.startApp lets 2500 ms of main-looper
 * time pass before it takes the activity the splash screen asked for.
 */
package com.lorrilin.gladiatortennis.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.AppTestBase;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.screens.auth.LoginActivity;
import com.lorrilin.gladiatortennis.screens.introduction.IntroductionActivity;
import com.lorrilin.gladiatortennis.screens.landing.LandingWithViewpagerActivity;
import com.lorrilin.gladiatortennis.screens.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import leaguestub.AppHost;

public class SplashTest extends AppTestBase {

    @Test
    public void firstRunOpensIntroduction() throws Exception {
        assertTrue(startApp() instanceof IntroductionActivity);
    }

    @Test
    public void rememberedIntroOpensLogin() throws Exception {
        new LocalCache().setValue("Introscreen", "yes");
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void savedUserOpensLandingWithTheUserRestored() throws Exception {
        Activity landing = startSignedIn("1", "Alex Morgan");
        assertTrue(landing instanceof LandingWithViewpagerActivity);
        assertEquals("1", AppContext.userInfo.getId());
        assertEquals("Alex Morgan", AppContext.userInfo.getName());
        assertEquals("3.5", AppContext.userInfo.getSkilllevel());
    }

    @Test
    public void splashLeftEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen is torn down before the same 2500 ms delay runs out; any activity it
        // still started afterwards would show up in started and fail the test.
        splash.pause().stop().destroy();
        AppHost.wait(Duration.ofMillis(2500));
        assertNull(started(splash.get()));
    }

    @Test
    public void savedIdWithoutNameIsNoSignIn() throws Exception {
        // An id alone, with no saved name, must not count as a signed-in user, so start-up falls
        // through to the introduction as on a first run.
        new LocalCache().setValue("id", "1");
        assertTrue(startApp() instanceof IntroductionActivity);
    }
}
