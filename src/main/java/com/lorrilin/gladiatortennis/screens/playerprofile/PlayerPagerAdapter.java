/*
 * Pager adapter with two pages for one player profile response: page 0 holds the Playerabout view
 * and page 1 the PlayerStats view. instantiateItem inflates player_pager_item, adds the page
 * content to its Root_layout, attaches it to the pager and returns the inflated view as the page
 * key. isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package com.lorrilin.gladiatortennis.screens.playerprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.models.PlayerProfile_Response;
import com.lorrilin.gladiatortennis.screens.playerprofile.views.PlayerStats;
import com.lorrilin.gladiatortennis.screens.playerprofile.views.Playerabout;

class PlayerPagerAdapter extends PagerAdapter {

    Context mContext;
    PlayerProfile_Response playerProfile_response;
    /**
     * The array length sets getCount, so the pager has exactly two pages.
     */
    private String[] tabtitles = new String[]{"About", "Stats"};

    public PlayerPagerAdapter(Context context, PlayerProfile_Response _playerProfile_response) {
        mContext = context;
        playerProfile_response = _playerProfile_response;

    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        View layout;
        layout = inflater.inflate(R.layout.player_pager_item, collection, false);
        layout.setLayoutParams(param);

        LinearLayout Root_layout = (LinearLayout) layout.findViewById(R.id.Root_layout);

        if (position == 0) {
            Playerabout playerabout = new Playerabout(mContext, playerProfile_response);
            Root_layout.addView(playerabout.getRootView());
        }

        if (position == 1) {
            PlayerStats playerStats = new PlayerStats(mContext, playerProfile_response);
            Root_layout.addView(playerStats.getRootView());
        }
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The cast assumes the root of player_pager_item is a LinearLayout, since instantiateItem
        // returns that inflated root.
        collection.removeView((LinearLayout) view);
    }

    @Override
    public int getCount() {
        return tabtitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each slot is reassigned the same title it was initialized with; a position other than 0
        // or 1 throws ArrayIndexOutOfBoundsException.
        if (position == 0) {
            tabtitles[position] = "About";
        }
        if (position == 1) {
            tabtitles[position] = "Stats";
        }
        return tabtitles[position];
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages match only by reference, because the key object is the page view itself.
        return (arg1 != null && arg1 == arg0);
    }

}
