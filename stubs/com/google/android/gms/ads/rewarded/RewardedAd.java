// Stand-in for the Google Mobile Ads SDK (not available here): a plain local replacement, no ad service.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback callback) {
        boolean ok = adUnitId != null && !adUnitId.isBlank();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "No ad unit id"));
            }
        });
    }

    /**
     * No ad is displayed, unlike the real SDK; the listener at once gets a fixed reward of one.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (listener != null) {
            listener.onUserEarnedReward(new RewardItem(1, "reward"));
        }
    }
}
