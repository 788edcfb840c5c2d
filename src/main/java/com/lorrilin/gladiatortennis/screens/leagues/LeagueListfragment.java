/*
 * Shows the seasons open for registration. onCreateView registers on the shared Otto bus and calls
 * getLeagueList, which checks connectivity, shows a progress dialog, posts the player id to the
 * Leaguelist API and rebuilds the RecyclerView through setRecycleViewUI. Singles "Add to cart"
 * clicks go to PostSinglecartvalue; once the server returns a message, it posts "cart" on the bus
 * and reloads the list. The list also reloads on a bus "registraion" string, a bus Boolean true or
 * a connectivity callback reporting a connection, while losing the connection clears the list and
 * shows infoTV. Bus registration lasts from onCreateView to onDestroyView.
 */
package com.lorrilin.gladiatortennis.screens.leagues;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.ConnectivityReceiver;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.LeagueListResponse;
import com.lorrilin.gladiatortennis.models.SingleCartResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LeagueListfragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    RecyclerView League_Rlistview;
    LeagueAdapter leagueAdapter;
    private LeagueListResponse leagueListResponse = new LeagueListResponse();
    TextView infoTV;
    Dialog progressDimBar;

    ServiceInterface apiInterface;
    Retrofit retrofit;
    Bus leagueBus;
    private static final String TAG = "LeagueListfragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.content_league_list, container, false);
        League_Rlistview = (RecyclerView) view.findViewById(R.id.leaguelist_rlist);
        infoTV = (TextView) view.findViewById(R.id.infoTV);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        leagueBus = GTApp.getBus();
        // Paired with the unregister in onDestroyView; while registered, Otto delivers posted
        // Strings and Booleans to the @Subscribe methods below.
        leagueBus.register(this);
        getLeagueList("registerationseasonlist");
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        leagueBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Every resume posts "cart" to all String subscribers, including this fragment's own
            // updateRegistrationsCallBacks, which ignores it; any exception in this block is
            // swallowed.
            leagueBus.post("cart");
            GTApp.getInstance().setConnectivityListener(this);
        } catch (Exception e) {

        }
    }

    private void getLeagueList(String action) {
        try {
            // A true result is taken to mean no connection; the no_internet text replaces the list
            // and no request is sent.
            if (GTApp.showNetworkAlert(null)) {
                infoTV.setText(getResources().getString(R.string.no_internet));
                infoTV.setVisibility(View.VISIBLE);
                League_Rlistview.setVisibility(View.GONE);
                return;
            }

            infoTV.setVisibility(View.GONE);
            League_Rlistview.setVisibility(View.VISIBLE);

            // An existing dialog is reused; the first load creates one through ProgressDimBar.
            if (progressDimBar != null) {
                progressDimBar.dismiss();
                progressDimBar.show();
            } else {
                progressDimBar = ProgressDimBar.ShowProgressDialog(getActivity());
            }
            // The request body is a JSON string holding only the player id; the action argument
            // names the server list to fetch.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("playerid", GTApp.appContext.userInfo.getId());
            String json = jsonObject.toString();

            apiInterface.Leaguelist(action, json).enqueue(new Callback<LeagueListResponse>() {
                @Override
                public void onResponse(Call<LeagueListResponse> call, Response<LeagueListResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    // A non-success code, or a fragment that has left its activity, leaves the
                    // current list in place and only closes the dialog.
                    if (response.isSuccessful() && getActivity() != null) {
                        leagueListResponse = response.body();
                        // IsValid on the result chooses between showing rows and showing infoTV
                        // over an empty adapter, with infoTV keeping whatever text it last had.
                        if (GT_Strings.IsValid(leagueListResponse.getResult())) {
                            infoTV.setVisibility(View.GONE);
                            setRecycleViewUI(leagueListResponse);
                        } else {
                            leagueListResponse = new LeagueListResponse();
                            setRecycleViewUI(leagueListResponse);
                            infoTV.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs whether or not the response succeeded, so the dialog never stays open
                    // after a reply.
                    if (progressDimBar != null) {
                        progressDimBar.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<LeagueListResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    // A fragment no longer attached to an activity returns before touching any
                    // view.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            leagueListResponse = new LeagueListResponse();
                            setRecycleViewUI(leagueListResponse);
                            infoTV.setVisibility(View.VISIBLE);
                            if (progressDimBar != null) {
                                progressDimBar.dismiss();
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDimBar != null) {
                progressDimBar.dismiss();
            }
        }
    }

    private void setRecycleViewUI(LeagueListResponse leagueListResponse) {
        // Below KitKat nothing is rebuilt; at or above it, getActivity() must be non-null because
        // the work is posted to the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call builds a new layout manager and adapter instead of updating the
                    // old ones, so the list starts again from the top.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    League_Rlistview.setLayoutManager(layoutManager);
                    League_Rlistview.setItemAnimator(new DefaultItemAnimator());

                    // **** Create adapter call ****//
                    leagueAdapter = new LeagueAdapter(getContext(), leagueListResponse, new LeagueAdapter.OnItemClickListener() {
                        @Override
                        public void onSingleCartItemClick(String action, String seasonId, String price) {
                            PostSinglecartvalue(action, seasonId, price);
                        }
                    });
                    League_Rlistview.setAdapter(leagueAdapter);

                    if (progressDimBar != null) {
                        progressDimBar.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Sends seasonid, playerid and price as a Gson JSON string under the given action; on success
     * the reload refreshes each row's button label from the new payment status.
     */
    private void PostSinglecartvalue(String action, String seasonId, String price) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("seasonid", seasonId);
            jsonObject.addProperty("playerid", GTApp.appContext.userInfo.getId());
            jsonObject.addProperty("price", price);
            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObject.toString());
            apiInterface.PostSingleCart(action, jsonObject.toString()).enqueue(new Callback<SingleCartResponse>() {
                @Override
                public void onResponse(Call<SingleCartResponse> call, Response<SingleCartResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    if (response.isSuccessful() && getActivity() != null) {
                        SingleCartResponse singleCartResponse = response.body();
                        // A response without a valid message does nothing visible: no bus post, no
                        // reload and no toast.
                        if (GT_Strings.IsValid(singleCartResponse.getMessage())) {
                            leagueBus.post("cart");
                            getLeagueList("registerationseasonlist");
                            Toast.makeText(getActivity(), "" + singleCartResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SingleCartResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    // Uses the static ProgressDimBar hide rather than the dialog field held by
                    // this fragment.
                    ProgressDimBar.HideProgressDimBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDimBar.HideProgressDimBar();
        }
    }


    @Subscribe
    public void updateRegistrationsCallBacks(String callbacks) {
        // Only the exact string "registraion" triggers a reload, so a poster must use that
        // spelling.
        if (callbacks.matches("registraion")) {
            getLeagueList("registerationseasonlist");
        }
    }

    @Subscribe
    public void networkUpdate(Boolean isNetworkAvailable) {
        // A true Boolean from the bus reloads the list; false clears it and shows infoTV without
        // changing its text.
        if (isNetworkAvailable) {
            getLeagueList("registerationseasonlist");
        } else {
            leagueListResponse = new LeagueListResponse();
            setRecycleViewUI(leagueListResponse);
            infoTV.setVisibility(View.VISIBLE);
            if (progressDimBar != null) {
                progressDimBar.dismiss();
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.v(TAG, "callback : " + isConnected);
        if (isConnected) {
            // Even after a connect callback, the list reloads only if showNetworkAlert also
            // reports a connection.
            if (!GTApp.showNetworkAlert(null)) {
                getLeagueList("registerationseasonlist");
            }
        } else {
            // Going offline swaps in an empty response and sets the no_internet text, unlike the
            // bus path, which leaves infoTV's text unchanged.
            leagueListResponse = new LeagueListResponse();
            setRecycleViewUI(leagueListResponse);
            infoTV.setVisibility(View.VISIBLE);
            infoTV.setText(getResources().getString(R.string.no_internet));
            if (progressDimBar != null) {
                progressDimBar.dismiss();
            }
        }
    }
}
