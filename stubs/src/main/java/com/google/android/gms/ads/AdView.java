// Stand-in for the ad SDK's AdView: a plain View that keeps its unit id and size and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size can be replaced here, whereas the SDK's AdView throws if it is set a second time.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest adRequest) {
        // There is no ad server: nothing is loaded.
    }

    public void destroy() {
        // Nothing is loaded, so there is nothing to release.
    }
}
