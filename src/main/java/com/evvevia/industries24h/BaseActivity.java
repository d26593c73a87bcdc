/*
 * Common base of the app's screens. It reaches the shared service held by MainApplication, shows
 * or hides the loading dialog, and sets the allowed orientation from the structure. It also starts
 * the barcode-scan and camera apps for a result. Both launchers go through startForResult, so a
 * result arrives in onActivityResult under REQUEST_CODE_READ_CODE or REQUEST_CODE_TAKE_PICTURE,
 * and a missing app is only logged.
 */
package com.evvevia.industries24h;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import it.zenvetra.service24h.ServiceInterface;
import it.zenvetra.smartisgrafix.GrafixProperties;
import it.zenvetra.smartisutilities.DisplayUtils;
import it.zenvetra.smartisutilities.LogUtils;
import it.zenvetra.ui24h.dialog.ProgressFragment24h;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request codes that a subclass matches in onActivityResult to tell a scan result (263) from a
     * photo (264).
     */
    public static final int REQUEST_CODE_READ_CODE = 263;
    public static final int REQUEST_CODE_TAKE_PICTURE = 264;
    /**
     * Intent action of the ZXing barcode scanner; an installed app must answer it for readCodeBase
     * to open anything.
     */
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    public ServiceInterface getService() {
        return MainApplication.getService();
    }

    public GrafixProperties getGrafixProperties() {
        return getService().getData().getStructure().getGrafixProperties();
    }

    public void showProgress(boolean show) {
        if (show)
            ProgressFragment24h.startTimingLoading(getSupportFragmentManager(), 0);
        else
            ProgressFragment24h.dismissDialog(getSupportFragmentManager());
    }

    /**
     * Unlocks the orientation to what the structure allows, or locks the current one.
     */
    public void allowOrientation(boolean allow) {
        if (!allow) {
            DisplayUtils.lockOrientation(this);
            return;
        }
        // The structure's orientation picks the request; any value other than PORTRAIT or
        // LANDSCAPE lets the system choose.
        switch (getService().getData().getStructure().getOrientation()) {
            case PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void readCodeBase(String formatString, String ref) {
        Intent intent = new Intent(SCAN_ACTION);
        intent.putExtra("SCAN_FORMATS", formatString);
        intent.putExtra("REF", ref);
        startForResult(intent, REQUEST_CODE_READ_CODE);
    }

    public void takePictureBase(String postiIdentifierPhoto, String fileIdentifier) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("PHOTO_ID", postiIdentifierPhoto);
        intent.putExtra("FILE_ID", fileIdentifier);
        startForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * When no installed app handles the intent, ActivityNotFoundException is caught and logged, so
     * the screen stays as it was and no result comes back.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.log("BaseActivity", "No app for " + intent.getAction());
        }
    }
}
