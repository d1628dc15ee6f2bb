/*
 * Stand-in for Firebase's Realtime Database client: a "/"-separated path into the JSON file named
 * by the system property "firebase.database", read when a listener is added. With no file set or
 * found, the server can't be reached and nothing is delivered, as the real client, offline with
 * nothing cached, delivers nothing. A listener that is removed before its delivery gets nothing.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    // the listeners added and not removed, by path, as the real client keeps them
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void keepSynced(boolean keepSynced) {
        // nothing to keep in sync: the file is read anew for every listener
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        List<ValueEventListener> added = listeners.computeIfAbsent(path, key -> new ArrayList<>());
        added.add(listener);
        String name = System.getProperty("firebase.database");
        if (name == null || !new File(name).isFile()) {
            return listener;
        }
        Object node;
        try {
            node = new JSONObject(new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // The real client reports no file errors from this call. Here an unreadable or
            // malformed file throws at once, on the caller's thread.
            throw new IllegalStateException("Can't read the database file " + name, e);
        }
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        // as the real client: delivered on the main thread, after this call has returned, while still added
        new Handler(Looper.getMainLooper()).post(() -> {
            if (added.contains(listener)) {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                removeEventListener(this);
                listener.onDataChange(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onCancelled(error);
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.computeIfAbsent(path, key -> new ArrayList<>()).remove(listener);
    }
}
