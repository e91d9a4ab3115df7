package com.google.firebase;

/** Stand-in for FirebaseOptions: the project's settings, which the in-memory stand-ins don't need. */
public final class FirebaseOptions {

    FirebaseOptions() {
    }
}
