/*
 * Relays Unity show callbacks for a rewarded ad to the caller's listener and to the ad's own
 * state. Failure and start both clear the ad's loaded flag and pass null with false to its
 * loadCallback. Start also sets the shared HourlyThrottledCachedAd.displayed flag, and completion
 * clears it while recording the show time. On completion, when the request allows it, a new load
 * begins.
 */
package ads.unity

import android.content.Context
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ad.cache.HourlyThrottledCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

class RewardedShowListener( val listener: AdShowedListener?,  val ad: UnityRewardedAd, val request: AdRequest,  val context: Context) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {

        listener?.onError(ErrorCode.SHOW_ERROR)
        ad.loadCallback?.onResult(null, false)
        ad.loaded = false
    }
    override fun onUnityAdsShowStart(placementId: String?) {
        HourlyThrottledCachedAd.displayed = true
        listener?.onAdShowed()
        ad.loadCallback?.onResult(null, false)
        ad.loaded = false
    }
    override fun onUnityAdsShowClick(placementId: String?) {

    }
    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        // The time is taken on completion, not at start, so the throttle interval counts from when
        // the ad ended.
        HourlyThrottledCachedAd.lastShownTime = System.currentTimeMillis()
        HourlyThrottledCachedAd.displayed = false
        ad.loaded = false
        listener?.onAdHide(null)
        if (request.isAllowLoadNext) {
            // The reload uses a request built only from context, with showOnLoad false, so it
            // loads without showing.
            ad.loadAd(false, AdRequest(AdRequest.Builder(context)))
            ad.loadCallback?.onResult(null, true)
        }
    }

}
