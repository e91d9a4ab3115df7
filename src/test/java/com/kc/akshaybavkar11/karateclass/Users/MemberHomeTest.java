/*
 * Before each test a member is registered, given scores of 9, 6, 4 and 2 on the analytics screen
 * and signed in, so the dashboard has values to show. The tests switch the bottom tabs by reading
 * the fragment in the holder. They also check the shown scores and the belt picture, which follows
 * live changes to the stored belt, and open the training and diet lists. belt() reports the
 * drawable resource the belt image was created from, so pictures are compared by resource id.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.kc.akshaybavkar11.karateclass.AppTest;
import com.kc.akshaybavkar11.karateclass.MainActivity;
import com.kc.akshaybavkar11.karateclass.R;
import com.kc.akshaybavkar11.karateclass.TrainingCL;

import org.junit.Before;
import org.junit.Test;

/** The member home, dashboard, my training, my diet and challenges. */
public class MemberHomeTest extends AppTest {

    private String uid;
    private MainActivity home;

    @Before
    public void signInAMemberWithScores() {
        uid = member("asha@kc.in", "Green");
        Activity analytics = tile(uid, R.id.analytics);
        // Each score is shown as a percentage ten times its value: 9 becomes 90%.
        fill(analytics, R.id.kicking, "9", R.id.punching, "6", R.id.speed, "4", R.id.stamina, "2");
        analytics.findViewById(R.id.addBttn).performClick();
        home = (MainActivity) signIn("asha@kc.in", PASSWORD);
    }

    private Fragment tab(int tab) {
        home.findViewById(tab).performClick();
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_holder);
    }

    private int belt() {
        return shadowOf(((ImageView) home.findViewById(R.id.beltImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTabsSwitchScreensAndSettingsOpens() {
        assertTrue(tab(R.id.tab_feed) instanceof FeedFragment);
        assertTrue(tab(R.id.tab_challenges) instanceof ChallengesFragment && shows(home, "Challenges"));
        assertTrue(tab(R.id.tab_dashboard) instanceof DashboardFragment);
        assertTrue(click(home, home.findViewById(R.id.settings)) instanceof SettingsActivity);
    }

    @Test
    public void theDashboardShowsTheScoresPointsAndBelt() {
        assertEquals(40, ((ProgressBar) home.findViewById(R.id.progressBar3)).getProgress());
        // The overall 52% matches the mean of the four percentages, (90 + 60 + 40 + 20) / 4 =
        // 52.5, with the fraction dropped.
        assertEquals("90% 60% 40% 20% 52% 16", text(home, R.id.kicking) + " " + text(home, R.id.punching) + " "
                + text(home, R.id.speed) + " " + text(home, R.id.stamina) + " " + text(home, R.id.overallProgress)
                + " " + text(home, R.id.overallP));
        assertEquals(R.drawable.green_belt, belt());
    }

    @Test
    public void theBeltPictureFollowsTheBeltAndAnUnknownBeltIsWhite() {
        // The belt is written straight to the stored profile, and after idle the picture has
        // changed without reopening the screen.
        db("Users Profile/" + uid + "/currentBelt").setValue("Black");
        idle();
        assertEquals(R.drawable.black_belt, belt());
        db("Users Profile/" + uid + "/currentBelt").setValue("Purple");
        idle();
        // Purple has no picture of its own, so the white belt is shown.
        assertEquals(R.drawable.icons8_whitebelt, belt());
    }

    @Test
    public void aMemberWithoutScoresPointsOrBeltSeesZerosAndTheWhiteBelt() {
        // This account has no belt and no analytics scores, and home is replaced by this member's
        // sign-in.
        account("ravi@kc.in", "User", null);
        home = (MainActivity) signIn("ravi@kc.in", PASSWORD);
        assertEquals("0% 0", text(home, R.id.kicking) + " " + text(home, R.id.overallP));
        assertEquals(R.drawable.icons8_whitebelt, belt());
    }

    @Test
    public void myTrainingAndMyDietListTheMembersItemsByTag() {
        db("Training/" + uid).push().setValue(new TrainingCL("Front kick", "Kick", null));
        db("Training/" + uid).push().setValue(new TrainingCL("Plank", "Back & Core", null));
        db("Diet/" + uid).push().setValue(new TrainingCL("Rice", "Lunch", null));
        db("Diet/" + uid).push().setValue(new TrainingCL("Oats", "Breakfast", null));
        Activity training = click(home, home.findViewById(R.id.myTraining));
        // Rows follow the tag text: Back & Core sorts before Kick, so Plank comes first though it
        // was pushed second.
        assertEquals(0, row(training, "Plank"));
        assertEquals(1, row(training, "Front kick"));
        // Clicking the toolbar's child at index 1 starts MainActivity again.
        assertTrue(click(training, ((Toolbar) training.findViewById(R.id.toolbar)).getChildAt(1)) instanceof MainActivity);

        Activity diet = click(home, home.findViewById(R.id.myDiet));
        // Breakfast sorts before Lunch, so Oats leads.
        assertEquals(0, row(diet, "Oats"));
        assertEquals(1, row(diet, "Rice"));
        assertTrue(click(diet, ((Toolbar) diet.findViewById(R.id.toolbar)).getChildAt(1)) instanceof MainActivity);
        // Going back also finishes the diet screen.
        assertTrue(diet.isFinishing());
    }
}
