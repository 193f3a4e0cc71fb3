// Stand-in for the Meta Audience Network SDK (not served here): only the members this library calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Native ad: a load fills texts made from the placement id and reports onMediaDownloaded, then
 * onAdLoaded; registerViewForInteraction records the views it is given.
 */
public class NativeAd extends NativeAdBase {
    private final Context context;
    private final String placementId;
    private volatile String advertiserName;
    private volatile String adBodyText;
    private volatile String adSocialContext;
    private volatile String adCallToAction;
    private volatile String sponsoredTranslation;
    private View registeredView;
    private MediaView registeredMediaView;
    private MediaView registeredIconView;
    private List<View> registeredClickableViews;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        final NativeAdListener listener = config == null ? null : config.listener;
        // The media cache flag is never read and nothing is downloaded, yet onMediaDownloaded is
        // still reported before onAdLoaded. The real SDK caches media as the flag says and can
        // report onError instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            advertiserName = "Headline " + placementId;
            adBodyText = "Body " + placementId;
            adSocialContext = "Social " + placementId;
            adCallToAction = "Install";
            sponsoredTranslation = "Sponsored";
            if (listener != null) {
                listener.onMediaDownloaded(this);
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    /**
     * Only stores the views, copying the clickable list. It attaches no click handling and never
     * reports onAdClicked or onLoggingImpression, which the real SDK does for registered views.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
        registeredView = view;
        registeredMediaView = mediaView;
        registeredIconView = adIconView;
        registeredClickableViews = clickableViews == null ? null : new ArrayList<>(clickableViews);
    }

    public void unregisterView() {
        registeredView = null;
        registeredMediaView = null;
        registeredIconView = null;
        registeredClickableViews = null;
    }

    public static final class LoadConfigBuilder {
        private NativeAdListener listener;
        private MediaCacheFlag mediaCacheFlag;

        private LoadConfigBuilder() {
        }

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            this.mediaCacheFlag = mediaCacheFlag;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener, mediaCacheFlag);
        }
    }

    public static final class LoadConfig {
        private final NativeAdListener listener;
        private final MediaCacheFlag mediaCacheFlag;

        private LoadConfig(NativeAdListener listener, MediaCacheFlag mediaCacheFlag) {
            this.listener = listener;
            this.mediaCacheFlag = mediaCacheFlag;
        }
    }
}
