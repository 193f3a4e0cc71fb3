/*
 * Receives the outcome of a rewarded load and records it on the owning PangleRewardedAd. A failure
 * clears the owner and reports LOADED_ERROR. A success stores the ad and its load time, then
 * either shows it at once or hands the owner to loadCallback as ready.
 */
package ads

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class RewardedLoadListener(
    private val owner: PangleRewardedAd,
    private val loadListener: AdLoaderListener?,
    private val loadAndShow: Boolean,
    private val adRequest: AdRequest
) : PAGRewardedAdLoadListener {
    override fun onError(code: Int, message: String) {
        // The SDK's code and message are dropped, so callers only ever get LOADED_ERROR.
        owner.loadCallback?.onResult(null, false)
        owner.loaded = false
        owner.rewardedAd = null
        loadListener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onAdLoaded(ad: PAGRewardedAd) {
        owner.rewardedAd = ad
        owner.loadedAt = System.currentTimeMillis()
        owner.loaded = true
        // show runs after onLoaded, so the load listener hears of the load before any show event
        // or SHOW_ERROR.
        if (loadAndShow) {
            loadListener?.onLoaded()
            owner.show(adRequest)
        } else {
            owner.loadCallback?.onResult(owner, false)
            loadListener?.onLoaded()
        }
    }
}
