/*
 * Builds the about panel of a player profile. The constructor inflates the player_about layout,
 * binds a name view, a circular photo view and seven detail views, and fills them from the first
 * entry of the response's about list. Each text view shows its value when GT_Strings.IsValid
 * accepts it and a dash otherwise. The photo is requested through Glide only when
 * GTApp.showNetworkAlert(null) returns false and the image value passes IsValid. Everything runs
 * once in the constructor, so an empty about list fails during construction.
 */
package com.lorrilin.gladiatortennis.screens.playerprofile.views;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.Base.ViewBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.PlayerProfile_Response;

import de.hdodenhof.circleimageview.CircleImageView;

public class Playerabout extends ViewBase {
    TextView name,player_playval;
    TextView player_birthval;
    TextView player_professionval;
    TextView player_schoolval;
    TextView player_interestval;
    TextView player_favproval;
    TextView player_courtnameval;
    TextView careerhighltval;
    CircleImageView image;
    PlayerProfile_Response playerProfile_response;
    Context context;
    public Playerabout(final Context context, PlayerProfile_Response playerProfile_response){
        super(context);
        this.context=context;
        this.playerProfile_response=playerProfile_response;
        setContentView(R.layout.player_about,context);
        name=(TextView)findViewById(R.id.name);
        image=(CircleImageView)findViewById(R.id.image);

        player_birthval=(TextView)findViewById(R.id.player_birthval);
        // player_professionval is bound to the view with id player_winpointsval in this layout.
        player_professionval=(TextView)findViewById(R.id.player_winpointsval);
        player_schoolval=(TextView)findViewById(R.id.player_schoolval);
        player_interestval=(TextView)findViewById(R.id.player_interestval);
        player_favproval=(TextView)findViewById(R.id.player_favproval);
        player_courtnameval=(TextView)findViewById(R.id.player_courtnameval);
        careerhighltval=(TextView)findViewById(R.id.careerhighltval);

        // The network check wraps the image request, so when it returns true no request is made
        // even for a valid image value; the text views below are filled either way.
        if(!GTApp.showNetworkAlert(null))
        {
            if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).image)){
                // Glide fetches the image off the main thread and sets it on the circle view when
                // it arrives; binding the request to this context ties it to that context's
                // lifecycle.
                Glide.with(context)
                        .load(playerProfile_response.getAbout().get(0).image)
                        .into(image);
            }
        }

        // The name comes first, followed by seven detail values, and each gets the same dash
        // fallback when IsValid rejects it.
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).name)){
            name.setText(playerProfile_response.getAbout().get(0).name);
        }
        else{
            name.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).birthplace)){
            player_birthval.setText(playerProfile_response.getAbout().get(0).birthplace);
        }
        else{
            player_birthval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).profession)){
            player_professionval.setText(playerProfile_response.getAbout().get(0).profession);
        }
        else{
            player_professionval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).school)){
            player_schoolval.setText(playerProfile_response.getAbout().get(0).school);
        }
        else{
            player_schoolval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).interests)){
            player_interestval.setText(playerProfile_response.getAbout().get(0).interests);
        }
        else{
            player_interestval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).favorite)){
            player_favproval.setText(playerProfile_response.getAbout().get(0).favorite);
        }
        else{
            player_favproval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).courtname)){
            player_courtnameval.setText(playerProfile_response.getAbout().get(0).courtname);
        }
        else{
            player_courtnameval.setText("-");
        }
        // Career highlights are the last value; each field re-reads getAbout().get(0), so all of
        // them come from the same first entry.
        if(GT_Strings.IsValid(playerProfile_response.getAbout().get(0).careerhighlights)){
            careerhighltval.setText(playerProfile_response.getAbout().get(0).careerhighlights);
        }
        else{
            careerhighltval.setText("-");
        }
    }
}
