/*
 * Chooses one or two grid columns from the device's configured screen size class.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {

    /**
     * Get the number of columns needed based on device type
     */
    public static int getDisplayColumns(Activity activity) {

        // Two columns are used only on large or xlarge screens.
        int cols = 1;

        if (isTablet(activity)) {
            cols = 2;
        }

        return cols;
    }

    /**
     * Check if tablet device or not
     */
    public static boolean isTablet(Context context) {

        // Masking screenLayout keeps only the size bits; large or xlarge counts as a tablet, while
        // small, normal or undefined sizes return false.
        boolean xlarge = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        boolean large = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;

        return xlarge || large;
    }
}
