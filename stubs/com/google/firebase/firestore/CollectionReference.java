/*
 * Stand-in for a Cloud Firestore collection: its documents are the JSON array under the
 * collection's name in the file named by the system property firestore.data.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * One collection, read afresh on each get(). A collection missing from the file is empty; no
 * property, an unreadable file or bad JSON fails the task.
 */
public class CollectionReference {
    private final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    /**
     * Reads the local file at once and returns an already finished task, unlike Firestore, which
     * asks its backend asynchronously.
     */
    public Task<QuerySnapshot> get() {
        String path = System.getProperty("firestore.data");
        if (path == null) {
            return Tasks.forException(new IOException("No data file: the property firestore.data is not set"));
        }
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            JSONArray array = data.optJSONArray(name);
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (int index = 0; array != null && index < array.length(); index++) {
                documents.add(new QueryDocumentSnapshot(String.valueOf(index), array.getJSONObject(index)));
            }
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
