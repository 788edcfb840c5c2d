/*
 * Supplies the rows of a side-menu list from a String array. getCount reports the array length.
 * getView inflates a drawer_list_item row, or reuses a recycled one, and keeps its child views in
 * a ViewHolder stored as the row's tag. It shows the string with the image hidden and sends taps
 * on the text to the OnItemClickListener with the row's position.
 */
package com.lorrilin.gladiatortennis.screens.landing.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrilin.gladiatortennis.R;

public class SideMenuAdapter extends ArrayAdapter<String> {
    private String[] dataSet;
    Context mContext;


    /**
     * Receives the position of every tap on a row's text; it is called without a null check, so it
     * must not be null.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * ArrayAdapter's own item list stays empty because the array is never passed to super;
     * getCount and getView read dataSet instead, so a null array fails in getCount.
     */
    public SideMenuAdapter(Context context, String[] data, OnItemClickListener listener) {
        super(context, R.layout.drawer_list_item);

        this.dataSet = data;
        this.mContext=context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataSet.length;
    }

    private int lastPosition = -1;

    private static class ViewHolder {
        TextView text;
        ImageView image;
        RelativeLayout relativeLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        String dataModel = dataSet[position];
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means no recycled row is available; inflating with the parent but
        // attachToRoot false gives correct layout params and leaves attaching to the list.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
            viewHolder.text = convertView.findViewById(R.id.text);
            viewHolder.image = convertView.findViewById(R.id.image);
            viewHolder.relativeLayout=convertView.findViewById(R.id.relativeLayout);
            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set as its tag when it was first inflated, so no
            // findViewById lookups repeat.
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        lastPosition = position;

        // Set on every bind, so a recycled row never shows an image left over from its earlier
        // position.
        viewHolder.image.setVisibility(View.INVISIBLE);
        viewHolder.text.setText(dataModel);
        // A new listener is attached on each bind so that a recycled row reports its current
        // position, not the one it was created for; only the text view is wired for taps.
        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass the clicked position to the listener
                listener.onItemClick(position);

            }
        });
        viewHolder.text.setTag(position);

        // Return the completed view to render on screen
        return result;
    }
}
