package ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import ad.cache.ThrottledCachedAd
import settings.AdFlags

/**
 * Interstitial ads manager for the Pangle ads SDK
 *
 * When [PangleInterstitialAd] is loaded.
 * @see [show]
 *
 * @property interstitialAd Pangle interstitial ad
 */
class PangleInterstitialAd (id : String, refreshIntervalMs: Long) : ThrottledCachedAd(id, refreshIntervalMs) {

    var interstitialAd: PAGInterstitialAd? = null

    /**
     * Show [PangleInterstitialAd]
     *
     * @param request
     */
    override fun show(request: AdRequest) {

        val listener = request.adShowedListener
        val context = request.context

        // Each failed check reports SHOW_ERROR and shows nothing.
        if (!canLoad() || !isValid() || interstitialAd == null) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        // The SDK presents the interstitial from an Activity, so any other context fails here.
        if(context !is Activity) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        // The interaction listener is attached before show, so onAdShowed, which clears this ad,
        // is not missed.
        interstitialAd?.let {
            it.setAdInteractionListener(InterstitialAdInteractionListener(this, listener, request, context))
            it.show(context)
        } ?: listener?.onError(ErrorCode.LOADED_ERROR)
    }

    /**
     * Load [PangleInterstitialAd] using the ad unit id provided in constructor, or a fixed one in test mode
     *
     */
    override fun loadAd(showOnLoad : Boolean, request : AdRequest) {
        val listener = request.adLoaderListener

        // A new SDK request is made only when the cached ad is missing or no longer valid.
        // Otherwise the cached ad is reused with no request.
        if (!isValid() || interstitialAd == null) {
            // Clears the stale ad so show() cannot present it while the new load runs.
            interstitialAd = null
            val interstitialRequest = PAGInterstitialRequest()
            val placementId = if (AdFlags.testMode) "980088188" else adUnitId
            PAGInterstitialAd.loadAd(placementId, interstitialRequest, InterstitialAdLoadListener(this, listener, showOnLoad, request))
        } else {
            if(showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                listener?.onLoaded()
            }
        }
    }
}
