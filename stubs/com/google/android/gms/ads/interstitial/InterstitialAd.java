// Stand-in for the Google Mobile Ads SDK (not available here): a plain local replacement, no ad service.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        boolean ok = adUnitId != null && !adUnitId.isBlank();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "No ad unit id"));
            }
        });
    }

    /**
     * Unlike the real SDK, no full-screen ad appears; this only writes a log line.
     */
    public void show(Activity activity) {
        Log.i("InterstitialAd", "Stand-in interstitial shown for " + adUnitId);
    }
}
