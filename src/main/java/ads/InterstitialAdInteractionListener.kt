/*
 * Runs when an interstitial is displayed: it marks the owner's ad as used up, notifies the show
 * listener and may start loading a replacement. Each show also records a shared last-shown time.
 */
package ads

import android.content.Context
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import ad.cache.ThrottledCachedAd

/**
 * Interstitial ad interaction listener
 */
class InterstitialAdInteractionListener(
    private val owner: PangleInterstitialAd,
    private val listener: AdShowedListener?,
    private val request: AdRequest,
    private val context: Context,
) :  PAGInterstitialAdInteractionListener {

    override fun onAdShowed() {
        // These are cleared first so that the loadAd call below sees no ad and sends a new SDK
        // request instead of reusing this one.
        owner.loaded = false
        owner.interstitialAd = null
        
        listener?.onAdShowed()

        // Auto-reload if allowed
        if (request.isAllowLoadNext) {
            // The reload request is built from only the context, not copied from the original
            // request.
            val newRequest = AdRequest(AdRequest.Builder(context))
            owner.loadAd(false, newRequest)
            // The flag passed to loadCallback is true only when a reload was started.
            owner.loadCallback?.onResult(null, true)
        } else {
            owner.loadCallback?.onResult(null, false)
        }
        
        // This is stamped on every show, whether or not a reload began.
        ThrottledCachedAd.lastShownTime = System.currentTimeMillis()
    }
    
    /**
     * Clicks and dismissals cause no state change.
     */
    override fun onAdClicked() {
    }
    
    override fun onAdDismissed() {
    }
}
