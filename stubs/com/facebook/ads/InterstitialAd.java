/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: an interstitial ad that never
 * loads. Loading reports an error to the listener, so the ad is never shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    /**
     * Context and placement id are ignored here, while the SDK's InterstitialAd uses them to
     * request an ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, new AdError("No ad service in this build"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public boolean show() {
        return false;
    }

    /** Builder and configuration in one: withAdListener(..).build(). */
    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
