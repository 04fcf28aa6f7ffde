/*
 * Builds a preference-based settings screen that wires listeners for language, theme, rating,
 * sharing, feedback mail, account sign-in and sign-out, and a one-time purchase that switches ads
 * off. onCreate restores the saved ad-free flag, creates the billing client with a purchases
 * listener and binds to the store's billing service. When setup succeeds, it fetches product
 * details into mSkuDetailsMap and re-checks owned purchases. A later tap on the disable-ads
 * preference reads that map to start the buy flow. The ad-free state lives in disable_ads and in
 * the default shared preferences under pref_disable_ads, and payComplete and payBack keep both in
 * step with the preference's icon and enabled state.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.widget.Toast;

import b.x.x;

import c.a.a.a.b_2;
import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.f0;
import c.a.a.a.g;
import c.a.a.a.g0;
import c.a.a.a.i;
import c.a.a.a.j;
import c.a.a.a.k;
import c.a.a.a.l;
import c.a.a.a.m;
import c.a.a.a.o;
import c.a.a.a.t;
import c.a.a.a.v;
import c.a.a.a.w;
import c.a.a.a.y;
import c.d.b.a.g.h.s1;
import c.d.b.a.g.j.a_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ralvadex.ranksbritish.R;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SettingsFragment extends PreferenceFragment {
    // Product id used in three places that must agree: the details query, the buy flow lookup and
    // the productId match on returned purchases.
    private static final String KEY_DISABLE_ADS = "ru.ralvadex.ranksbritish_disable_ads";
    // Request code passed to startActivityForResult in signIn; onActivityResult only handles
    // results carrying this same value.
    public static final int RC_SIGN_IN = 17171;
    // Current account as last passed to setUser; the account preference's click listener reads it
    // to choose between sign-out and sign-in.
    public FirebaseUser user;
    public Preference app_pref_account;
    public ListPreference language;
    public Preference disableAds;
    // In-memory copy of the stored ad-free flag, written by getSaveDisableAdsState and
    // setSaveDisableAdsState and read when the preference is set up and when purchases are
    // restored.
    public boolean disable_ads;
    public Context mContext;
    @SuppressWarnings("FieldCanBeLocal")
    public Activity mActivity;
    // Created in onCreate and set to null in onDestroy, so the billing helpers assume the fragment
    // is between those two calls.
    public c_2 mBillingClient;
    // Filled asynchronously by the details listener in querySkuDetails, keyed by the value of
    // j.a(); launchBilling reads it, so a tap before the details arrive finds no entry.
    public Map<String, j> mSkuDetailsMap;

    // A result whose a field is 0 shows the localized acknowledgement toast; any other value shows
    // the code and the message taken from result.a and result.b.
    public b_2 acknowledgePurchaseResponseListener = result -> {
        Toast toast;
        toast = result.a == 0 ?
                Toast.makeText(mActivity, R.string.purchase_acknowledged, Toast.LENGTH_LONG) :
                Toast.makeText(mActivity, "Acknowledged failed!\n" +
                        "Code=" + result.a +
                        "\nMessage=" + result.b, Toast.LENGTH_LONG);
        toast.show();
    };

    // Blocks until the image is loaded at 200 by 200, so it must not run on the main thread;
    // setUser calls it from a worker thread. Execution or interruption failures propagate to the
    // caller, and DiskCacheStrategy.ALL lets repeated loads come from the disk cache.
    private Drawable getProfileDrawable(Uri uri) throws ExecutionException, InterruptedException {
        /* В этом потоке загружаем изображение */
        RequestBuilder<Drawable> requestBuilder = Glide.with(mActivity).load(uri);
        requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        return requestBuilder.submit(200, 200).get();
    }

    // Clears the check icon and stores false; through setSaveDisableAdsState this also re-enables
    // the preference so it can be bought again.
    private void payBack() {
        disableAds.setIcon(null);
        setSaveDisableAdsState(false);
    }

    // Shows the check icon and stores true, which also disables the preference so a second
    // purchase cannot be started from it.
    private void payComplete() {
        disableAds.setIcon(R.drawable.ic_check);
        setSaveDisableAdsState(true);
    }

    // Requests details for one product id and returns at once; results reach mSkuDetailsMap only
    // later, through the listener, and only when the listener's result has a equal to 0.
    private void querySkuDetails(String skuId) {
        List<String> skuList = new ArrayList<String>();
        skuList.add(skuId);
        final List<String> mSkuIds = new ArrayList<>(skuList);
        k listener = (billingResult, skuDetailsList) -> {
            // If skuDetails were successfully fetched
            if (billingResult.a == 0) {
                for (j skuDetails : skuDetailsList) {
                    mSkuDetailsMap.put(skuDetails.a(), skuDetails);
                }
            }
        };
        String skuType = "inapp";
        d_2 client = (d_2) mBillingClient;
        g result;
        // Three outcomes: client.b() false gives t.l, an empty type gives t.f, and otherwise a
        // task is submitted; the first two reach the listener directly at the end of the method.
        if (!client.b()) {
            result = t.l;
        } else if (TextUtils.isEmpty(skuType)) {
            a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = t.f;
        } else {
            List<v> list = new ArrayList<>();
            for (String str : mSkuIds) {
                // Throws before any task is submitted, so one empty id aborts the whole request.
                if (TextUtils.isEmpty(str)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                list.add(new v(str));
            }
            // A non-null return means the task was handed off with a 30000 ms limit and will call
            // the listener itself, so the method returns here; on null, client.c() supplies the
            // result given to the listener.
            if (client.a(new o(client, skuType, list, listener), 30000L, new y(listener)) != null) {
                return;
            }
            result = client.c();
        }
        // Reached only on paths that did not submit a task; the listener then gets the result with
        // a null list.
        listener.onSkuDetailsResponse(result, null);
    }

    // Synchronous: waits up to 5000 ms for the submitted task. Returns the list held in the
    // result's a field, which is null on every error path built here, so callers must check for
    // null.
    private List<c.a.a.a.h> queryPurchases() {
        d_2 client = (d_2) mBillingClient;
        c.a.a.a.h.a_2 mQueryResult;
        if (!client.b()) {
            mQueryResult = new c.a.a.a.h.a_2(t.l, null);
        } else if (TextUtils.isEmpty("inapp")) {
            a_2.b("BillingClient", "Please provide a valid SKU type.");
            mQueryResult = new c.a.a.a.h.a_2(t.f, null);
        } else {
            Future future = client.a(new m(client, "inapp"), 5000L, null);
            try {
                mQueryResult = (c.a.a.a.h.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                mQueryResult = new c.a.a.a.h.a_2(t.m, null);
            } catch (Exception e) {
                mQueryResult = new c.a.a.a.h.a_2(t.j, null);
            }
        }
        return mQueryResult.a;
    }

    // Configures the sign-in UI with a single provider built by d_3, validates the list, then
    // starts KickoffActivity for RC_SIGN_IN; the outcome arrives in onActivityResult.
    private void signIn() {
        c.c.a.a.c_2 authUI = c.c.a.a.c_2.c();
        c.c.a.a.c_2.e_2 builder = authUI.a();
        List<c.c.a.a.c_2.d_2> idpConfigs = Arrays.asList(new c.c.a.a.c_2.d_2[]{new c.c.a.a.c_2.d_2.d_3().a()});
        x.a(idpConfigs, "idpConfigs cannot be null", new Object[0]);
        // A list made only of the provider whose c_4 is "anonymous" is refused with
        // IllegalStateException.
        if (idpConfigs.size() == 1 && idpConfigs.get(0).c_4.equals("anonymous")) {
            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
        }
        // The builder list is emptied before copying, so configs never pile up across calls, and a
        // provider found twice throws IllegalArgumentException.
        builder.a.clear();
        for (c.c.a.a.c_2.d_2 idpConfig : idpConfigs) {
            if (builder.a.contains(idpConfig)) {
                throw new IllegalArgumentException("Each provider can only be set once. " + idpConfig.c_4 + " was set twice.");
            }
            builder.a.add(idpConfig);
        }
        // Fall back to the default provider when none is configured
        if (builder.a.isEmpty()) {
            builder.a.add(new c.c.a.a.c_2.d_2.c_3().a());
        }
        // The parameter object is built from the builder fields in a fixed positional order, so
        // any new field must be inserted at the matching position.
        startActivityForResult(KickoffActivity.a(c.c.a.a.c_2.a(authUI).getApplicationContext(),
                new c.c.a.a.r.a.b_2(c.c.a.a.c_2.a(authUI).getName(), builder.a, builder.c_4, builder.b,
                        builder.d, builder.e, builder.g, builder.h, builder.l, builder.f, builder.k, builder.i)),
                RC_SIGN_IN);
    }

    // Asks for confirmation first; Cancel only closes the dialog, while OK starts sign-out and
    // closes the dialog without waiting for it to finish.
    private void signOut() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog
                .setTitle(R.string.signout)
                .setMessage(R.string.do_you_really_want_to_sign_out)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    c.c.a.a.c_2 authUI = c.c.a.a.c_2.c();
                    // setUser(null) runs when the task completes, whatever its outcome, resetting
                    // the account preference to its signed-out look and clearing user.
                    authUI.a(mActivity).addOnCompleteListener(task -> setUser(null));
                    dialog.dismiss();
                });
        alertDialog.create().show();
    }

    // Opens the store page through the market scheme and, when no app handles that intent, falls
    // back to the same page over https in a browser.
    private void review() {
        Uri uri;
        String packageName = mActivity.getPackageName();
        try {
            uri = Uri.parse("market://details?id=" + packageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    // appTitle goes into the message body, while the subject is always the app_title string. The
    // share item passes one empty recipient with the store page as body; the feedback item passes
    // one address with an empty body. A missing handler is shown as a toast instead of crashing.
    private void sendEmailExtra(String[] mailto, String appTitle) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
            sendIntent.putExtra(Intent.EXTRA_TEXT, appTitle);
            sendIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.select_apps)));
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(mActivity, "Error\n\n" + e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    // Starts the purchase flow for the product whose details were cached under skuId. If the
    // details have not arrived yet, the lookup returns null and the null check below throws
    // IllegalArgumentException from the click listener.
    private void launchBilling(String skuId) {
        j skuDetails = mSkuDetailsMap.get(skuId);
        ArrayList<j> skuList = new ArrayList<>();
        skuList.add(skuDetails);
        if (skuList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int index = 0; index < skuList.size(); index++) {
            if (skuList.get(index) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // With several items, they must share one type and one package name unless either side of
        // a comparison is play_pass_subs.
        if (skuList.size() > 1) {
            j first = skuList.get(0);
            String firstType = first.b();
            for (int index = 0; index < skuList.size(); index++) {
                j other = skuList.get(index);
                if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                        && !firstType.equals(other.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = first.c();
            for (int index = 0; index < skuList.size(); index++) {
                j other = skuList.get(index);
                if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                        && !firstPackage.equals(other.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        // Flow parameters: a is true when the first item's c() is non-empty, g holds the item
        // list, and every other field is cleared or zero.
        c.a.a.a.f_2 mFlowParams = new c.a.a.a.f_2();
        mFlowParams.a = !skuList.get(0).c().isEmpty();
        mFlowParams.b = null;
        mFlowParams.e = null;
        mFlowParams.c = null;
        mFlowParams.d = null;
        mFlowParams.f = 0;
        mFlowParams.g = skuList;
        mFlowParams.h = false;

        Activity activity = mActivity;
        d_2 client = (d_2) mBillingClient;
        g result;
        // Each failing check stores a result and breaks out of this block to the single
        // client.a(result) call at the end; every success path returns from inside the block
        // instead.
        launch:
        {
            if (!client.b()) {
                result = t.l;
                break launch;
            }
            ArrayList<j> skus = mFlowParams.d();
            j firstSku = skus.get(0);
            String skuType = firstSku.b();
            // A "subs" item needs client.h to be true; otherwise the flow ends with t.n.
            if (skuType.equals("subs") && !client.h) {
                a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                result = t.n;
                break launch;
            }
            String oldSku = mFlowParams.c;
            // A replacement id in mFlowParams.c needs client.i; it is set to null above, so this
            // check passes here.
            if (oldSku != null && !client.i) {
                a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                result = t.o;
                break launch;
            }
            // With the values set above, only mFlowParams.a can make this true, so the client.k
            // requirement applies exactly when the first item's c() is non-empty.
            boolean hasExtraParams = mFlowParams.h || mFlowParams.b != null || mFlowParams.e != null
                    || mFlowParams.f != 0 || mFlowParams.a;
            if (hasExtraParams && !client.k) {
                a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = t.g;
                break launch;
            }
            if (skus.size() > 1 && !client.r) {
                a_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
                result = t.p;
                break launch;
            }
            // Joins the items' string forms for logging, e.g. two items A and B give "A, B" with
            // no trailing separator.
            String skuNames = "";
            for (int index = 0; index < skus.size(); index++) {
                skuNames = skuNames + skus.get(index);
                if (index < skus.size() - 1) {
                    skuNames = skuNames + ", ";
                }
            }
            a_2.a("BillingClient", "Constructing buy intent for " + skuNames + ", item type: " + skuType);
            Callable callable;
            // When client.k is true, the request goes through f0 with an extras bundle; otherwise
            // it goes through g0 if a replacement id is set, or l if not, and the bundle is not
            // used.
            if (client.k) {
                boolean supportsPendingPurchases = client.m;
                boolean pendingPurchasesEnabled = client.s;
                String libraryVersion = client.b;
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", libraryVersion);
                // Each optional key is written only when its source value is set, so an unset
                // field leaves the key out of the bundle.
                if (mFlowParams.b() != 0) {
                    bundle.putInt("prorationMode", mFlowParams.b());
                }
                if (!TextUtils.isEmpty(mFlowParams.e())) {
                    bundle.putString("accountId", mFlowParams.e());
                }
                if (!TextUtils.isEmpty(mFlowParams.f())) {
                    bundle.putString("obfuscatedProfileId", mFlowParams.f());
                }
                if (mFlowParams.c()) {
                    bundle.putBoolean("vr", true);
                }
                if (!TextUtils.isEmpty(mFlowParams.c)) {
                    bundle.putStringArrayList("skusToReplace",
                            new ArrayList<>(Arrays.asList(new String[]{mFlowParams.c})));
                }
                if (!TextUtils.isEmpty(mFlowParams.a())) {
                    bundle.putString("oldSkuPurchaseToken", mFlowParams.a());
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null);
                }
                // The pending-purchases flag is sent only when both client.m and client.s are
                // true.
                if (supportsPendingPurchases && pendingPurchasesEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }
                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                boolean hasOfferIdTokens = false;
                boolean hasOfferIds = false;
                boolean hasOfferTypes = false;
                // The three offer lists stay parallel to skus, so an item without an offer still
                // adds an empty string or 0 to keep positions aligned; the flags record whether
                // any entry is non-empty or non-zero.
                for (int index = 0; index < skus.size(); index++) {
                    j sku = skus.get(index);
                    if (!sku.d().isEmpty()) {
                        skuDetailsTokens.add(sku.d());
                    }
                    String offerIdToken = "";
                    // Invalid JSON in sku.a leaves the offer token empty instead of failing the
                    // purchase.
                    try {
                        offerIdToken = new JSONObject(sku.a).optString("offer_id_token");
                    } catch (JSONException e) {
                        // keep the empty token
                    }
                    String offerId = sku.b.optString("offer_id");
                    int offerType = sku.b.optInt("offer_type");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(Integer.valueOf(offerType));
                    hasOfferTypes |= offerType != 0;
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                // At least one non-empty offer token requires client.p; otherwise the flow ends
                // with t.h before anything is sent.
                if (hasOfferIdTokens) {
                    if (!client.p) {
                        result = t.h;
                        break launch;
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferIds) {
                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferTypes) {
                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                boolean hasSkuPackageName;
                if (!TextUtils.isEmpty(firstSku.c())) {
                    bundle.putString("skuPackageName", firstSku.c());
                    hasSkuPackageName = true;
                } else {
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                }
                // Only items after the first are listed as extras, since the first item is passed
                // separately to f0.
                if (skus.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                    for (int index = 1; index < skus.size(); index++) {
                        additionalSkus.add(skus.get(index).a());
                        additionalSkuTypes.add(skus.get(index).b());
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
                // A PROXY_PACKAGE extra on the hosting activity's intent is forwarded with its
                // installed version name, or with the text "package not found" when it is not
                // installed.
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", proxyPackage);
                    try {
                        bundle.putString("proxyPackageVersion",
                                client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundle.putString("proxyPackageVersion", "package not found");
                    }
                }
                // Chosen in order: 15 when client.q is true and a package name was added, else 9
                // when client.m is true, else 7 when mFlowParams.c() is true, else 6. Example: q
                // true but no package name, m false and c() false gives 6.
                int apiVersion = client.q && hasSkuPackageName ? 15 : client.m ? 9 : mFlowParams.c() ? 7 : 6;
                callable = new f0(client, apiVersion, firstSku, skuType, mFlowParams, bundle);
            } else {
                callable = oldSku != null ? new g0(client, mFlowParams, firstSku) : new l(client, firstSku, skuType);
            }
            // Blocks the calling thread, the preference click listener here, for up to 5000 ms
            // while the task runs.
            Future future = client.a(callable, 5000L, null);
            try {
                Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                // A non-zero code in the returned bundle is wrapped with its debug message into a
                // new g and handed to client.d.b.a.a with a null list, then the method returns
                // without reaching client.a(result).
                int responseCode = a_2.a(bundle, "BillingClient");
                String debugMessage = a_2.b(bundle, "BillingClient");
                if (responseCode != 0) {
                    a_2.b("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    g error = new g();
                    error.a = responseCode;
                    error.b = debugMessage;
                    client.d.b.a.a(error, null);
                    return;
                }
                // On success, the pending intent from the bundle is started inside
                // ProxyBillingActivity; this method gets no purchase result back.
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                activity.startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                a_2.b("BillingClient", "Time out while launching billing flow: ; for sku: " + skuNames
                        + "; try to reconnect");
                result = t.m;
                break launch;
            } catch (Exception e) {
                a_2.b("BillingClient", "Exception while launching billing flow: ; for sku: " + skuNames
                        + "; try to reconnect");
                result = t.l;
                break launch;
            }
            return;
        }
        // Reached only through a break from the labelled block, with the failure result that was
        // set there.
        client.a(result);
    }


    /**
     * Проверяем, что устройство подключено  к сети
     * @param context контекст
     * @return boolean true если есть соединение с интренетом, false иначе
     */
    public static boolean hasConnection(final Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    // Loads pref_disable_ads, false when absent, into disable_ads; onCreate calls it before
    // reading that field to set up the disable-ads preference.
    public
    void getSaveDisableAdsState() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean state = prefs.getBoolean("pref_disable_ads", false);
        disable_ads = state;
    }

    // The stored value is read with getString and defaults to "" when the key is missing, so it
    // suits preferences saved as strings.
    public static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    // Shows one of three account states: anonymous, named with email, or signed out. A photo, when
    // present, is loaded on a new thread and posted back through a Handler created here, so this
    // must be called from a thread with a Looper. The user field is assigned last.
    public void setUser(FirebaseUser pUser) {
        if (pUser != null) {
            if (pUser.isAnonymous()) {
                app_pref_account.setTitle(getString(R.string.anonymous));
                app_pref_account.setSummary(getString(R.string.select_google_account));
            } else {
                app_pref_account.setTitle(pUser.getDisplayName());
                app_pref_account.setSummary(pUser.getEmail());
            }

            Uri photoUrl = pUser.getPhotoUrl();
            // Create a new thread
            if (photoUrl != null) {
                Handler handler = new Handler();
                new Thread(() -> {
                    Drawable bmp = null;
                    try {
                        bmp = getProfileDrawable(photoUrl);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final Drawable finalBmp = bmp;
                    // The icon is set on the Handler's thread; if loading failed, finalBmp is
                    // still null and the icon is cleared.
                    handler.post(() -> app_pref_account.setIcon(finalBmp));
                }).start();
            }
        } else {
            app_pref_account.setTitle(R.string.select_google_account);
            app_pref_account.setSummary("");
            app_pref_account.setIcon(R.drawable.ic_account_circle);
        }
        user = pUser;
    }

    // Always returns true, so the new value is accepted and saved. A list value missing from the
    // entries finds index -1 and clears the summary, and an empty ringtone value leaves the
    // summary unchanged.
    public static boolean updateSummary(Preference preference, Object value) {
        String stringValue = value.toString();
        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);


            // Set the summary to reflect the new value.
            preference.setSummary(
                    index >= 0
                            ? listPreference.getEntries()[index]
                            : null);

        } else if (preference instanceof RingtonePreference) {
            // For ringtone preferences, look up the correct display value
            // using RingtoneManager.
            if (TextUtils.isEmpty(stringValue)) {
                // Empty values correspond to 'silent' (no ringtone).

            } else {
                Ringtone ringtone = RingtoneManager.getRingtone(
                        preference.getContext(), Uri.parse(stringValue));

                if (ringtone == null) {
                    // Clear the summary if there was a lookup error.
                    preference.setSummary(null);
                } else {
                    // Set the summary to reflect the new ringtone display
                    // title.
                    String name = ringtone.getTitle(preference.getContext());
                    preference.setSummary(name);
                }
            }

        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        return true;
    }

    // Shared by every preference bound through bindPreferenceSummaryToValue, and stateless apart
    // from the preference it is handed.
    public static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = (preference, value) -> SettingsFragment.updateSummary(preference, value);

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    // Order matters: preferences must be inflated before findPreference, mActivity set before any
    // helper uses it, mSkuDetailsMap created before billing can fill it, and the ad-free flag
    // loaded before the disableAds setup reads it.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_pref);
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();

        mSkuDetailsMap = new HashMap<>();


        getSaveDisableAdsState();

        language = (ListPreference) findPreference("app_pref_language_list");
        String mLanguage = language.getValue();
        // When s1.b() returns "ru" and the stored value differs, the stored value is replaced with
        // "ru"; in every other case the stored value is kept.
        if ((!s1.b().equals(mLanguage)) && (s1.b().equals("ru"))) {
            mLanguage = s1.b();
            language.setValue(mLanguage);
        }
        int flagId;
        // Only "ru" gets the Russian flag; every other value, including the help entry, shows the
        // British flag.
        switch (mLanguage) {
            case "ru":
                flagId = R.drawable.russia;
                break;
            default:  // Default as English
                flagId = R.drawable.unitedkingdom;
                break;
        }
        language.setIcon(flagId);
        // This sets the summary from the current value and installs the summary listener, but the
        // language listener set below replaces it, so later summary changes do not pass through
        // updateSummary.
        bindPreferenceSummaryToValue(findPreference("app_pref_language_list"));

        Preference theme = findPreference("pref_theme");
        // true selects AppTheme and false selects AppDarkTheme; recreate is needed because a theme
        // set on a running activity only applies to views inflated after it.
        theme.setOnPreferenceChangeListener((preference, newValue) -> {
            if ((boolean) newValue) {
                mActivity.setTheme(R.style.AppTheme);
            } else {
                mActivity.setTheme(R.style.AppDarkTheme);
            }
            mActivity.recreate();
            return true;
        });

        language.setOnPreferenceChangeListener((preference, newValue) -> {
            String currentLanguage = language.getValue();
            // Choosing help puts back the previous value. Any other value that differs from
            // s1.b(mActivity) is passed to s1.b(mActivity, value), and the activity is recreated.
            if (newValue.equals("help")) {
                language.setValue(currentLanguage);
            } else {
                String appLanguage = s1.b(mActivity);
                if (!appLanguage.equals(newValue)) {
                    s1.b(mActivity, (String) newValue);
                    mActivity.recreate();
                }
            }
            // The help entry is not stored, so the previous language stays.
            return !newValue.equals("help");
        });

        Preference rate = findPreference("app_pref_rate_google_play");
        // Rating goes through the in-app review flow instead of opening the store page.
        rate.setOnPreferenceClickListener(preference -> {
            inAppReview();
            return true;
        });

        Preference share = findPreference("app_pref_share");
        share.setOnPreferenceClickListener(preference -> {
            // Shares the store page address for this package, built from the package name.
            String appTitle = mActivity.getPackageName();
            sendEmailExtra(new String[]{""}, "https://play.google.com/store/apps/details?id=" + appTitle);
            return true;
        });

        Preference comment = findPreference("app_pref_send_mail");
        comment.setOnPreferenceClickListener(preference -> {
            String mail = "feedback@mail.example";
            sendEmailExtra(new String[]{mail}, "");
            return true;
        });

        // The account preference must be looked up before setUser runs, because setUser writes its
        // title, summary and icon.
        user = FirebaseAuth.getInstance().getCurrentUser();
        app_pref_account = findPreference("app_pref_account");
        setUser(user);
        // A signed-in, non-anonymous user is offered sign-out; a null or anonymous user is sent to
        // sign-in.
        app_pref_account.setOnPreferenceClickListener(preference -> {
            if (user != null && !user.isAnonymous()) {
                signOut();
            } else {
                signIn();
            }
            return true;
        });

        // When already ad-free, the item is shown checked and disabled, so its click listener
        // cannot fire.
        disableAds = findPreference("app_pref_disable_ads");
        if (disable_ads) {
            disableAds.setIcon(R.drawable.ic_check);
            disableAds.setEnabled(false);
        }

        // Offline taps show a toast and return false; otherwise the buy flow starts and the click
        // counts as handled.
        disableAds.setOnPreferenceClickListener(preference -> {
            if (!hasConnection(mActivity)) {
                Toast toast = Toast.makeText(mActivity, "No internet connection !", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                launchBilling(KEY_DISABLE_ADS);
                return true;
            }
            return false;
        });


        // Handles purchase updates. A purchase with the matching productId in the purchased state
        // is acknowledged if needed and recorded with payComplete; pending purchases and other
        // products are ignored here.
        i purchasesListener = (billingResult, purchases) -> {
            if (billingResult.a == 0
                    && purchases != null) {
                for (c.a.a.a.h purchase : purchases) {
                    // A raw state of 4 counts as pending (2), anything else as purchased (1)
                    int state = purchase.c.optInt("purchaseState", 1);
                    int final_state;
                    if (state == 4) {
                        final_state = 2;
                    } else {
                        final_state = 1;
                    }

                    if (final_state == 1
                            && TextUtils.equals(KEY_DISABLE_ADS, purchase.c.optString("productId"))) {
                        // A missing acknowledged flag defaults to true, so no acknowledgement is
                        // sent for that purchase.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            String str = purchase.a();
                            // The token is required to build the acknowledgement request, so a
                            // purchase without one throws.
                            if (str == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            c.a.a.a.a_2 params = new c.a.a.a.a_2();
                            params.a = str;
                            mBillingClient.a(params, acknowledgePurchaseResponseListener);
                        }
                        Toast toast = Toast.makeText(mActivity, R.string.Purchase, Toast.LENGTH_LONG);
                        toast.show();
                        payComplete();
                    }
                }
            }
        };

        if (mActivity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The purchases listener is fixed at construction, so every purchase update for this
        // client goes through it.
        mBillingClient = new d_2(null, mActivity, purchasesListener);

        // A disconnect shows the off icon and disables the item without changing the stored flag.
        // Setup results with a not equal to 0 do nothing.
        c.a.a.a.e_2 billingClientStateListener = new c.a.a.a.e_2() {
            @Override
            public void onBillingServiceDisconnected() {
                disableAds.setIcon(R.drawable.ic_highlight_off);
                disableAds.setEnabled(false);
            }

            @Override
            public void onBillingSetupFinished(g billingResult) {
                int billingResponseCode = billingResult.a;
                if (billingResponseCode == 0) { // Start querying for purchases and product details here
                    // Details are requested asynchronously, while the purchase check blocks for up
                    // to 5000 ms on this thread.
                    querySkuDetails(KEY_DISABLE_ADS);
                    List<c.a.a.a.h> purchases = queryPurchases();
                    // A purchased item with the matching product restores the ad-free state, with
                    // a toast only when it was not already stored; a pending item calls payBack. A
                    // null or empty list also calls payBack, so a stored true is set to false and
                    // the item re-enabled.
                    if (purchases != null &&
                            purchases.size() > 0) {
                        for (c.a.a.a.h purchase : purchases) {
                            int state = purchase.c.optInt("purchaseState", 1);
                            int final_state;
                            if (state == 4) {
                                final_state = 2;
                            } else {
                                final_state = 1;
                            }
                            if (final_state == 1) {
                                if (TextUtils.equals(KEY_DISABLE_ADS, purchase.c.optString("productId"))) {
                                    if (!disable_ads) {
                                        Toast toast = Toast.makeText(mActivity, R.string.purchase_re, Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                    if (!purchase.c.optBoolean("acknowledged", true)) {

                                        String str = purchase.a();
                                        if (str == null) {
                                            throw new IllegalArgumentException("Purchase token must be set");
                                        }

                                        c.a.a.a.a_2 params = new c.a.a.a.a_2();
                                        params.a = str;
                                        mBillingClient.a(params, acknowledgePurchaseResponseListener);

                                    }
                                    payComplete();
                                }
                            } else {
                                payBack();
                            }
                        }
                    } else {
                        payBack();
                    }
                }
            }
        };

        // Starts the billing connection. client2.b() true gives t.k; a state of 1, logged as
        // connecting, gives t.d; a state of 3, logged as closed, gives t.l; any other state moves
        // to 1 and tries to bind.
        c_2 client = mBillingClient;
        d_2 client2 = (d_2) client;
        g init;
        if (client2.b()) {
            a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            init = t.k;
        } else {
            if (client2.a == 1) {
                a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                init = t.d;
            } else if (client2.a == 3) {
                a_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                init = t.l;
            } else {
                client2.a = 1;
                c.a.a.a.x d2 = client2.d;
                w receiver = d2.b;
                Context context = d2.a;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // receiver.b records that the broadcast receiver is registered, so it is
                // registered only once per receiver.
                if (!receiver.b) {
                    context.registerReceiver(c.a.a.a.x.a(receiver.c_4), intentFilter);
                    receiver.b = true;
                }

                a_2.a("BillingClient", "Starting in-app billing setup.");
                // g_2 wraps the state listener and is the connection passed to bindService below.
                client2.g_2 = new c.a.a.a.s(client2, billingClientStateListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                String vendingPackage = "com.android.vending";
                intent.setPackage(vendingPackage);
                PackageManager packageManager = client2.e.getPackageManager();
                List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
                // Only the first resolved service is used, and it must belong to the vending
                // package and have a name.
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ResolveInfo resolveInfo = queryIntentServices.get(0);
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = resolveInfo.serviceInfo.name;
                        String message;
                        if (vendingPackage.equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", client2.b);
                            // A successful bind returns at once and skips the direct
                            // onBillingSetupFinished call at the end of the method.
                            if (client2.e.bindService(intent2, client2.g_2, 1)) {
                                a_2.a("BillingClient", "Service was bonded successfully.");
                                // Создаем бинд, и уже мы после его подключения можем использовать на вход BillingListener с onBillingSetupFinished()
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        a_2.b("BillingClient", message);
                    }
                }
                // Every failed bind attempt resets the state to 0, so a later connection attempt
                // can try again, and reports t.c.
                client2.a = 0;
                a_2.a("BillingClient", "Billing service unavailable on device.");
                init = t.c;

            }
        }
        // Every path that did not bind reports its result synchronously, and the listener acts
        // only when that result's a field is 0.
        billingClientStateListener.onBillingSetupFinished(init);
    }

    // A failed request shows a toast; a successful one launches the review flow and ignores how it
    // ends.
    private void inAppReview() {
        /* In App Review alert */
        ReviewManager reviewManager = ReviewManagerFactory.create(mActivity);
        Task<ReviewInfo> requestTask = reviewManager.requestReviewFlow();

        requestTask.addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                ReviewInfo reviewInfo = result.getResult();
                reviewManager.launchReviewFlow(mActivity, reviewInfo).addOnCompleteListener(results -> {
                    // We no matter the result, continue loading.
                });
            } else {
                // There was some problem, continue regardless of the result.
                Toast toast = Toast.makeText(mActivity, "There was some problem, continue regardless of the result!", Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    // Language is reapplied through s1.b before anything else. A null response returns early. The
    // credential is passed on before resultCode is checked, and a null credential is skipped
    // inside firebaseAuthWithGoogle.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            s1.b(mActivity, language.getValue());
            c.c.a.a.g response = c.c.a.a.g.a(data);

            if (response == null) {
                // User pressed back button
                return;
            }
            firebaseAuthWithGoogle(response.d);
            if (resultCode == Activity.RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // When response.g is true, a greeting with the display name is shown before the
                // account view is updated.
                if (response.g) {
                    String newUser = "Hi, " + user.getDisplayName();
                    Toast.makeText(this.mActivity, newUser, Toast.LENGTH_LONG).show();
                }
                setUser(user);
            } else {
                Toast.makeText(mActivity, "Failed!\n" + response.h, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Signs in with the given credential; the completion listener is tied to mActivity, and only a
    // failure produces a toast.
    private void firebaseAuthWithGoogle(AuthCredential acct) {
        if (acct == null) return;
        FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseAuth.signInWithCredential(acct).addOnCompleteListener(mActivity, task -> {
            if (!task.isSuccessful()) {
                Toast.makeText(mActivity, "AuthWithGoogle failed.",
                        Toast.LENGTH_SHORT).show();
            }

        });
    }

    // Ends the connection only while mBillingClient.b() is true; the field is then set to null so
    // later code sees no client.
    @Override
    public void onDestroy() {
        if (mBillingClient != null && mBillingClient.b()) {
            mBillingClient.a();
        }
        mBillingClient = null;
        super.onDestroy();
    }

    // The preference is enabled exactly when the stored flag is false. commit writes synchronously
    // before disable_ads is updated, so the stored value and the field agree when this returns.
    public void setSaveDisableAdsState(boolean pState) {
        disableAds.setEnabled(!pState);

       SharedPreferences.Editor ed;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        ed = prefs.edit();
        ed.putBoolean("pref_disable_ads", pState);
        ed.commit();
        disable_ads = pState;

    }


}
