/*
 * Loads and shows a rewarded video ad. loadAd reuses an ad for which isValid() is true. Otherwise
 * it creates a new RewardedVideoAd with a RewardedVideoListener, which is kept in videoListener.
 * show also needs canLoad() and an Activity context. It points that listener at the current show
 * request, marks the ad displayed on success and empties the cache slot through loadCallback.
 */
package ad.facebook

import ad.cache.HourlyThrottledCachedAd
import android.app.Activity
import com.facebook.ads.RewardedVideoAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode

class RewardedAdLoader(id: String, refreshTime: Long) : HourlyThrottledCachedAd(id, refreshTime) {

    var rewardedVideoAd: RewardedVideoAd? = null
    /**
     * Kept so that a later show can redirect reward and close events to its own request's
     * listener.
     */
    var videoListener: RewardedVideoListener? = null

    override fun show(adRequest: AdRequest) {
        val context = adRequest.context
        val adShowedListener = adRequest.adShowedListener

        // If any condition fails, the request gets SHOW_ERROR and loadCallback is not called.
        if (canLoad() && isValid() && context is Activity) {
            // The reward is reported to the listener of the show request.
            videoListener?.showListener = adShowedListener
            // A null result means rewardedVideoAd was null; false means the SDK showed nothing.
            val show = rewardedVideoAd?.show()
            if (show == true) {
                displayed = true
                adShowedListener?.onAdShowed()
            }
            // The ad leaves the cache slot, shown or not.
            loadCallback?.onResult(null, false)
            // The error comes after onResult, so the slot is already freed when the listener hears
            // of the failure.
            if (show != true) adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        } else adShowedListener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun loadAd(showOnLoaded: Boolean, adRequest: AdRequest) {
        val context = adRequest.context
        val adLoaderListener = adRequest.adLoaderListener
        val adShowedListener = adRequest.adShowedListener

        if (isValid()) {
            if (showOnLoaded) {
                adLoaderListener?.onLoaded()
                show(adRequest)
            } else {
                loadCallback?.onResult(this, false)
                adLoaderListener?.onLoaded()
            }
        } else {
            // A new instance is created on every load that has no valid ad; the listener carries
            // showOnLoaded so the ad can be shown as soon as it loads.
            rewardedVideoAd = RewardedVideoAd(context, adUnitId)

            rewardedVideoAd?.loadAd(
            rewardedVideoAd?.buildLoadAdConfig()
                    ?.withAdListener(
                        RewardedVideoListener(
                            this,
                            adShowedListener,
                            showOnLoaded,
                            adLoaderListener,
                            adRequest
                        ).also { videoListener = it }
                    )?.build()
            )
        }
    }
}
