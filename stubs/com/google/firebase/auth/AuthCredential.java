/*
 * Stand-in for Firebase Auth's credential: no provider vouches for anyone here, so it only names
 * the provider the local user signs in with.
 */
package com.google.firebase.auth;

/**
 * The credential of a sign-in through one provider.
 */
public class AuthCredential {
    private final String provider;

    public AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
