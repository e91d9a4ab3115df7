package com.kc.akshaybavkar11.karateclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.kc.akshaybavkar11.karateclass.Admin.UserMenuView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Shared helper: a fresh stand-in Firebase for each test, accounts, sign-in and screen steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String PASSWORD = "secret1";

    @Before
    public void freshFirebase() throws Exception {
        for (Class<?> c : new Class<?>[]{FirebaseAuth.class, FirebaseDatabase.class, FirebaseFirestore.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference("Sector21").child(path);
    }

    /** An account made as the Firebase console would: the auth account and its profile; returns its uid. */
    public static String account(String email, String type, String belt) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        String uid = auth.getUid();
        db("Users Profile").child(uid).setValue(new User(type, "Name " + type, "111", "222", email, "M",
                "1-1-2000", "Pune", "1-1-2024", null, belt, "Black belt"));
        auth.signOut();
        return uid;
    }

    /** A member registered as an admin does it, through type and UsersRegistration; returns its uid. */
    public static String member(String email, String belt) {
        type type = Robolectric.setupActivity(type.class);
        Activity form = click(type, type.findViewById(R.id.user));
        fill(form, R.id.userName, email.split("@")[0], R.id.phoneNumOne, "111", R.id.phoneNumTwo, "222", R.id.email, email,
                R.id.password, PASSWORD, R.id.currentBelt, belt, R.id.goal, "Black belt");
        click(form, form.findViewById(R.id.registerBttn));
        return registered();
    }

    /** The account that the registration form made last, on its own app. */
    public static String registered() {
        return FirebaseAuth.getInstance(FirebaseApp.getInstance("Registration")).getUid();
    }

    /** Types each text (after its view id) into the field of a screen or a dialog. */
    public static void fill(Object screen, Object... idsAndTexts) {
        View root = (screen instanceof Activity ? ((Activity) screen).getWindow() : ((Dialog) screen).getWindow()).getDecorView();
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) root.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Opens a member's menu as a row tap does, then one of its tiles. */
    public static <T extends Activity> T tile(String uid, int tile) {
        UserMenuView menu = Robolectric.buildActivity(UserMenuView.class, new Intent().putExtra("UID", uid)).setup().get();
        return click(menu, menu.findViewById(tile));
    }

    /** Opens the screen's add dialog and returns it. */
    public static Dialog addDialog(Activity screen) {
        screen.findViewById(R.id.addUser).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a date field and picks the date in the date picker dialog that it opens. */
    public static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Signs in through the launcher and returns the screen it opens, or null. */
    public static Activity signIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        fill(login, R.id.email, email, R.id.password, password);
        return click(login, login.findViewById(R.id.loginBttn));
    }

    /** Clicks a view and returns the screen that the click opens, started, or null. */
    public static <T extends Activity> T click(Activity from, View view) {
        view.performClick();
        idle();
        return next(from);
    }

    public static <T extends Activity> T next(Activity from) {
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value stored at a path under Sector21, as the app would read it (a map prints as {key=value, ...}). */
    public static Object value(String path) {
        final Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    /** Whether the screen shows a text (anywhere in its window, rows and snackbars included). */
    public static boolean shows(Activity screen, String text) {
        return find(screen, text) != null;
    }

    /** The shown view holding a text, after a layout pass so that lists have their rows. */
    public static View find(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        DisplayMetrics screenSize = screen.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screenSize.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenSize.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screenSize.widthPixels, screenSize.heightPixels);
        return find(decor, text);
    }

    /** The list position of the row that shows a text. */
    public static int row(Activity screen, String text) {
        View view = find(screen, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
