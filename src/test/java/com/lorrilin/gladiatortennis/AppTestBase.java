package com.lorrilin.gladiatortennis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.screens.landing.LandingWithViewpagerActivity;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.schedule.MyScheduleFragment;
import com.lorrilin.gladiatortennis.user.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import leaguestub.AppHost;
import leaguestub.LeagueServer;

/**
 * Runs the app under Robolectric against the league service's stand-in, with fresh seed data and
 * the app's process-wide state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void newProcess() throws Exception {
        LeagueServer.startForApp();
        AppContext.userInfo = new UserInfo();
        GTApp.bus = null;
        LandingWithViewpagerActivity.cartCount = "0";
        MyScheduleFragment.headerID = 0;
        MyScheduleFragment.childID = 0;
    }

    /** Stores a player as a sign-in does, then starts the app from its launcher activity. */
    protected static Activity startSignedIn(String id, String name) throws Exception {
        LocalCache cache = new LocalCache();
        cache.setValue("id", id);
        cache.setValue("name", name);
        cache.setValue("seasons", "2");
        cache.setValue("matches", "5");
        cache.setValue("city", "Springfield");
        cache.setValue("skilllevel", "3.5");
        return startApp();
    }

    protected static Activity startApp() throws Exception {
        return AppHost.startApp();
    }

    /** Taps a view and starts the screen the tap asked for. */
    protected static Activity tapAndFollow(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        AppHost.settle();
        return AppHost.next(activity);
    }

    protected static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Builds and binds one row of a list through the screen's own adapter. */
    protected static View row(Activity activity, int listId, int position) {
        return bind(activity, listId, null, position).itemView;
    }

    /** Binds one row into the given holder, as a scrolled list reuses one, or into a new holder when none is given. */
    protected static RecyclerView.ViewHolder bind(Activity activity, int listId, RecyclerView.ViewHolder reused, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = reused != null ? reused : adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    protected static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    protected static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
