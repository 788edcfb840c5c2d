/*
 * Hosts the main signed-in or guest landing screen: a three-page ViewPager driven by a bottom
 * navigation bar, a drawer whose web-link list depends on whether a user id is stored, and a
 * toolbar cart badge. Bottom-tab taps and page changes both set the toolbar title and choose which
 * of the first two option-menu items is visible. Other screens post String events on the shared
 * Otto bus, and the subscriber turns them into Retrofit calls that refresh the cart count or log
 * out. The cart count lives in a static field so each rebuilt options menu shows the last known
 * value.
 */
package com.lorrilin.gladiatortennis.screens.landing;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorrilin.gladiatortennis.App.AppContext;
import com.lorrilin.gladiatortennis.App.ConnectivityReceiver;
import com.lorrilin.gladiatortennis.App.GTApp;
import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.common.Extensions.GT_Strings;
import com.lorrilin.gladiatortennis.common.LocalCache;
import com.lorrilin.gladiatortennis.common.ProgressDimBar;
import com.lorrilin.gladiatortennis.models.CartCountResponse;
import com.lorrilin.gladiatortennis.models.LogoutResponse;
import com.lorrilin.gladiatortennis.screens.auth.LoginActivity;
import com.lorrilin.gladiatortennis.screens.landing.sidemenu.SideMenuAdapter;
import com.lorrilin.gladiatortennis.screens.search.PlayerSearchActivity;
import com.lorrilin.gladiatortennis.screens.subsistute.FindSubstituteActivity;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;
import com.lorrilin.gladiatortennis.services.ServiceInterface;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The class-level navigation callback only returns false, and bottom-tab handling goes through the
 * anonymous listener set in onCreate. Network changes arrive through onNetworkConnectionChanged
 * while the activity is resumed.
 */
public class LandingWithViewpagerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    Toolbar toolbar;
    ListView listView;
    LandingAdapter landingAdapter;
    ViewPager landingviewpager;
    BottomNavigationView bottomNavigationView;
    /**
     * Static, so it keeps its value across instances of this activity. The menu uses it when it is
     * rebuilt in onCreateOptionsMenu, and the cart click handlers read it to decide between
     * opening the cart and showing a toast.
     */
    public static String cartCount = "0";
    /**
     * Reassigned on every updateCart(Menu, String) call, so async cart responses always write into
     * the badge of the most recently inflated menu.
     */
    TextView tvCount;
    int selectedBottomNavItem = 0;
    /**
     * Null until onCreateOptionsMenu first runs, which is why every tab or page handler checks it
     * before toggling items 0 and 1.
     */
    Menu customMenu;
    /**
     * Registered in onCreate and unregistered in onDestroy, so String events are only delivered
     * between those two calls.
     */
    Bus landingBus;

    ServiceInterface apiInterface;
    Retrofit retrofit;
    /**
     * Created lazily on the first logout and then reused. Later logouts show the same dialog again
     * instead of creating a new one.
     */
    Dialog progressDimBar;
    private static final String TAG = "ViewpagerActivity";

    /**
     * Wiring order matters here. The toolbar must be set as the support action bar before
     * getSupportActionBar() is used and before the drawer toggle binds to it. The bus must be
     * registered before any event this activity triggers can be delivered back to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Page 0 is selected at start, so the title begins as the schedule title to match it.
        getSupportActionBar().setTitle(getResources().getString(R.string.title_my_schedule));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Passing the toolbar makes the toggle draw the hamburger icon in it. syncState aligns
        // that icon with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        listView = (ListView) findViewById(R.id.list_web_items);
        navigationView.setNavigationItemSelectedListener(this);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);

        landingviewpager = (ViewPager) findViewById(R.id.landingviewpager);
        // Uses the support fragment manager so the pager's fragments are kept by this activity's
        // fragment manager.
        landingAdapter = new LandingAdapter(getSupportFragmentManager());
        landingviewpager.setAdapter(landingAdapter);

        retrofit = GTApp.getRetrofit();
        apiInterface = GTApp.getApiInterface();

        String[] webLinks;

        // A non-empty user id selects the longer signed-in menu array. The same check inside
        // onItemClick picks the matching position mapping, so both arrays must stay in step with
        // those switch cases.
        if (!GT_Strings.isNullOrEmpty(AppContext.userInfo.getId())) {
            webLinks = getResources().getStringArray(R.array.side_menu_with_auth);
        } else {
            webLinks = getResources().getStringArray(R.array.side_menu_with_out_auth);
        }

        landingBus = GTApp.getBus();
        landingBus.register(this);

        checkConnection();

        // Each click closes the drawer first, then maps the row position to a destination. A
        // position that has no case still closes the drawer but opens nothing.
        SideMenuAdapter sideMenuAdapter = new SideMenuAdapter(this, webLinks, new SideMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looked up again here because the drawer variable in onCreate is a different
                // local, and this callback runs later on click.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(LandingWithViewpagerActivity.this, CustomWebActivity.class);
                // Guest layout: positions 0 to 5 open fixed informational pages in the in-app web
                // screen, passing the URL and title as the "WebUrl" and "Title" extras.
                if (GT_Strings.isNullOrEmpty(AppContext.userInfo.getId())) {
                    switch (position) {
                        case 0:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/important");
                            intent.putExtra("Title", "Important Dates");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/important");
                            break;
                        case 1:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/habits");
                            intent.putExtra("Title", "7 Habits of successful gladiators");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/habits");
                            break;
                        case 2:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/howitworks");
                            intent.putExtra("Title", "How it Works");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/howitworks");
                            break;
                        case 3:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/gettingstarted");
                            intent.putExtra("Title", "Rules & Regulations");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/gettingstarted");
                            break;
                        case 4:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/faq");
                            intent.putExtra("Title", "FAQ");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/faq");
                            break;
                        case 5:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/aboutus");
                            intent.putExtra("Title", "About");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/aboutus");
                            break;
                    }

                } else {

                    // Signed-in layout: positions 0 to 3 are user-specific entries, and positions
                    // 4 to 9 are the guest entries 0 to 5 shifted by four. For example, signed-in
                    // row 6 opens the same page as guest row 2.
                    switch (position) {
                        case 0:
                            Intent intentSearch = new Intent(LandingWithViewpagerActivity.this, PlayerSearchActivity.class);
                            startActivity(intentSearch);
                            Log.v(TAG, "url " + "player_search");
                            break;

                        // Rows 1 and 2 append the stored user id to the path, so the page opened
                        // is specific to that player.
                        case 1:
                            String playOffUrl = "https://league-portal.example/index.php/user/playoff/" + AppContext.userInfo.getId();
                            intent.putExtra("WebUrl", playOffUrl);
                            intent.putExtra("Title", "Playoff points");
                            startActivity(intent);
                            Log.v(TAG, "url " + playOffUrl);
                            break;
                        case 2:
                            String hallOfFameUrl = "https://league-portal.example/index.php/user/haloffame/" + AppContext.userInfo.getId();
                            intent.putExtra("WebUrl", hallOfFameUrl);
                            intent.putExtra("Title", "Hall of fame");
                            startActivity(intent);
                            Log.v(TAG, "url " + hallOfFameUrl);
                            break;
                        case 3:
                            // The path takes the current calendar year and then the user id, so
                            // the page opened changes with the device year without any code
                            // change.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            String champUrl = "https://league-portal.example/home/championship/" + year + "/" + AppContext.userInfo.getId();
                            intent.putExtra("WebUrl", champUrl);
                            intent.putExtra("Title", "Champions");
                            startActivity(intent);
                            Log.v(TAG, "url " + champUrl);
                            break;
                        case 4:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/important");
                            intent.putExtra("Title", "Important Dates");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/important");
                            break;
                        case 5:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/habits");
                            intent.putExtra("Title", "7 Habits of successful gladiators");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/habits");
                            break;
                        case 6:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/howitworks");
                            intent.putExtra("Title", "How it Works");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/howitworks");
                            break;
                        case 7:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/gettingstarted");
                            intent.putExtra("Title", "Rules & Regulations");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/gettingstarted");
                            break;
                        case 8:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/faq");
                            intent.putExtra("Title", "FAQ");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/faq");
                            break;
                        case 9:
                            intent.putExtra("WebUrl", "https://league-portal.example//home/aboutus");
                            intent.putExtra("Title", "About");
                            startActivity(intent);
                            Log.v(TAG, "url " + "https://league-portal.example//home/aboutus");
                            break;
                    }
                }
            }
        });

        // Setting the adapter inside post() defers it until the ListView's queued work runs, after
        // the current layout pass. The anonymous adapter is captured from the enclosing local
        // variable.
        listView.post(new Runnable() {
            public void run() {
                listView.setAdapter(sideMenuAdapter);
            }
        });
        // Each tab sets the title, toggles the option items, and moves the pager. Moving the pager
        // also fires onPageSelected below, which repeats the same title and menu work.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Unknown ids fall through the switch and still return true, so the tapped
                        // item is marked selected without the page changing.
                        switch (item.getItemId()) {

                            // Schedule tab: menu item 0 is shown and item 1 hidden.
                            case R.id.navigation_my_schedule:
                                if (customMenu != null) {
                                    customMenu.getItem(0).setVisible(true);
                                    customMenu.getItem(1).setVisible(false);
                                }
                                toolbar.setTitle(getResources().getString(R.string.title_my_schedule));

                                landingviewpager.setCurrentItem(0);
                                break;

                            // Registration tab: the visibility of items 0 and 1 is the reverse of
                            // the schedule tab.
                            case R.id.navigation_registration:
                                toolbar.setTitle(getResources().getString(R.string.title_registration));

                                if (customMenu != null) {
                                    customMenu.getItem(0).setVisible(false);
                                    customMenu.getItem(1).setVisible(true);
                                }
                                landingviewpager.setCurrentItem(1);
                                break;

                            // Profile tab: both toggled menu items are hidden.
                            case R.id.navigation_profile:
                                toolbar.setTitle(getResources().getString(R.string.title_profile));
                                if (customMenu != null) {
                                    customMenu.getItem(0).setVisible(false);
                                    customMenu.getItem(1).setVisible(false);
                                }

                                landingviewpager.setCurrentItem(2);
                                break;
                        }

                        // Returning true tells BottomNavigationView to mark the tapped item as
                        // selected.
                        return true;
                    }
                });

        //Registering the page change listener
        landingviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            // Runs for swipes as well as for setCurrentItem calls, so the title and option items
            // follow the visible page however it was reached.
            @Override
            public void onPageSelected(int i) {
                // Page indices 0, 1 and 2 map to the same titles and menu visibility as the three
                // bottom tabs. Any other index changes nothing.
                switch (i) {

                    case 0:
                        toolbar.setTitle(getResources().getString(R.string.title_my_schedule));
                        if (customMenu != null) {
                            customMenu.getItem(0).setVisible(true);
                            customMenu.getItem(1).setVisible(false);
                        }
                        break;
                    case 1:
                        toolbar.setTitle(getResources().getString(R.string.title_registration));
                        if (customMenu != null) {
                            customMenu.getItem(0).setVisible(false);
                            customMenu.getItem(1).setVisible(true);
                        }
                        break;
                    // Page 2 hides both items, matching the profile tab.
                    case 2:
                        toolbar.setTitle(getResources().getString(R.string.title_profile));
                        if (customMenu != null) {
                            customMenu.getItem(0).setVisible(false);
                            customMenu.getItem(1).setVisible(false);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Unregistering here pairs with register in onCreate. Without it the bus would keep delivering
     * events to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        landingBus.unregister(this);

    }


    /**
     * CallBack's logic are here
     */
    @Subscribe
    public void getCartCallBacks(String callBacks) {
        // Otto calls this for every String posted on the bus while the activity is registered,
        // including the one updateCart itself posts.
        Log.v(TAG, "landingBus callback : " + callBacks);
        try {
            // String.matches needs the whole string to match, so only the exact values "cart",
            // "logout" and "purchase" trigger anything. Other strings, such as "registraion", are
            // only logged.
            if (callBacks.matches("cart")) {
                updateCart("cartcount", AppContext.userInfo.getId());
            } else if (callBacks.matches("logout")) {
                logout("userlogout", AppContext.userInfo.getId());
                Log.v(TAG, "url userlogout");
            } else if (callBacks.matches("purchase")) {
                Intent intent = new Intent(LandingWithViewpagerActivity.this, CustomWebActivity.class);
                String purchaseHistoryUrl = "https://league-portal.example/index.php/user/purchase_history/" + AppContext.userInfo.getId();
                intent.putExtra("WebUrl", purchaseHistoryUrl);
                intent.putExtra("Title", "Purchase History");
                startActivity(intent);
                Log.v(TAG, "url " + purchaseHistoryUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer. Only when the drawer is already closed does the default
     * back handling run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning false means no drawer menu item is shown as selected. Drawer rows are handled by
     * the ListView adapter instead.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Runs on first display and again whenever the menu is invalidated. Each pass re-inflates the
     * menu and re-binds the cart badge from the static cartCount.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.featured, menu);
        // Empties the menu held from an earlier pass before the reference moves to the newly
        // inflated one. A recreated menu comes back as the same object, which keeps its items.
        if (customMenu != null && customMenu != menu) {
            customMenu.clear();
        }
        customMenu = updateCart(menu, cartCount);
        return super.onCreateOptionsMenu(customMenu);
    }

    /**
     * Replaces the cart item's action view with the badge layout, shows count in it, and makes
     * both the number and the icon open the cart. The menu is returned so callers can keep the
     * same reference.
     */
    public Menu updateCart(Menu menu, String count) {
        MenuItem menuItem = menu.findItem(R.id.action_cart);

        // Setting a fresh action view on each call means the badge views, and tvCount with them,
        // are new every time the menu is rebuilt.
        MenuItemCompat.setActionView(menuItem, R.layout.layout_cart_count);
        FrameLayout actionViewMenu = (FrameLayout) MenuItemCompat.getActionView(menuItem);
        ImageView imageView = (ImageView) actionViewMenu.findViewById(R.id.actionbar_notifcation_cart);

        // The field, not a local, is assigned so that later network responses in
        // updateCart(String, String) can update this badge.
        tvCount = (TextView) actionViewMenu.findViewById(R.id.actionbar_notifcation_textview);
        tvCount.setText(count);
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showNetworkAlert returning true ends the click with nothing opened. The cart is
                // opened only when it returns false.
                if (!GTApp.showNetworkAlert(null)) {
                    // Compares the static count, not the text shown. With cartCount "3" the cart
                    // page opens, and with "0" a toast is shown instead.
                    if (!cartCount.matches("0")) {
                        Intent intent = new Intent(LandingWithViewpagerActivity.this, CustomWebActivity.class);
                        String viewCartUrl = "https://league-portal.example/index.php/user/view_cart/" + AppContext.userInfo.getId();
                        intent.putExtra("WebUrl", viewCartUrl);
                        intent.putExtra("Title", "Cart");
                        startActivity(intent);
                        Log.v(TAG, "url " + viewCartUrl);
                    } else {
                        Toast.makeText(LandingWithViewpagerActivity.this, "Your shopping cart is empty",
                                Toast.LENGTH_LONG).show();
                    }

                }

            }
        });
        // The icon repeats the text view's handler, so tapping either part of the badge behaves
        // the same.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GTApp.showNetworkAlert(null)) {
                    if (!cartCount.matches("0")) {
                        Intent intent = new Intent(LandingWithViewpagerActivity.this, CustomWebActivity.class);
                        String viewCartUrl = "https://league-portal.example/index.php/user/view_cart/" + AppContext.userInfo.getId();
                        intent.putExtra("WebUrl", viewCartUrl);
                        intent.putExtra("Title", "Cart");
                        startActivity(intent);
                        Log.v(TAG, "url " + viewCartUrl);
                    } else {
                        Toast.makeText(LandingWithViewpagerActivity.this, "Your shopping cart is empty",
                                Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        return menu;
    }

    /**
     * The substitute action opens its screen only after the network check. The cart action is
     * consumed here because its action view handles clicks itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Returns true even when the network alert blocks navigation, so the item counts as
        // handled.
        if (id == R.id.action_substitute) {
            if (!GTApp.showNetworkAlert(null)) {
                Intent intent = new Intent(LandingWithViewpagerActivity.this, FindSubstituteActivity.class);
                startActivity(intent);
            }
            return true;
        } else if (id == R.id.action_cart) {
            // Cart webview
            return true;
        }

        // Every other id, including the Home/Up button, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is logout from app.
     */
    private void logout(String action, String playerId) {
        // Shows a progress dialog, sends the player id as a one-field JSON string under the given
        // action, and handles the reply asynchronously. The dialog is dismissed on every outcome:
        // success, server message, non-2xx, failure, or a synchronous exception.
        try {
            // With an existing dialog, dismissing before showing resets it so the same instance is
            // shown again.
            if (progressDimBar != null) {
                progressDimBar.dismiss();
                progressDimBar.show();
            } else {
                progressDimBar = ProgressDimBar.ShowProgressDialog(this);
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("playerid", playerId);

            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObject.toString());

            // enqueue returns at once. The callbacks run later on the main thread, so this method
            // returns before logout finishes.
            Call<LogoutResponse> logoutCall = apiInterface.logout(action, jsonObject.toString());
            logoutCall.enqueue(new Callback<LogoutResponse>() {
                @Override
                public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                    int statusCode = response.code();
                    Log.v(TAG, "Response code : " + statusCode);
                    if (response.isSuccessful()) {
                        LogoutResponse logoutResponse = response.body();
                        if (progressDimBar != null) {
                            progressDimBar.dismiss();
                        }
                        // Only the exact message "success" ends the session. Any other message,
                        // such as an error text, is shown as a short toast and the user stays on
                        // this screen.
                        if (logoutResponse.getMessage().matches("success")) {
                            // clear local cache
                            LocalCache localCache = new LocalCache();
                            localCache.clearCache();
                            // Written after clearCache, so this one value survives the wipe for
                            // the next launch.
                            localCache.setValue("Introscreen", "yes");

                            Intent intent = new Intent(LandingWithViewpagerActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(LandingWithViewpagerActivity.this, "" +
                                            logoutResponse.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (progressDimBar != null) {
                        progressDimBar.dismiss();
                    }
                }

                // Network or parsing failures are only logged, and the dialog is closed so the
                // screen is usable again.
                @Override
                public void onFailure(Call<LogoutResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    if (progressDimBar != null) {
                        progressDimBar.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDimBar != null) {
                progressDimBar.dismiss();
            }
        }
    }

    /**
     * This method is get cart value from server .
     */
    private void updateCart(String action, String playerId) {

        // Sends the player id under the given action. The returned count goes into the static
        // cartCount and the current badge, and the badge shows "0" on a non-2xx reply or a
        // failure.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("playerid", playerId);
            Log.v(TAG, "Request : action : " + action + " ==> " + jsonObject.toString());

            // Asynchronous. The finally block below posts its event right after enqueueing, before
            // any response arrives.
            Call<CartCountResponse> cartCountResponseCall = apiInterface.cartCount(action, jsonObject.toString());
            cartCountResponseCall.enqueue(new Callback<CartCountResponse>() {
                @Override
                public void onResponse(Call<CartCountResponse> call, Response<CartCountResponse> response) {
                    int statusCode = response.code();
                    Log.v(TAG, "Response code : " + statusCode);
                    if (response.isSuccessful()) {
                        CartCountResponse cartCountResponse = response.body();
                        // Uses the static ProgressDimBar hide call, not the progressDimBar field
                        // that logout uses.
                        ProgressDimBar.HideProgressDimBar();
                        // Storing the value in the static field lets the next onCreateOptionsMenu
                        // and the cart click checks see it. For example, a reply of "2" shows 2
                        // and lets the cart page open.
                        cartCount = cartCountResponse.getResult().getCartcount();
                        tvCount.setText(cartCount);
                    } else {
                        // On a non-2xx reply only the badge text is reset. cartCount keeps its
                        // previous value, so cart clicks still act on the last successful count.
                        tvCount.setText("0");
                        ProgressDimBar.HideProgressDimBar();
                    }
                }

                @Override
                public void onFailure(Call<CartCountResponse> call, Throwable t) {
                    Log.v(TAG, "onFailure : " + t.toString());
                    ProgressDimBar.HideProgressDimBar();
                    tvCount.setText("0");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDimBar.HideProgressDimBar();
        } finally {
            // Runs whether or not the request could be queued. It posts a String on the bus, so
            // this activity's own subscriber receives it too and only logs it.
            landingBus.post("registraion");
        }
    }


    // Method to manually check connection status
    private void checkConnection() {
        ConnectivityReceiver.isConnected();
    }


    // Showing the status in Snackbar
    private void showSnack(boolean isConnected) {
        // White text reports a working connection and red text reports none. The snackbar is
        // attached to the bottom navigation view.
        String message;
        int color;
        if (isConnected) {
            message = "Good! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Sorry! Not connected to internet";
            color = Color.RED;
        }

        // Snackbar.make searches up from the given view for a suitable parent, here starting at
        // the bottom navigation bar.
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.navigation), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * Registering in onResume and clearing in onPause means connectivity changes only reach this
     * activity while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        GTApp.getInstance().setConnectivityListener(this);
    }

    /**
     * Setting null here stops callbacks from reaching the paused activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GTApp.getInstance().setConnectivityListener(null);
    }

    /**
     * Posts a Boolean, not a String, so getCartCallBacks does not receive it. Only bus subscribers
     * for Boolean events get it.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        landingBus.post(true);
    }
}
