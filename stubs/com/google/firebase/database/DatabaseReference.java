// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process tree
// of FirebaseDatabase.
package com.google.firebase.database;

import java.util.Map;

/**
 * child accepts any path text and updateChildren always reports success. Firebase, by contrast,
 * rejects invalid keys and can fail a write.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, join(path, pathString));
    }

    /** Writes each slash path of the map under this node, then reports completion. */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        database.update(path, update);
        FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.watch(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unwatch(path, listener);
    }

    /** The two paths as one, with no empty parts. */
    static String join(String parent, String child) {
        StringBuilder joined = new StringBuilder();
        for (String key : (parent + "/" + child).split("/")) {
            if (!key.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(key);
            }
        }
        return joined.toString();
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
