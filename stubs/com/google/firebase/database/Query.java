// Stand-in for the Firebase Realtime Database client and its server (not served here). Each
// listener gets its events on the main thread after it is attached, from the JSON file read afresh,
// as a server answers each query: one onChildAdded per child in Firebase's key order, or one
// onDataChange with the node. A file that is missing or not JSON cancels the listener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Query {
    final String path;
    // By identity: a listener may be a list whose hash changes as children arrive.
    private final Set<ChildEventListener> childListeners = Collections.newSetFromMap(new IdentityHashMap<ChildEventListener, Boolean>());
    private final Set<ValueEventListener> valueListeners = Collections.newSetFromMap(new IdentityHashMap<ValueEventListener, Boolean>());
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    Query(String path) {
        this.path = path;
    }

    public void keepSynced(boolean keepSynced) {
        // The data is local already.
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        childListeners.add(listener);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!childListeners.contains(listener)) {
                    return;
                }
                DataSnapshot node;
                try {
                    node = read();
                } catch (DatabaseException e) {
                    listener.onCancelled(new DatabaseError(e));
                    return;
                }
                String previous = null;
                for (DataSnapshot child : node.children()) {
                    if (!childListeners.contains(listener)) {
                        return;
                    }
                    listener.onChildAdded(child, previous);
                    previous = child.getKey();
                }
            }
        });
        return listener;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        valueListeners.add(listener);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!valueListeners.contains(listener)) {
                    return;
                }
                DataSnapshot node;
                try {
                    node = read();
                } catch (DatabaseException e) {
                    listener.onCancelled(new DatabaseError(e));
                    return;
                }
                listener.onDataChange(node);
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
    }

    private DataSnapshot read() {
        String file = System.getProperty("firebase.database.json", "stubs/database.json");
        Object node;
        try {
            node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Can't read the database " + file, e);
        }
        for (String segment : path.isEmpty() ? new String[0] : path.split("/")) {
            node = DataSnapshot.child(node, segment);
        }
        return new DataSnapshot(new DatabaseReference(path), node);
    }
}
