/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service is not served here): the callback
 * that ActivityDetail overrides. The stand-in InterstitialAd never has an ad, so it is never called.
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the library's AdListener also has callbacks such as onAdOpened,
 * onAdClosed and onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
