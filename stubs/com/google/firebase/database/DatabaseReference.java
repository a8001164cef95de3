// Stand-in for the Firebase Realtime Database reference: reads the JSON tree from the file named by
// the system property "firebase.database.file" and delivers the node at its path once, on the main looper,
// unless the listener has been removed by then.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Runnable delivery;
        try {
            Object node = readTree();
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
            DataSnapshot snapshot = new DataSnapshot(node);
            delivery = () -> listener.onDataChange(snapshot);
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError(String.valueOf(e.getMessage()));
            delivery = () -> listener.onCancelled(error);
        }
        listeners.add(listener);
        Runnable deliverIfListening = delivery;
        // Delivery happens only once, at registration; the Firebase client calls onDataChange
        // again each time the data at the path changes, which never happens here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) deliverIfListening.run();
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private static Object readTree() throws IOException, JSONException {
        String name = System.getProperty("firebase.database.file");
        if (name == null || !new File(name).isFile()) {
            return new JSONObject();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(name)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new JSONTokener(bytes.toString("UTF-8")).nextValue();
    }
}
