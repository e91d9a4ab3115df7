package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realtime Database's DataSnapshot: an unchanging copy of the value at a path,
 * its children in the order of the query that read it.
 */
public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;
    private final Comparator<DataSnapshot> order;

    DataSnapshot(DatabaseReference ref, Object value, Comparator<DataSnapshot> order) {
        this.ref = ref;
        this.value = value;
        this.order = order;
    }

    public DataSnapshot child(String path) {
        DatabaseReference child = ref.child(path);
        Object value = this.value;
        for (String key : child.path.subList(ref.path.size(), child.path.size())) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return new DataSnapshot(child, value, null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        if (order != null) {
            children.sort(order);
        }
        return children;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        // Stored whole numbers are Longs and are only cast, so getValue(Integer.class) throws
        // ClassCastException here, whereas Firebase converts the number.
        return FirebaseDatabase.toObject(value, type);
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
