/*
 * Receives Unity Ads load results for one UnityRewardedAd, records them on that ad, then reports
 * to the caller's listener. On success it stamps the load time and marks the ad loaded. With
 * showOnLoad it shows the ad at once for the stored request; otherwise it hands the ad to the ad's
 * loadCallback. On failure it clears the loaded flag and reports a load error.
 */
package ads.unity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import io.weldero.mobile.ads.base.AdRequest;
import io.weldero.mobile.ads.interfaces.AdLoaderListener;
import io.weldero.mobile.ads.model.ErrorCode;

public final class AdLoadListener implements IUnityAdsLoadListener {
    public final UnityRewardedAd ad;
    public final boolean showOnLoad;
    public final AdLoaderListener listener;
    public final AdRequest request;

    public AdLoadListener(UnityRewardedAd ad, boolean showOnLoad, AdLoaderListener listener, AdRequest request) {
        this.ad = ad;
        this.showOnLoad = showOnLoad;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        // The ad's state is updated before any callback runs, so callbacks already see it as
        // loaded.
        ad.loadedAt = System.currentTimeMillis();
        ad.loaded = true;
        if (showOnLoad) {
            // Loaded on demand: report and show right away instead of caching.
            if (listener != null) listener.onLoaded();
            this.ad.show(request);
        } else {
            if (ad.loadCallback != null) ad.loadCallback.onResult(ad, false);
            if (listener != null) listener.onLoaded();
        }
    }

    @Override
    public void onUnityAdsFailedToLoad(
            String placementId, UnityAds.UnityAdsLoadError error, String message) {
        ad.loaded = false;
        // Null is passed in place of the ad to mark the failed load.
        if (ad.loadCallback != null) ad.loadCallback.onResult(null, false);
        if (listener != null) listener.onError(ErrorCode.LOADED_ERROR);
    }
}
