// Stand-in for the Google User Messaging Platform SDK (not available here): a plain local replacement, no consent service.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (CONSENT_INFORMATION.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            CONSENT_INFORMATION.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        }
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }
}
