// Stand-in for the IMA SDK (not served here): only the members this library calls.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * init reports LOADED; start plays the ad through the display container's player and reports
 * STARTED, then ALL_ADS_COMPLETED.
 */
public final class AdsManager {
    private final AdDisplayContainer container;
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private Ad currentAd;
    private final Ad ad;

    AdsManager(AdDisplayContainer container, Ad ad) {
        this.container = container;
        this.ad = ad;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void init(AdsRenderingSettings settings) {
        post(() -> fire(AdEvent.AdEventType.LOADED));
    }

    public void start() {
        post(() -> {
            currentAd = ad;
            container.player.playAd();
            fire(AdEvent.AdEventType.STARTED);
        });
        // The ad stops and completes in the very next posted task, with no AD_PROGRESS events; the
        // real SDK reports completion only after the player finishes the media. Error listeners
        // are never called here.
        post(() -> {
            container.player.stopAd();
            currentAd = null;
            fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        });
    }

    public void discardAdBreak() {
        currentAd = null;
    }

    public Ad getCurrentAd() {
        return currentAd;
    }

    private void fire(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) listener.onAdEvent(event);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
