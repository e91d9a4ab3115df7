package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's Query: a collection's documents ordered by one field (ties by id),
 * after a cursor document, up to a limit.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collection;
    private final String field;
    private final Direction direction;
    private final long limit;
    private final DocumentSnapshot after;

    Query(FirebaseFirestore firestore, String collection, String field, Direction direction, long limit,
          DocumentSnapshot after) {
        this.firestore = firestore;
        this.collection = collection;
        this.field = field;
        this.direction = direction;
        this.limit = limit;
        this.after = after;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collection, field, direction, limit, after);
    }

    public Query limit(long limit) {
        return new Query(firestore, collection, field, direction, limit, after);
    }

    public Query startAfter(DocumentSnapshot document) {
        return new Query(firestore, collection, field, direction, limit, document);
    }

    /** Listens until the activity stops. */
    public void addSnapshotListener(final Activity activity, EventListener<QuerySnapshot> listener) {
        final Listening listening = new Listening(this, listener);
        synchronized (firestore) {
            firestore.listeners.add(listening);
            listening.deliver();
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    synchronized (firestore) {
                        firestore.listeners.remove(listening);
                    }
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    private List<DocumentSnapshot> run() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents(collection).entrySet()) {
            documents.add(new DocumentSnapshot(document.getKey(), new HashMap<>(document.getValue())));
        }
        Comparator<DocumentSnapshot> order = new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                Comparable x = field == null ? null : (Comparable) a.data.get(field);
                Comparable y = field == null ? null : (Comparable) b.data.get(field);
                // Documents without the field sort first here, or last when descending, whereas
                // Firestore leaves every document that lacks the orderBy field out of the result.
                int byField = x == null || y == null ? Boolean.compare(x != null, y != null) : x.compareTo(y);
                int result = byField != 0 ? byField : a.getId().compareTo(b.getId());
                return direction == Direction.DESCENDING ? -result : result;
            }
        };
        Collections.sort(documents, order);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            if ((after == null || order.compare(document, after) > 0) && result.size() < limit) {
                result.add(document);
            }
        }
        return result;
    }

    static class Listening {

        final Query query;
        private final EventListener<QuerySnapshot> listener;
        private List<DocumentSnapshot> last;

        Listening(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Sends the query's result if it is the first or differs from the last one sent. */
        void deliver() {
            List<DocumentSnapshot> now = query.run();
            Map<String, DocumentSnapshot> before = new HashMap<>();
            for (DocumentSnapshot document : last == null ? Collections.<DocumentSnapshot>emptyList() : last) {
                before.put(document.getId(), document);
            }
            List<DocumentChange> changes = new ArrayList<>();
            for (DocumentSnapshot document : now) {
                DocumentSnapshot old = before.remove(document.getId());
                if (old == null || !old.data.equals(document.data)) {
                    changes.add(new DocumentChange(old == null ? DocumentChange.Type.ADDED
                            : DocumentChange.Type.MODIFIED, document));
                }
            }
            for (DocumentSnapshot removed : before.values()) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, removed));
            }
            if (last != null && changes.isEmpty()) {
                return;
            }
            last = now;
            final QuerySnapshot snapshot = new QuerySnapshot(now, changes);
            query.firestore.mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (query.firestore.listeners.contains(Listening.this)) {
                        listener.onEvent(snapshot, null);
                    }
                }
            });
        }
    }
}
