/*
 * Makes one dp a fixed fraction of the screen width by reading the application's display metrics
 * once, then writing the same density, scaled density and dpi into both the application's and the
 * activity's metrics.
 */
package com.example.jiajianchengchu.Util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Screen-width adaptation: scales the density so that the screen is always 360 dp wide.
 */
public class ScreenFitUtil {

    private static final float WIDTH_DP = 360f;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // A 1080-pixel-wide screen gives density 1080 / 360 = 3.0, so densityDpi becomes 160 × 3 =
        // 480.
        float density = appMetrics.widthPixels / WIDTH_DP;
        // Keeps the user's font scale.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        for (DisplayMetrics metrics : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = densityDpi;
        }
    }
}
