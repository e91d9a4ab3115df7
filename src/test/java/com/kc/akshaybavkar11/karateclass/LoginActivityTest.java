/*
 * Checks where sign-in leads. An account made directly with type Admin lands on AdminActivity, and
 * a member registered through the form lands on MainActivity. A wrong password or an empty form
 * opens no screen and reports the error instead.
 */
package com.kc.akshaybavkar11.karateclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.kc.akshaybavkar11.karateclass.Admin.AdminActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void aMemberOpensTheMemberHomeAndAnAdminTheAdminHome() {
        account("admin@kc.in", "Admin", "Black");
        member("member@kc.in", "Green");
        assertTrue(signIn("member@kc.in", PASSWORD) instanceof MainActivity);
        assertTrue(signIn("admin@kc.in", PASSWORD) instanceof AdminActivity);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldOpensNothing() {
        member("member@kc.in", "Green");
        assertNull(signIn("member@kc.in", "wrong-password"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : The password is invalid"));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Pressing sign-in with both fields empty starts nothing and flags the email field as
        // Required.
        assertNull(click(login, login.findViewById(R.id.loginBttn)));
        assertEquals("Required", ((EditText) login.findViewById(R.id.email)).getError());
    }
}
