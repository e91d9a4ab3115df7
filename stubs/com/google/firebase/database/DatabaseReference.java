package com.google.firebase.database;

import java.util.List;

/** Stand-in for the Realtime Database's DatabaseReference: a path in the in-memory tree. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, append(this.path, path));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        database.write(path, FirebaseDatabase.toTree(value));
    }

    /** Everything is in memory already: nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }
}
