/*
 * Takes the SDK's result for one banner load and writes it into the owning BannerAd. A success may
 * then show the ad at once or report through loadCallback.
 */
package ads

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Banner ad load listener
 */
class BannerAdLoadListener(
    private val owner: BannerAd,
    private val listener: AdLoaderListener?,
    private val showOnLoad: Boolean,
    private val request: AdRequest,
) : PAGBannerAdLoadListener {

    /**
     * Only bannerAd is cleared. loaded stays as it was, so a later show fails on the null check
     * instead.
     */
    override fun onError(code: Int, message: String) {
        owner.bannerAd = null
        listener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onAdLoaded(bannerAd: PAGBannerAd) {
        // Both fields are set before show runs, because show requires each of them.
        owner.loaded = true
        owner.bannerAd = bannerAd
        
        if (showOnLoad) {
            listener?.onLoaded()
            owner.show(request)
        } else {
            // The owner goes to loadCallback only on this branch; the showOnLoad branch skips it.
            owner.loadCallback?.onResult(owner, false)
            listener?.onLoaded()
        }
    }
}
