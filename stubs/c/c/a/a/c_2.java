/*
 * Stand-in for FirebaseUI's AuthUI (minified c.c.a.a.c_2): there is no sign-in service here; its
 * sign-in screen (KickoffActivity) signs the local user in through the FirebaseAuth stand-in.
 */
package c.c.a.a;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Entry point of the sign-in UI: builds the sign-in intent's options and signs out.
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private final FirebaseApp app = new FirebaseApp();

    /** getInstance. */
    public static c_2 c() {
        return INSTANCE;
    }

    /** The app this sign-in UI belongs to. */
    public static FirebaseApp a(c_2 authUI) {
        return authUI.app;
    }

    /** createSignInIntentBuilder. */
    public e_2 a() {
        return new e_2();
    }

    /** signOut. */
    public Task<Void> a(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    /**
     * IdpConfig: one sign-in provider, named by its id (c_4). Two configs of one provider are
     * equal.
     */
    public static class d_2 implements Serializable {
        public final String c_4;

        d_2(String providerId) {
            c_4 = providerId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof d_2 && c_4.equals(((d_2) o).c_4);
        }

        @Override
        public int hashCode() {
            return Objects.hash(c_4);
        }

        /** GoogleBuilder. */
        public static class d_3 {
            /** build. */
            public d_2 a() {
                return new d_2("google.com");
            }
        }

        /** EmailBuilder, the default provider. */
        public static class c_3 {
            /** build. */
            public d_2 a() {
                return new d_2("password");
            }
        }
    }

    /**
     * SignInIntentBuilder: the providers (a) and the sign-in screen's options, which stay at
     * their defaults.
     */
    public static class e_2 {
        public final List<d_2> a = new ArrayList<>();
        /** Logo. */
        public int b;
        /** Theme. */
        public int c_4;
        /** Terms of service and privacy policy links. */
        public String d;
        public String e;
        /** Always show the provider choice. */
        public boolean f;
        /** Smart Lock credentials and hints. */
        public boolean g;
        public boolean h;
        /** Custom layout of the provider choice. */
        public Object i;
        /** Email link. */
        public String k;
        /** Anonymous user upgrade. */
        public boolean l;
    }
}
