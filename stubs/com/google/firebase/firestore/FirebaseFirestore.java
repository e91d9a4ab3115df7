package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore: collections of documents kept in memory. Snapshot listeners get
 * their query's result when added and again whenever a write changes it, with the document
 * changes in between, on the main thread.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    final List<Query.Listening> listeners = new ArrayList<>();
    final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Map<String, Object>> documents(String collection) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collection, documents);
        }
        return documents;
    }

    synchronized void write(String collection, String id, Map<String, Object> data) {
        documents(collection).put(id, data);
        for (Query.Listening listening : new ArrayList<>(listeners)) {
            if (listening.query.collection.equals(collection)) {
                listening.deliver();
            }
        }
    }
}
