/*
 * Bridges Unity Ads initialization results into a WeldeRoAd. Each completion increments its
 * initCount and passes its current initListener to notifyInitReady, while a failure reports
 * INIT_ERROR to that listener when one is set.
 */
package app.ads.internal;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import io.weldero.mobile.ads.interfaces.InitAdListener;
import io.weldero.mobile.ads.model.ErrorCode;
import io.weldero.mobile.ads.pub.WeldeRoAd;

public final class UnityInitListener implements IUnityAdsInitializationListener {
    public final WeldeRoAd ad;

    public UnityInitListener(WeldeRoAd ad) {
        this.ad = ad;
    }

    @Override
    public void onInitializationComplete() {
        ad.initCount += 1;
        ad.notifyInitReady(ad.initListener);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        // The listener is read when the callback fires, not when this object is built.
        InitAdListener initListener = ad.initListener;
        if (initListener != null) {
            initListener.onError(ErrorCode.INIT_ERROR);
        }
    }
}
