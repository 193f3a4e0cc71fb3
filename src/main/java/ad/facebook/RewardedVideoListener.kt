package ad.facebook

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener
import ad.cache.HourlyThrottledCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Passes Facebook rewarded video callbacks on to the loader's state and the request's listeners.
 */
class RewardedVideoListener(
    private val loader: RewardedAdLoader,
    var showListener: AdShowedListener?,
    private val showAfterLoad: Boolean,
    private val loadListener: AdLoaderListener?,
    private val request: AdRequest
) : RewardedVideoAdListener {
    /**
     * On failure the loader is marked not loaded and the cache slot is emptied. A failed load is
     * told to the load listener too.
     */
    override fun onError(ad: Ad, error: AdError) {
        if (!loader.loaded) loadListener?.onError(ErrorCode.LOADED_ERROR)
        loader.loaded = false
        showListener?.onError(ErrorCode.LOADED_ERROR)
        loader.loadCallback?.onResult(null, false)
    }

    /**
     * Records the load time, then either shows at once or offers the loader to the cache.
     */
    override fun onAdLoaded(ad: Ad) {
        loader.loadedAt = System.currentTimeMillis()
        loader.loaded = true
        if (showAfterLoad) {
            loadListener?.onLoaded()
            loader.show(request)
        } else {
            loader.loadCallback?.onResult(loader, false)
            loadListener?.onLoaded()
        }
    }

    override fun onAdClicked(ad: Ad) {
    }

    override fun onLoggingImpression(ad: Ad) {
    }

    override fun onRewardedVideoCompleted() {
    }

    /**
     * The show ends when the video is closed, completed or not. These fields are set through the
     * class name, so the show time and displayed flag are shared by every HourlyThrottledCachedAd.
     */
    override fun onRewardedVideoClosed() {
        HourlyThrottledCachedAd.lastShownTime = System.currentTimeMillis()
        HourlyThrottledCachedAd.displayed = false
        showListener?.onAdHide(null)
        loader.loaded = false
    }
}
