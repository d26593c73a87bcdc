package com.evvevia.industries24h.pager;

import it.zenvetra.datamodel24h.AppTab;
import it.zenvetra.datamodel24h.Structure;

/**
 * The pager's ads, driven by the tab on screen.
 */
public interface AdsI {
    void hideAdView();

    void refreshAdsView(boolean showAds, AppTab appTab);

    void handleTabChange(AppTab appTab, boolean forceNoAds);

    void handleInterstitial(Structure.AdsSdk type);
}
