package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for Play Billing's proxy activity: no store to show, so it finishes at once. */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
