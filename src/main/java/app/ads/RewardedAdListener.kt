/*
 * Routes MaxRewardedAdListener callbacks for one rewarded ad into the provider's loaded state, the
 * shared throttling fields on HourlyThrottledCachedAd, and the request's listeners. A successful
 * load either hands the provider to loadCallback or, with showAfterLoad, calls provider.show with
 * the same request. The reward reaches the show listener through onAdHide with a RewardModel.
 */
package app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel
import ad.cache.HourlyThrottledCachedAd

class RewardedAdListener(
    private val provider: RewardedAdProvider
    , private val showAfterLoad: Boolean
    , private val loadListener: AdLoaderListener?
    , private val request: AdRequest, private val showListener: AdShowedListener?) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        provider.loadedAt = System.currentTimeMillis()
        provider.loaded = true

        if (showAfterLoad) {
            loadListener?.onLoaded()
            provider.show(request)
        } else {
            provider.loadCallback?.onResult(provider, false)
            loadListener?.onLoaded()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Unlike the app open listener, this one stamps lastShownTime on hide rather than on
        // display.
        HourlyThrottledCachedAd.displayed = true
        showListener?.onAdShowed()
        provider.loaded = false
        provider.loadCallback?.onResult(null, false)
    }

    override fun onAdHidden(ad: MaxAd) {
        HourlyThrottledCachedAd.lastShownTime = System.currentTimeMillis()
        HourlyThrottledCachedAd.displayed = false
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        provider.loaded = false
        provider.rewardedAd = null
        provider.loadCallback?.onResult(null, false)
        loadListener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A failed display reports LOADED_ERROR and leaves rewardedAd and loaded unchanged.
        showListener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // onAdHide is called from the reward callback and carries the reward's label and amount.
        // onAdHidden itself does not notify the show listener.
        showListener?.onAdHide(RewardModel(
            reward.label,reward.amount
        ))
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
    }
}
