package com.evvevia.industries24h.ads

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * The screen that hosts the ads: it owns the user's consent and shows a loaded rewarded ad.
 */
interface AdMobRequester {
    fun hasConsents(): Boolean
    fun askForConsents(adMobConsentsObtainedListener: AdMobConsentsObtainedListener)
    fun onAdLoaded(ad: RewardedAd)
}
