/*
 * Turns Facebook interstitial callbacks into state changes on the owning FbInterstitialAd, and
 * passes the results to the request's listeners. listener is mutable because FbInterstitialAd.show
 * replaces it with the showing request's listener.
 */
package ad.facebook

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import ad.cache.ThrottledCachedAd

class FbInterstitialListener(
    val owner: FbInterstitialAd,
    val request: AdRequest,
    val context: Context,
    var listener: AdShowedListener?,
    val loadListener: AdLoaderListener?,
    val showOnLoad: Boolean
) : InterstitialAdListener {

    override fun onInterstitialDisplayed(ad: Ad) {
        // Setting displayed makes canLoad fail for every ThrottledCachedAd until dismissal clears
        // it.
        ThrottledCachedAd.displayed = true
        owner.loaded = false
        owner.loadCallback?.onResult(null, false)
    }

    override fun onInterstitialDismissed(ad: Ad) {
        ThrottledCachedAd.displayed = false
        owner.apply {
            interstitial = null
            loaded = false
            // The reload uses a request built only from the context, with showOnLoad false. This
            // is the only onResult call in these files that passes true.
            if (request.isAllowLoadNext) {
                loadAd(false, AdRequest(AdRequest.Builder(context)))
                loadCallback?.onResult(null, true)
            }
            // The showed listener is notified on dismissal, not on display.
            listener?.onAdShowed()
        }
    }

    override fun onError(ad: Ad, adError: AdError) {
        owner.loaded = false
        loadListener?.onError(ErrorCode.LOADED_ERROR)
        owner.loadCallback?.onResult(null, false)
    }

    override fun onAdLoaded(ad: Ad) {
        owner.apply {
            // loaded must be true before show, which rejects unloaded interstitials.
            loaded = true
            loadedAt = System.currentTimeMillis()
            if (showOnLoad) {
                loadListener?.onLoaded()
                show(request)
            } else {
                loadCallback?.onResult(this, false)
                loadListener?.onLoaded()
            }
        }
    }

    override fun onAdClicked(ad: Ad) {

    }

    override fun onLoggingImpression(ad: Ad) {

    }
}
