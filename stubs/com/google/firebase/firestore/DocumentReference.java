package com.google.firebase.firestore;

/** Stand-in for Firestore's DocumentReference: what add() completes with; the app reads nothing of it. */
public class DocumentReference {
}
