// Stand-in for the IMA SDK (not served here): only the members this library calls.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a request that names an ad tag or carries an ads response with an AdsManager for its ad;
 * a request with neither gets an error.
 */
public final class AdsLoader {
    private final AdDisplayContainer container;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        String source = request.adTagUrl != null ? request.adTagUrl : request.adsResponse;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (source == null || source.trim().isEmpty()) {
                AdErrorEvent event = new AdErrorEvent(new AdError("No ad tag and no ads response"));
                for (AdErrorEvent.AdErrorListener listener : errorListeners) listener.onAdError(event);
                return;
            }
            AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(container, new Ad(source)));
            for (AdsLoadedListener listener : loadedListeners) listener.onAdsManagerLoaded(event);
        });
    }
}
