/*
 * Main screen after entry. It has a toolbar with a drawer toggle, a side drawer holding a list of
 * web links, a bottom navigation bar, and a frame_container where page fragments are swapped.
 * Selections from both the bottom bar and the drawer go to onNavigationItemSelected, which records
 * the chosen item id, asks for the options menu to be rebuilt and loads the matching fragment
 * through loadFragment. onPrepareOptionsMenu then reads that stored id to decide which toolbar
 * actions are visible, so the id must be updated before invalidateOptionsMenu runs. Taps in the
 * side list open fixed pages in CustomWebActivity.
 */
package com.lorrilin.gladiatortennis.screens.landing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lorrilin.gladiatortennis.R;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.featured.FeaturedFragment;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.profile.ProfileFragment;
import com.lorrilin.gladiatortennis.screens.landing.bottom_navigation.schedule.MyScheduleFragment;
import com.lorrilin.gladiatortennis.screens.landing.sidemenu.SideMenuAdapter;
import com.lorrilin.gladiatortennis.screens.subsistute.FindSubstituteActivity;
import com.lorrilin.gladiatortennis.screens.weblinks.CustomWebActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class LandingActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemSelectedListener {
    Toolbar toolbar;
    ListView listView;
    /**
     * Holds the menu item id of the last bottom item picked, not a position. Its starting value of
     * 0 matches no case in onPrepareOptionsMenu, so both actions start hidden.
     */
    int selectedBottomNavItem = 0;
    /**
     * Tag passed to the fragment transaction; it keeps its last value when a selection loads no
     * fragment.
     */
    String Tag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer. Registering it as a
        // drawer listener keeps its icon in step as the drawer slides, and syncState sets the icon
        // for the current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        listView = findViewById(R.id.list_web_items);
        // Drawer items use the same handler as the bottom bar, so only the two bottom ids there
        // produce a page.
        navigationView.setNavigationItemSelectedListener(this);
        Tag = getResources().getString(R.string.title_my_schedule);
        // Featured is the first page shown, loaded with the My Schedule title as its tag. The
        // toolbar title is set to Featured later, in the posted runnable.
        loadFragment(new FeaturedFragment(),Tag);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // Handles taps in the side list. The drawer closes first, then indexes 0, 1, 2, 8, 9 and
        // 10 each open a fixed page in CustomWebActivity, and any other index only closes the
        // drawer. Indexes are positions in the side_menu_with_out_auth array, so reordering that
        // array changes which page each row opens.
        SideMenuAdapter.OnItemClickListener featureItemClick = new SideMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                switch (index) {
                    case 0:
                        Intent importantDates = new Intent(LandingActivity.this, CustomWebActivity.class);
                        importantDates.putExtra("WebUrl", "https://courtclub.example//home/important");
                        importantDates.putExtra("Title", "Important Dates");
                        startActivity(importantDates);
                        break;

                    case 1:
                        Intent habits = new Intent(LandingActivity.this, CustomWebActivity.class);
                        habits.putExtra("WebUrl", "https://courtclub.example//home/habits");
                        habits.putExtra("Title", "7 Habits of successful gladiators");
                        startActivity(habits);
                        break;

                    case 2:
                        Intent howitworks = new Intent(LandingActivity.this, CustomWebActivity.class);
                        howitworks.putExtra("WebUrl", "https://courtclub.example//home/howitworks");
                        howitworks.putExtra("Title", "How it Works");
                        startActivity(howitworks);
                        break;

                    case 8:
                        Intent Rules = new Intent(LandingActivity.this, CustomWebActivity.class);
                        Rules.putExtra("WebUrl", "https://courtclub.example//home/gettingstarted");
                        Rules.putExtra("Title", "Rules & Regulations");
                        startActivity(Rules);
                        break;
                    case 9:
                        Intent Faq = new Intent(LandingActivity.this, CustomWebActivity.class);
                        Faq.putExtra("WebUrl", "https://courtclub.example//home/faq");
                        Faq.putExtra("Title", "FAQ");
                        startActivity(Faq);
                        break;
                    case 10:
                        Intent about = new Intent(LandingActivity.this, CustomWebActivity.class);
                        about.putExtra("WebUrl", "https://courtclub.example//home/aboutus");
                        about.putExtra("Title", "About");
                        startActivity(about);
                        break;


                    default:
                        break;
                }

            }
        };
        // Rows come from the string array for the signed-out menu, and the adapter reports row
        // taps back through featureItemClick.
        String[] sideMenuItems =getResources().getStringArray(R.array.side_menu_with_out_auth);
        SideMenuAdapter sideMenuAdapter = new SideMenuAdapter(this,sideMenuItems,featureItemClick);
        // Posting defers the title and adapter to the list view's message queue, so they are
        // applied after onCreate returns rather than during it.
        listView.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getResources().getString(R.string.title_featured));
                listView.setAdapter(sideMenuAdapter);
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is already closed does it fall
        // back to the standard handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.featured, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        // Cases compare against the stored menu id. Substitute is shown only while My Schedule is
        // selected, and Cart is hidden in every case. Both ids must exist in the featured menu,
        // since findItem would otherwise return null.
        switch (selectedBottomNavItem){
            case R.id.navigation_my_schedule:
                menu.findItem(R.id.action_substitute).setVisible(true);
                menu.findItem(R.id.action_cart).setVisible(false);
                break;

            case R.id.navigation_profile:
                menu.findItem(R.id.action_substitute).setVisible(false);
                menu.findItem(R.id.action_cart).setVisible(false);
                break;
            default:
                menu.findItem(R.id.action_substitute).setVisible(false);
                menu.findItem(R.id.action_cart).setVisible(false);
                break;

        }


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Substitute opens FindSubstituteActivity and Cart shows a toast. Both return true to mark
        // the item handled, and other items go to the default handling.
        int id = item.getItemId();

        if (id == R.id.action_substitute) {
            Intent intent = new Intent(this, FindSubstituteActivity.class);

            startActivity(intent);
            return true;
        }
        if (id == R.id.action_cart) {
            String message = "action_cart : selected";
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fragment = null;
        // Only the My Schedule and Profile ids create a fragment. Any other item leaves fragment
        // null, so loadFragment returns false and the bottom bar does not show that item as
        // selected.
        switch (item.getItemId()) {

            case R.id.navigation_my_schedule:
                // The id is stored before invalidateOptionsMenu so onPrepareOptionsMenu sees the
                // new selection.
                selectedBottomNavItem = R.id.navigation_my_schedule;
                invalidateOptionsMenu();
                toolbar.setTitle(getResources().getString(R.string.title_my_schedule));
                Tag = getResources().getString(R.string.title_my_schedule);
                fragment = new MyScheduleFragment();
                break;
            case R.id.navigation_profile:
                selectedBottomNavItem = R.id.navigation_profile;
                invalidateOptionsMenu();
                toolbar.setTitle(getResources().getString(R.string.title_profile));
                Tag = getResources().getString(R.string.title_profile);
                fragment = new ProfileFragment();
                break;
        }
        return loadFragment(fragment,Tag);
    }
    private boolean loadFragment(Fragment fragment,String message) {
        // A null fragment (an item without a page here) leaves the container as it is.
        if (fragment == null) {
            return false;
        }
        // replace drops whatever fragment is in frame_container. commit schedules the change
        // rather than running it at once, and no back stack entry is added, so Back does not
        // return to the previous page.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, message).commit();
        return true;
    }

}
