// Stand-in for the ad SDK's InterstitialAd: with no ad server, load answers at once with a blank ad,
// and show shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // This never reports a failure, while the SDK calls onAdFailedToLoad when no ad can be
        // served.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        // Nothing is ever shown, so no full-screen event is ever reported.
    }
}
