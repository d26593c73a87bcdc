// Stand-in for the Google User Messaging Platform SDK (not available here): a plain local replacement, no consent service.
package com.google.android.ump;

public class ConsentForm {
    private ConsentForm() {}

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
