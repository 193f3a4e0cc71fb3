/*
 * Handles MAX native ad callbacks for a NativeAdProvider, swapping in each newly loaded ad and
 * recording when it arrived. A successful load destroys the ad held before, marks the provider
 * loaded, and then either shows at once or offers the provider through loadCallback. A failure
 * clears the ad, reports LOADED_ERROR and returns a null result. Clicks are ignored.
 */
package app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class NativeAdListenerImpl(
    private val controller: NativeAdProvider,
    private val showOnLoad: Boolean,
    private val listener: AdLoaderListener?,
    private val request: AdRequest
) : MaxNativeAdListener() {


    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        val oldAd = controller.loadedAd
        val loader = controller.nativeAdLoader
        // The earlier ad is destroyed through the same loader before the new one replaces it, so
        // only one ad is held; if there is no earlier ad or no loader, nothing is destroyed.
        if (oldAd != null && loader != null) loader.destroy(oldAd)
        controller.loadedAd = ad
        controller.loaded = true
        controller.loadedAt = System.currentTimeMillis()
        if (showOnLoad) {
            listener?.onLoaded()
            controller.show(request)
        } else {
            controller.loadCallback?.onResult(controller, false)
            listener?.onLoaded()
        }
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        controller.loadedAd = null
        controller.loaded = false
        listener?.onError(ErrorCode.LOADED_ERROR)
        controller.loadCallback?.onResult(null, false)
    }

    override fun onNativeAdClicked(ad: MaxAd) {

    }
}
