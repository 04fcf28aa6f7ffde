/*
 * Stand-in for a Cloud Firestore document found by a query: a document read from the local data
 * file.
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

/**
 * A document a query returned; it always exists.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, JSONObject data) {
        super(id, data);
    }
}
