/*
 * Tracks a rewarded ad's full-screen lifecycle and updates the displayed flag and last-shown time,
 * which it reads and writes through the HourlyThrottledCachedAd class name rather than through an
 * instance. Show and show-failure events are passed to the caller's listener and report a null
 * result with false to the controller's loadCallback.
 */
package ads.admob

import ad.cache.HourlyThrottledCachedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

class RewardAdCallback(
    private val listener: AdShowedListener?,
    private val controller: RewardAdController
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        HourlyThrottledCachedAd.displayed = false
        // The time is taken on dismissal, so the stored value marks when the user closed the ad,
        // not when it appeared.
        HourlyThrottledCachedAd.lastShownTime = System.currentTimeMillis()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        HourlyThrottledCachedAd.displayed = false
        listener?.onError(ErrorCode.LOADED_ERROR)
        controller.loadCallback?.onResult(null, false)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        HourlyThrottledCachedAd.displayed = true
        listener?.onAdShowed()
        controller.loadCallback?.onResult(null, false)
    }
}
