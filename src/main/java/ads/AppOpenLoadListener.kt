/*
 * Receives the outcome of an app-open load and writes it into the owning PangleAppOpenAd's
 * appOpenAd, loaded and loadedAt fields. On failure the owner is reset and both the loadCallback
 * and the load listener hear of it. On success the ad is either shown at once or handed to the
 * loadCallback as ready.
 */
package ads

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class AppOpenLoadListener(
    private val owner: PangleAppOpenAd,
    private val loadListener: AdLoaderListener?,
    private val loadAndShow: Boolean,
    private val adRequest: AdRequest
) : PAGAppOpenAdLoadListener {

    override fun onError(code: Int, message: String) {
        owner.appOpenAd = null
        owner.loaded = false
        owner.loadCallback?.onResult(null, false)
        loadListener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onAdLoaded(ad: PAGAppOpenAd) {
        owner.appOpenAd = ad
        owner.loaded = true
        owner.loadedAt = System.currentTimeMillis()

        // When showing at once, loadCallback is not called here; the interaction listener calls it
        // once the ad shows.
        if (loadAndShow) {
            loadListener?.onLoaded()
            owner.show(adRequest)
        } else {
            owner.loadCallback?.onResult(owner, false)
            loadListener?.onLoaded()
        }
    }
}
