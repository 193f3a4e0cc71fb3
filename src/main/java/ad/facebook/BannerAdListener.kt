/*
 * Receives the Facebook banner load result and writes it into the FbBannerAd's state. It then
 * reports to the request's loader listener and the banner's loadCallback, or shows the banner at
 * once.
 */
package ad.facebook

import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class BannerAdListener(val adView: AdView,
                       val listener: AdLoaderListener?,
                       val banner: FbBannerAd, val showOnLoad: Boolean, val request: AdRequest) : AdListener {
    override fun onError(ad: Ad, adError: AdError) {
        adView.visibility = View.GONE
        listener?.onError(ErrorCode.LOADED_ERROR)
        banner.loaded = false
        banner.loadCallback?.onResult(null, false)
    }

    override fun onAdLoaded(ad: Ad) {
        adView.visibility = View.VISIBLE
        // These fields are set before show, because FbBannerAd.show rejects a banner whose loaded
        // flag is false.
        banner.loadedAt = System.currentTimeMillis()
        banner.loaded = true
        // On this path loadCallback gets no banner from here. show itself reports a null result
        // after attaching.
        if (showOnLoad) {
            listener?.onLoaded()
            banner.show(request)
        } else {
            banner.loadCallback?.onResult(banner, false)
            listener?.onLoaded()
        }
    }

    override fun onAdClicked(ad: Ad) {

    }

    override fun onLoggingImpression(ad: Ad) {

    }
}
