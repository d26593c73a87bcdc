// Stand-in for the Google Mobile Ads SDK (not available here): a plain local replacement, no ad service.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
