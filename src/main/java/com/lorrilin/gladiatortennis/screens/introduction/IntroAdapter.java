/*
 * Supplies the five pages of the introduction pager. Each page inflates player_pager_item and
 * places an IntroViews card into its Root_layout, with the card's icon and title chosen by
 * position. The inflated page root is both added to the container and returned as the page key.
 * That lets isViewFromObject compare by identity and lets destroyItem remove that same view. The
 * pager calls instantiateItem and destroyItem as pages scroll in and out, so a page is rebuilt
 * each time it comes back.
 */
package com.lorrilin.gladiatortennis.screens.introduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lorrilin.gladiatortennis.R;

class IntroAdapter extends PagerAdapter {


    /**
     * Context used for inflating, for building IntroViews and for looking up strings.
     */
    Context mContext;

    public IntroAdapter(final Context context) {
        mContext = context;
     }

    @Override
    public int getCount() {
        // The page count is fixed at five, and positions 0 to 4 each have a branch in
        // instantiateItem.
        return 5;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity equality is the
        // match test.
        return (object != null && object == view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // MATCH_PARENT in both directions makes the page fill the pager.
        final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // attachToRoot is false because the explicit container.addView at the end does the
        // attaching.
        final View layout = layoutInflater.inflate(
                R.layout.player_pager_item, container, false);
        layout.setLayoutParams(llParams);
        final LinearLayout rootLayout = (LinearLayout) layout.findViewById(R.id.Root_layout);
        // Positions 0 to 4 map to the create, complete, confirm, contact and compete icon and
        // title. Any other position leaves Root_layout empty.
        if(position==0) {

            IntroViews introViews = new IntroViews(mContext);
            TextView textView = (TextView) introViews.findViewById(R.id.intro_title);
            ImageView imageView = (ImageView) introViews.findViewById(R.id.introicons);

            imageView.setBackgroundResource(R.drawable.create);
            textView.setText(mContext.getResources().getString(R.string.t_create));

            rootLayout.addView(introViews.getRootView());
         }
        else if(position==1) {

            IntroViews introViews = new IntroViews(mContext);
            TextView textView = (TextView) introViews.findViewById(R.id.intro_title);
            ImageView imageView = (ImageView) introViews.findViewById(R.id.introicons);

            imageView.setBackgroundResource(R.drawable.complete);
            textView.setText(mContext.getResources().getString(R.string.t_complete));

            rootLayout.addView(introViews.getRootView());

        }
        else if(position==2) {

            IntroViews introViews = new IntroViews(mContext);
            TextView textView = (TextView) introViews.findViewById(R.id.intro_title);
            ImageView imageView = (ImageView) introViews.findViewById(R.id.introicons);

            imageView.setBackgroundResource(R.drawable.confirm);
            textView.setText(mContext.getResources().getString(R.string.t_confirm));

            rootLayout.addView(introViews.getRootView());

         }
        else if(position==3) {

            IntroViews introViews = new IntroViews(mContext);
            TextView textView = (TextView) introViews.findViewById(R.id.intro_title);
            ImageView imageView = (ImageView) introViews.findViewById(R.id.introicons);

            imageView.setBackgroundResource(R.drawable.contact);
            textView.setText(mContext.getResources().getString(R.string.t_contact));

            rootLayout.addView(introViews.getRootView());

        }
        else if(position==4) {
            IntroViews introViews = new IntroViews(mContext);
            TextView textView = (TextView) introViews.findViewById(R.id.intro_title);
            ImageView imageView = (ImageView) introViews.findViewById(R.id.introicons);

            imageView.setBackgroundResource(R.drawable.compete);
            textView.setText(mContext.getResources().getString(R.string.t_compete));

            rootLayout.addView(introViews.getRootView());
        }
        // The page must be attached to the container before it is returned, as ViewPager expects
        // of instantiateItem.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the inflated root of player_pager_item being a LinearLayout. That
        // root is also the key, so this removes the page added in instantiateItem.
        container.removeView((LinearLayout) object);
    }       }
