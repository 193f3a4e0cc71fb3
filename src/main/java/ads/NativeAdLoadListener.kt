/*
 * Takes the SDK's result for one native ad load and writes it into the owning PangleNativeAd. The
 * ad is then shown at once or handed to loadCallback.
 */
package ads

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Native ad load listener
 */
class NativeAdLoadListener(
    private val owner: PangleNativeAd,
    private val listener: AdLoaderListener?,
    private val showOnLoad: Boolean,
    private val request: AdRequest,
) :  PAGNativeAdLoadListener {

    override fun onError(code: Int, message: String) {
        // Unlike the other load listeners, an error here reports a null result to loadCallback.
        // nativeAd itself is left unchanged.
        owner.loadCallback?.onResult(null, false)
        owner.loaded = false
        listener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onAdLoaded(pagNativeAd: PAGNativeAd) {
        // The ad, loaded flag and load time are all set before any show or callback can read them.
        owner.nativeAd = pagNativeAd
        owner.loaded = true
        owner.loadedAt = System.currentTimeMillis()
        if (showOnLoad) {
            listener?.onLoaded()
            // On this branch show runs and loadCallback is not called.
            owner.show(request)
        } else {
            owner.loadCallback?.onResult(owner, false)
            listener?.onLoaded()
        }
    }
}
