// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per unit id. loadAd reports onAdLoaded; showAd reports onAdDisplayed, then
 * onUserRewarded, then onAdHidden.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private volatile MaxRewardedAdListener listener;
    private volatile MaxAdReviewListener adReviewListener;
    private volatile boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        synchronized (INSTANCES) {
            MaxRewardedAd ad = INSTANCES.get(adUnitId);
            if (ad == null) {
                ad = new MaxRewardedAd(adUnitId);
                INSTANCES.put(adUnitId, ad);
            }
            return ad;
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.adReviewListener = listener;
    }

    /**
     * Loading always succeeds in this stub, while the AppLovin SDK may report onAdLoadFailed.
     */
    public void loadAd() {
        final MaxAd ad = new MaxAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            MaxRewardedAdListener l = listener;
            if (l != null) l.onAdLoaded(ad);
        });
    }

    public void showAd() {
        final MaxAd ad = new MaxAd(adUnitId);
        Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(() -> {
                MaxRewardedAdListener l = listener;
                if (l != null) l.onAdDisplayFailed(ad, new MaxError() { });
            });
            return;
        }
        ready = false;
        main.post(() -> {
            MaxRewardedAdListener l = listener;
            if (l != null) l.onAdDisplayed(ad);
        });
        main.post(() -> {
            MaxRewardedAdListener l = listener;
            // The reward is always "coins" with amount 1 here; the AppLovin SDK reports the label
            // and amount set up for the ad unit.
            if (l != null) l.onUserRewarded(ad, new MaxReward("coins", 1));
        });
        main.post(() -> {
            MaxRewardedAdListener l = listener;
            if (l != null) l.onAdHidden(ad);
        });
    }
}
