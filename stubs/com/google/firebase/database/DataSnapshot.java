// Stand-in for the Firebase Realtime Database client's snapshot (see FirebaseDatabase): a copy of
// one value of the in-memory tree, a String leaf or a node of children.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** A node whose keys are ordered as Firebase orders them: whole numbers first, by value, then the rest as strings. */
    static Map<String, Object> node() {
        return new TreeMap<String, Object>((a, b) -> {
            Long x = number(a), y = number(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        });
    }

    private static Long number(String key) {
        return key.matches("-?[1-9][0-9]{0,9}|0") ? Long.valueOf(key) : null;
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = node();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            node.put(e.getKey(), copy(e.getValue()));
        }
        return node;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(key, value instanceof Map ? ((Map) value).get(key) : null);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}
