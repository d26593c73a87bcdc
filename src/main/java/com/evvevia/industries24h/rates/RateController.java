/*
 * Shows a one-time rating prompt once the counted app starts reach the structure's
 * ratingInitialFrequency; the RATE_ASKED preference keeps the prompt from coming back.
 */
package com.evvevia.industries24h.rates;

import android.app.Activity;

import com.evvevia.industries24h.R;

import it.zenvetra.datamodel24h.Structure;
import it.zenvetra.datamodel24h.memory.CacheLongTerm;
import it.zenvetra.smartisutilities.EvveviaUtils;
import it.zenvetra.smartisutilities.StorageUtils;

public class RateController {

    private static final String RATE_ASKED = "RATE_ASKED";

    /**
     * Once the app has started ratingInitialFrequency times, asks once to rate it; yes opens its
     * store page.
     */
    public static void showRateTheAppIfNeeded(Activity activity) {
        CacheLongTerm data = CacheLongTerm.get(activity);
        Structure structure = data.getStructure();
        Integer frequency = structure.getRatingInitialFrequency();
        // A null frequency turns the prompt off. With a frequency of 5, start 4 returns here and
        // start 5 asks.
        if (frequency == null || data.getNumAppStarted() < frequency
                || StorageUtils.getFromAppPreferences(activity, Boolean.class, RATE_ASKED))
            return;
        // The flag is set before the dialog shows, so dismissing it or answering no still counts
        // as asked.
        StorageUtils.saveInAppPreferences(activity, Boolean.class, true, RATE_ASKED);
        EvveviaUtils.showMessageChoiceDialog(activity, activity.getString(R.string.rate_title), activity.getString(R.string.rate_message),
                (dialog, which) -> EvveviaUtils.launchActionView(activity, "market://details?id=" + structure.getAppStoreID()),
                (dialog, which) -> dialog.dismiss());
    }
}
