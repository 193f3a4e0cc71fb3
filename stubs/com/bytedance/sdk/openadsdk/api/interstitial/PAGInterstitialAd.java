// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class PAGInterstitialAd {

    private final String unitId;
    private PAGInterstitialAdInteractionListener interactionListener;

    private PAGInterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(-1, "PAGSdk is not initialized");
                return;
            }
            listener.onAdLoaded(new PAGInterstitialAd(placementId));
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Reports shown, then closed, to the interaction listener set before this call. */
    public void show(Activity activity) {
        PAGInterstitialAdInteractionListener l = interactionListener;
        if (l == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(l::onAdShowed);
        handler.post(l::onAdDismissed);
    }
}
