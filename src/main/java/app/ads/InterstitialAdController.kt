/*
 * Loads and shows MAX interstitials, keeping one MaxInterstitialAd and the loaded flag from
 * ThrottledCachedAd. loadAd reuses a loaded instance or creates a new one bound to an Activity,
 * and InterstitialAdListener then sets loaded and may call show. show is gated by canLoad and
 * installs a listener tied to the show request before displaying.
 */
package app.ads

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import ad.cache.ThrottledCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode

class InterstitialAdController(id: String, loadAfter: Long) : ThrottledCachedAd(id, loadAfter) {
    var interstitialAd: MaxInterstitialAd? = null
    override fun show(adRequest: AdRequest) {
        val adShowedListener = adRequest.adShowedListener
        // When canLoad refuses, the caller gets SHOW_ERROR, and neither loaded nor the instance
        // changes, so a later attempt can still use the ad.
        if (!canLoad()) adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        else {
            // The show request's listener hears this show, and its isAllowLoadNext decides the reload.
            interstitialAd?.setListener(InterstitialAdListener(this, false, null, adRequest, adRequest.context))
            interstitialAd?.showAd()
        }
    }

    override fun loadAd(showOnLoad: Boolean, adRequest: AdRequest) {
        val adLoaderListener = adRequest.adLoaderListener
        val context = adRequest.context
        // A loaded instance short-circuits a new load; one still loading is not reported loaded.
        if (interstitialAd != null && loaded) {
            if (showOnLoad) {
                adLoaderListener?.onLoaded()
                show(adRequest)
            } else adLoaderListener?.onLoaded()
            return
        }
        // Any context that is not an Activity ends the load with LOADED_ERROR and leaves the
        // previous instance in place.
        if (context is Activity) {
            interstitialAd = MaxInterstitialAd(adUnitId, context)
            interstitialAd?.setAdReviewListener { _, _ -> }
            interstitialAd?.setListener(
                InterstitialAdListener(
                    this,
                    showOnLoad, adLoaderListener,
                    adRequest,
                    context
                )
            )
            interstitialAd?.loadAd()
        } else adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
    }
}
