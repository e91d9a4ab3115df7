/*
 * Each test starts from the settings menu of a member who has registered and signed in. It seeds
 * that member's data under a path keyed by uid and then opens one entry. open also asserts that
 * the menu finishes, and back clicks the toolbar child at index 1 and returns whatever screen that
 * starts. The tests cover the weight switch, attendance, payment history, weight, profile,
 * password change and sign-out.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import com.google.firebase.auth.FirebaseAuth;
import com.kc.akshaybavkar11.karateclass.Admin.AttendanceCL;
import com.kc.akshaybavkar11.karateclass.Admin.UserReceiptView;
import com.kc.akshaybavkar11.karateclass.Admin.WeightCL;
import com.kc.akshaybavkar11.karateclass.AppTest;
import com.kc.akshaybavkar11.karateclass.ChangePassword;
import com.kc.akshaybavkar11.karateclass.E_ReceiptCL;
import com.kc.akshaybavkar11.karateclass.LoginActivity;
import com.kc.akshaybavkar11.karateclass.MainActivity;
import com.kc.akshaybavkar11.karateclass.ProfileActivity;
import com.kc.akshaybavkar11.karateclass.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The settings menu and its screens, sign out and the register screen. */
public class SettingsTest extends AppTest {

    private String uid;
    private Activity settings;

    @Before
    public void openTheSettingsOfAMember() {
        uid = member("asha@kc.in", "Green");
        MainActivity home = (MainActivity) signIn("asha@kc.in", PASSWORD);
        settings = click(home, home.findViewById(R.id.settings));
    }

    /**
     * Every menu entry both starts its screen and closes the menu, and this helper checks that on
     * each use.
     */
    private Activity open(int entry) {
        Activity screen = click(settings, settings.findViewById(entry));
        assertTrue(settings.isFinishing());
        return screen;
    }

    private static Activity back(Activity screen) {
        return click(screen, ((Toolbar) screen.findViewById(R.id.toolbar)).getChildAt(1));
    }

    @Test
    public void theMenuShowsTheWeightEntryByTheSwitchAndCloses() {
        // The switch only toggles the weight entry between visible and gone.
        Switch weightSwitch = (Switch) settings.findViewById(R.id.aswitch);
        weightSwitch.setChecked(true);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.weightLayout).getVisibility());
        weightSwitch.setChecked(false);
        assertEquals(View.GONE, settings.findViewById(R.id.weightLayout).getVisibility());
        settings.findViewById(R.id.close).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theRegisterScreenOpens() {
        assertTrue(shows(Robolectric.setupActivity(Register.class), "Register"));
    }

    @Test
    public void attendanceListsTheMembersEntriesAndGoesBack() {
        db("Attendance/" + uid).push().setValue(new AttendanceCL("5/3/2024", "Present", "Class"));
        db("Attendance/" + uid).push().setValue(new AttendanceCL("6/3/2024", "Absent", "Fever"));
        Activity attendance = open(R.id.attendance);
        // Both entries appear as rows, and the Class entry, dated 5/3/2024, comes first.
        assertEquals(0, row(attendance, "Class"));
        assertEquals(1, row(attendance, "6/3/2024"));
        assertTrue(back(attendance) instanceof SettingsActivity);
    }

    @Test
    public void paymentHistoryOpensTheTappedReceipt() {
        db("E-Receipts/" + uid).push().setValue(new E_ReceiptCL("5/3/2024", "KC1", "Cash", "Fees", "", "", "", "500",
                "0", "0", "0", "500", "0", "0", "500"));
        Activity receipts = open(R.id.paymentHistory);
        // The parent of the KC1 text is the row that takes the tap.
        Activity receipt = click(receipts, (View) find(receipts, "KC1").getParent());
        assertTrue(receipt instanceof UserReceiptView && shows(receipt, "Fees"));
        // Back is taken from the receipt list, not the receipt screen, and it leads to settings.
        assertTrue(back(receipts) instanceof SettingsActivity);
    }

    @Test
    public void myWeightListsByTheDateText() {
        db("Weight Count/" + uid).push().setValue(new WeightCL("9/3/2024", "61"));
        db("Weight Count/" + uid).push().setValue(new WeightCL("10/3/2024", "60"));
        Activity weight = open(R.id.myWeight);
        // Rows sort by the date as text, so "10/3/2024" comes before "9/3/2024" because '1' is
        // less than '9'. This holds even though it was pushed later and is the later date.
        assertEquals(0, row(weight, "10/3/2024"));
        assertEquals(1, row(weight, "61"));
        assertTrue(back(weight) instanceof SettingsActivity);
    }

    @Test
    public void myProfileShowsTheMembersProfile() {
        Activity profile = open(R.id.myProfile);
        assertTrue(profile instanceof ProfileActivity);
        // The name shown is the part of the email before @, as the registration filled it in.
        for (String shown : new String[]{"asha", "111", "222", "asha@kc.in", "Green", "Black belt"}) {
            assertTrue(shown, shows(profile, shown));
        }
    }

    @Test
    public void aNewPasswordReplacesTheOldOne() {
        Activity change = open(R.id.changePassword);
        fill(change, R.id.newPassword, "abc");
        change.findViewById(R.id.changeBttn).performClick();
        idle();
        // A three-letter password is rejected, and the auth error appears as a toast.
        assertEquals("Error : The given password is invalid. [ Password should be at least 6 characters ]",
                ShadowToast.getTextOfLatestToast());
        // The old password still signs in after the failed change.
        assertTrue(signIn("asha@kc.in", PASSWORD) instanceof MainActivity);
        fill(change, R.id.newPassword, "karate99");
        change.findViewById(R.id.changeBttn).performClick();
        idle();
        // A valid password finishes the change screen, and after that only the new password signs
        // in.
        assertTrue(change instanceof ChangePassword && change.isFinishing());
        assertNull(signIn("asha@kc.in", PASSWORD));
        assertTrue(signIn("asha@kc.in", "karate99") instanceof MainActivity);
    }

    @Test
    public void signingOutOpensTheSignIn() {
        // Sign-out lands on LoginActivity and leaves no current user.
        assertTrue(open(R.id.signOut) instanceof LoginActivity);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
