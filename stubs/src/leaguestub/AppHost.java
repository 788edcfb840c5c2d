package leaguestub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.screens.splash.SplashActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

import okhttp3.OkHttpClient;

/**
 * The host's part of a run under Robolectric, which stands in for the phone: starts screens as
 * Android does, lets the main looper run until the app's calls to the league service have answered,
 * and reads what a screen shows.
 */
public class AppHost {

    /** Starts an activity through its whole start-up, as the launcher or startActivity does. */
    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    /** Starts the app from its launcher activity and returns the screen the splash screen opens. */
    public static Activity startApp() throws ClassNotFoundException {
        Activity splash = launch(SplashActivity.class, null);
        wait(Duration.ofMillis(2500));
        return next(splash);
    }

    /** Starts the activity the given one asked for last, or returns null when it asked for none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Lets time pass on the main looper, as for the splash screen's delay. */
    public static void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** Runs the main looper until no call to the service is under way and nothing is left to do. */
    public static void settle() {
        OkHttpClient client = (OkHttpClient) GTApp.getRetrofit().callFactory();
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The activity's name and the texts it shows on screen, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
