// Stand-in for the ad SDK's AdSize: a banner size, the width in dp that it was given.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    public AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored here and no height is kept, while the SDK works out the banner
        // height from them.
        return new AdSize(width);
    }

    public int getWidth() {
        return width;
    }
}
