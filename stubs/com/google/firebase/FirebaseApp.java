package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FirebaseApp: the in-memory Firebase stand-ins in stubs/ need no set-up. The default
 * app always exists; a named app is one more client of the same project, with its own FirebaseAuth
 * session.
 */
public class FirebaseApp {

    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new HashMap<>();

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context) {
        return getInstance();
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (apps.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        apps.put(name, new FirebaseApp(options));
        return apps.get(name);
    }

    public static synchronized FirebaseApp getInstance() {
        if (!apps.containsKey(DEFAULT_APP_NAME)) {
            apps.put(DEFAULT_APP_NAME, new FirebaseApp(new FirebaseOptions()));
        }
        return apps.get(DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp getInstance(String name) {
        if (!apps.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return apps.get(name);
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
