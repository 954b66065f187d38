/*
 * Converts dp to pixels with the system display density and cuts off the fraction, so 3 dp at
 * density 2.625 gives 7.
 */
package app.util;

import android.content.res.Resources;

public final class DensityHelper {
    public static final DensityHelper INSTANCE = new DensityHelper();

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }
}
