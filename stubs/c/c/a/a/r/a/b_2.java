/*
 * Stand-in for FirebaseUI's FlowParameters (minified c.c.a.a.r.a.b_2): the options a sign-in
 * screen is started with.
 */
package c.c.a.a.r.a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import c.c.a.a.c_2;

/**
 * Carries the app name (a) and the providers (b) to KickoffActivity. The screen options (theme,
 * logo, links, switches, layout, email link) have no screen to apply to here, so they are dropped.
 */
public class b_2 implements Serializable {
    public final String a;
    public final List<c_2.d_2> b;

    public b_2(String appName, List<c_2.d_2> providers, int theme, int logo, String termsOfServiceUrl,
               String privacyPolicyUrl, boolean enableCredentials, boolean enableHints,
               boolean enableAnonymousUpgrade, boolean alwaysShowProviderChoice, String emailLink,
               Object layout) {
        a = appName;
        b = new ArrayList<>(providers);
    }
}
