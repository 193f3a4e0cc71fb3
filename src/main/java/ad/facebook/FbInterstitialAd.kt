/*
 * Loads and shows a Facebook interstitial, gated by the validity window and shared throttle in
 * ThrottledCachedAd. An FbInterstitialListener receives the SDK callbacks and updates loaded,
 * loadedAt and the shared displayed flag. After dismissal it may start a fresh load. adListener
 * keeps that listener so a later show can redirect display reporting to its own request.
 */
package ad.facebook

import android.app.Activity
import android.content.Context
import com.facebook.ads.InterstitialAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import ad.cache.ThrottledCachedAd

class FbInterstitialAd(id: String, refreshInterval: Long) : ThrottledCachedAd(id, refreshInterval) {
    var interstitial: InterstitialAd? = null
    var adListener: FbInterstitialListener? = null

    override fun show(request: AdRequest) {
        val listener = request.adShowedListener
        // The throttle is checked before the loaded state. Both failures give the same SHOW_ERROR.
        if (!canLoad()) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        if (interstitial != null && loaded) {
            // The display is reported to the listener of the show request.
            adListener?.listener = listener
            interstitial!!.show()
        } else {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
    }

    override fun loadAd(showOnLoad: Boolean, request: AdRequest) {
        val activity: Context = request.context
        val listener = request.adLoaderListener
        val showedListener = request.adShowedListener
        // A cached interstitial is reused only within the one-hour window. Otherwise a new one is
        // created and loaded.
        if (isValid() && interstitial != null) {
            if (showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                listener?.onLoaded()
            }
            return
        }

        // Non-Activity contexts fail with LOADED_ERROR and start no load.
        if (activity is Activity) {
            interstitial = InterstitialAd(activity, adUnitId)
            // The listener is also stored in adListener, so show can later replace its showed
            // listener.
            interstitial!!.loadAd(
                interstitial!!.buildLoadAdConfig()
                    .withAdListener(
                        FbInterstitialListener(
                            this,
                            request,
                            activity,
                            showedListener,
                            listener,
                            showOnLoad
                        ).also { adListener = it }
                    )
                    .build()
            )
        } else {
            listener?.onError(ErrorCode.LOADED_ERROR)
            return
        }
    }
}
