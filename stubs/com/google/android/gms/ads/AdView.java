// Stand-in for the Google Mobile Ads SDK (not available here): a plain local replacement, no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF455A64);
        setTextColor(Color.WHITE);
        setPadding(pad, pad, pad, pad);
        setMinHeight((int) (50 * density));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the real SDK, which requests an ad over the network, this only checks that the ad
     * unit id is non-blank and posts success or failure to the main thread.
     */
    public void loadAd(AdRequest request) {
        boolean ok = adUnitId != null && !adUnitId.isBlank();
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError(3, "No ad unit id"));
            }
        });
    }

    public void resume() {}

    public void pause() {}

    public void destroy() {
        adListener = null;
    }
}
