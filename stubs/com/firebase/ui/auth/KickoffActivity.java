/*
 * Stand-in for FirebaseUI's sign-in screen: there is no sign-in service here, so it signs the
 * local user in through the FirebaseAuth stand-in at once and returns.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import c.c.a.a.g;
import c.c.a.a.r.a.b_2;

/**
 * Shows nothing: signs the local user in with the first provider of its flow parameters and
 * finishes with RESULT_OK and the response (c.c.a.a.g). The user counts as new at the first
 * sign-in of the process.
 */
public class KickoffActivity extends Activity {
    private static final String EXTRA_FLOW_PARAMS = "extra_flow_params";
    private static boolean signedInBefore;

    /** createIntent. */
    public static Intent a(Context context, b_2 flowParams) {
        return new Intent(context, KickoffActivity.class).putExtra(EXTRA_FLOW_PARAMS, flowParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_2 flowParams = (b_2) getIntent().getSerializableExtra(EXTRA_FLOW_PARAMS);
        // Signs in at once with the first provider and shows no choice, unlike FirebaseUI, which
        // lets the user pick one; an empty provider list throws here.
        AuthCredential credential = new AuthCredential(flowParams.b.get(0).c_4);
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                setResult(RESULT_OK, new g(!signedInBefore, null, null).toIntent());
                signedInBefore = true;
            } else {
                setResult(RESULT_CANCELED, new g(false, null, task.getException()).toIntent());
            }
            finish();
        });
    }
}
