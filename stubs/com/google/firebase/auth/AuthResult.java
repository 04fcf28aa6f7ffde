/*
 * Stand-in for Firebase Auth's sign-in result: what the FirebaseAuth stand-in's sign-in tasks
 * complete with.
 */
package com.google.firebase.auth;

/**
 * The outcome of a successful sign-in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
