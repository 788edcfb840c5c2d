/*
 * Shows the signed-in user's profile from GTApp.appContext.userInfo and turns taps into navigation
 * or bus events. onCreateView inflates the layout, binds the views into fields and registers with
 * the shared Otto bus. onActivityCreated runs after it and relies on those fields to fill the
 * views and attach click listeners. The logout and purchase-history rows post the strings "logout"
 * and "purchase" to the bus, while the player row opens PlayerProfileActivity directly.
 */
package com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.squareup.otto.Bus;

import retrofit2.Retrofit;

public class ProfileFragment extends Fragment {
    private TextView Name, seasonmatches,city, skilllevel;
    ImageView userimage, locationhome;
    ConstraintLayout player_profilelayout, logout_layout, purchase_history_layout;
    Retrofit retrofit;
    ServiceInterface apiInterface;
    Bus profileBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, null);
        Name = (TextView) view.findViewById(R.id.username);
        this.seasonmatches = (TextView) view.findViewById(R.id.seasonmatces);
        this.city = (TextView) view.findViewById(R.id.location);
        this.userimage = (ImageView) view.findViewById(R.id.userimage);
        this.locationhome = (ImageView) view.findViewById(R.id.imageView7);
        this.player_profilelayout = (ConstraintLayout) view.findViewById(R.id.player_profilelayout);
        this.logout_layout = (ConstraintLayout) view.findViewById(R.id.logout_layout);
        this.purchase_history_layout = (ConstraintLayout) view.findViewById(R.id.purchase_history_layout);
        this.skilllevel = (TextView) view.findViewById(R.id.skilllevel);

        // The bus comes from GTApp, so posts reach any subscriber registered on it elsewhere in
        // the app.
        profileBus = GTApp.getBus();
        profileBus.register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here ties registration to the view's lifetime, so a recreated view
        // registers again in onCreateView without leaving a stale entry.
        profileBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (GT_Strings.IsValid(GTApp.appContext.userInfo.getName())){
            this.Name.setText(GTApp.appContext.userInfo.getName());
        }
        if (GT_Strings.IsValid(GTApp.appContext.userInfo.getSeasons())){
            // Only the seasons value is checked; for seasons 3 and matches 12 the text reads "3
            // Seasons 12 Matches".
            this.seasonmatches.setText(GTApp.appContext.userInfo.getSeasons()+" Seasons "+GTApp.appContext.userInfo.getMatches()+" Matches");
        }
        // The home icon follows the city: it is visible when a city is shown, and INVISIBLE
        // otherwise, so it still takes up its space.
        if (GT_Strings.IsValid(GTApp.appContext.userInfo.getCity())) {
            this.city.setText(GTApp.appContext.userInfo.getCity());
            this.locationhome.setVisibility(View.VISIBLE);
        } else {
            this.locationhome.setVisibility(View.INVISIBLE);
        }
        if (GT_Strings.IsValid(GTApp.appContext.userInfo.getImage())){
            // Glide loads the image only when showNetworkAlert returns false; otherwise the view
            // keeps its layout image.
            if (!GTApp.showNetworkAlert(null)) {


                Glide.with(this)
                        .load(GTApp.appContext.userInfo.getImage())
                        .into(userimage);
            }

        }

        player_profilelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation needs a false result from showNetworkAlert and an id that IsValid
                // accepts; the id is sent as PLAYER_ID with EMAIL set to false.
                if (!GTApp.showNetworkAlert(null)) {
                    if (GT_Strings.IsValid(GTApp.appContext.userInfo.getId())) {
                        Intent intent = new Intent(getContext(), PlayerProfileActivity.class);

                        intent.putExtra("PLAYER_ID", GTApp.appContext.userInfo.getId());
                        intent.putExtra("EMAIL", false);
                        startActivity(intent);

                    }
                }

            }
        });
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!GTApp.showNetworkAlert(null)) {
                    // The fragment does no logout work itself; it posts the plain string for any
                    // String subscriber on the same bus.
                    profileBus.post("logout");
                }

            }
        });
        purchase_history_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!GTApp.showNetworkAlert(null)) {
                    profileBus.post("purchase");
                }

            }
        });

        // When IsValid rejects the skill level, the view keeps its layout text.
        if (GT_Strings.IsValid(GTApp.appContext.userInfo.getSkilllevel())){
            this.skilllevel.setText("Skill level "+GTApp.appContext.userInfo.getSkilllevel());
        }

    }
}
