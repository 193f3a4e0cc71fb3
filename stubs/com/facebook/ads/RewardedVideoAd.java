// Stand-in for the Meta Audience Network SDK (not served here): only the members this library calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Rewarded video: load reports onAdLoaded; show reports video completed, then closed. */
public class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private volatile RewardedVideoAdListener listener;
    private volatile boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Load always succeeds and reports onAdLoaded, never onError, and the context and placement id
     * go unused; the real SDK requests an ad over the network and can fail.
     */
    public void loadAd(LoadConfig config) {
        listener = config == null ? null : config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            RewardedVideoAdListener l = listener;
            if (l != null) {
                l.onAdLoaded(this);
            }
        });
    }

    /** Returns false (and reports nothing) when no ad is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final RewardedVideoAdListener l = listener;
        // Completion and close are reported at once with nothing displayed, unlike the real SDK,
        // which first plays a full-screen video.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onRewardedVideoCompleted();
                l.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public static final class LoadConfigBuilder {
        private RewardedVideoAdListener listener;

        private LoadConfigBuilder() {
        }

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static final class LoadConfig {
        private final RewardedVideoAdListener listener;

        private LoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
