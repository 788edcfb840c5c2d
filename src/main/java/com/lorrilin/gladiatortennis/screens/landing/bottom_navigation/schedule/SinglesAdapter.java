/*
 * Shows one of three lists from a singles response in a RecyclerView, chosen by the index field: 0
 * is the match schedule, 1 is season history and 2 is division standings. The index is the view
 * type of every row, so onCreateViewHolder, onBindViewHolder and getItemCount all switch on the
 * same value, and every row in one list uses the same card. updateData swaps the response,
 * category and index together and redraws all rows. Row taps open the player profile, score entry,
 * map directions, history details or division details, each only when GTApp.showNetworkAlert(null)
 * returns false. The category string is passed on to detail screens and decides the singles or
 * doubles score action.
 */
package com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.schedule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.SinglesResponse;
import com.lorrilin.gladiatortennis.screens.details.DivisionDetailsActivity;
import com.lorrilin.gladiatortennis.screens.details.HistoryDetailsActivity;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;
import com.lorrilin.gladiatortennis.screens.score.UpdateScoreActivity;

/**
 * Extends the raw RecyclerView.Adapter, so each bind casts the holder to the class for the current
 * index. Creation and binding agree because getItemViewType returns that same index.
 */
public class SinglesAdapter extends RecyclerView.Adapter {

    /**
     * Used to load drawables and to start every activity launched from a row tap.
     */
    Context context;
    /**
     * Sent as the SCHEDULE_CATEGORY extra and checked for the substring "single" when choosing the
     * score action.
     */
    String category;
    /**
     * Click listeners read this field when tapped rather than when bound, so after updateData a
     * tap looks up the new response at the row's position.
     */
    SinglesResponse singlesResponse;
    /**
     * Picks the list to show: 0 for schedule, 1 for history, 2 for division standings. Other
     * values get schedule cards and schedule counts, but onBindViewHolder fills nothing for them.
     */
    int index;

    /**
     * Only stores its arguments. Any later change goes through updateData so that the list is
     * notified.
     */
    public SinglesAdapter(Context context, SinglesResponse singlesResponse, String category, int index) {
        this.context = context;
        this.singlesResponse = singlesResponse;

        this.index = index;
        this.category = category;
    }

    /**
     * All three values are replaced before notifyDataSetChanged, which rebinds every row. Because
     * the view type is the index, a new index makes RecyclerView create holders of the matching
     * card.
     */
    public void updateData(SinglesResponse singlesResponse, String category, int index) {
        this.index = index;
        this.singlesResponse = singlesResponse;
        this.category = category;
        notifyDataSetChanged();
    }

    /**
     * The type i is always the current index. The card is inflated with attachToRoot false because
     * RecyclerView attaches the view itself. Unknown types fall back to the schedule card.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = null;

        switch (i) {

            case 0:

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.schedule_cardview, viewGroup, false);
                return new ScheduleHolder(view);

            case 1:

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.schedule_history_cardview, viewGroup, false);
                return new ScheduleHistoryHolder(view);

            case 2:

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.schedule_division_cardview, viewGroup, false);
                return new ScheduleDivisionHolder(view);

            default:

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.schedule_cardview, viewGroup, false);
                return new ScheduleHolder(view);

        }
    }

    /**
     * Returns the same type for every position, so a list never mixes cards.
     */
    @Override
    public int getItemViewType(int position) {
        return index;
    }

    /**
     * The listeners capture position as a final value, and each one looks up its entry again when
     * tapped. For an index outside 0 to 2 no case matches and the holder stays unfilled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        switch (index) {

            case 0:

                // setBackground exists only from API 16, so older devices keep the layout's own
                // background. matches tests the whole string as a pattern, and "Final" has no
                // special characters, so only an exact "Final" picks buttonrounded. "Final " or
                // "final" gets buttonroundedorange.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    if (singlesResponse.getSchedule().get(position).getAction().matches("Final")) {
                        ((ScheduleHolder) viewHolder).statusview.setBackground(context.getResources().getDrawable(R.drawable.buttonrounded));
                    } else {
                        ((ScheduleHolder) viewHolder).statusview.setBackground(context.getResources().getDrawable(R.drawable.buttonroundedorange));
                    }
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // Only an exact "Away" shows the away drawable. Any other value, including
                    // "away" or an empty string, shows the home drawable.
                    if (singlesResponse.getSchedule().get(position).getLocationmap().matches("Away")) {
                        ((ScheduleHolder) viewHolder).homeAwayIcon.setBackground(context.getResources().getDrawable(R.drawable.away));
                    } else {
                        ((ScheduleHolder) viewHolder).homeAwayIcon.setBackground(context.getResources().getDrawable(R.drawable.home));
                    }
                }

                ((ScheduleHolder) viewHolder).schedule_opponentname.setText(singlesResponse.getSchedule().get(position).getOpponentname());

                // The second name is written when the entry has one, and cleared otherwise.
                if (!GT_Strings.isNullOrEmpty(singlesResponse.getSchedule().get(position).getOpponent2()))
                    ((ScheduleHolder) viewHolder).schedule_opponentname2.setText(String.format("%s", singlesResponse.getSchedule().get(position).getOpponent2()));
                else
                    ((ScheduleHolder) viewHolder).schedule_opponentname2.setText("");

                ((ScheduleHolder) viewHolder).schedule_status.setText(singlesResponse.getSchedule().get(position).getAction());
                ((ScheduleHolder) viewHolder).schedule_weekval.setText(singlesResponse.getSchedule().get(position).getWeek());
                ((ScheduleHolder) viewHolder).schedule_reportval.setText(singlesResponse.getSchedule().get(position).getReportdeadline());
                ((ScheduleHolder) viewHolder).schedule_scoresval.setText(singlesResponse.getSchedule().get(position).getScore());
                ((ScheduleHolder) viewHolder).schedule_resultval.setText(singlesResponse.getSchedule().get(position).getResult());
                ((ScheduleHolder) viewHolder).schedule_locationval.setText(singlesResponse.getSchedule().get(position).getLocation());

                ((ScheduleHolder) viewHolder).schedule_opponentname.setOnClickListener(new View.OnClickListener() {
                    // Opens the profile of the first opponent, passing that entry's opponent id as
                    // PLAYER_ID.
                    @Override
                    public void onClick(View v) {

                        // The profile opens only when the network alert call returns false.
                        // Otherwise the tap does nothing more here.
                        if (!GTApp.showNetworkAlert(null)) {
                            Intent intent = new Intent(context, PlayerProfileActivity.class);
                            intent.putExtra("PLAYER_ID", singlesResponse.getSchedule().get(position).getOpponentid());
                            context.startActivity(intent);
                        }
                    }
                });

                ((ScheduleHolder) viewHolder).schedule_opponentname2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener is set even when the second name was cleared, so a tap on
                        // the empty field still sends opponentid2 for this entry.
                        if (!GTApp.showNetworkAlert(null)) {
                            Intent intent = new Intent(context, PlayerProfileActivity.class);
                            intent.putExtra("PLAYER_ID", singlesResponse.getSchedule().get(position).getOpponentid2());
                            context.startActivity(intent);
                        }
                    }
                });

                ((ScheduleHolder) viewHolder).schedule_status.setOnClickListener(new View.OnClickListener() {
                    // Lets the user enter a score for a match that is not final. When the action
                    // is exactly "Final", the tap does nothing.
                    @Override
                    public void onClick(View v) {
                        if (!singlesResponse.getSchedule().get(position).getAction().matches("Final")) {

                            String scheduleCatgory = category;

                            if (!GTApp.showNetworkAlert(null)) {
                                Intent intent = new Intent(context, UpdateScoreActivity.class);
                                intent.putExtra("SCORE_ID", singlesResponse.getSchedule().get(position).getScoreid());
                                // contains is case-sensitive. A category such as "singles" sends
                                // ACTION 0, while "doubles" or "Singles" sends 1.
                                intent.putExtra("ACTION", (scheduleCatgory.contains("single") ? 0 : 1));// For singles action = 0.  For doubles action = 1
                                context.startActivity(intent);
                            }
                        }
                    }
                });

                // The same directions URL goes into both views' tags so that their click handlers
                // can open it without rebuilding it. When either coordinate fails IsValid, the
                // tags are not rewritten and may still hold a value from an earlier binding of
                // this recycled holder.
                if (GT_Strings.IsValid(singlesResponse.getSchedule().get(position).getLatitude()) && GT_Strings.IsValid(singlesResponse.getSchedule().get(position).getLongitude())) {
                    ((ScheduleHolder) viewHolder).schedule_locationval.setTag("https://www.google.com/maps/dir/?api=1&destination=" + singlesResponse.getSchedule().get(position).getLatitude() + "," + singlesResponse.getSchedule().get(position).getLongitude() + "&travelmode=driving");
                    ((ScheduleHolder) viewHolder).mapicon.setTag("https://www.google.com/maps/dir/?api=1&destination=" + singlesResponse.getSchedule().get(position).getLatitude() + "," + singlesResponse.getSchedule().get(position).getLongitude() + "&travelmode=driving");
                }

                ((ScheduleHolder) viewHolder).schedule_locationval.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!GTApp.showNetworkAlert(null)) {
                            // Checking the current entry's coordinates again means a tag is opened
                            // only when this bind has just written it. A leftover tag from another
                            // row is never used.
                            if (GT_Strings.IsValid(singlesResponse.getSchedule().get(position).getLatitude()) && GT_Strings.IsValid(singlesResponse.getSchedule().get(position).getLongitude())) {
                                // The tag is turned into text by concatenation and parsed as a
                                // URI. ACTION_VIEW lets the system pick an app that can show the
                                // directions.
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(v.getTag() + ""));
                                context.startActivity(intent);
                            }
                        }
                    }
                });

                ((ScheduleHolder) viewHolder).mapicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!GTApp.showNetworkAlert(null)) {
                            // Same check and launch as the location text, so the map icon and the
                            // location value act alike.
                            if (GT_Strings.IsValid(singlesResponse.getSchedule().get(position).getLatitude()) && GT_Strings.IsValid(singlesResponse.getSchedule().get(position).getLongitude())) {
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(v.getTag() + ""));
                                context.startActivity(intent);
                            }
                        }
                    }
                });

                break;

            // A history row shows season name, skill level, division and points. Tapping anywhere
            // on the card opens its details.
            case 1:

                ((ScheduleHistoryHolder) viewHolder).division_oppname.setText(singlesResponse.getHistory().get(position).getSeaonname());
                ((ScheduleHistoryHolder) viewHolder).skill.setText(singlesResponse.getHistory().get(position).getSkilllevel());
                ((ScheduleHistoryHolder) viewHolder).division.setText(singlesResponse.getHistory().get(position).getDivision());
                ((ScheduleHistoryHolder) viewHolder).points.setText(singlesResponse.getHistory().get(position).getPoints());

                ((ScheduleHistoryHolder) viewHolder).historycardview.setOnClickListener(new View.OnClickListener() {
                    // HistoryDetailsActivity gets the season name as DIVISION_NAME, the season id
                    // and the unchanged category.
                    @Override
                    public void onClick(View v) {

                        if (!GTApp.showNetworkAlert(null)) {
                            Intent intent = new Intent(context, HistoryDetailsActivity.class);
                            intent.putExtra("DIVISION_NAME", singlesResponse.getHistory().get(position).getSeaonname());
                            intent.putExtra("SEASON_ID", singlesResponse.getHistory().get(position).getSeasonid());
                            intent.putExtra("SCHEDULE_CATEGORY", category);
                            context.startActivity(intent);
                        }

                    }
                });

                break;

            // A standings row shows both player names, the rating through %s, and "division -
            // divisionskill". For example, division A with skill 3.5 reads "A - 3.5". Points use
            // %d, so getPoints must return an integer type or format throws.
            case 2:

                ((ScheduleDivisionHolder) viewHolder).division_oppname.setText(singlesResponse.getDivisionstandings().get(position).getPlayer1());

                ((ScheduleDivisionHolder) viewHolder).division_oppname2.setText(singlesResponse.getDivisionstandings().get(position).getPlayer2());

                ((ScheduleDivisionHolder) viewHolder).division_ratingval.setText(String.format("%s", singlesResponse.getDivisionstandings().get(position).getRating()));
                ((ScheduleDivisionHolder) viewHolder).division_divisionval.setText(singlesResponse.getDivisionstandings().get(position).getDivision() + " - " + singlesResponse.getDivisionstandings().get(position).getDivisionskill());
                ((ScheduleDivisionHolder) viewHolder).division_pointsval.setText(String.format("%d", singlesResponse.getDivisionstandings().get(position).getPoints()));

                ((ScheduleDivisionHolder) viewHolder).division_oppname.setOnClickListener(new View.OnClickListener() {
                    // Opens division details for the first player, passing a category rewritten
                    // for the division screen.
                    @Override
                    public void onClick(View v) {

                        String scheduleCatgory = category;

                        // Every occurrence of "historydetail" is rewritten. For example,
                        // "singleshistorydetail" becomes "singlesdivisiondetail", and a category
                        // without that text passes through unchanged.
                        scheduleCatgory = scheduleCatgory.replace("historydetail", "divisiondetail");

                        if (!GTApp.showNetworkAlert(null)) {
                            Intent intent = new Intent(context, DivisionDetailsActivity.class);
                            intent.putExtra("DIVISION_NAME", singlesResponse.getDivisionstandings().get(position).getPlayer1());
                            // Both name taps send this row's single opponentid. Only DIVISION_NAME
                            // differs between the first and second player.
                            intent.putExtra("OPPONENT_ID", singlesResponse.getDivisionstandings().get(position).getOpponentid());
                            intent.putExtra("SCHEDULE_CATEGORY", scheduleCatgory);
                            // Points and rating are sent as strings built by concatenation, not as
                            // numeric extras.
                            intent.putExtra("POINTS", "" + singlesResponse.getDivisionstandings().get(position).getPoints());
                            intent.putExtra("RATING", "" + singlesResponse.getDivisionstandings().get(position).getRating());
                            context.startActivity(intent);
                        }
                    }
                });

                ((ScheduleDivisionHolder) viewHolder).division_oppname2.setOnClickListener(new View.OnClickListener() {
                    // Same launch as the first name, but DIVISION_NAME carries player2.
                    @Override
                    public void onClick(View v) {

                        String scheduleCatgory = category;

                        scheduleCatgory = scheduleCatgory.replace("historydetail", "divisiondetail");

                        if (!GTApp.showNetworkAlert(null)) {

                            Intent intent = new Intent(context, DivisionDetailsActivity.class);
                            intent.putExtra("DIVISION_NAME", singlesResponse.getDivisionstandings().get(position).getPlayer2());
                            intent.putExtra("OPPONENT_ID", singlesResponse.getDivisionstandings().get(position).getOpponentid());
                            intent.putExtra("SCHEDULE_CATEGORY", scheduleCatgory);
                            intent.putExtra("POINTS", "" + singlesResponse.getDivisionstandings().get(position).getPoints());
                            intent.putExtra("RATING", "" + singlesResponse.getDivisionstandings().get(position).getRating());
                            context.startActivity(intent);
                        }
                    }
                });

                break;


        }

    }

    /**
     * Counts only the list chosen by the index. A null list gives 0 rows, so onBindViewHolder is
     * never called against it.
     */
    @Override
    public int getItemCount() {

        switch (index) {

            case 0:
                return (singlesResponse.getSchedule() != null) ? singlesResponse.getSchedule().size() : 0;

            case 1:

                return (singlesResponse.getHistory() != null) ? singlesResponse.getHistory().size() : 0;
            case 2:

                return (singlesResponse.getDivisionstandings() != null) ? singlesResponse.getDivisionstandings().size() : 0;

            default:
                return (singlesResponse.getSchedule() != null) ? singlesResponse.getSchedule().size() : 0;

        }
    }

    /**
     * Looks up the schedule card's views once per holder, so each bind only sets text,
     * backgrounds, tags and listeners. The status text is the skill_levelno view and the report
     * deadline is the history_divval view.
     */
    public class ScheduleHolder extends RecyclerView.ViewHolder {

        public TextView schedule_opponentname, schedule_opponentname2, schedule_status, schedule_weekval, schedule_reportval, schedule_scoresval, schedule_resultval, schedule_locationval;
        ImageView mapicon, homeAwayIcon;
        RelativeLayout statusview;

        ScheduleHolder(View view) {
            super(view);
            schedule_opponentname = (TextView) view.findViewById(R.id.opponentname);
            schedule_opponentname2 = (TextView) view.findViewById(R.id.opponentname2);
            schedule_status = (TextView) view.findViewById(R.id.skill_levelno);
            schedule_weekval = (TextView) view.findViewById(R.id.weekval);
            schedule_reportval = (TextView) view.findViewById(R.id.history_divval);
            schedule_scoresval = (TextView) view.findViewById(R.id.schedule_scoresval);
            schedule_resultval = (TextView) view.findViewById(R.id.schedule_resultval);
            schedule_locationval = (TextView) view.findViewById(R.id.schedule_locationval);
            mapicon = (ImageView) view.findViewById(R.id.imageView3);
            homeAwayIcon = (ImageView) view.findViewById(R.id.league_icon);
            statusview = (RelativeLayout) view.findViewById(R.id.statusview);
        }
    }

    /**
     * The history card's root layout is kept as the tap target, so the whole card opens details,
     * not just its text.
     */
    public class ScheduleHistoryHolder extends RecyclerView.ViewHolder {

        TextView division_oppname, skill, division, points;
        ConstraintLayout historycardview;

        ScheduleHistoryHolder(View view) {
            super(view);
            historycardview = view.findViewById(R.id.historycardview);
            division_oppname = (TextView) view.findViewById(R.id.season_detailed_pname);
            skill = (TextView) view.findViewById(R.id.textView6);
            division = (TextView) view.findViewById(R.id.textView7);
            points = (TextView) view.findViewById(R.id.textView8);
        }
    }

    /**
     * Holds the standings card's views. The two name views are the tap targets that open division
     * details.
     */
    public class ScheduleDivisionHolder extends RecyclerView.ViewHolder {

        public TextView division_oppname, division_oppname2, division_ratingval, division_divisionval, division_pointsval;
        ConstraintLayout division_cardview;

        ScheduleDivisionHolder(View view) {
            super(view);
            division_oppname = (TextView) view.findViewById(R.id.season_detailed_pname);
            division_oppname2 = (TextView) view.findViewById(R.id.season_detailed_pname2);
            division_ratingval = (TextView) view.findViewById(R.id.division_ratingval);
            division_divisionval = (TextView) view.findViewById(R.id.division_divisionval);
            division_pointsval = (TextView) view.findViewById(R.id.division_pointsval);
            division_cardview = view.findViewById(R.id.division_cardview);
        }
    }

}
