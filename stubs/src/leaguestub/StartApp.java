package leaguestub;

import android.app.Activity;
import android.widget.TextView;

import com.lorrilin.gladiatortennis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the league service's stand-in, launches the app from
 * SplashActivity under Robolectric pointed at it and prints the screen it reaches. With -Dgt.email
 * and -Dgt.password it then signs in from the login screen, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("League service stand-in on " + LeagueServer.startForApp());
        Activity screen = AppHost.startApp();
        String email = System.getProperty("gt.email");
        if (email != null) {
            if (screen.findViewById(R.id.intro_loginbtn) != null) {
                screen.findViewById(R.id.intro_loginbtn).performClick();
                screen = AppHost.next(screen);
            }
            ((TextView) screen.findViewById(R.id.login_email)).setText(email);
            ((TextView) screen.findViewById(R.id.login_password)).setText(System.getProperty("gt.password", ""));
            screen.findViewById(R.id.login_loginbtn).performClick();
            AppHost.settle();
            Activity landing = AppHost.next(screen);
            screen = landing != null ? landing : screen;
        }
        System.out.println(AppHost.screen(screen));
    }
}
