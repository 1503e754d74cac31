// Stand-in for the ads SDK's AdRequest (the SDK is not served here): a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code that a load reports: there is no ad network here. */
    private static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Reports a failed load to the listener on the main thread, after the loading call has returned. */
    static void fail(final AdListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
