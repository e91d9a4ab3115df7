/*
 * Builds the member's home from two parts. A settings button opens SettingsActivity on top of it,
 * and a bottom navigation listener creates a fresh fragment for the chosen tab and swaps it into
 * frame_fragment_holder.
 */
package com.kc.akshaybavkar11.karateclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.kc.akshaybavkar11.karateclass.Users.ChallengesFragment;
import com.kc.akshaybavkar11.karateclass.Users.DashboardFragment;
import com.kc.akshaybavkar11.karateclass.Users.FeedFragment;
import com.kc.akshaybavkar11.karateclass.Users.SettingsActivity;
import com.ss.bottomnavigation.BottomNavigation;
import com.ss.bottomnavigation.events.OnSelectedItemChangeListener;

/** Member home: the dashboard, feed and challenges tabs, and the settings entry. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity stays underneath, so Back from settings returns here.
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        BottomNavigation bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnSelectedItemChangeListener(new OnSelectedItemChangeListener() {
            @Override
            public void onSelectedItemChanged(int itemId) {
                // The dashboard is the default for any id other than feed or challenges.
                Fragment fragment = new DashboardFragment();
                if (itemId == R.id.tab_feed) {
                    fragment = new FeedFragment();
                } else if (itemId == R.id.tab_challenges) {
                    fragment = new ChallengesFragment();
                }
                // The swap is not added to the back stack, so Back exits instead of revisiting
                // earlier tabs.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment_holder, fragment).commit();
            }
        });
    }
}
