/*
 * Handles MAX interstitial callbacks for one controller. It updates the controller's loaded flag
 * and instance, and it writes the displayed flag and last-shown time through the ThrottledCachedAd
 * class name. A load either shows the ad at once or offers the controller through loadCallback, a
 * display uses up the instance, and hiding may start the next load. The stored context is used
 * only to build the request for that follow-up load.
 */
package app.ads

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import ad.cache.ThrottledCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class InterstitialAdListener(
    private val controller:InterstitialAdController,
    private val showOnLoad: Boolean,
    private val listener: AdLoaderListener?,
    private val request: AdRequest,
    private val context: Context
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        controller.loaded = true
        if (showOnLoad) {
            listener?.onLoaded()
            controller.show(request)
        } else {
            controller.loadCallback?.onResult(controller, false)
            listener?.onLoaded()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        ThrottledCachedAd.displayed = true
        ThrottledCachedAd.lastShownTime = System.currentTimeMillis()
        controller.loaded = false
        // With the instance nulled, the follow-up loadAd in onAdHidden skips its reuse branch and
        // creates a new MaxInterstitialAd.
        controller.interstitialAd = null
        request.adShowedListener?.onAdShowed()
        controller.loadCallback?.onResult(null, false)
    }

    override fun onAdHidden(ad: MaxAd) {
        if (request.isAllowLoadNext) {
            // The follow-up load passes showOnLoad false, so the new ad is kept for later rather
            // than shown, and loadCallback then gets true.
            controller.loadAd(false, AdRequest(AdRequest.Builder(context)))
            controller.loadCallback?.onResult(null, true)
        }
        ThrottledCachedAd.displayed = false
        // lastShownTime is set on display and set again here, so once the ad is hidden it holds
        // the dismissal time.
        ThrottledCachedAd.lastShownTime = System.currentTimeMillis()
    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        controller.interstitialAd = null
        ThrottledCachedAd.displayed = false
        controller.loaded = false
        listener?.onError(ErrorCode.LOADED_ERROR)
        controller.loadCallback?.onResult(null, false)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        ThrottledCachedAd.displayed = false
        controller.interstitialAd = null
        request.adShowedListener?.onError(ErrorCode.SHOW_ERROR)
    }
}
