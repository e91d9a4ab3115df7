package com.kc.akshaybavkar11.karateclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Shared helper: a fresh stand-in Firebase for each test, accounts, sign-in and screen steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PASSWORD = "secret1";

    @Before
    public void freshFirebase() throws Exception {
        for (Class<?> c : new Class<?>[]{FirebaseAuth.class, FirebaseDatabase.class, FirebaseFirestore.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference("Sector21").child(path);
    }

    /** An account made as the Firebase console would: the auth account and its profile; returns its uid. */
    static String account(String email, String type, String belt) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        String uid = auth.getUid();
        db("Users Profile").child(uid).setValue(new User(type, "Name " + type, "111", "222", email, "M",
                "1-1-2000", "Pune", "1-1-2024", PASSWORD, belt, "Black belt"));
        auth.signOut();
        return uid;
    }

    /** A member registered as an admin does it, through type and UsersRegistration; returns its uid. */
    static String member(String email, String belt) {
        type type = Robolectric.setupActivity(type.class);
        Activity form = click(type, type.findViewById(R.id.user));
        fill(form, R.id.userName, "Asha", R.id.phoneNumOne, "111", R.id.phoneNumTwo, "222", R.id.email, email,
                R.id.password, PASSWORD, R.id.currentBelt, belt, R.id.goal, "Black belt");
        click(form, form.findViewById(R.id.registerBttn));
        String uid = FirebaseAuth.getInstance().getUid();
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    /** Types each text (after its view id) into the screen's field. */
    static void fill(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Signs in through the launcher and returns the screen it opens, or null. */
    static Activity signIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        fill(login, R.id.email, email, R.id.password, password);
        return click(login, login.findViewById(R.id.loginBttn));
    }

    /** Clicks a view and returns the screen that the click opens, started, or null. */
    static <T extends Activity> T click(Activity from, View view) {
        view.performClick();
        idle();
        return next(from);
    }

    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T started = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
