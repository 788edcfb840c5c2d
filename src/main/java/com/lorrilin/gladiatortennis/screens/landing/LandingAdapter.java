/*
 * Pager adapter for three landing pages: schedule at 0, league list at 1 and profile at 2, each
 * created fresh when the pager asks for it. Positions outside 0 to 2 get null from getItem.
 */
package com.lorrilin.gladiatortennis.screens.landing;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.profile.ProfileFragment;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.schedule.MyScheduleFragment;
import com.lorrilin.gladiatortennis.screens.leagues.LeagueListfragment;

public class LandingAdapter extends FragmentStatePagerAdapter {


    public LandingAdapter(FragmentManager fm) {
        super(fm);

    }
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyScheduleFragment();
            case 1:
                return new LeagueListfragment();
            case 2:
                return new ProfileFragment();
            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        // This count must match the cases in getItem.
        return 3;
    }
    /**
     * super.destroyItem is not called, so pages 0 to 2 keep their fragments when scrolled away. A
     * fragment is removed only when its position is at or past getCount.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if ( position >= getCount() ) {
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }

    }
}
