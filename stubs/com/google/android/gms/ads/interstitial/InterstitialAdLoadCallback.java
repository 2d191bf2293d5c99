// Stand-in for Google Mobile Ads (an ad service, not served here): only the members the app calls.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
