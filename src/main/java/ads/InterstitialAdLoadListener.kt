/*
 * Takes the SDK's result for one interstitial load and writes it into the owning
 * PangleInterstitialAd. The stored ad is then shown at once or reported to loadCallback.
 */
package ads

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Interstitial ad load listener
 */
class InterstitialAdLoadListener(
    private val owner: PangleInterstitialAd,
    private val listener: AdLoaderListener?,
    private val showOnLoad: Boolean,
    private val request: AdRequest,
) :  PAGInterstitialAdLoadListener {

    override fun onError(code: Int, message: String) {
        // Clearing both the ad and loaded makes the owner's next loadAd send a fresh SDK request.
        owner.interstitialAd = null
        listener?.onError(ErrorCode.LOADED_ERROR)
        owner.loaded = false
    }

    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        owner.interstitialAd = interstitialAd
        // Records when this ad arrived, alongside storing it.
        owner.loadedAt = System.currentTimeMillis()
        owner.loaded = true
        // With showOnLoad set, control goes straight to show, which still runs its own canLoad and
        // isValid checks and skips loadCallback.
        if (showOnLoad) {
            listener?.onLoaded()
            owner.show(request)
        } else {
            owner.loadCallback?.onResult(owner, false)
            listener?.onLoaded()
        }
    }
}
