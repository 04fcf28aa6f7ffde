/*
 * Stand-in for the Firebase app object: no Firebase project here; it only names the default app
 * and gives the application context.
 */
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The default app, whose context is the running application's.
 */
public class FirebaseApp {

    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    public String getName() {
        return "[DEFAULT]";
    }
}
