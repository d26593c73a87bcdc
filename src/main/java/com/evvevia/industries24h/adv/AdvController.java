/*
 * Decides whether an ad overlay dialog appears on this app start. The decision uses the start
 * counter in the long-term cache, the overlay's frequency, and a per-index preference that records
 * the start at which the overlay was last shown.
 */
package com.evvevia.industries24h.adv;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evvevia.industries24h.actions.ActionManager;

import it.zenvetra.datamodel24h.AdvOverlays;
import it.zenvetra.datamodel24h.memory.CacheLongTerm;
import it.zenvetra.smartisutilities.StorageUtils;

public class AdvController {

    /**
     * Prefix of the preference key; the overlay index is appended, so each overlay keeps its own
     * record, e.g. OVERLAY_SHOWN_AT_START_2.
     */
    private static final String OVERLAY_SHOWN_AT_START = "OVERLAY_SHOWN_AT_START_";

    /**
     * Shows the overlay on every frequency-th app start, once in that start (the screen may be
     * created again); its action runs when the user opens it.
     */
    public static void showOverlayFrequencyBased(Activity activity, int index, AdvOverlays.AdvOverlay overlay) {
        int appStarts = CacheLongTerm.get(activity).getNumAppStarted();
        Integer frequency = overlay.getFrequency();
        String shownKey = OVERLAY_SHOWN_AT_START + index;
        // With frequency 3, starts 3, 6 and 9 qualify and 7 does not; a null or non-positive
        // frequency never shows. If start 6 is already stored under the key, a recreated screen in
        // that start returns here.
        if (frequency == null || frequency <= 0 || appStarts % frequency != 0
                || Integer.valueOf(appStarts).equals(StorageUtils.getFromAppPreferences(activity, Integer.class, shownKey)))
            return;
        // Saved before showing, so the record holds even if the screen is rebuilt while the dialog
        // is open.
        StorageUtils.saveInAppPreferences(activity, Integer.class, appStarts, shownKey);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(overlay.getTitle())
                .setMessage(overlay.getMessage()).setNegativeButton(android.R.string.cancel, null);
        // With no action, only Cancel is offered.
        if (overlay.getDoAction() != null)
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> ActionManager.getInstance(activity).execute(overlay.getDoAction()));
        builder.show();
    }
}
