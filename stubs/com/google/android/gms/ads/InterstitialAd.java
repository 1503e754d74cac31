// Stand-in for the ads SDK's full-screen ad (the SDK is not served here): its loads fail, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.fail(listener);
    }

    public boolean isLoaded() {
        // Always false here, unlike the SDK after a successful load.
        return false;
    }

    public void show() {
    }
}
