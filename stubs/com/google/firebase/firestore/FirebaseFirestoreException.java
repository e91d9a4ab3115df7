package com.google.firebase.firestore;

/** Stand-in for FirebaseFirestoreException; the in-memory Firestore never fails a listener. */
public class FirebaseFirestoreException extends Exception {
}
