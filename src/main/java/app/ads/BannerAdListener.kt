/*
 * Receives MAX banner callbacks for a single load and moves BannerAdController between states. A
 * successful load makes the view visible and marks it loaded, then either shows it at once or
 * offers the controller through loadCallback. Both failure callbacks clear loaded, detach this
 * listener and drop the view, and they differ only in the error code sent. Expand, collapse,
 * display, hide and click events are ignored.
 */
package app.ads

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class BannerAdListener(
    private val banner: BannerAdController,
    private val showOnLoad: Boolean,
    private val listener: AdLoaderListener?,
    private val request: AdRequest
) : MaxAdViewAdListener {
    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    override fun onAdLoaded(ad: MaxAd) {
        banner.adView?.visibility = View.VISIBLE
        banner.loaded = true
        if (showOnLoad) {
            listener?.onLoaded()
            // show attaches the view and then clears adView and loaded, so after this call the
            // controller holds no banner.
            banner.show(request)
        } else {
            banner.loadCallback?.onResult(banner, false)
            listener?.onLoaded()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {

    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        banner.loaded = false
        listener?.onError(ErrorCode.LOADED_ERROR)
        banner.adView?.setListener(null)
        banner.adView = null
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        banner.loaded = false
        listener?.onError(ErrorCode.SHOW_ERROR)
        banner.adView?.setListener(null)
        banner.adView = null
    }
}
