/*
 * Binds PlayerSearchResponse.Result entries to cards that show a name and an avatar, and opens
 * PlayerProfileActivity for the tapped player. The activity passes new lists through updateData,
 * which replaces the reference and redraws every row; a null list counts as zero items.
 */
package com.lorrilin.gladiatortennis.screens.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.PlayerSearchResponse;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference, not copied; the activity's filter builds a new list for each
     * query, so rows reflect whichever list was passed last.
     */
    List<PlayerSearchResponse.Result> searchResponse;
    Context context;

    public SearchAdapter(Context context, List<PlayerSearchResponse.Result> searchResponse) {
        this.context = context;
        this.searchResponse = searchResponse;
    }

    public void updateData(List<PlayerSearchResponse.Result> searchResponse) {
        this.searchResponse = searchResponse;
        // notifyDataSetChanged redraws every row, since the list can change in any way between
        // calls.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_inflator, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (searchResponse != null) {
            ((PlayerViewHolder) holder).bind(searchResponse.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the RecyclerView shows nothing instead of calling size
        // on null.
        return (searchResponse == null ? 0 : searchResponse.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and never across rows.
        return position;
    }

    class PlayerViewHolder extends RecyclerView.ViewHolder {
        private CardView card_view;
        private TextView name;
        private CircleImageView image;

        /**
         * This runs on every bind, so the click listener is replaced each time and always refers
         * to the item now in this row.
         */
        void bind(final PlayerSearchResponse.Result item) {
            name.setText(item.getFullname());
            // The image is loaded only when IsValid accepts the URL; otherwise the default shows.
            if (GT_Strings.IsValid(item.getImage())) {
                Glide.with(context).load(item.getImage()).into(image);
            } else {
                // clear cancels any Glide load still pending for this ImageView before the
                // placeholder is set, so a late image cannot overwrite it.
                Glide.with(context).clear(image);
                image.setImageResource(R.drawable.contact);
            }
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PlayerProfileActivity.class);
                    // Concatenating with an empty string sends the id as a String extra; EMAIL is
                    // always sent as false from this screen.
                    intent.putExtra("PLAYER_ID", "" + item.getId());
                    intent.putExtra("EMAIL", false);
                    context.startActivity(intent);
                }
            });
        }

        PlayerViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.card_view);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
