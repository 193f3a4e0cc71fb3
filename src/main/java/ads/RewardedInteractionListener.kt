/*
 * Handles the SDK's events for a rewarded ad on screen. It keeps the shared displayed flag and
 * lastShownTime on HourlyThrottledCachedAd up to date and clears the owner's held ad once the ad
 * appears. Both an earned reward and a failed reward reach the caller through onAdHide, with a
 * RewardModel or with null.
 */
package ads

import ad.cache.HourlyThrottledCachedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.RewardModel

class RewardedInteractionListener(
    private val listener: AdShowedListener?,
    private val owner: PangleRewardedAd
) : PAGRewardedAdInteractionListener {
    override fun onAdShowed() {
        // displayed and lastShownTime are reached through the class, not the owner, so every user
        // of HourlyThrottledCachedAd shares them.
        HourlyThrottledCachedAd.displayed = true
        listener?.onAdShowed()

        owner.loadCallback?.onResult(null, false)
        owner.loaded = false
        owner.rewardedAd = null
    }

    override fun onAdClicked() {
        // Do nothing
    }

    override fun onAdDismissed() {
        // Stamped on dismissal, not on show, so lastShownTime records when the ad was closed.
        HourlyThrottledCachedAd.lastShownTime = System.currentTimeMillis()
        HourlyThrottledCachedAd.displayed = false
    }

    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        listener?.onAdHide(
            RewardModel(
                rewardItem.rewardName,
                rewardItem.rewardAmount
            )
        )
    }

    override fun onUserEarnedRewardFail(code: Int, errorMsg: String) {
        listener?.onAdHide(null)
    }
}
