/*
 * Lifecycle and ad-display contract implemented by Advertising24h; disableAdsSession has an empty
 * default, so implementers may skip it.
 */
package com.evvevia.industries24h.ads

import android.widget.FrameLayout

interface Advertising24hI {

    fun init(bannerContainer: FrameLayout)
    fun onResume()
    fun onPause()
    fun onStart()
    fun onStop()
    fun onDestroy()
    fun showInterstitial()
    fun loadBanner()
    fun showBanner()
    fun hideBanner()
    fun hideBannerContainer()
    fun disableAdsSession() {}

}
