package it.app24h.analytics;

import android.content.Context;

import it.zenvetra.smartisutilities.LogUtils;

/**
 * Records the app's screens and actions to the log while enabled; no analytics service is named.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static boolean enabled;

    public static void activate(Context context) {
        enabled = true;
    }

    public static void setEnabled(boolean enabled) {
        AnalyticsTracker.enabled = enabled;
    }

    public static void setScreenName(String screen, String name) {
        if (enabled)
            LogUtils.log(TAG, "screen " + screen + ": " + name);
    }

    public static void trackAction(String category, String action, String label) {
        if (enabled)
            LogUtils.log(TAG, "action " + category + "/" + action + "/" + label);
    }
}
