// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad ever loads, and every load reports a failure to its listener.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private NativeAdListener mListener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            // Called synchronously inside loadAd, while the SDK reports the result later.
            mListener.onError(this, AdError.NO_FILL);
        }
    }
}
