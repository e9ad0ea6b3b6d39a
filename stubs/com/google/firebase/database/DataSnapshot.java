// Stand-in for firebase-database's DataSnapshot: an unchanging copy of one node of the in-memory
// tree of FirebaseDatabase, taken when the change it reports was made.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String mKey;
    private final Object mValue;

    DataSnapshot(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public boolean exists() {
        return mValue != null;
    }

    /**
     * The value as String, Boolean, Long, Double, Map<String, Object> or, for a node whose keys are
     * mostly the indexes 0..n, List<Object>; null when the node does not exist.
     */
    public Object getValue() {
        return MemoryTree.toJavaValue(mValue);
    }

    /** The value mapped onto the class by Gson: unknown keys are ignored, missing ones keep defaults. */
    public <T> T getValue(Class<T> valueType) {
        if (mValue == null) return null;
        if (valueType == Object.class) return valueType.cast(getValue());
        return MemoryTree.GSON.fromJson(MemoryTree.toJson(mValue), valueType);
    }

    public DataSnapshot child(String path) {
        String normalized = MemoryTree.normalize(path);
        Object value = MemoryTree.getAt(mValue, MemoryTree.segments(normalized));
        return new DataSnapshot(normalized.substring(normalized.lastIndexOf('/') + 1), value);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : MemoryTree.childrenOf(mValue).entrySet()) {
            children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + mKey + ", value = " + mValue + " }";
    }
}
