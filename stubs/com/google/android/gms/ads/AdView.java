// Stand-in for the ads SDK's banner view (the SDK is not served here): an empty view whose loads fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the failure is delivered, so one set right after this call hears it. */
    public void loadAd(AdRequest request) {
        // Every load fails with no fill here, unlike the SDK, which requests an ad.
        AdRequest.fail(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void pause() {
    }

    public void destroy() {
    }
}
