package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realtime Database's Query: the children of a path ordered by key, or by a
 * child's value (absent first, then booleans, numbers, text, objects; ties by key).
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final Comparator<DataSnapshot> order;

    Query(FirebaseDatabase database, List<String> path, Comparator<DataSnapshot> order) {
        this.database = database;
        this.path = path;
        this.order = order;
    }

    public Query orderByKey() {
        return new Query(database, path, null);
    }

    public Query orderByChild(final String child) {
        return new Query(database, path, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int byValue = compareValues(a.child(child).getValue(), b.child(child).getValue());
                return byValue != 0 ? byValue : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        // This removes the listener from every path and query it was added to, not only from this
        // query, as Firebase would.
        database.unlisten(listener);
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(new DatabaseReference(database, path), database.read(path), order);
    }

    private static int compareValues(Object a, Object b) {
        int byKind = Integer.compare(kind(a), kind(b));
        if (byKind != 0 || a == null || a instanceof Map) {
            return byKind;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Boolean ? ((Boolean) a).compareTo((Boolean) b) : ((String) a).compareTo((String) b);
    }

    private static int kind(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof String ? 3 : 4;
    }

    static List<String> append(List<String> path, String more) {
        List<String> joined = new ArrayList<>(path);
        for (String key : more.split("/")) {
            if (!key.isEmpty()) {
                joined.add(key);
            }
        }
        return joined;
    }
}
