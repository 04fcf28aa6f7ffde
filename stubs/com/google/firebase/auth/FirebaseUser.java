/*
 * Stand-in for Firebase Auth's user: the local user (or an anonymous one) that the FirebaseAuth
 * stand-in signs in.
 */
package com.google.firebase.auth;

import android.net.Uri;

/**
 * A signed-in user as the app reads it.
 */
public class FirebaseUser {
    private final boolean anonymous;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(boolean anonymous, String displayName, String email, Uri photoUrl) {
        this.anonymous = anonymous;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
