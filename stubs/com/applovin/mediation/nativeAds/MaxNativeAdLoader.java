// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;

/**
 * loadAd reports onNativeAdLoaded(null, ad) for its unit id; render fills a MaxNativeAdView's
 * bound views with texts made from the ad's unit id.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private volatile MaxNativeAdListener listener;
    private volatile MaxAdReviewListener adReviewListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.adReviewListener = listener;
    }

    public void loadAd() {
        final MaxAd ad = new MaxAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxNativeAdListener l = listener;
            if (l != null) l.onNativeAdLoaded(null, ad);
        });
    }

    /**
     * Fills the bound views with fixed texts built from the unit id and with grey drawables, where
     * the AppLovin SDK renders the loaded ad's own title, body, icon and media.
     */
    public void render(MaxNativeAdView view, MaxAd ad) {
        MaxNativeAdViewBinder binder = view.binder;
        String unitId = ad.getAdUnitId();
        setText(view, binder.titleTextViewId, "Headline " + unitId);
        setText(view, binder.bodyTextViewId, "Body " + unitId);
        setText(view, binder.advertiserTextViewId, "Advertiser " + unitId);
        setText(view, binder.callToActionButtonId, "Install");
        View icon = view.findViewById(binder.iconImageViewId);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        View media = view.findViewById(binder.mediaContentViewGroupId);
        if (media instanceof ViewGroup) {
            ImageView image = new ImageView(view.getContext());
            image.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            ((ViewGroup) media).removeAllViews();
            ((ViewGroup) media).addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Does nothing here; in the AppLovin SDK it frees the native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }

    private static void setText(MaxNativeAdView view, int id, String text) {
        View v = view.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
