/*
 * Static helpers for an activity: message and yes/no dialogs, opening a url in another app, and
 * tinting a spinner.
 */
package it.zenvetra.smartisutilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public class EvveviaUtils {

    public static void showMessageDialog(Activity activity, String title, String message) {
        // The one-button form simply closes the dialog on OK.
        showMessageDialog(activity, title, message, (dialog, which) -> dialog.dismiss());
    }

    public static void showMessageDialog(Activity activity, String title, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener).show();
    }

    /**
     * Uses the platform's yes and no strings. AlertDialog closes itself after either button, even
     * when its listener is null.
     */
    public static void showMessageChoiceDialog(Activity activity, String title, String message,
                                               DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.yes, yesListener)
                .setNegativeButton(android.R.string.no, noListener).show();
    }

    /**
     * When no installed app handles the url, the failure is only logged and the user sees nothing.
     */
    public static void launchActionView(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.log("EvveviaUtils", "No app opens " + url);
        }
    }

    /**
     * A null bar is skipped. The tint applies only to the indeterminate drawable, so a determinate
     * bar keeps its colour.
     */
    public static void colorProgress(ProgressBar progressBar, int color) {
        if (progressBar != null)
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
