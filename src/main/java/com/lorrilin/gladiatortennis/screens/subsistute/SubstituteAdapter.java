/*
 * Binds each fetched substitute to a row that shows a circular picture loaded by Glide and the
 * player's name, and routes taps on the row. The list comes in through the constructor or
 * updateData, and updateData redraws all rows. A tap on the call view passes the row position to
 * the OnItemClickListener the activity supplies, and a tap on the name opens PlayerProfileActivity
 * for that player's id. getItemCount treats a null list as empty, so the adapter can be created
 * before any data arrives.
 */
package com.lorrilin.gladiatortennis.screens.subsistute;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.FindSubstituteResponse;
import com.lorrilin.gladiatortennis.screens.playerprofile.PlayerProfileActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubstituteAdapter extends RecyclerView.Adapter<SubstituteAdapter.ViewHolder> {

    private List<FindSubstituteResponse.SubstituteResult> substituteResults;
    private Context context;

    private OnItemClickListener listener;

    /**
     * Keeps the caller's list reference, not a copy. notifyDataSetChanged rebinds every visible
     * row, which refreshes the positions captured in onBindViewHolder.
     */
    void updateData(List<FindSubstituteResponse.SubstituteResult> substituteResults) {
        this.substituteResults = substituteResults;
        notifyDataSetChanged();
    }

    SubstituteAdapter(Context context, List<FindSubstituteResponse.SubstituteResult> substituteResults, OnItemClickListener listener) {
        this.substituteResults = substituteResults;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener { void onItemClick(int itemPosition); }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_substitute, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.bind(substituteResults.get(position), listener);

        // Attached after bind, so this is the listener the call view keeps. It forwards the
        // position only when that row has a valid phone1.
        holder.substitute_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GT_Strings.IsValid(substituteResults.get(position).getPhone1())) {
                    try {
                        listener.onItemClick(position);
                    }
                    catch (Exception ex) {ex.printStackTrace();}
                }
            }
        });

        // Likewise set after bind. When the row's id is valid, it opens the player profile and
        // passes the id under the PLAYER_ID extra. context must be able to start activities, and
        // the activity passes itself.
        holder.substitute_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GT_Strings.IsValid(substituteResults.get(position).getId())) {
                    Intent i = new Intent(context, PlayerProfileActivity.class);
                    i.putExtra("PLAYER_ID", substituteResults.get(position).getId());
                    context.startActivity(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return (substituteResults == null) ? 0 : substituteResults.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView substitute_call, substitute_name;
        private CircleImageView substitute_pic;

        void bind(final FindSubstituteResponse.SubstituteResult substituteResult, final OnItemClickListener listener) {
            // Glide ties the image load to context and writes the result into the circle view when
            // it finishes.
            Glide.with(context).load(substituteResult.getImage()).into(substitute_pic);
            substitute_name.setText(substituteResult.getName());

            substitute_name.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { listener.onItemClick(getAdapterPosition()); }
            });

            substitute_call.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { listener.onItemClick(getAdapterPosition()); }
            });
        }

        /**
         * Looks up the three child views once per holder, so binding a row does not repeat
         * findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            substitute_pic = (CircleImageView) itemView.findViewById(R.id.substitute_pic);
            substitute_call = (TextView) itemView.findViewById(R.id.substitute_call);
            substitute_name = (TextView) itemView.findViewById(R.id.substitute_name);
        }
    }
}
