package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Firestore's CollectionReference: a query over the whole collection that can add documents. */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, null, Direction.ASCENDING, Long.MAX_VALUE, null);
    }

    /** Adds a document, given as a map of its fields, under a new random id. */
    public Task<DocumentReference> add(Object data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        firestore.write(collection, id, new HashMap<>((Map<String, Object>) data));
        return Tasks.forResult(new DocumentReference());
    }
}
