// Stand-in for the Firebase Realtime Database client's reference (see FirebaseDatabase): a path
// into the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> p = new ArrayList<String>(path);
        p.add(key);
        return new DatabaseReference(p);
    }

    /**
     * Answers later on the main thread, as Firebase does: with a copy of the value at this path, or
     * with "Permission denied" while FirebaseDatabase.readable is false.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value = FirebaseDatabase.root;
        for (String key : path) {
            value = value instanceof Map ? ((Map) value).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), DataSnapshot.copy(value));
        final boolean readable = FirebaseDatabase.readable;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (readable) {
                listener.onDataChange(snapshot);
            } else {
                listener.onCancelled(new DatabaseError("Permission denied"));
            }
        });
    }

    /** A String is stored as a leaf, any other object as a node of its public fields. */
    public void setValue(Object value) {
        Object v = tree(value);
        if (v == null || v instanceof Map && ((Map) v).isEmpty()) {
            removeValue();
            return;
        }
        Map<String, Object> node = FirebaseDatabase.root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                node.put(key, DataSnapshot.node());
            }
            node = (Map<String, Object>) node.get(key);
        }
        node.put(path.get(path.size() - 1), v);
    }

    public void removeValue() {
        if (path.isEmpty()) {
            FirebaseDatabase.root.clear();
        } else {
            remove(FirebaseDatabase.root, 0);
        }
    }

    /** Removes the rest of the path below node; a node left without children disappears. */
    private void remove(Map<String, Object> node, int i) {
        Object child = node.get(path.get(i));
        if (i == path.size() - 1) {
            node.remove(path.get(i));
        } else if (child instanceof Map) {
            remove((Map<String, Object>) child, i + 1);
            if (((Map) child).isEmpty()) {
                node.remove(path.get(i));
            }
        }
    }

    private static Object tree(Object value) {
        if (value == null || value instanceof String) {
            return value;
        }
        Map<String, Object> node = DataSnapshot.node();
        try {
            for (Field f : value.getClass().getFields()) {
                Object v = Modifier.isStatic(f.getModifiers()) ? null : tree(f.get(value));
                if (v != null) {
                    node.put(f.getName(), v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return node;
    }
}
