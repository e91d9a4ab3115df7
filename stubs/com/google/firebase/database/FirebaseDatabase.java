package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database server and client: one JSON-like tree in memory,
 * starting from the data file firebase-database.json on the class path (as a database import
 * would). Values are Strings, Longs for whole numbers, Doubles, Booleans and maps; model objects
 * are stored through their getters. Value listeners get the current value when added and again
 * after every change under their path, on the main thread.
 */
public class FirebaseDatabase {

    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asInt(a), y = asInt(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        }
    };
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Listening> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private long lastPushTime;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            // Unlike Firebase, the first call seeds the tree from a class-path resource, and a
            // missing or malformed file makes getInstance throw IllegalStateException.
            try (InputStream data = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                Object tree = fromJson(new JSONObject(new Scanner(data, "UTF-8").useDelimiter("\\A").next()));
                instance.root.putAll((Map<String, Object>) tree);
            } catch (Exception e) {
                throw new IllegalStateException("firebase-database.json can't be read", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(List<String> path) {
        Object value = root;
        for (String key : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return copy(value);
    }

    synchronized void write(List<String> path, Object value) {
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>(KEY_ORDER);
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(path.get(path.size() - 1));
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                node = parents.get(i);
                node.remove(path.get(i));
            }
        } else {
            node.put(path.get(path.size() - 1), value);
        }
        // Every listener on an overlapping path is called again, even when the write leaves its
        // value unchanged, whereas Firebase raises no event when the data does not change.
        for (Listening listening : new ArrayList<>(listeners)) {
            if (startsWith(path, listening.query.path) || startsWith(listening.query.path, path)) {
                deliver(listening);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Listening listening = new Listening(query, listener, once);
        listeners.add(listening);
        deliver(listening);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (Iterator<Listening> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    /** A key of 20 characters that sorts after every key made before it. */
    synchronized String pushKey() {
        // Two keys made in the same millisecond get consecutive times here, whereas Firebase keeps
        // the time and increments the random part.
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        StringBuilder key = new StringBuilder();
        for (long time = lastPushTime; key.length() < 8; time /= 64) {
            key.insert(0, PUSH_CHARS.charAt((int) (time % 64)));
        }
        while (key.length() < 20) {
            key.append(PUSH_CHARS.charAt(random.nextInt(64)));
        }
        return key.toString();
    }

    private void deliver(final Listening listening) {
        if (listening.once) {
            listeners.remove(listening);
        }
        final DataSnapshot snapshot = listening.query.snapshot();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listening.once || listeners.contains(listening)) {
                    listening.listener.onDataChange(snapshot);
                }
            }
        });
    }

    /** Turns a value given to setValue into the stored form: null removes. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number)
                    ? (Object) ((Number) value).longValue() : (Object) number;
        }
        Map<String, Object> tree = new TreeMap<>(KEY_ORDER);
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putChild(tree, entry.getKey().toString(), entry.getValue());
                }
            } else {
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && getter.getParameterTypes().length == 0
                            && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                        putChild(tree, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1),
                                getter.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        putChild(tree, field.getName(), field.get(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't store " + value.getClass().getName(), e);
        }
        return tree.isEmpty() ? null : tree;
    }

    private static void putChild(Map<String, Object> tree, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            tree.put(key, child);
        }
    }

    /** Reads a stored value as a model class, through its fields of the stored names. */
    static <T> T toObject(Object value, Class<T> type) {
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            // Only fields are filled and setters are never called, whereas Firebase uses a public
            // setter when the class has one.
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                    try {
                        Field field = c.getDeclaredField((String) entry.getKey());
                        field.setAccessible(true);
                        // A nested map reaches the field as a Map, and only int and double fields
                        // get a converted number, whereas Firebase builds the field's own type
                        // from the stored value.
                        field.set(object, convert(entry.getValue(), field.getType()));
                        break;
                    } catch (NoSuchFieldException e) {
                        // not declared on this class: look in its superclass
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't read " + type.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return value;
    }

    private static Object fromJson(Object json) {
        if (!(json instanceof JSONObject)) {
            return toTree(json);
        }
        JSONObject object = (JSONObject) json;
        Map<String, Object> tree = new TreeMap<>(KEY_ORDER);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            tree.put(key, fromJson(object.opt(key)));
        }
        return tree;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            tree.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return tree;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static Long asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? number : null;
    }

    private static class Listening {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Listening(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
