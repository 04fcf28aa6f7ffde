/*
 * Stand-in for FirebaseUI's IdpResponse (minified c.c.a.a.g): what the sign-in screen
 * (KickoffActivity) hands back in its result intent.
 */
package c.c.a.a;

import android.content.Intent;

import com.google.firebase.auth.AuthCredential;

import java.io.Serializable;

/**
 * The outcome of a sign-in: whether the user is new (g), the credential still to sign in with (d,
 * null when the screen signed the user in itself) and the error (h, null on success).
 */
public class g implements Serializable {
    private static final String EXTRA_IDP_RESPONSE = "extra_idp_response";
    public final boolean g;
    public final AuthCredential d;
    public final Exception h;

    public g(boolean isNewUser, AuthCredential credential, Exception error) {
        g = isNewUser;
        d = credential;
        h = error;
    }

    /** fromResultIntent: null for no intent or an intent without a response. */
    public static g a(Intent intent) {
        if (intent == null) {
            return null;
        }
        return (g) intent.getSerializableExtra(EXTRA_IDP_RESPONSE);
    }

    /** The result intent that carries this response. */
    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_IDP_RESPONSE, this);
    }
}
