// Stand-in for Firebase Realtime Database (not served here; its server can't be had): one data
// tree kept in this process, changed through DatabaseReference and reported to child listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Data lives only in this process and needs no FirebaseApp, unlike Firebase, which syncs with its
 * server.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The whole tree: nested maps keyed by child name, with plain values at the leaves. */
    private Object data;
    private final List<Watch> watches = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Sets each slash path of the update under the node at path, then tells the listeners. */
    synchronized void update(String path, Map<String, Object> update) {
        Object before = data;
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            data = with(data, DatabaseReference.join(path, entry.getKey()).split("/"), 0, entry.getValue());
        }
        // Only additions and changed values are reported. A child that disappears gets no
        // onChildRemoved, unlike Firebase, and onChildMoved is never called.
        for (Watch watch : watches) {
            TreeMap<String, Object> old = children(before, watch.path);
            TreeMap<String, Object> now = children(data, watch.path);
            for (Map.Entry<String, Object> child : now.entrySet()) {
                Object was = old.get(child.getKey());
                if (was == null) {
                    watch.added(now, child.getKey());
                } else if (!was.equals(child.getValue())) {
                    DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    String previous = now.lowerKey(child.getKey());
                    post(() -> watch.listener.onChildChanged(snapshot, previous));
                }
            }
        }
    }

    /** Reports the node's children now, in key order, and its changes from then on. */
    synchronized void watch(String path, ChildEventListener listener) {
        Watch watch = new Watch(path, listener);
        watches.add(watch);
        TreeMap<String, Object> now = children(data, path);
        for (String key : now.keySet()) {
            watch.added(now, key);
        }
    }

    /** Stops reporting the node's changes to the listener. */
    synchronized void unwatch(String path, ChildEventListener listener) {
        watches.removeIf(watch -> watch.path.equals(path) && watch.listener == listener);
    }

    /** Listeners hear from the database on the main thread, after the caller's code has run. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A copy of node with value set at keys[i..]; the maps it replaces stay as they were. */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        copy.put(keys[i], with(copy.get(keys[i]), keys, i + 1, value));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node, String path) {
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
    }

    private static class Watch {
        final String path;
        final ChildEventListener listener;

        Watch(String path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        void added(TreeMap<String, Object> children, String key) {
            DataSnapshot snapshot = new DataSnapshot(key, children.get(key));
            String previous = children.lowerKey(key);
            post(() -> listener.onChildAdded(snapshot, previous));
        }
    }
}
