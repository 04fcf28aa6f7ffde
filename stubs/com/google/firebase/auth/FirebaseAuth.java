/*
 * Stand-in for Firebase Auth: there is no sign-in service here, so a sign-in puts a local user in
 * memory for the life of the process, and a sign-out clears it.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Holds the signed-in user. The local user's name, email and photo come from the system
 * properties local.user.name (default "Local user"), local.user.email (default "") and
 * local.user.photo (a URI; no photo when unset).
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(true, null, null, null);
        return result();
    }

    /**
     * Ignores the credential and always succeeds with a local user built from system properties,
     * unlike Firebase Auth, which checks the credential with its backend and can fail.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String photo = System.getProperty("local.user.photo");
        currentUser = new FirebaseUser(false, System.getProperty("local.user.name", "Local user"),
                System.getProperty("local.user.email", ""), photo == null ? null : Uri.parse(photo));
        return result();
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> result() {
        FirebaseUser user = currentUser;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }
}
