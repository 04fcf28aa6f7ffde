/*
 * Stand-in for Cloud Firestore: there is no server here, so documents are read from a local JSON
 * file whose path is the system property firestore.data, e.g. {"ranks":[{"RanksTitle":"..."}]}.
 * No data is built in.
 */
package com.google.firebase.firestore;

/**
 * The document store.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts any name, while Firestore rejects an invalid collection path.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
