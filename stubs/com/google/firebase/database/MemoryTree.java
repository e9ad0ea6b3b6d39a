// Part of the stand-in for firebase-database: the in-memory tree behind FirebaseDatabase and the
// listeners attached to its paths. Nodes are never changed once stored (a write copies the maps
// along its path), so a snapshot can keep the node it was given.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

final class MemoryTree {

    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    /** Keys that are 32-bit integers come first, in number order; then the others, as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    /** What the server reports under /.info: it runs on this machine, so its clock is ours. */
    private static final SortedMap<String, Object> INFO = new TreeMap<>(KEY_ORDER);

    static {
        // Only serverTimeOffset is served under /.info, so /.info/connected reads as null, where
        // Firebase gives a boolean.
        INFO.put("serverTimeOffset", 0L);
    }

    private Object mRoot;
    private final List<Registration> mRegistrations = new ArrayList<>();

    private static final class Registration {
        final String path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;
        volatile boolean active = true;

        Registration(String path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        Object listener() {
            return valueListener != null ? valueListener : childListener;
        }
    }

    // ---- paths

    static String normalize(String path) {
        // Segments are not checked here, so any text becomes a key, while Firebase rejects keys
        // containing '.', '#', '$', '[' or ']'.
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (normalized.length() > 0) normalized.append('/');
            normalized.append(segment);
        }
        return normalized.toString();
    }

    static String[] segments(String normalizedPath) {
        return normalizedPath.isEmpty() ? new String[0] : normalizedPath.split("/");
    }

    private static String keyOf(String normalizedPath) {
        if (normalizedPath.isEmpty()) return null;
        return normalizedPath.substring(normalizedPath.lastIndexOf('/') + 1);
    }

    /** True when a change at one path can change the value at the other. */
    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b)
                || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 11) return null;
        try {
            int index = Integer.parseInt(key);
            // "007" or "+7" are names, not numbers.
            return String.valueOf(index).equals(key) ? index : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- reading and writing

    static Object getAt(Object node, String[] segments) {
        for (String segment : segments) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> childrenOf(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    private synchronized Object read(String path) {
        String[] segments = segments(path);
        if (segments.length > 0 && segments[0].equals(".info")) {
            String[] rest = new String[segments.length - 1];
            System.arraycopy(segments, 1, rest, 0, rest.length);
            return getAt(INFO, rest);
        }
        return getAt(mRoot, segments);
    }

    /** A copy of node with value put at segments[index..]; null where nothing is left. */
    private static Object putAt(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        copy.putAll(childrenOf(node));
        Object child = putAt(copy.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            copy.remove(segments[index]);
        } else {
            copy.put(segments[index], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    void write(String path, Object value) {
        Object plain = toPlain(value);
        synchronized (this) {
            mRoot = putAt(mRoot, segments(path), 0, plain);
            for (Registration registration : mRegistrations) {
                if (related(registration.path, path)) {
                    deliver(registration, read(registration.path));
                }
            }
        }
    }

    synchronized void addListener(String path, ValueEventListener valueListener,
                                  ChildEventListener childListener) {
        Registration registration = new Registration(path, valueListener, childListener);
        mRegistrations.add(registration);
        Object now = read(path);
        if (valueListener != null) {
            registration.last = now;
            post(registration, () -> valueListener.onDataChange(new DataSnapshot(keyOf(path), now)));
        } else {
            deliver(registration, now);
        }
    }

    synchronized void removeListener(String path, Object listener) {
        Iterator<Registration> iterator = mRegistrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (registration.path.equals(path) && registration.listener() == listener) {
                registration.active = false;
                iterator.remove();
            }
        }
    }

    /** Tells the registration how its node went from the value it last had to now. */
    private void deliver(Registration registration, Object now) {
        Object before = registration.last;
        if (Objects.equals(before, now)) return;
        registration.last = now;
        if (registration.valueListener != null) {
            DataSnapshot snapshot = new DataSnapshot(keyOf(registration.path), now);
            post(registration, () -> registration.valueListener.onDataChange(snapshot));
            return;
        }
        ChildEventListener listener = registration.childListener;
        Map<String, Object> oldChildren = childrenOf(before);
        Map<String, Object> newChildren = childrenOf(now);
        for (Map.Entry<String, Object> old : oldChildren.entrySet()) {
            if (!newChildren.containsKey(old.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(old.getKey(), old.getValue());
                post(registration, () -> listener.onChildRemoved(snapshot));
            }
        }
        String previousKey = null;
        for (Map.Entry<String, Object> child : newChildren.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previous = previousKey;
            Object old = oldChildren.get(child.getKey());
            if (old == null) {
                post(registration, () -> listener.onChildAdded(snapshot, previous));
            } else if (!old.equals(child.getValue())) {
                post(registration, () -> listener.onChildChanged(snapshot, previous));
            }
            previousKey = child.getKey();
        }
    }

    /** Runs the callback on the main thread, unless the listener is removed before then. */
    private static void post(Registration registration, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.active) callback.run();
        });
    }

    // ---- conversions

    /** Whole numbers become Long and the others Double, as the database keeps them. */
    private static Object number(Number number) {
        if (number instanceof Long || number instanceof Integer
                || number instanceof Short || number instanceof Byte) {
            return number.longValue();
        }
        double value = number.doubleValue();
        if (value == Math.rint(value) && Math.abs(value) <= (double) (1L << 53)) {
            return (long) value;
        }
        return value;
    }

    /** The value as stored: String, Boolean, Long, Double or a map of those; null for nothing. */
    static Object toPlain(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        // Enums are stored by toString(), which matches Firebase's use of the constant's name only
        // while toString is not overridden.
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Number) return number((Number) value);
        if (value instanceof Map) {
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toPlain(entry.getValue());
                // Any map key is turned into text here, where Firebase's mapper accepts only
                // String keys.
                if (child != null) node.put(String.valueOf(entry.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        // Arrays are stored like lists here, where Firebase's mapper refuses arrays and asks for
        // Lists.
        if (value instanceof Collection || value.getClass().isArray()) {
            Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : boxed(value);
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < items.length; i++) {
                Object child = toPlain(items[i]);
                if (child != null) node.put(String.valueOf(i), child);
            }
            return node.isEmpty() ? null : node;
        }
        // Other objects go through Gson, which reads their fields, private ones included, and
        // skips transient ones, while Firebase's mapper reads public getters and fields and honors
        // @Exclude and @PropertyName, so the stored names and properties can differ.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object[] boxed(Object array) {
        Object[] items = new Object[Array.getLength(array)];
        for (int i = 0; i < items.length; i++) items[i] = Array.get(array, i);
        return items;
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isString()) return primitive.getAsString();
            return number(primitive.getAsNumber());
        }
        if (json.isJsonArray()) {
            List<Object> items = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) items.add(fromJson(item));
            return toPlain(items);
        }
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            Object child = fromJson(entry.getValue());
            if (child != null) node.put(entry.getKey(), child);
        }
        return node.isEmpty() ? null : node;
    }

    /** A map whose keys are indexes filling more than half of 0..max reads as a list. */
    private static boolean isListLike(Map<String, Object> node) {
        int max = -1;
        for (String key : node.keySet()) {
            Integer index = asIndex(key);
            if (index == null || index < 0) return false;
            max = Math.max(max, index);
        }
        return max < 2 * node.size();
    }

    /** A fresh copy that callers may change, with list-like maps as lists. */
    static Object toJavaValue(Object plain) {
        if (!(plain instanceof Map)) return plain;
        Map<String, Object> node = childrenOf(plain);
        if (isListLike(node)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                int index = Integer.parseInt(entry.getKey());
                while (list.size() < index) list.add(null);
                list.add(toJavaValue(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            copy.put(entry.getKey(), toJavaValue(entry.getValue()));
        }
        return copy;
    }

    static JsonElement toJson(Object plain) {
        if (plain instanceof String) return new JsonPrimitive((String) plain);
        if (plain instanceof Boolean) return new JsonPrimitive((Boolean) plain);
        if (plain instanceof Number) return new JsonPrimitive((Number) plain);
        Map<String, Object> node = childrenOf(plain);
        if (isListLike(node)) {
            JsonArray array = new JsonArray();
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                int index = Integer.parseInt(entry.getKey());
                while (array.size() < index) array.add(com.google.gson.JsonNull.INSTANCE);
                array.add(toJson(entry.getValue()));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            object.add(entry.getKey(), toJson(entry.getValue()));
        }
        return object;
    }
}
