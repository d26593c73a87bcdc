// Stand-in for the Google User Messaging Platform SDK (not available here): a plain local replacement, no consent service.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
