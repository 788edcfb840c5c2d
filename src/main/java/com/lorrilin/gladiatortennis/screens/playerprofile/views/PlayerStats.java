/*
 * Builds the statistics panel of a player profile from a PlayerProfile_Response. The constructor
 * inflates the player_stats layout, binds its text views, and fills six of them from the first
 * entry of the response's stats list, writing a dash for any value that GT_Strings.IsValid
 * rejects. The singles and doubles labels become links that open SeasonsActivity for the same
 * player, differing only in the ACTION and TITLE extras they send. The values are filled once in
 * the constructor and are not refreshed later, while the click handlers read the response again
 * each time they fire.
 */
package com.lorrilin.gladiatortennis.screens.playerprofile.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrilin.gladiatortennis.Base.ViewBase;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.PlayerProfile_Response;
import com.lorrilin.gladiatortennis.screens.seasons.SeasonsActivity;

public class PlayerStats extends ViewBase {
    TextView player_stats_singles;
    TextView player_stats_doubles;
    TextView player_matchplayedval;
    PlayerProfile_Response player_professionval;
    PlayerProfile_Response player_schoolval;
    TextView player_winpointsval;
    TextView player_wildcardpointsval;
    TextView player_playereferredval;
    TextView player_submatchesval;
    TextView player_ratingmatchesval;
    PlayerProfile_Response playerProfile_response;
    Context context;
    public PlayerStats(final Context context, final PlayerProfile_Response playerProfile_response){
        super(context);
        this.context=context;
        this.playerProfile_response=playerProfile_response;
        // The layout is set before the lookups below, which search it for their ids.
        setContentView(R.layout.player_stats,context);
        player_stats_singles=(TextView)findViewById(R.id.textView20);
        player_stats_doubles=(TextView)findViewById(R.id.textView3);
        // In this layout the matches-played value goes into the view with id player_birthval, and
        // the views below also use ids named for other data, so follow the ids rather than the
        // field names when editing the layout.
        player_matchplayedval=(TextView)findViewById(R.id.player_birthval);
        player_winpointsval=(TextView)findViewById(R.id.player_winpointsval);
        player_wildcardpointsval=(TextView)findViewById(R.id.player_schoolval);
        player_playereferredval=(TextView)findViewById(R.id.player_interestval);
        player_submatchesval=(TextView)findViewById(R.id.player_favproval);
        player_ratingmatchesval=(TextView)findViewById(R.id.player_ratingmatchesval);
        // Both handlers read the first stats entry and the first about entry when clicked, not
        // when built; an empty about list is never touched during construction and only fails once
        // a label is tapped.
        player_stats_singles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeasonsActivity.class);
                intent.putExtra("PLAYER_ID",playerProfile_response.stats.get(0).id);
                intent.putExtra("ACTION","playerprofileseasonsingles");
                intent.putExtra("TITLE","Seasons Played (Singles)");
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of passing a null extra.
                intent.putExtra("PLAYER_NAME",playerProfile_response.getAbout().get(0).getName()+"");
                context.startActivity(intent);
            }
        });

        player_stats_doubles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SeasonsActivity.class);
                intent.putExtra("PLAYER_ID", playerProfile_response.stats.get(0).id);
                // SeasonsActivity gets the same PLAYER_ID and PLAYER_NAME from both links; only
                // ACTION and TITLE tell singles from doubles.
                intent.putExtra("ACTION","playerprofileseasondoubles");
                intent.putExtra("TITLE","Seasons Played (Doubles)");
                intent.putExtra("PLAYER_NAME",playerProfile_response.getAbout().get(0).getName()+"");
                context.startActivity(intent);
            }
        });

        // Each of the six values follows one pattern: the first stats entry's value when IsValid
        // accepts it, otherwise a dash. get(0) runs before any check, so an empty stats list stops
        // construction here.
        if(GT_Strings.IsValid(playerProfile_response.getStats().get(0).getMatchplayed())){
            player_matchplayedval.setText(playerProfile_response.getStats().get(0).getMatchplayed());
        }
        else{
            player_matchplayedval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getStats().get(0).getWinpoints())){
            player_winpointsval.setText(playerProfile_response.getStats().get(0).getWinpoints());
        }
        else{
            player_winpointsval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getStats().get(0).getWildcardpoints())){
            player_wildcardpointsval.setText(playerProfile_response.getStats().get(0).getWildcardpoints());
        }
        else{
            player_wildcardpointsval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getStats().get(0).getPlayereferred())){
            player_playereferredval.setText(playerProfile_response.getStats().get(0).getPlayereferred());
        }
        else{
            player_playereferredval.setText("-");
        }
        if(GT_Strings.IsValid(playerProfile_response.getStats().get(0).getSubmatches())){
            player_submatchesval.setText(playerProfile_response.getStats().get(0).getSubmatches());
        }
        else{
            player_submatchesval.setText("-");
        }
        // The rating-matches value is the last one filled; like the others it is passed to setText
        // exactly as the getter returns it.
        if(GT_Strings.IsValid(playerProfile_response.getStats().get(0).getRatingmatches())){
            player_ratingmatchesval.setText(playerProfile_response.getStats().get(0).getRatingmatches());
        }
        else{
            player_ratingmatchesval.setText("-");
        }
    }
}
