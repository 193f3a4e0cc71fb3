/*
 * Reacts to the full-screen lifecycle of a shown app-open ad. It updates the static display state
 * in LongLivedCachedAd as well as the provider's cached ad, its loaded flag and loadCallback.
 */
package ads.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import ad.cache.LongLivedCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

class AppOpenContentCallback(private val provider:AppOpenAdProvider, private val request: AdRequest, private val listener:
AdShowedListener?) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        LongLivedCachedAd.displayed = false
        LongLivedCachedAd.lastShownTime = System.currentTimeMillis()

        // A shown app-open ad is not shown again, so it is dropped, and the next loadAd must fetch
        // a new one.
        provider.appOpenAd = null

        if (request.isAllowLoadNext) {

            // The preload request is built from the context alone rather than copied from the
            // original request.
            val loadRequest=AdRequest(AdRequest.Builder(request.context))
            provider.loadAd(false, loadRequest)
            provider.loadCallback?.onResult(null, true)
        }

    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        LongLivedCachedAd.displayed = true
        listener?.onAdShowed()
        provider.loaded = false
        provider.loadCallback?.onResult(null, false)
    }

    /**
     * Here the ad reference is kept, and only the caller and loadCallback are told.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        super.onAdFailedToShowFullScreenContent(error)
        listener?.onError(ErrorCode.SHOW_ERROR);
        provider.loadCallback?.onResult(null, false)
    }

}
