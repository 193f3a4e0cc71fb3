// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

/** loadAd reports onAdLoaded; showAd reports onAdDisplayed then onAdHidden. */
public class MaxAppOpenAd {
    private final String adUnitId;
    private volatile MaxAdListener listener;
    private volatile MaxAdReviewListener adReviewListener;
    private volatile boolean ready;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.adReviewListener = listener;
    }

    /**
     * Here the load always succeeds after one post to the main looper; the AppLovin SDK fetches an
     * ad and can report onAdLoadFailed instead.
     */
    public void loadAd() {
        final MaxAd ad = new MaxAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            MaxAdListener l = listener;
            if (l != null) l.onAdLoaded(ad);
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public void showAd() {
        final MaxAd ad = new MaxAd(adUnitId);
        Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(() -> {
                MaxAdListener l = listener;
                if (l != null) l.onAdDisplayFailed(ad, new MaxError() { });
            });
            return;
        }
        ready = false;
        main.post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdDisplayed(ad);
        });
        main.post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdHidden(ad);
        });
    }
}
