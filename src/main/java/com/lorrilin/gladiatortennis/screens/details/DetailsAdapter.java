/*
 * Shows a list of match detail rows, each inflated from one layout and filled by
 * HistoryViewHolder.bind from a DetailsResponse.Result. The int index, set by the caller at
 * construction or through updateData, decides which fields a row reads: 0 takes the opponent name,
 * opponent id and results, and 1 takes the player name, id and result. Every row shows week, skill
 * level, division, score, location and points. A home or away icon and, in both modes, the
 * location text open map directions when the item has coordinates. Names holding "/" are split
 * over two tappable text views, each opening PlayerProfileActivity for its own id.
 */
package com.lorrilin.gladiatortennis.screens.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.DetailsResponse;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter {

    /**
     * Used both to load drawables and to start the profile and map activities, so it must be able
     * to start activities.
     */
    Context context;
    /**
     * Held by reference, not copied; null gives zero rows.
     */
    List<DetailsResponse.Result> detailResponse;
    /**
     * Selects the field set read in bind; values other than 0 and 1 match no case, so the name
     * views, result and their click handlers keep whatever they had.
     */
    int index;

    public DetailsAdapter(Context context, List<DetailsResponse.Result> detailResponse, int index) {
        this.context = context;
        this.detailResponse = detailResponse;
        this.index = index;
    }

    /**
     * Swaps list and mode together and redraws every row; both activities call this from their
     * network callback once a successful response arrives.
     */
    public void updateData(List<DetailsResponse.Result> detailResponse, int index) {
        this.detailResponse = detailResponse;
        this.index = index;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_history_detailed, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds a HistoryViewHolder.
        if (detailResponse != null) {
            ((HistoryViewHolder) holder).bind(detailResponse.get(position));
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position and never gives one row's views to another.
     */
    @Override
    public int getItemViewType(int position) { return position; }

    @Override
    public int getItemCount() {
        // Reports zero rows while the list is null, so onBindViewHolder is not called for a
        // missing list.
        return detailResponse == null ? 0 : detailResponse.size();
    }

    /**
     * Looks up the row's views once per holder, so bind only sets text, visibility and listeners.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView opponentname;
        private TextView opponentname2;
        private TextView weekval;
        private TextView skill_levelno;
        private TextView history_divval;
        private TextView history_scoreval;
        private TextView history_resultval;
        private TextView history_locationval;
        private TextView history_points;
        private ImageView homeAwayIcon;


        HistoryViewHolder(View itemView) {
            super(itemView);
            opponentname = itemView.findViewById(R.id.opponentname);
            opponentname2 = itemView.findViewById(R.id.opponentname2);
            weekval = itemView.findViewById(R.id.weekval);
            skill_levelno = itemView.findViewById(R.id.skill_levelno);
            history_divval = itemView.findViewById(R.id.history_divval);
            history_scoreval = itemView.findViewById(R.id.history_scoreval);
            history_resultval = itemView.findViewById(R.id.history_resultval);
            history_locationval = itemView.findViewById(R.id.history_locationval);
            history_points = itemView.findViewById(R.id.history_points);
            // The league_icon view carries both the home or away picture and the directions link.
            homeAwayIcon = itemView.findViewById(R.id.league_icon);
        }

        void bind(DetailsResponse.Result item) {
            // setBackground exists only from API 16, so older devices keep the layout's own
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // matches tests the whole string as a regex, so only exactly "Away" picks the away
                // image; "away", "Away game" or any other value shows home.
                if (item.getLocationmap().matches("Away")) {
                    homeAwayIcon.setBackground(context.getResources().getDrawable(R.drawable.away));
                } else {
                    homeAwayIcon.setBackground(context.getResources().getDrawable(R.drawable.home));
                }
            }
            // The directions URL is kept in the view's tag for the click handler to read; for
            // example, latitude 40.1 and longitude -74.2 make the destination 40.1,-74.2.
            if (GT_Strings.IsValid(item.getLatitute()) && GT_Strings.IsValid(item.getLongitude1()))
                homeAwayIcon.setTag("https://www.google.com/maps/dir/?api=1&destination=" + item.getLatitute() + "," + item.getLongitude1() + "&travelmode=driving");
            homeAwayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Coordinates are checked again on click, so a tag left by an earlier bind is
                    // not opened for an item without them.
                    if (GT_Strings.IsValid(item.getLatitute()) && GT_Strings.IsValid(item.getLongitude1())) {
                        String loc = "" + view.getTag();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loc));
                        context.startActivity(intent);
                    }
                }
            });
            // The empty default lets the division line below be built even when the item has no
            // skill level.
            String skilllevel = "";
            if (GT_Strings.IsValid(item.getSkilllevel()))
                skilllevel = item.getSkilllevel();
            weekval.setText(String.format("%d", item.getWeek()));
            // A rebound row shows the view again when its item has a skill level.
            if (GT_Strings.IsValid(item.getSkilllevel())) {
                skill_levelno.setVisibility(View.VISIBLE);
                skill_levelno.setText(String.format("Skill Level:%s", skilllevel));
            } else
                skill_levelno.setVisibility(View.GONE);

            // For example, division "A" with no skill level gives "A " with a trailing space.
            history_divval.setText(item.getDivision() + " " + skilllevel);
            history_scoreval.setText(item.getScore());
            history_locationval.setText(item.getLocationname());
            // %s prints "null" when the item has no points value.
            history_points.setText(String.format("Points:%s", item.getPoints()));
            switch (index) {
                case 0:
                    String opp1;
                    String opp2 = null;
                    // "12/34" yields two player IDs. Only the first two parts are used; "12/"
                    // gives an empty second ID.
                    if (item.getOpponentid().contains("/")) {
                        String[] spl = item.getOpponentid().split("/", -1);
                        opp1 = spl[0];
                        opp2 = spl[1];
                    } else {
                        opp1 = item.getOpponentid();
                    }
                    // Visibility is set in both branches because the holder may be bound again;
                    // "A/B" shows A and B, and a name without "/" hides the second view.
                    if (item.getOpponent().contains("/")) {
                        String[] spl = item.getOpponent().split("/", -1);
                        opponentname2.setVisibility(View.VISIBLE);
                        opponentname.setText("" + spl[0]);
                        opponentname2.setText("" + spl[1]);
                    } else {
                        opponentname.setText("" + item.getOpponent());
                        opponentname2.setVisibility(View.GONE);
                    }
                    history_resultval.setText(item.getResults());
                    // Copied into effectively final locals so the anonymous listeners can capture
                    // them; opp2 stays null when the id has no "/".
                    String finalOppId1 = opp1;
                    opponentname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The check looks at the whole id field, not the split part, before
                            // the captured id is sent as PLAYER_ID with EMAIL false.
                            if (GT_Strings.IsValid(item.getOpponentid())) {
                                Intent intent = new Intent(context, PlayerProfileActivity.class);
                                intent.putExtra("PLAYER_ID", finalOppId1);
                                intent.putExtra("EMAIL", false);
                                context.startActivity(intent);
                            }
                        }
                    });
                    String finalOppId2 = opp2;
                    opponentname2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (GT_Strings.IsValid(item.getOpponentid())) {
                                Intent intent = new Intent(context, PlayerProfileActivity.class);
                                intent.putExtra("PLAYER_ID", finalOppId2);
                                intent.putExtra("EMAIL", false);
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Uses the same directions link as the icon, stored on the location text so
                    // tapping the venue name opens it too.
                    if (GT_Strings.IsValid(item.getLatitute()) && GT_Strings.IsValid(item.getLongitude1()))
                        history_locationval.setTag("https://www.google.com/maps/dir/?api=1&destination=" + item.getLatitute() + "," + item.getLongitude1() + "&travelmode=driving");
                    history_locationval.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GT_Strings.IsValid(item.getLatitute()) && GT_Strings.IsValid(item.getLongitude1())) {
                                String loc = "" + view.getTag();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loc));
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
                // Mirrors case 0 but reads getId, getPlayername and getResult.
                case 1:
                    String oppid1;
                    String oppid2 = null;
                    if (item.getId().contains("/")) {
                        String[] spl = item.getId().split("/", -1);
                        oppid1 = spl[0];
                        oppid2 = spl[1];
                    } else {
                        oppid1 = item.getId();
                    }
                    if (item.getPlayername().contains("/")) {
                        String[] spl = item.getPlayername().split("/", -1);
                        opponentname2.setVisibility(View.VISIBLE);
                        opponentname.setText("" + spl[0]);
                        opponentname2.setText("" + spl[1]);
                    } else {
                        opponentname.setText("" + item.getPlayername());
                        opponentname2.setVisibility(View.GONE);
                    }
                    history_resultval.setText(item.getResult());
                    String finalOppId1D = oppid1;
                    opponentname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GT_Strings.IsValid(item.getId())) {
                                Intent intent = new Intent(context, PlayerProfileActivity.class);
                                intent.putExtra("PLAYER_ID", finalOppId1D);
                                intent.putExtra("EMAIL", false);
                                context.startActivity(intent);
                            }
                        }
                    });
                    String finalOppId2D = oppid2;
                    opponentname2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GT_Strings.IsValid(item.getId())) {
                                Intent intent = new Intent(context, PlayerProfileActivity.class);
                                intent.putExtra("PLAYER_ID", finalOppId2D);
                                intent.putExtra("EMAIL", false);
                                context.startActivity(intent);
                            }
                        }
                    });
                    if (GT_Strings.IsValid(item.getLatitute()) && GT_Strings.IsValid(item.getLongitude1()))
                        history_locationval.setTag("https://www.google.com/maps/dir/?api=1&destination=" + item.getLatitute() + "," + item.getLongitude1() + "&travelmode=driving");
                    history_locationval.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (GT_Strings.IsValid(item.getLatitute()) && GT_Strings.IsValid(item.getLongitude1())) {
                                String loc = "" + view.getTag();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loc));
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }
    }
}
