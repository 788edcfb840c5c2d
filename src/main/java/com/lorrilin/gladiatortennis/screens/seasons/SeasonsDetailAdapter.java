/*
 * Binds each season result to a row showing one or two player names, week, score, result and
 * points. Tapping a name opens PlayerProfileActivity for that player. The activity creates the
 * adapter over an empty list and later passes the server results to updateData. Each row keeps the
 * player ids in the name views' tags, and the click listeners read those tags when tapped.
 */
package com.lorrilin.gladiatortennis.screens.seasons;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.models.SeasonsDetailResponse;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;

import java.util.List;

public class SeasonsDetailAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0 and onBindViewHolder binds nothing.
     */
    List<SeasonsDetailResponse.Result> seasonsResponse;
    Context context;

    public SeasonsDetailAdapter(Context context, List<SeasonsDetailResponse.Result> seasonsResponse) {
        this.context           = context;
        this.seasonsResponse = seasonsResponse;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void updateData(List<SeasonsDetailResponse.Result> seasonsResponse) {
        this.seasonsResponse = seasonsResponse;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_played_detailed,parent,false);
        return new SeasonsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (seasonsResponse != null)
            ((SeasonsViewHolder)holder).bind(seasonsResponse.get(position));
    }

    @Override
    public int getItemCount() {
        return seasonsResponse == null ? 0 : seasonsResponse.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView pools holders by type, so a
        // holder is reused only for the same position.
        return position;
    }


    /**
     * Holds one row's views, looked up once in the constructor and filled again on each bind.
     */
    class SeasonsViewHolder extends RecyclerView.ViewHolder{
        private TextView playerName;
        private TextView playerNameTwo;
        private TextView matchVal;
        private TextView scoresVal;
        private TextView resultVal;
        private TextView pointsVal;

        /**
         * Fills every view on each call because a holder can be bound again, and tags and
         * visibility from an earlier bind must be overwritten.
         */
        void bind(final SeasonsDetailResponse.Result postResponse){
            // Doubles entries join two names and two ids with "&". Index 0 and 1 of each split
            // line up; a missing second id leaves the second name without a profile.
            String[] playerNames = postResponse.getName().split("\\s*&\\s*", -1);
            // The -1 limit keeps trailing empty pieces: "4&" gives ["4",""], and a plain "4" gives
            // ["4"].
            String[] playerIds = postResponse.getId().split("\\s*&\\s*", -1);
            if(postResponse.getName().contains("&")) {
                playerName.setText(playerNames[0]);
                // Index 1 always exists here: a name that contains "&" splits into at least two
                // pieces with limit -1, e.g. "Ann &" gives ["Ann",""].
                playerNameTwo.setText(playerNames[1]);
                playerNameTwo.setMinimumHeight(20);
                playerNameTwo.setVisibility(View.VISIBLE);
                playerName.setTag(playerIds[0]);
                playerNameTwo.setTag(playerIds.length > 1 ? playerIds[1] : "");
            }else{
                playerName.setText(postResponse.getName());
                // Minimum heights are in pixels: 20 when the second name is shown, 8 when it is
                // hidden.
                playerNameTwo.setMinimumHeight(8);
                playerName.setTag(postResponse.getId());
                // An empty tag makes the second name's click listener do nothing.
                playerNameTwo.setTag("");
                playerNameTwo.setVisibility(View.GONE);
            }
            scoresVal.setText(postResponse.getScore());
            resultVal.setText(postResponse.getResult());
            matchVal.setText(postResponse.getWeek());
            // Renders the points value in bold black after the plain label, e.g. 15 shows as
            // "Points: 15".
            pointsVal.setText(Html.fromHtml("Points: <b><font color=#000000>"+postResponse.getPoints()+"<font/><b/>"));

            // The listener reads the tag at click time, so it always uses the id from the latest
            // bind.
            playerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent profile = new Intent(context, PlayerProfileActivity.class);
                    profile.putExtra("PLAYER_ID", playerName.getTag()+"");
                    // Each profile opened from this list gets EMAIL set to false.
                    profile.putExtra("EMAIL",false);
                    context.startActivity(profile);
                }
            });
            playerNameTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty tag means the second player has no id to open.
                    if (!playerNameTwo.getTag().toString().isEmpty()) {
                        Intent profile = new Intent(context, PlayerProfileActivity.class);
                        profile.putExtra("PLAYER_ID", playerNameTwo.getTag() + "");
                        profile.putExtra("EMAIL", false);
                        context.startActivity(profile);
                    }
                }
            });

        }

        SeasonsViewHolder(View itemView) {
            super(itemView);
            playerName = itemView.findViewById(R.id.season_detailed_pname);
            playerNameTwo = itemView.findViewById(R.id.season_detailed_pname_two);
            matchVal = itemView.findViewById(R.id.textView6);
            scoresVal = itemView.findViewById(R.id.season_detailed_scoresval);
            resultVal = itemView.findViewById(R.id.season_detailed_resultval);
            pointsVal = itemView.findViewById(R.id.season_detailed_points);
        }
    }
}
