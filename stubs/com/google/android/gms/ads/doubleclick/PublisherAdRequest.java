/*
 * Stand-in for Google Mobile Ads' PublisherAdRequest (the ad service is not served here): a
 * request that carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
