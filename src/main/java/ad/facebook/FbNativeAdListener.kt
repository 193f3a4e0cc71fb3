/*
 * Writes Facebook native ad callbacks into the owning NativeAdLoader's loaded, loadedAt and
 * nativeAd state. It then notifies the request's loader listener and the loader's loadCallback.
 */
package ad.facebook

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class FbNativeAdListener(
    val owner: NativeAdLoader,
    val listener: AdLoaderListener?,
    val showOnLoad: Boolean,
    val request: AdRequest
) : NativeAdListener {
    override fun onMediaDownloaded(ad: Ad) {

    }

    override fun onError(ad: Ad, adError: AdError) {
        owner.loaded = false
        // Dropping nativeAd stops a failed ad from being kept.
        owner.nativeAd = null

        listener?.onError(ErrorCode.LOADED_ERROR)
        owner.loadCallback?.onResult(null, false)
    }

    override fun onAdLoaded(ad: Ad) {
        owner.loaded = true
        owner.loadedAt = System.currentTimeMillis()
        // With showOnLoad, the loadCallback gets nothing here. Otherwise it gets the owner before
        // the listener hears onLoaded.
        if (showOnLoad) {
            listener?.onLoaded()
            owner.show(request)
        } else {
            owner.loadCallback?.onResult(owner, false)
            listener?.onLoaded()
        }
    }

    override fun onAdClicked(ad: Ad) {

    }

    override fun onLoggingImpression(ad: Ad) {

    }
}
