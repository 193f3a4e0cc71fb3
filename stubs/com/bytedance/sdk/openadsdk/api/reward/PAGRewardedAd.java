// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class PAGRewardedAd {

    private final String unitId;
    private PAGRewardedAdInteractionListener interactionListener;

    private PAGRewardedAd(String unitId) {
        this.unitId = unitId;
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(-1, "PAGSdk is not initialized");
                return;
            }
            listener.onAdLoaded(new PAGRewardedAd(placementId));
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Reports shown, the reward, then closed, to the interaction listener set before this call. */
    public void show(Activity activity) {
        PAGRewardedAdInteractionListener l = interactionListener;
        if (l == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(l::onAdShowed);
        handler.post(() -> l.onUserEarnedReward(new PAGRewardItem("coins", 1)));
        handler.post(l::onAdDismissed);
    }
}
