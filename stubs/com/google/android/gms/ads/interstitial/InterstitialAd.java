// Stand-in for Google Mobile Ads (an ad service, not served here): only the members the app calls.
// No interstitial is ever served: load reports nothing and there is nothing to show.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }

    public abstract void show(android.app.Activity activity);
}
