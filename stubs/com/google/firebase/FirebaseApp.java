package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for FirebaseApp: the in-memory Firebase stand-ins in stubs/ need no set-up, so
 * initialising only hands back the one app.
 */
public class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
