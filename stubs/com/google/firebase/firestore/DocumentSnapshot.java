package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/** Stand-in for Firestore's DocumentSnapshot: one document's id and a copy of its fields. */
public class DocumentSnapshot {

    private final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** Fills the model's fields of the same names, leaving those marked @Exclude. */
    public <T> T toObject(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (data.containsKey(field.getName()) && !field.isAnnotationPresent(Exclude.class)
                            && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // Each value is assigned as stored, with no conversion, whereas
                        // Firestore's mapper turns a stored number into the type of an int or
                        // double field.
                        field.set(object, data.get(field.getName()));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't read " + type.getName(), e);
        }
    }
}
