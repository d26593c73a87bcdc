/*
 * Clears the app's local files and its app24h preferences, then restarts from StartupActivity in a
 * fresh task.
 */
package com.evvevia.industries24h.utils24h;

import android.app.Activity;
import android.content.Intent;

import com.evvevia.industries24h.StartupActivity;

import java.io.File;

public class App24hUtils {

    /**
     * Deletes every stored file and preference, then starts the app again from scratch.
     */
    public static void resetApp(Activity activity) {
        File[] files = activity.getFilesDir().listFiles();
        // listFiles returns null when the folder cannot be listed, and File.delete leaves
        // non-empty subfolders in place.
        if (files != null)
            for (File file : files)
                file.delete();
        // commit writes synchronously, so the cleared preferences are stored before the restart
        // begins.
        activity.getSharedPreferences("app24h", Activity.MODE_PRIVATE).edit().clear().commit();
        restartApp(activity);
    }

    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, StartupActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the task's existing activities, and finish
        // then closes the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
