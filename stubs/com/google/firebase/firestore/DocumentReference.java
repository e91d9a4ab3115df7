package com.google.firebase.firestore;

/** Stand-in for Firestore's DocumentReference: the id of a document that add() wrote. */
public class DocumentReference {

    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
