/*
 * Receives the SDK callbacks for one app open ad and turns them into updates on the provider, on
 * the shared displayed flag and last-shown time of LongLivedCachedAd, and into calls to the
 * request's loader and show listeners. A successful load either hands the provider to loadCallback
 * or, when showAfterLoad is set, goes straight into provider.show with the same request. A display
 * clears the provider's loaded flag. Hiding the ad destroys it and may start a background reload.
 */
package app.ads

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import ad.cache.LongLivedCachedAd

class AppOpenAdListener(
    private val provider: AppOpenAdProvider,
    private val showAfterLoad: Boolean,
    private val loadListener: AdLoaderListener?,
    private val request: AdRequest,
    private val showListener: AdShowedListener?,
    private val context: Context
) : MaxAdListener {
    /**
     * The closed ad is destroyed and dropped. When allowed, a background load starts from a request built only
     * from the context, so it never shows itself.
     */
    override fun onAdHidden(ad: MaxAd) {
        // Destroying the ad before clearing the field frees the SDK object, and the cleared field
        // makes the next loadAd build a fresh MaxAppOpenAd instead of reusing this one.
        provider.appOpenAd?.destroy()
        provider.appOpenAd = null
        if (request.isAllowLoadNext) {
            provider.loadAd(false, AdRequest(AdRequest.Builder(context)))
            provider.loadCallback?.onResult(null, true)
        }
        LongLivedCachedAd.displayed = false

    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        provider.appOpenAd = null
        provider.loadCallback?.onResult(null, false)
        loadListener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        LongLivedCachedAd.displayed = true
        LongLivedCachedAd.lastShownTime = System.currentTimeMillis()
        provider.loaded = false
        showListener?.onAdShowed()
        provider.loadCallback?.onResult(null, false)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        provider.appOpenAd = null
        showListener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun onAdLoaded(ad: MaxAd) {
        provider.loadedAt = System.currentTimeMillis()
        provider.loaded = true
        // With showAfterLoad set, onLoaded fires before show, and loadCallback is not called from
        // this method.
        if (showAfterLoad) {
            loadListener?.onLoaded()
            provider.show(request)
        } else {
            provider.loadCallback?.onResult(provider, false)
            loadListener?.onLoaded()
        }
    }
}
