// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner view; loadAd reports onAdLoaded with an ad for its unit id. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private volatile MaxAdViewAdListener listener;
    private volatile MaxAdReviewListener adReviewListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.adReviewListener = listener;
    }

    public void loadAd() {
        final MaxAd ad = new MaxAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdViewAdListener l = listener;
            if (l != null) l.onAdLoaded(ad);
        });
    }
}
