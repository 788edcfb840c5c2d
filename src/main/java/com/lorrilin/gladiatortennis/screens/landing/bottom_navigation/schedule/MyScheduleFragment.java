/*
 * Shows a player's singles, doubles or mixed-doubles schedule, history and division standings,
 * fetched through Retrofit and shown in a RecyclerView. The header spinner picks the event type,
 * which selects one entry from each of two parallel action arrays and triggers a `singlesHistory`
 * request. The child spinner picks which of the three lists to show from the cached response. Each
 * response, error or offline state ends in `populateData`, which sets the header views, builds or
 * updates the `SinglesAdapter` and shows an empty-list message. Otto bus messages and connectivity
 * changes both reset the child tab to Schedule and repeat the request for the current header.
 */
package com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.schedule;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.ConnectivityReceiver;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.SinglesResponse;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Receives connectivity callbacks through ConnectivityReceiverListener once `onResume` registers
 * it with the app instance.
 */
public class MyScheduleFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener{

    Retrofit retrofit;
    ServiceInterface apiInterface;
    private static final String TAG="MyScheduleFragment";
    Spinner spinnerHeader,spinnerChild;
    ArrayAdapter<String> adapterHeader,adapterChild;
    private RecyclerView recyclerView;
    private SinglesAdapter mAdapter;
    private TextView partnerL,partnerTV,infoTV,seasonTV,descriptionTV,divisionTV,divisionL;
    private ProgressBar progressBar;
    /**
     * Static, so the chosen event type outlives this fragment instance and is restored into the
     * header spinner when the view is rebuilt; 0 is Singles, 1 Doubles, 2 Mix Doubles.
     */
    public static int headerID=0;
    /**
     * Index of the child tab: 0 Schedule, 1 History, 2 Division Standings, matching the switch
     * cases in populateData.
     */
    public static int childID=0;
    public static int itemPosition=0;
    /**
     * Starts false so that the first child-spinner selection event only arms the flag instead of
     * repopulating the list.
     */
    boolean isVisible=false;
    /**
     * Indexed by headerID and sent as the service action; kept in the same order as
     * spinnerHeaderValues.
     */
    private static String[] serviceActions;
    /**
     * Also indexed by headerID and passed to the adapter as the category, e.g. headerID 2 gives
     * "mixeddoubleschedule" as action and "mixeddoublehistorydetail" as category.
     */
    private static String[] historyDetailsActions;
    private RelativeLayout scheduleHeader;
    private static String[] spinnerHeaderValues;
    private static String[] childHeaderValues;
    /**
     * Last response received, or an empty instance after an error or loss of network; child-tab
     * switches redraw from this cache without a new request.
     */
    private SinglesResponse singlesResponse = new SinglesResponse();
    Dialog progressDimBar = null;
    Bus bus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps this fragment instance, and so its non-static fields such as the cached response,
        // across activity recreation.
        setRetainInstance(true);
        View v = inflater.inflate(R.layout.fragment_my_schedule,container,false);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        //service actions and spinner labels
        serviceActions = new String[]{"singleschedulelistnew", "doubleschedule", "mixeddoubleschedule"};
        // Arrays are rebuilt on each onCreateView; the three header arrays must keep the same
        // length and order, since one index reads all of them.
        historyDetailsActions = new String[]{"singlehistorydetail", "doublehistorydetail", "mixeddoublehistorydetail"};
        spinnerHeaderValues = new String[]{"Singles", "Doubles", "Mix Doubles"};
        childHeaderValues = new String[]{"Schedule", "History", "Division Standings"};

        //Create all view components
        spinnerHeader = (Spinner) v.findViewById(R.id.spinnerHeader);
        spinnerChild = (Spinner) v.findViewById(R.id.spinnerChild);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        scheduleHeader=(RelativeLayout) v.findViewById(R.id.scheduleHeader);
        seasonTV=(TextView) v.findViewById(R.id.seasonTV);
        descriptionTV=(TextView) v.findViewById(R.id.descriptionTV);
        divisionTV=(TextView) v.findViewById(R.id.divisionTV);
        divisionL=(TextView) v.findViewById(R.id.divisionL);
        partnerL=(TextView) v.findViewById(R.id.partnerL);
        partnerTV=(TextView) v.findViewById(R.id.partnerTV);
        infoTV = (TextView) v.findViewById(R.id.infoTV);

        //getting the otto bus instance
        bus = GTApp.getBus();
        // register the bus
        bus.register(this);
        //return the view
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so a destroyed view no longer receives bus
        // events.
        bus.unregister(this);
    }

    //otto callback method - receiving messages from Bus
    @Subscribe
    public void getCallBacks(String value){
        // Only the strings "update" and "Raincheck" trigger a reload, and only when the network
        // check does not return true; any exception is printed and ignored.
        Log.v(TAG, "callback : "+value);
        try {
            if (GTApp.showNetworkAlert(null)) {
                return;
            } else {
                // `matches` tests the whole string as a regex, so "update" matches but "updated"
                // does not.
                if (value.matches("update") || value.matches("Raincheck")) {
                    //Show the progress bar
                    ProgressDimBar.ShowProgressDimBar(getActivity());
                    // Re-selects the current header, then forces the Schedule tab before
                    // reloading, so the new data opens on its first list.
                    spinnerHeader.setSelection(headerID);
                    //make childID=0 and set to spinner
                    childID = 0;
                    spinnerChild.setSelection(childID);
                    //Calling service method
                    singlesHistory(serviceActions[headerID], historyDetailsActions[headerID], AppContext.userInfo.getId());
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //registering for connectivity changes
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers this fragment for connectivity callbacks each time it resumes; a failure
            // here is silently ignored.
            GTApp.getInstance().setConnectivityListener(this);
        }
        catch (Exception ex){}
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Re-shows an already existing dim dialog after the activity is created.
        if(progressDimBar!=null){
            progressDimBar.dismiss();
            progressDimBar.show();
        }

        //attaching header spinner to Adapter
        adapterHeader = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,spinnerHeaderValues);
        // Both spinners use the same item layout and a standard one-line dropdown row.
        adapterHeader.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerHeader.setAdapter(adapterHeader);
        // Restores the static headerID; the Spinner also reports its initial selection, so the
        // header listener below issues the first request.
        spinnerHeader.setSelection(headerID);

        //attaching child spinner to Adapter
        adapterChild = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,childHeaderValues);
        adapterChild.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerChild.setAdapter(adapterChild);

        //header spinner item click
        spinnerHeader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Shows the dim progress bar on the UI thread before the request is queued.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Show the progress bar
                        ProgressDimBar.ShowProgressDimBar(getActivity());
                    }
                });
                //headerID is 0->singles,1->Doubles,2->Mix Doubles with respective to spinner position
                headerID = i;
                //make childID=0 and set to spinner
                childID=0;
                //serviceActions has respective actions with headerID, with respect to above variables
                singlesHistory(serviceActions[headerID],historyDetailsActions[headerID],AppContext.userInfo.getId());
                // Moves the child spinner back to Schedule after the request starts; the response
                // then draws with childID 0.
                spinnerChild.setSelection(childID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //child spinner item click
        spinnerChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Records the tab even when nothing is redrawn, so a later response uses the new
                // tab.
                childID = i;
                // Redraws from the cache only when the fragment is visible and the initial
                // selection has already passed; passes false so the existing adapter is updated
                // rather than rebuilt.
                if (getUserVisibleHint() && isVisible) {
                    populateData(singlesResponse, historyDetailsActions[headerID], childID, false);
                }
                isVisible = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    //calling the service with respective actions and object
    private void singlesHistory(String action, final String category, final String id) {

        // Sends one mySchedules request for the chosen action and player, then hands the result to
        // populateData; offline, unsuccessful and failed calls each clear the cache and show
        // infoTV instead.
        try{

            infoTV.setVisibility(View.GONE);
            // Offline path: empties the cache and adapter, draws the empty state, and shows the
            // no-internet text without calling the service.
            if (GTApp.showNetworkAlert(null)){
                singlesResponse = new SinglesResponse();
                if(!GT_Strings.isNullOrEmpty(mAdapter)) {
                    mAdapter.updateData(singlesResponse, category, childID);
                }
                progressBar.setVisibility(View.GONE);
                scheduleHeader.setVisibility(View.GONE);
                populateData(singlesResponse,category,childID,true);
                infoTV.setText(getResources().getString(R.string.no_internet));
                infoTV.setVisibility(View.VISIBLE);
                if(progressDimBar!=null) {
                    progressDimBar.dismiss();
                }
                return;
            }
            Log.v(TAG,"History Request : "+ "action :"+action + ", category: "+category+ ", playerid : "+id);
            // Builds the JSON body by hand, e.g. id "42" gives {"playerid":"42"}; the id is
            // inserted without escaping.
            String request= "{\"playerid\":\""+id+"\"}";
            apiInterface.mySchedules(action, request).enqueue(new Callback<SinglesResponse>() {
                @Override
                public void onResponse(@NonNull Call<SinglesResponse> call, @NonNull Response<SinglesResponse> response) {
                    Log.v(TAG, "Response code : " + response.code());
                    if (response.isSuccessful()) {
                        singlesResponse = response.body();
                        // The callback can arrive after the fragment has left its activity;
                        // returning here skips all view work, though the cache is already updated.
                        if(getActivity()==null){
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A body that fails IsValid is replaced by an empty response so
                                // populateData still runs and shows the empty-list messages.
                                if(GT_Strings.IsValid(singlesResponse)) {
                                    populateData(singlesResponse, category, childID, true);
                                }else{
                                    singlesResponse = new SinglesResponse();
                                    populateData(singlesResponse, category, childID,true);
                                }
                            }
                        });
                    } else {
                        // Non-2xx response: clears the cache and adapter, hides the header and
                        // list spinner, and shows infoTV with whatever text it already holds.
                        singlesResponse = new SinglesResponse();
                        if(!GT_Strings.isNullOrEmpty(mAdapter)) {
                            mAdapter.updateData(singlesResponse, category, childID);
                        }
                        progressBar.setVisibility(View.GONE);
                        scheduleHeader.setVisibility(View.GONE);
                        infoTV.setVisibility(View.VISIBLE);
                        ProgressDimBar.HideProgressDimBar();
                        if(progressDimBar!=null) {
                            progressDimBar.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SinglesResponse> call, @NonNull Throwable t) {
                    // Network or parsing failure is handled like an unsuccessful response: views
                    // reset, cache emptied, progress hidden.
                    Log.v(TAG, "onFailure : " + t.toString());
                    progressBar.setVisibility(View.GONE);
                    scheduleHeader.setVisibility(View.GONE);
                    singlesResponse = new SinglesResponse();
                    if(!GT_Strings.isNullOrEmpty(mAdapter)) {
                        mAdapter.updateData(singlesResponse, category, childID);
                    }
                    infoTV.setVisibility(View.VISIBLE);
                    ProgressDimBar.HideProgressDimBar();
                    if(progressDimBar!=null) {
                        progressDimBar.dismiss();
                    }
                }
            });
        }
        catch (Exception ex){
            // Any exception while starting the request only hides the progress indicators; the
            // list keeps its previous content.
            ex.printStackTrace();
            ProgressDimBar.HideProgressDimBar();
            if(progressDimBar!=null) {
                progressDimBar.dismiss();
            }
        }
    }

    //after receiving response from service poulating the data to view components
    private void populateData(SinglesResponse singlesResponse, String category, int childID,boolean fromAdapter) {
        // Draws one response for one tab: header views first, then the adapter (rebuilt when
        // fromAdapter is true, updated otherwise), then an empty-list message, then hides the
        // progress bars.
        try{
            infoTV.setVisibility(View.GONE);
            // Schedule tab: header shows season, description, division and partner, each hidden
            // when its value is empty.
            if(childID==0){
                scheduleHeader.setVisibility(View.VISIBLE);
                seasonTV.setVisibility(View.VISIBLE);
                // A null season still shows the label, e.g. null gives "Season: " and "Fall" gives
                // "Season: Fall".
                seasonTV.setText(String.format("Season: %s", singlesResponse.getSeason() == null ? "" : singlesResponse.getSeason()));
                descriptionTV.setText(singlesResponse.getDescription());
                partnerL.setVisibility(View.GONE);
                partnerTV.setVisibility(View.GONE);
                // The season line is hidden only when both season and description are empty.
                if(GT_Strings.isNullOrEmpty(singlesResponse.getSeason()) && GT_Strings.isNullOrEmpty(singlesResponse.getDescription())){
                    seasonTV.setVisibility(View.GONE);
                }
                if(singlesResponse.getDivision()==null || singlesResponse.getDivision().isEmpty()){
                    divisionTV.setVisibility(View.GONE);
                    divisionL.setVisibility(View.GONE);
                }
                else{
                    divisionTV.setVisibility(View.VISIBLE);
                    divisionL.setVisibility(View.VISIBLE);
                    divisionTV.setText(singlesResponse.getDivision());
                }
                if(GT_Strings.IsNotValid(singlesResponse.getPartnername())){
                    partnerL.setVisibility(View.GONE);
                    partnerTV.setVisibility(View.GONE);
                }
                else{
                    partnerL.setVisibility(View.VISIBLE);
                    partnerTV.setVisibility(View.VISIBLE);
                    partnerTV.setText(singlesResponse.getPartnername());
                }

            }
            else if(childID==2){
                // Standings tab: the header reuses seasonTV as a plain label and descriptionTV as
                // a bold season value, and is hidden when no season is given.
                if(singlesResponse.getSeason()==null || singlesResponse.getSeason().isEmpty()){
                    scheduleHeader.setVisibility(View.GONE);
                }
                else{
                    scheduleHeader.setVisibility(View.VISIBLE);
                    seasonTV.setVisibility(View.VISIBLE);
                    seasonTV.setText("Season: ");
                    seasonTV.setTypeface(Typeface.DEFAULT);
                    descriptionTV.setText(singlesResponse.getSeason());
                    descriptionTV.setTypeface(Typeface.DEFAULT_BOLD);
                    divisionTV.setVisibility(View.GONE);
                    divisionL.setVisibility(View.GONE);
                }
                if(GT_Strings.IsNotValid(singlesResponse.getPartnername())){
                    partnerL.setVisibility(View.GONE);
                    partnerTV.setVisibility(View.GONE);
                }
                else{
                    partnerL.setVisibility(View.VISIBLE);
                    partnerTV.setVisibility(View.VISIBLE);
                    partnerTV.setText(singlesResponse.getPartnername());
                }

                // Division views stay hidden on the standings tab whatever the response holds.
                divisionTV.setVisibility(View.GONE);
                divisionL.setVisibility(View.GONE);
            }
            else{
                // History tab shows no header at all.
                scheduleHeader.setVisibility(View.GONE);
            }

            // A fresh adapter and layout manager are attached after each request; tab switches go
            // through the update branch instead.
            if(fromAdapter){
                mAdapter = new SinglesAdapter(getActivity(), singlesResponse,category,childID);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                progressBar.setVisibility(View.INVISIBLE);
            }
            else{
                // With no adapter yet, infoTV is shown only when the response itself is null or
                // empty.
                if(!GT_Strings.isNullOrEmpty(mAdapter)) {
                    mAdapter.updateData(singlesResponse, category, childID);
                }
                else{
                    if(GT_Strings.isNullOrEmpty(singlesResponse)){
                        infoTV.setVisibility(View.VISIBLE);
                    }
                }
            }

            // If the network check returns true, the progress indicators are hidden and the
            // per-tab empty messages are skipped.
            if (GTApp.showNetworkAlert(infoTV)){
                if(progressDimBar!=null) {
                    progressDimBar.dismiss();
                }
                ProgressDimBar.HideProgressDimBar();
                return;
            }

            // Picks the empty-list message for the current tab; the lists are read without a null
            // check, so a null list ends in the catch below.
            if(!GT_Strings.isNullOrEmpty(mAdapter)) {
                switch (childID) {
                    case 0: {
                        // Example: an empty schedule list on tab 0 shows td_no_data_schedule; a
                        // non-empty one hides infoTV.
                        if (singlesResponse.getSchedule().size() == 0) {
                            infoTV.setVisibility(View.VISIBLE);
                            infoTV.setText(getResources().getString(R.string.td_no_data_schedule));
                        } else {
                            infoTV.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 1: {
                        if (singlesResponse.getHistory().size() == 0) {
                            infoTV.setVisibility(View.VISIBLE);
                            infoTV.setText(getResources().getString(R.string.td_no_data_history));
                        } else {
                            infoTV.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 2: {
                        if (singlesResponse.getDivisionstandings().size() == 0) {
                            infoTV.setVisibility(View.VISIBLE);
                            infoTV.setText(getResources().getString(R.string.td_no_data_standings));
                        } else {
                            infoTV.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }

            // Progress indicators are hidden here only on KitKat and newer; older versions reach
            // no hide call on this path.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDimBar!=null) {
                            progressDimBar.dismiss();
                        }
                        ProgressDimBar.HideProgressDimBar();
                    }
                });
            }
        }
        catch (Exception ex){
            // Any exception while drawing is printed and only the progress indicators are hidden.
            ex.printStackTrace();
            if(progressDimBar!=null) {
                progressDimBar.dismiss();
            }
            ProgressDimBar.HideProgressDimBar();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        // Both visibility-hint overrides only delegate to Fragment; the child spinner listener
        // reads this hint.
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //called when the network connectivity changes
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect repeats the same reload as a bus "update"; on disconnect clears the cache
        // and draws the no-internet empty state for the current header.
        Log.v(TAG, "callback : "+isConnected);
        if(isConnected){
            if (GTApp.showNetworkAlert(null)){
                return;
            }
            else{
                infoTV.setVisibility(View.GONE);
                ProgressDimBar.ShowProgressDimBar(getActivity());
                spinnerHeader.setSelection(MyScheduleFragment.headerID);
                //make childID=0 and set to spinner
                childID = 0;
                spinnerChild.setSelection(childID);
                singlesHistory(serviceActions[headerID],historyDetailsActions[headerID],AppContext.userInfo.getId());
            }
        }else{
            // The adapter is updated with the empty response and then rebuilt by populateData with
            // fromAdapter true.
            singlesResponse = new SinglesResponse();
            if(!GT_Strings.isNullOrEmpty(mAdapter)) {
                mAdapter.updateData(singlesResponse, historyDetailsActions[headerID], childID);
            }
            progressBar.setVisibility(View.GONE);
            scheduleHeader.setVisibility(View.GONE);
            populateData(singlesResponse,historyDetailsActions[headerID],childID,true);
            // Set after populateData so the no-internet text replaces any empty-list message it
            // may have set.
            infoTV.setText(getResources().getString(R.string.no_internet));
            infoTV.setVisibility(View.VISIBLE);
            ProgressDimBar.HideProgressDimBar();
        }
    }
}
