/*
 * Binds a LeagueListResponse's result list to league_list rows. Each row shows the season name,
 * the registration window, the season dates, the entry fee and the description, plus a discount
 * badge and an icon picked by the doubles code. The register button's label follows the payment
 * status, and view tags carry the season id, price and label from bind time to the click handler.
 * A click on an "Add to cart" row either calls the OnItemClickListener (doubles "1") or opens
 * CustomWebActivity on a registration URL. Dates go through getleagueformatDate.
 */
package com.lorrilin.gladiatortennis.screens.leagues;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.models.LeagueListResponse;
import com.lorrilin.gladiatortennis.models.SingleCartResponse;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LeagueAdapter extends RecyclerView.Adapter<LeagueAdapter.MyViewHolder> {

    Context context;
    LeagueListResponse leagueListResponse;
    SingleCartResponse singleCartResponse;
    private static final String TAG = "LeagueAdapter";
    private OnItemClickListener listener;

    /**
     * From this adapter the action is always "cartaddsingle", with the season id and price read
     * back from the row's tags.
     */
    public interface OnItemClickListener {
        void onSingleCartItemClick(String action, String seasonId, String price);
    }

    /**
     * The response is kept by reference; getItemCount reads its result list on every layout pass,
     * so that list must not be null.
     */
    public LeagueAdapter(Context context, LeagueListResponse leagueListResponse, OnItemClickListener listener) {
        this.context = context;
        this.leagueListResponse = leagueListResponse;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.seasonval.setText(leagueListResponse.getResult().get(position).getName());
        // Registration start and end are joined with " - "; a date that fails to parse adds an
        // empty string, leaving one side of the dash blank.
        holder.season_dateval.setText(String.format("%s - %s", getleagueformatDate(leagueListResponse.getResult().get(position).getRegisterstartdate()), getleagueformatDate(leagueListResponse.getResult().get(position).getRegistrationenddate())));
        // "0000-00-00" stands for no date and shows as empty text; since the pattern holds no
        // regex metacharacters, matches acts as an exact comparison.
        String sstdate = leagueListResponse.getResult().get(position).getSeasonstartdate().matches("0000-00-00") ? "" : getleagueformatDate(leagueListResponse.getResult().get(position).getSeasonstartdate());
        holder.season_startdateval.setText(sstdate);
        String enddate = leagueListResponse.getResult().get(position).getSeasonenddate().matches("0000-00-00") ? "" : getleagueformatDate(leagueListResponse.getResult().get(position).getSeasonenddate());
        holder.season_enddateval.setText(enddate);
        // The raw price is placed inside HTML and fromHtml renders it in bold black after a dollar
        // sign.
        holder.entryfeeval.setText(Html.fromHtml("Entry Fee: <b><font color=#000000>$" + leagueListResponse.getResult().get(position).getPrice() + "<font/><b/>"));
        holder.seasondescpval.setText(Html.fromHtml(leagueListResponse.getResult().get(position).getPaypal_button_rate()));
        // The price and season id ride on view tags so the click handler can send them without
        // looking the row up again.
        holder.entryfeeval.setTag(leagueListResponse.getResult().get(position).getPrice());
        holder.seasonval.setTag(leagueListResponse.getResult().get(position).getSeasonid());

        // Visible only when the type is "discount", in any letter case.
        if (leagueListResponse.getResult().get(position).getType().equalsIgnoreCase("discount")) {
            holder.discount_img.setVisibility(View.VISIBLE);
        } else {
            holder.discount_img.setVisibility(View.GONE);
        }

        // Doubles codes "1", "2" and "3" pick the singles, doubles and mixed-doubles drawables;
        // any other value leaves the background alone, so a recycled holder keeps the previous
        // row's icon.
        if (leagueListResponse.getResult().get(position).getDoubles().equalsIgnoreCase("1")) {
            holder.league_icon.setBackgroundResource(R.drawable.singles);
        } else if (leagueListResponse.getResult().get(position).getDoubles().equalsIgnoreCase("2")) {
            holder.league_icon.setBackgroundResource(R.drawable.doubles);
        } else if (leagueListResponse.getResult().get(position).getDoubles().equalsIgnoreCase("3")) {
            holder.league_icon.setBackgroundResource(R.drawable.mix_doubles);
        }

        // Status "1" shows Purchased, "2" shows Added to cart, and any other value, null or empty
        // shows Add to cart; the tag mirrors the text because the click handler tests the tag.
        if (!GT_Strings.isNullOrEmpty(leagueListResponse.getResult().get(position).getPayment_status())) {
            if (leagueListResponse.getResult().get(position).getPayment_status().equalsIgnoreCase("1")) {
                holder.registerbtn.setText("Purchased");
                holder.registerbtn.setTag("Purchased");
                holder.registerbtn.setBackgroundResource(R.drawable.buttonrounded_grey);
            } else if (leagueListResponse.getResult().get(position).getPayment_status().equalsIgnoreCase("2")) {
                holder.registerbtn.setText("Added to cart");
                holder.registerbtn.setTag("Added to cart");
                holder.registerbtn.setBackgroundResource(R.drawable.buttonrounded_grey);
            } else {
                holder.registerbtn.setText("Add to cart");
                holder.registerbtn.setTag("Add to cart");
                holder.registerbtn.setBackgroundResource(R.drawable.buttonrounded);
            }
        } else {
            holder.registerbtn.setText("Add to cart");
            holder.registerbtn.setTag("Add to cart");
            holder.registerbtn.setBackgroundResource(R.drawable.buttonrounded);
        }

        holder.registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only rows tagged "Add to cart" respond; Purchased and Added to cart rows ignore
                // the tap.
                if (holder.registerbtn.getTag().toString().matches("Add to cart")) {

                    // Singles go to the listener, which adds the item to the cart through the API;
                    // every other doubles code, including "2" and "3", opens web registration
                    // instead.
                    if (leagueListResponse.getResult().get(position).getDoubles().equalsIgnoreCase("1")) {
                        listener.onSingleCartItemClick("cartaddsingle", holder.seasonval.getTag().toString(), holder.entryfeeval.getTag().toString());
                    } else {
                        // The URL ends with the season id tag and the current user's id, so
                        // GTApp.appContext.userInfo must be set before any tap.
                        String doubleUrl = "https://app.example/index.php/user/double_registration/" + holder.seasonval.getTag().toString() + "/" + GTApp.appContext.userInfo.getId();
                        Intent intent = new Intent(context, CustomWebActivity.class);
                        intent.putExtra("WebUrl", doubleUrl);
                        intent.putExtra("Title", "Registration");
                        context.startActivity(intent);
                        Log.v(TAG, "Registration : url : " + doubleUrl);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty result list gives zero rows; a null one throws here.
        return leagueListResponse.getResult().size();
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView seasonval, season_dateval, season_startdateval, season_enddateval, seasondescpval, entryfeeval;
        ImageView discount_img, league_icon;
        Button registerbtn;

        public MyViewHolder(View view) {
            super(view);
            seasonval = (TextView) view.findViewById(R.id.seasonval);
            season_dateval = (TextView) view.findViewById(R.id.season_dateval);
            season_startdateval = (TextView) view.findViewById(R.id.season_startdateval);
            season_enddateval = (TextView) view.findViewById(R.id.season_enddateval);
            seasondescpval = (TextView) view.findViewById(R.id.seasondescpval);
            entryfeeval = (TextView) view.findViewById(R.id.entryfeeval);
            discount_img = (ImageView) view.findViewById(R.id.discount_img);
            league_icon = (ImageView) view.findViewById(R.id.league_icon);
            registerbtn = (Button) view.findViewById(R.id.registerbtn);

        }
    }

    /**
     * Parses "yyyy-MM-dd" as UTC midnight and returns the full month name, day and year separated
     * by spaces. The day has no leading zero, so "05" becomes 5. The Calendar and month name read
     * the date in UTC too, in the device's locale. Any parse failure, including null input,
     * returns "".
     */
    public synchronized String getleagueformatDate(String dateString) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The parser is lenient by default, so out-of-range fields roll over into later months
            // or years instead of throwing; only text that doesn't fit the pattern reaches the
            // catch.
            Date mDate = sdf.parse(dateString);
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTime(mDate);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM");
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = sdf1.format(c.getTime()) + " " + c.get(Calendar.DATE) + " " + c.get(Calendar.YEAR);
            return date;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
