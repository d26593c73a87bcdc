/*
 * Checks Structure's Gson mapping on the plain JVM: which numeric flags count as on, what missing
 * fields read as, the fallback for the ads SDK, and equals and hashCode.
 */
package it.zenvetra.datamodel24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class StructureTest {

    /**
     * A new Gson reads each string; unquoted keys and single quotes are accepted.
     */
    private static Structure structure(String json) {
        return new Gson().fromJson(json, Structure.class);
    }

    @Test
    public void flagsAreOnOnlyAtExactlyOne() {
        // A value of 1 turns each flag on, while 2, 0 and a missing field all read as off.
        Structure on = structure("{gdprEnabled:1, forceVungle:1, hideBottomBanner:1, adsOguryEnabled:1}");
        assertTrue(on.isGdprEnabled() && on.isForceVungle() && on.hideBottomBanner() && on.isAdsOguryEnabled());
        Structure two = structure("{gdprEnabled:2, forceVungle:0, hideBottomBanner:2}");
        assertFalse(two.isGdprEnabled() || two.isForceVungle() || two.hideBottomBanner());
        Structure missing = structure("{}");
        assertFalse(missing.isGdprEnabled() || missing.hideBottomBanner() || missing.isVungleActive());
    }

    @Test
    public void missingValuesReadAsTheirDefaults() {
        Structure missing = structure("{}");
        assertEquals(Structure.Orientation.ALL, missing.getOrientation());
        assertEquals(Structure.DeviceSupport.ALL, missing.getDeviceSupport());
        // A missing shareBanner24h reads as 1, both hide-banner booleans read as false, and the
        // hide-banner seconds read as 0.
        assertEquals(Integer.valueOf(1), missing.getShareBanner24h());
        assertFalse(missing.getHideBannerOnClick() || missing.getHideBannerToastEnabled());
        assertEquals(Integer.valueOf(0), missing.getHideBannerBackgroundSeconds());
        Structure given = structure("{orientation:'PORTRAIT', deviceSupport:'TABLET', shareBanner24h:0}");
        assertEquals(Structure.Orientation.PORTRAIT, given.getOrientation());
        assertEquals(Structure.DeviceSupport.TABLET, given.getDeviceSupport());
        assertEquals(Integer.valueOf(0), given.getShareBanner24h());
    }

    @Test
    public void adsSdkFallsBackToAdmob() {
        assertEquals(Structure.AdsSdk.admob, structure("{}").getAdsBanner());
        // Both the mixed-case 'AdMob' and the unknown 'other' read as admob, and an interstitial
        // that is missing or unknown also falls back to admob.
        assertEquals(Structure.AdsSdk.admob, structure("{adsBanner:'AdMob', adsInterstitial:'other'}").getAdsBanner());
        assertEquals(Structure.AdsSdk.admob, structure("{adsInterstitial:'other'}").getAdsInterstitial());
        assertEquals(Structure.AdsSdk.admob, structure("{adsInterstitial:'admob'}").getAdsInterstitial());
    }

    @Test
    public void equalityComparesRawValues() {
        assertEquals(structure("{name:'a', id:1}"), structure("{name:'a', id:1}"));
        assertEquals(structure("{name:'a'}").hashCode(), structure("{name:'a'}").hashCode());
        // getOrientation returns ALL in both cases, yet the two structures differ, so equals
        // compares the stored field values, not the getters.
        assertFalse(structure("{}").equals(structure("{orientation:'ALL'}")));
    }
}
