/*
 * Stand-in for a Cloud Firestore query result: the documents of a collection read from the local
 * JSON file.
 */
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * The documents a get() found, in file order.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }
}
