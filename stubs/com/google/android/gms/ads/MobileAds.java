// Stand-in for the Google Mobile Ads SDK (not available here): a plain local replacement, no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public final class MobileAds {
    private static InitializationStatus status;

    private MobileAds() {}

    /**
     * Unlike the real SDK, no adapters are started; this records one fixed READY entry and posts
     * the callback.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus done = new InitializationStatus(
                Collections.singletonMap("stand-in", new AdapterStatus(AdapterStatus.State.READY)));
        status = done;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(done));
        }
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
