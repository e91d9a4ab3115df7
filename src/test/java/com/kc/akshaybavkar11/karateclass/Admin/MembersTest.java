/*
 * Exercises the admin side end to end: signing in to AdminActivity, switching its tabs, listing
 * and opening members, registering through the type screen and UsersRegistration, and opening
 * every tile of the member menu. Checks compare what the screens show with values read back from
 * the database and with the signed-in uid.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.kc.akshaybavkar11.karateclass.AppTest;
import com.kc.akshaybavkar11.karateclass.R;
import com.kc.akshaybavkar11.karateclass.type;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The admin home, the members list, adding a member and the member menu. */
public class MembersTest extends AppTest {

    private AdminActivity admin() {
        account("admin@kc.in", "Admin", "Black");
        // An Admin-type account should route to AdminActivity, hence the cast of what signIn
        // returns.
        return (AdminActivity) signIn("admin@kc.in", PASSWORD);
    }

    private static Fragment tab(AdminActivity home, int tab) {
        // Clicking a tab view fires the navigation listener, and idle() lets the fragment commit
        // apply before the holder is read.
        home.findViewById(tab).performClick();
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_holder);
    }

    @Test
    public void theFourTabsShowTheirScreens() {
        AdminActivity home = admin();
        // The dashboard tab comes last, so switching back to it after other tabs is checked too.
        int[] tabs = {R.id.tab_gallery, R.id.tab_leaderboard, R.id.tab_users, R.id.tab_dashboard};
        Class<?>[] screens = {GalleryFragment.class, LeaderboardFragment.class, UsersFragment.class, DashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Fragment shown = tab(home, tabs[i]);
            // isShown also requires the fragment's view to be attached and visible, not just
            // created.
            assertTrue(screens[i].isInstance(shown) && shown.getView().isShown());
        }
    }

    @Test
    public void theMembersAreListedByKeyAndATapOpensTheirMenu() {
        String[] keys = {member("asha@kc.in", "Green"), member("ravi@kc.in", "Blue"), account("admin@kc.in", "Admin", "Black")};
        // Members are listed by key, so sorting the keys as strings predicts that keys[0]'s name
        // sits in row 0.
        Arrays.sort(keys);
        AdminActivity home = (AdminActivity) signIn("admin@kc.in", PASSWORD);
        tab(home, R.id.tab_users);
        String first = String.valueOf(value("Users Profile/" + keys[0] + "/name"));
        // The numbers 1 to 3 are expected to appear, one for each of the three accounts, the admin
        // included.
        assertTrue(shows(home, "1") && shows(home, "2") && shows(home, "3"));
        assertEquals(0, row(home, first));

        // The tap goes to the name view's parent, the row itself, and must carry the member's key
        // as the "UID" extra.
        Activity menu = click(home, (android.view.View) find(home, first).getParent());
        assertEquals(keys[0], menu.getIntent().getStringExtra("UID"));

        Activity list = Robolectric.setupActivity(UsersList.class);
        idle();
        assertTrue(shows(list, "3") && shows(list, first));
    }

    @Test
    public void addingAMemberCreatesTheAccountAndItsData() {
        AdminActivity home = admin();
        String admin = FirebaseAuth.getInstance().getUid();
        tab(home, R.id.tab_users);
        Activity type = click(home, home.findViewById(R.id.addUser));
        Activity form = click(type, type.findViewById(R.id.user));
        assertEquals("User", form.getIntent().getStringExtra("Type"));
        fill(form, R.id.userName, "Asha", R.id.phoneNumOne, "111", R.id.phoneNumTwo, "222", R.id.email, "asha@kc.in",
                R.id.password, PASSWORD, R.id.currentBelt, "Green");
        click(form, form.findViewById(R.id.registerBttn));
        String uid = registered();
        assertTrue(shows(form, "Registration Sucessfull"));
        // Creating the new account must not sign the admin out.
        assertEquals(admin, FirebaseAuth.getInstance().getUid());
        // The password is used for the account but must not be written into the profile.
        assertNull(value("Users Profile/" + uid + "/password"));
        assertEquals("User Asha Green asha@kc.in", value("Users Profile/" + uid + "/type") + " " + value("Users Profile/" + uid
                + "/name") + " " + value("Users Profile/" + uid + "/currentBelt") + " " + value("Users Profile/" + uid + "/email"));
        assertEquals("{kickingP=0, overallP=0, punchingP=0, speedP=0, staminaP=0}", String.valueOf(value("Analytics/Daily/" + uid)));
        // Points start with userName set to the uid rather than the member's name.
        assertEquals("{dividedp=0, points=0, userName=" + uid + "}", String.valueOf(value("Analytics/Points/" + uid)));
        assertEquals("0", value("Attendance Count/" + uid + "/attcount"));

        // Cancel on the form leads back to the type picker.
        assertTrue(click(form, form.findViewById(R.id.cancelBttn)) instanceof type);
    }

    @Test
    public void aFormWithMistakesSaysWhatIsWrong() {
        String asha = member("asha@kc.in", "Green");
        type type = Robolectric.setupActivity(type.class);
        Activity form = click(type, type.findViewById(R.id.user));
        click(form, form.findViewById(R.id.registerBttn));
        // An empty submit flags all four fields with "Required".
        for (int field : new int[]{R.id.userName, R.id.phoneNumOne, R.id.phoneNumTwo, R.id.email}) {
            assertEquals("Required", ((EditText) form.findViewById(field)).getError());
        }
        fill(form, R.id.email, "ravi@kc.in", R.id.password, PASSWORD);
        click(form, form.findViewById(R.id.registerBttn));
        // With the other fields still empty, no account is created, so the last registered uid is
        // still asha's.
        assertEquals(asha, registered());

        fill(form, R.id.userName, "Ravi", R.id.phoneNumOne, "333", R.id.phoneNumTwo, "444", R.id.email, "asha@kc.in");
        click(form, form.findViewById(R.id.registerBttn));
        // A duplicate email fails in Firebase Auth, and the toast shows "Error : " followed by
        // that failure's text.
        assertTrue(shows(form, "Error : java.lang.Exception: The email address is already in use by another account."));
        assertEquals(asha, registered());
        // After the failure, no profile named Ravi is written.
        assertTrue(!String.valueOf(value("Users Profile")).contains("Ravi"));
    }

    @Test
    public void theMemberMenuOpensEachScreenForTheMember() {
        String uid = member("asha@kc.in", "Green");
        Intent intent = new Intent().putExtra("UID", uid);
        UserMenuView menu = Robolectric.buildActivity(UserMenuView.class, intent).setup().get();
        idle();
        assertTrue(shows(menu, uid) && shows(menu, "asha"));
        int[] tiles = {R.id.analytics, R.id.notification, R.id.training, R.id.diet, R.id.receipt, R.id.weightCount,
                R.id.delete, R.id.attendance};
        // The notification and diet tiles both open UserDietPush, and the receipt and delete tiles
        // both open UserReceiptList.
        Class<?>[] screens = {UserAnalytics.class, UserDietPush.class, UserTrainingPush.class, UserDietPush.class,
                UserReceiptList.class, UserWeightCount.class, UserReceiptList.class, UserAttendance.class};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            // getNextStartedActivity returns each started intent once, so every click is checked
            // on its own.
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(uid, opened.getStringExtra("UID"));
        }
    }
}
