/*
 * Gives the paths of two banner files in the files folder and saves the store icon into one of
 * them on a worker thread. It also builds the share intent: plain text with title, link and app
 * name, plus the banner as a stream when the structure's share flag is 1 and the file is on disk.
 */
package com.evvevia.industries24h.utils24h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.evvevia.industries24h.MainApplication;

import it.zenvetra.datamodel24h.ListItem;
import it.zenvetra.datamodel24h.Structure;
import it.zenvetra.service24h.ServiceInterface;
import it.zenvetra.smartisutilities.LogUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sharing of list items, with the app's share banner (its store icon, kept in the files folder).
 */
public class Share24hUtils {

    public static File getBannerPicture(Context context) {
        return new File(context.getFilesDir(), "share_banner.png");
    }

    public static File getBannerPictureFacebook(Context context) {
        return new File(context.getFilesDir(), "share_banner_facebook.png");
    }

    /**
     * Downloads the structure's store icon into the file on a background thread, unless the file is
     * there already.
     */
    public static void checkAndSaveShareImage(Context context, File picture) {
        Structure structure = MainApplication.getService().getData().getStructure();
        // An existing file or a missing icon url ends the call, so the download runs once per file
        // until that file is deleted.
        if (picture.exists() || structure.getUrlAppStoreIcon() == null)
            return;
        new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(MainApplication.getApplication().getRetrofitService().download(structure.getUrlAppStoreIcon()));
            } catch (Exception e) {
                // A partial or empty file is removed so that the next call tries again instead of
                // stopping at the exists check.
                picture.delete();
                LogUtils.log("Share24hUtils", "Share banner not saved: " + e);
            }
        }).start();
    }

    public static void shareWithIntent(Activity activity, ListItem item, ServiceInterface service) {
        Structure structure = service.getData().getStructure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, item.getTitle() + "\n" + item.getLink() + "\n" + structure.getName());
        File banner = getBannerPicture(activity);
        // If the flag is 1 but the banner download has not finished, the share goes out as text
        // only.
        if (structure.getShareBanner24h() == 1 && banner.exists()) {
            intent.setType("image/*");
            // The authority, the package name plus .fileprovider, must match a FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", banner));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, item.getTitle()));
    }
}
