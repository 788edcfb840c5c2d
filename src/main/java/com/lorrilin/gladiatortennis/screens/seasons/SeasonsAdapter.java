/*
 * Shows one clickable season name per row and starts SeasonsDetailActivity for the tapped season.
 * The activity supplies the list, the detail action and the player id, either in the constructor
 * or through updateData. The two strings are shared by every row and read when a row is clicked,
 * so a later updateData also changes where rows bound earlier lead.
 */
package com.lorrilin.gladiatortennis.screens.seasons;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.models.SeasonsResponse;

import java.util.List;

public class SeasonsAdapter extends RecyclerView.Adapter {

    /**
     * detail becomes the ACTION extra and playerId the PLAYER_ID extra in every intent this
     * adapter launches.
     */
    String detail, playerId;
    List<SeasonsResponse.Result> seasonsResponse;
    Context context;

    public SeasonsAdapter(Context context, List<SeasonsResponse.Result> seasonsResponse, String detail, String playerId) {
        this.context = context;
        this.seasonsResponse = seasonsResponse;
        this.detail = detail;
        this.playerId = playerId;
    }

    public void updateData(List<SeasonsResponse.Result> seasonsResponse, String _detail, String playerId) {
        this.seasonsResponse = seasonsResponse;
        this.detail = _detail;
        this.playerId = playerId;
        // Every row is redrawn, since the new list may differ completely from the old one.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seasons_list_item, parent, false);
        return new SeasonsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (seasonsResponse != null) {
            ((SeasonsViewHolder) holder).bind(seasonsResponse.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing on size.
        return (seasonsResponse == null ? 0 : seasonsResponse.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between rows.
        return position;
    }

    class SeasonsViewHolder extends RecyclerView.ViewHolder {
        private TextView seasonName;

        void bind(final SeasonsResponse.Result item) {
            seasonName.setText(item.getSeasonname());
            // Only the season name's text view takes clicks, not the whole row.
            seasonName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SeasonsDetailActivity.class);
                    // Each value is concatenated with an empty string so it is sent as a String
                    // extra, which means a null value arrives as the text "null"; TITLE carries
                    // the season name.
                    intent.putExtra("PLAYER_ID", "" + playerId);
                    intent.putExtra("ACTION", "" + detail);
                    intent.putExtra("SEASON_ID", "" + item.getSeasonid());
                    intent.putExtra("TITLE", "" + item.getSeasonname());
                    context.startActivity(intent);
                }
            });
        }

        SeasonsViewHolder(View itemView) {
            super(itemView);

            seasonName = itemView.findViewById(R.id.item);
        }
    }
}
