/*
 * A rewarded ad over Unity Ads, throttled through HourlyThrottledCachedAd. loadAd treats isValid()
 * alone as meaning a cached ad is ready, then either shows it or reports it to loadCallback and
 * the loader listener. Otherwise it loads through AdLoadListener. show needs canLoad(), isValid()
 * and an Activity, and gives RewardedShowListener the callbacks that clear loaded and update the
 * shared display state.
 */
package ads.unity

import android.app.Activity
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import ad.cache.HourlyThrottledCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class UnityRewardedAd(id: String, refreshIntervalMs: Long) :
    HourlyThrottledCachedAd(id, refreshIntervalMs) {
    override fun show(request: AdRequest) {

        val context = request.context
        val listener = request.adShowedListener
        // All three failed checks end in the same SHOW_ERROR, so the caller cannot tell which
        // check failed.
        if (!canLoad() || !isValid() || (context !is Activity)) {
            listener?.onError(ErrorCode.SHOW_ERROR)
        } else {
            val showListener: IUnityAdsShowListener = RewardedShowListener(listener, this, request, context)
            UnityAds.show(context, adUnitId, UnityAdsShowOptions(), showListener)
        }
    }

    override fun loadAd(showOnLoad: Boolean, request: AdRequest) {

        val listener = request.adLoaderListener
        // Unlike the interstitial, the loaded flag is not checked here, and no Activity is
        // required to load.
        if (isValid()) {
            if (showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                // Only the path that loads without showing reports this ad to loadCallback, with
                // false.
                loadCallback?.onResult(this, false)
                listener?.onLoaded()
            }
        } else {
            // When AdFlags.testMode, a fixed placement name replaces adUnitId for the load.
            UnityAds.load(if (AdFlags.testMode) "Rewarded_Android" else adUnitId, AdLoadListener(this, showOnLoad, listener, request))
        }
    }
}
