// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

/** loadAd reports onAdLoaded; showAd reports onAdDisplayed then onAdHidden. */
public class MaxInterstitialAd {
    private final String adUnitId;
    private volatile MaxAdListener listener;
    private volatile MaxAdReviewListener adReviewListener;
    private volatile boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.adReviewListener = listener;
    }

    /**
     * This load cannot fail: it marks the ad ready and reports onAdLoaded. The AppLovin SDK may
     * report onAdLoadFailed when no ad is available.
     */
    public void loadAd() {
        final MaxAd ad = new MaxAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            MaxAdListener l = listener;
            if (l != null) l.onAdLoaded(ad);
        });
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
