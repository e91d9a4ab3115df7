/*
 * Hosts the admin's screens in one frame. The bottom navigation's listener builds a new fragment
 * for whichever tab is selected and swaps it into frame_fragment_holder, so no fragment instance
 * outlives a tab switch.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.kc.akshaybavkar11.karateclass.R;
import com.ss.bottomnavigation.BottomNavigation;
import com.ss.bottomnavigation.events.OnSelectedItemChangeListener;

/** Admin home: the dashboard, gallery, leaderboard and members tabs. */
public class AdminActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        BottomNavigation bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnSelectedItemChangeListener(new OnSelectedItemChangeListener() {
            @Override
            public void onSelectedItemChanged(int itemId) {
                // The dashboard is the fallback for any id not matched below, tab_dashboard
                // included.
                Fragment fragment = new DashboardFragment();
                if (itemId == R.id.tab_gallery) {
                    fragment = new GalleryFragment();
                } else if (itemId == R.id.tab_leaderboard) {
                    fragment = new LeaderboardFragment();
                } else if (itemId == R.id.tab_users) {
                    fragment = new UsersFragment();
                }
                // The fragment is replaced without addToBackStack, so Back leaves the activity
                // instead of stepping through earlier tabs.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment_holder, fragment).commit();
            }
        });
    }
}
