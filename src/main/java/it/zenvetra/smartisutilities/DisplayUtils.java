/*
 * Static display helpers: one locks an activity's orientation, the other tells tablets apart by
 * screen width.
 */
package it.zenvetra.smartisutilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

public class DisplayUtils {

    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp ignores rotation, so a phone held in landscape still reads below
        // 600.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
