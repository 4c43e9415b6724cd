// Stand-in for the Firebase Realtime Database: a path in the in-memory tree. setValue stores a bean
// as the properties its getters give and tells every listener on that path or above that is still
// registered.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        TreeMap<String, Object> node = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof TreeMap)) {
                next = new TreeMap<String, Object>();
                node.put(key, next);
            }
            node = (TreeMap<String, Object>) next;
        }
        node.put(path.get(path.size() - 1), toTree(value));
        for (Map.Entry<ValueEventListener, DatabaseReference> e : database.listeners.entrySet()) {
            List<String> watched = e.getValue().path;
            // Listeners below this path are not told, unlike Firebase, which tells every listener
            // whose data changed.
            if (watched.size() <= path.size() && path.subList(0, watched.size()).equals(watched)) {
                e.getKey().onDataChange(e.getValue().snapshot());
            }
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        // Delivers the value at once, synchronously; Firebase delivers it later on the main
        // thread.
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    private DataSnapshot snapshot() {
        Object node = database.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
    }

    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> tree = new TreeMap<>();
        for (Method m : value.getClass().getMethods()) {
            String name = m.getName();
            // Only get-getters are mapped; is-getters and public fields are dropped, and lists and
            // maps become empty nodes, unlike Firebase.
            if (name.startsWith("get") && name.length() > 3 && m.getParameterCount() == 0
                    && m.getDeclaringClass() != Object.class) {
                try {
                    tree.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(m.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return tree;
    }
}
