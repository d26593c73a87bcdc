/*
 * Manages AdMob banner, interstitial and rewarded ads for one Activity through a queue of
 * initialized ad SDKs. init copies every AdsSdk value into availableSdks and, when banners are
 * enabled, starts with the configured banner SDK. An SDK that initializes moves into sdksQueue,
 * and the next available one is tried until none remain; then the first interstitial and banner
 * are loaded. Loading and showing start at queue position 0 and move to the next position whenever
 * a BannerListener reports error. adsSessionEnabled gates showing: disableAdsSession clears it,
 * and it returns two minutes after onStop unless onStart comes first.
 */
package com.evvevia.industries24h.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import it.zenvetra.datamodel24h.Structure
import it.zenvetra.smartisutilities.LogUtils

class Advertising24h(val activity: Activity, val structure: Structure, private val bannerEnabled: Boolean, val adMobRequester: AdMobRequester) : Advertising24hI {

    /**
     * While false, showInterstitial and showBanner do nothing; loading still goes ahead.
     */
    private var adsSessionEnabled: Boolean = true
    private var bannerLayoutContainer: FrameLayout? = null
    private var adMobBanner : AdView? = null
    private var adMobInterstitial: InterstitialAd? = null
    /**
     * Bound to the main looper, so runnable flips the flag on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var rewardedAd: RewardedAd? = null
    /**
     * Posted by onStop and cancelled by onStart, so the session is re-enabled only after a long
     * enough stop.
     */
    val runnable = Runnable { adsSessionEnabled = true }
    /**
     * SDKs in the order they finished initializing; index 0 is tried first and later entries serve
     * as fallbacks.
     */
    private var sdksQueue : ArrayList<Structure.AdsSdk> = arrayListOf()
    /**
     * SDKs not yet handled; initAddSdkToQueue removes each one it processes, and the chain ends
     * when this is empty.
     */
    private var availableSdks: MutableSet<Structure.AdsSdk> = mutableSetOf()

    override fun init(bannerContainer: FrameLayout) {
        bannerLayoutContainer = bannerContainer

        availableSdks = Structure.AdsSdk.values().toMutableSet() /* create a mutable clone to prevent original data modification */

        // With banners disabled nothing is initialized, so sdksQueue stays empty and
        // showInterstitial and loadBanner do nothing.
        if (bannerEnabled) {
            /* load first available sdk Queue */
            initAddSdkToQueue(structure.adsBanner)
        }
    }

    override fun onResume() {
        adMobBanner?.resume()
    }

    override fun onPause() {
        adMobBanner?.pause()
    }

    override fun onStart() {
        // Returning within two minutes cancels the pending re-enable, so a disabled session stays
        // disabled.
        handler.removeCallbacks(runnable)
    }

    override fun onStop() {
        // 2 * 60 * 1000 = 120000 ms, so the flag is set back to true after two minutes in the
        // stopped state.
        handler.postDelayed(runnable, 2 * 60 * 1000)
    }

    override fun onDestroy() {
        adMobBanner?.destroy()
    }

    override fun showInterstitial() {
        // Requires both an enabled session and at least one initialized SDK.
        if (adsSessionEnabled)
            if (sdksQueue.isNotEmpty())
                showInterstitialQueuePosition(0)
    }

    override fun loadBanner() {
        if (sdksQueue.isNotEmpty())
            loadBannerQueuePosition(0)
    }

    override fun showBanner() {
        if (adsSessionEnabled)
            // Has no effect while the session is disabled, so a banner hidden by disableAdsSession
            // stays gone.
            bannerLayoutContainer?.visibility = View.VISIBLE
    }

    override fun hideBanner() {
        // INVISIBLE keeps the container's space in the layout, while GONE below gives it up.
        bannerLayoutContainer?.visibility = View.INVISIBLE
    }

    override fun hideBannerContainer() {
        bannerLayoutContainer?.visibility = View.GONE
    }

    /**
     * Runs after each SDK is handled and recurses through initAddSdkToQueue; only once
     * availableSdks is empty are the first interstitial and banner preloaded.
     */
    private fun initializeRemainingSdks() {
        if (availableSdks.isNotEmpty())
            initAddSdkToQueue(availableSdks.first())
        else {
            loadInterstitial()
            loadBanner()
        }
    }

    /**
     * Only admob has a branch; without an adMobBannerID the SDK is dropped without being queued,
     * so it serves neither banners nor interstitials.
     */
    private fun initAddSdkToQueue(sdk: Structure.AdsSdk) {
        when (sdk) {
            Structure.AdsSdk.admob -> {
                structure.adMobBannerID?.let {

                    /* check if already initialized */
                    try {
                        // If any adapter already reports READY, the SDK is queued without calling
                        // MobileAds.initialize and no rewarded item is loaded on this path; any
                        // exception is printed and initialization goes ahead.
                        MobileAds.getInitializationStatus()?.adapterStatusMap?.values?.forEach {
                            if (it.initializationState == AdapterStatus.State.READY) {
                                availableSdks.remove(sdk)
                                sdksQueue.add(sdk)
                                initializeRemainingSdks()
                                return //if an adapter is already initialized, stop search and return
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    /* initialize */
                    MobileAds.initialize(activity) { initializationStatus ->

                        structure.adMobRewardID?.let {
                            // The rewarded item is loaded here only when consents already exist;
                            // otherwise loadSdkBanner loads it after consents are given.
                            if (adMobRequester.hasConsents())
                                loadAdMobRewardedItem(it)
                        }

                        availableSdks.remove(sdk)
                        sdksQueue.add(sdk)
                        initializeRemainingSdks()
                    }
                } ?: run {
                    availableSdks.remove(sdk)
                    initializeRemainingSdks()
                } }
            else -> {}
        }
    }

    override fun disableAdsSession() {
        // The interface default is empty, so this only records the state below.
        super.disableAdsSession()
        adsSessionEnabled = false
        // GONE removes the banner from the layout entirely.
        hideBannerContainer()
    }

    private fun loadInterstitial() {
        if (sdksQueue.isNotEmpty())
            loadInterstitialQueuePosition(0)
    }

    /**
     * Past the end of the queue the attempt stops silently; for example, with queue [admob] a
     * failure tries position 1, and 1 is not below size 1.
     */
    private fun loadInterstitialQueuePosition(sdkQueuePosition : Int) {
        if (sdkQueuePosition < sdksQueue.size) {
            sdksQueue[sdkQueuePosition].let { adsSdk ->
                loadSdkInterstitial(adsSdk, object: BannerListener {
                    override fun complete(adsSdk: Structure.AdsSdk) {
                        LogUtils.log("Advertising24h","Interstitial Loaded: ${adsSdk.name}")
                    }
                    override fun error() {
                        LogUtils.log("Advertising24h","Interstitial Load error: ${sdksQueue[sdkQueuePosition].name}")
                        loadInterstitialQueuePosition(sdkQueuePosition + 1)
                    }
                })}
        }
    }

    private fun showInterstitialQueuePosition(sdkQueuePosition : Int) {

        if (sdkQueuePosition < sdksQueue.size) {

            sdksQueue[sdkQueuePosition].let { adsSdk ->

                showSdkInterstitial(adsSdk, object : BannerListener {
                    override fun complete(adsSdk: Structure.AdsSdk) {
                        LogUtils.log("Advertising24h","Interstitial Shown: ${adsSdk.name}")
                        loadInterstitial() /* Preload next interstitial */
                    }
                    override fun error() {
                        LogUtils.log("Advertising24h","Interstitial Shown error: ${sdksQueue[sdkQueuePosition].name}")
                        // A missing interstitial for this SDK falls through to the next queued
                        // SDK.
                        showInterstitialQueuePosition(sdkQueuePosition + 1)
                    }
                })
            }
        }
    }

    /**
     * Errors when no interstitial has finished loading, which lets the caller try the next queue
     * position.
     */
    private fun showSdkInterstitial(adsSdk: Structure.AdsSdk, bannerListener: BannerListener) {
        when (adsSdk) {
            Structure.AdsSdk.admob -> {
                /* NOTE: no need to ask consents, because if no consents preload and show ads is not called */
                if (adMobInterstitial != null) {
                    adMobInterstitial?.show(activity)
                    // Reported as complete right after show is called; the shown ad is dropped so
                    // it is not shown again before the next one has loaded.
                    adMobInterstitial = null
                    bannerListener.complete(adsSdk)
                } else
                    bannerListener.error()
            }
        }
    }

    /**
     * A missing interstitial ID reports error at once; without consents the load waits for the
     * askForConsents callback.
     */
    private fun loadSdkInterstitial(adsSdk: Structure.AdsSdk, bannerListener: BannerListener) {
        when (adsSdk) {
            Structure.AdsSdk.admob -> {
                structure.adMobInterstitialID?.let {
                    if (adMobRequester.hasConsents())
                        loadAdMobInterstitial(bannerListener, adsSdk)
                    else
                        adMobRequester.askForConsents {
                            loadAdMobInterstitial(bannerListener, adsSdk)
                        }
                } ?: run { bannerListener.error() }
            }
        }
    }

    private fun loadAdMobInterstitial(bannerListener: BannerListener, adsSdk: Structure.AdsSdk) {
        val interstitialRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, structure.adMobInterstitialID,
            interstitialRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Leaving the field null makes the next show attempt report error for this
                    // SDK.
                    adMobInterstitial = null
                    bannerListener.error()
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // Holds the ad until showSdkInterstitial uses it and clears it.
                    adMobInterstitial = interstitialAd
                    bannerListener.complete(adsSdk)
                }
            })
    }

    /**
     * Same fallback walk as the interstitial loader; a banner error moves on to queue position +
     * 1.
     */
    private fun loadBannerQueuePosition(sdkQueuePosition : Int) {
        if (sdkQueuePosition < sdksQueue.size) {
            sdksQueue[sdkQueuePosition].let { adsSdk ->
                loadSdkBanner(adsSdk, object: BannerListener {
                    override fun complete(adsSdk: Structure.AdsSdk) {
                        LogUtils.log("Advertising24h","Banner Loaded: ${adsSdk.name}")
                    }
                    override fun error() {
                        LogUtils.log("Advertising24h","Banner Load error: ${sdksQueue[sdkQueuePosition].name}")
                        loadBannerQueuePosition(sdkQueuePosition + 1)
                    }
                })
            }
        }
    }

    private fun loadSdkBanner(adsSdk: Structure.AdsSdk, bannerListener: BannerListener) {

        // The container is emptied before every attempt, even when the ID turns out to be missing.
        bannerLayoutContainer?.removeAllViews()
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        when (adsSdk) {
            Structure.AdsSdk.admob -> {
                // A null, empty or blank ID counts as missing and falls through to error.
                if (!structure.adMobBannerID.isNullOrBlank()) {
                    // The replaced banner view is destroyed, not just detached.
                    adMobBanner?.destroy()
                    adMobBanner = AdView(activity)
                    adMobBanner?.let {
                        // Fills the width through MATCH_PARENT params, with height from the smart
                        // banner size.
                        it.adSize = AdSize.SMART_BANNER
                        it.adUnitId = structure.adMobBannerID
                        bannerLayoutContainer?.addView(it, 0, params)
                        val adRequest: AdRequest = AdRequest.Builder().build()

                        // The listener is set before loadAd so the result reaches bannerListener
                        // and drives the queue fallback.
                        it.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                bannerListener.complete(adsSdk)
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                bannerListener.error()
                            }
                        }

                        if (adMobRequester.hasConsents())
                            it.loadAd(adRequest)
                        else
                            adMobRequester.askForConsents {
                                adMobBanner?.loadAd(adRequest)
                                structure.adMobRewardID?.let { loadAdMobRewardedItem(it) }
                            }

                    }
                } else {
                    bannerListener.error()
                }
            }
        }

    }

    /**
     * On success the ad is kept in rewardedAd and handed to adMobRequester.onAdLoaded; on failure
     * the error is logged and rewardedAd is cleared.
     */
    private fun loadAdMobRewardedItem(adMobRewardID: String) {
        val request = AdRequest.Builder().build()
        RewardedAd.load(activity, adMobRewardID, request, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("Advertising24h", loadAdError.toString())
                rewardedAd = null
            }

            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                adMobRequester.onAdLoaded(ad)
                Log.d("Advertising24h", "Ad was loaded.")
            }
        })
    }

    /**
     * Shared by banner and interstitial flows: complete reports the SDK that succeeded, and error
     * makes the caller try the next queue position.
     */
    interface BannerListener {
        fun complete(adsSdk: Structure.AdsSdk)
        fun error()
    }
}
