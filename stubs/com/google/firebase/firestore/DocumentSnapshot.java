/*
 * Stand-in for a Cloud Firestore document: one JSON object of a collection's array in the local
 * data file.
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

/**
 * A document: its id is its position in the collection's array ("0", "1", ...); a field that is
 * missing or JSON null reads as null.
 */
public class DocumentSnapshot {
    private final String id;
    private final JSONObject data;

    DocumentSnapshot(String id, JSONObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getString(String field) {
        return data.isNull(field) ? null : (String) data.opt(field);
    }

    public Long getLong(String field) {
        return data.isNull(field) ? null : ((Number) data.opt(field)).longValue();
    }
}
