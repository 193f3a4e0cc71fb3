// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class PAGBannerAd {

    private final String unitId;
    private final FrameLayout bannerView;

    private PAGBannerAd(String unitId, FrameLayout bannerView) {
        this.unitId = unitId;
        this.bannerView = bannerView;
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = PAGSdk.appContext();
            if (context == null) {
                listener.onError(-1, "PAGSdk is not initialized");
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // No ad is fetched, unlike the real SDK: the banner is an empty FrameLayout sized from
            // the request, e.g. 320x50 dp at density 2.0 gives 640x100 px.
            FrameLayout view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(request.size.width * density),
                    Math.round(request.size.height * density)));
            listener.onAdLoaded(new PAGBannerAd(placementId, view));
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
