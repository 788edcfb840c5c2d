/*
 * Shows the splash layout for 2.5 seconds, then picks the first screen from values in LocalCache.
 * A stored id and name restore the saved user into GTApp.appContext.userInfo and open the landing
 * screen. Otherwise a stored Introscreen value leads to login, and an invalid one leads to the
 * introduction. Each route finishes the splash so back does not return to it. onDestroy removes
 * the pending delayed task.
 */
package com.lorrilin.gladiatortennis.screens.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.screens.auth.LoginActivity;
import com.lorrilin.gladiatortennis.screens.introduction.IntroductionActivity;
import com.lorrilin.gladiatortennis.screens.landing.LandingWithViewpagerActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created while the activity is built on the main thread, so the delayed task runs on the main
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        try {
            // 2500 ms is the time the splash stays on screen before routing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForLogin();
                }
            }, 2500);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the saved session from LocalCache and starts exactly the one screen its branch
     * selects.
     */
    private void checkForLogin() {
        LocalCache localCache = new LocalCache();
        String userId = localCache.getValue("id");
        String userName = localCache.getValue("name");
        String userImage = localCache.getValue("image");
        String matches = localCache.getValue("matches");
        String seasons = localCache.getValue("seasons");
        String city = localCache.getValue("city");
        String introScreen = localCache.getValue("Introscreen");
        String skilllevel = localCache.getValue("skilllevel");

        // Both id and name must pass GT_Strings.IsValid; either one alone does not count as logged
        // in.
        if (GT_Strings.IsValid(userId) && GT_Strings.IsValid(userName)) {

            // The cached values are copied into the shared user info so later screens can read the
            // user from there.
            GTApp.appContext.userInfo.setId(userId);
            GTApp.appContext.userInfo.setName(userName);
            GTApp.appContext.userInfo.setImage(userImage);
            GTApp.appContext.userInfo.setMatches(matches);
            GTApp.appContext.userInfo.setSeasons(seasons);
            GTApp.appContext.userInfo.setCity(city);
            GTApp.appContext.userInfo.setSkilllevel(skilllevel);

            Intent landingScreen = new Intent(getApplicationContext(), LandingWithViewpagerActivity.class);
            startActivity(landingScreen);
            finish();
        } else if( GT_Strings.IsValid(introScreen) ){
            Intent loginScreen = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(loginScreen);
            finish();
        }
        else if( GT_Strings.IsNotValid(introScreen) ){
            Intent introductionScreen = new Intent(getApplicationContext(), IntroductionActivity.class);
            startActivity(introductionScreen);
            finish();
        }
    }
}
