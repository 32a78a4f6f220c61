// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service that is not
// rebuilt here: no ad ever loads, and every load reports a failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (mListener != null) {
            // Called synchronously inside loadAd, while the SDK reports the result later.
            mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
