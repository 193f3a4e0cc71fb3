/*
 * Holds at most one MaxAppOpenAd and drives its load and show. A fresh AppOpenAdListener is
 * attached before each SDK call, so callbacks reach the listeners of the current request. loadAd
 * reuses the held ad when isValid() holds; otherwise it replaces the ad with a new instance. show
 * refuses when canLoad() fails or when the context is not an Activity.
 */
package app.ads

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import ad.cache.LongLivedCachedAd

class AppOpenAdProvider(
    adUnitId: String, refreshIntervalMs: Long
) : LongLivedCachedAd(adUnitId, refreshIntervalMs) {
    var appOpenAd: MaxAppOpenAd? = null
    override fun show(request: AdRequest) {
        val context = request.context
        val listener = request.adShowedListener
        // When canLoad() fails, a reload may start from a context-only request, but the caller
        // still gets SHOW_ERROR.
        if (!canLoad()) {
            if (request.isAllowLoadNext) {
                load(AdRequest(AdRequest.Builder(context)))
                loadCallback?.onResult(null, true)
            }
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        if (context is Activity) {
            // The show request's listener hears this show, and its isAllowLoadNext decides the reload.
            appOpenAd?.setListener(AppOpenAdListener(this, false, null, request, listener, context))
            appOpenAd?.showAd()
        } else {
            listener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun loadAd(showAfterLoad: Boolean, request: AdRequest) {
        val context = request.context
        val adShowedListener = request.adShowedListener
        val adLoaderListener = request.adLoaderListener
        // Reuse needs both isValid() and a held ad instance. A reused ad skips the SDK load, so
        // loadedAt is left unchanged.
        if (isValid() && appOpenAd != null) {
            if (showAfterLoad) {
                adLoaderListener?.onLoaded()
                show(request)
            } else {
                adLoaderListener?.onLoaded()
            }
            return
        }
        appOpenAd = MaxAppOpenAd(adUnitId, context)
        appOpenAd?.setAdReviewListener { _, _ -> }
        appOpenAd?.setListener(
            AppOpenAdListener(
                this,
                showAfterLoad,
                adLoaderListener,
                request,
                adShowedListener,
                context
            )
        )
        appOpenAd?.loadAd()
    }
}
