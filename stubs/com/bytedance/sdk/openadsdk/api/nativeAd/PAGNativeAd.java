// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import java.util.List;

public final class PAGNativeAd {

    private final String unitId;
    private final PAGNativeAdData nativeAdData;

    private PAGNativeAd(String unitId, PAGNativeAdData nativeAdData) {
        this.unitId = unitId;
        this.nativeAdData = nativeAdData;
    }

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = PAGSdk.appContext();
            if (context == null) {
                listener.onError(-1, "PAGSdk is not initialized");
                return;
            }
            // The icon has no image URL, so nothing is fetched over the network.
            PAGNativeAdData data = new PAGNativeAdData(
                    "Title " + placementId,
                    "Description " + placementId,
                    "Install " + placementId,
                    new PAGImageItem(null),
                    new ImageView(context));
            listener.onAdLoaded(new PAGNativeAd(placementId, data));
        });
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    /** Registering shows the ad: the listener is told onAdShowed. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View mediaView, PAGNativeAdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShowed();
            }
        });
    }
}
