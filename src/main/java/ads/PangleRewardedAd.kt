/*
 * Holds one rewarded ad from the Pangle SDK on top of HourlyThrottledCachedAd, with its load and
 * interaction listeners writing back into rewardedAd and loaded. loadAd starts an SDK load only
 * when isValid() is false and otherwise reuses the held ad. show needs the base class's gates and
 * an Activity context, then attaches the interaction listener and displays the ad.
 */
package ads

import android.app.Activity
import ad.cache.HourlyThrottledCachedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class PangleRewardedAd(id: String, refreshIntervalMillis: Long) :
    HourlyThrottledCachedAd(id, refreshIntervalMillis) {

    var rewardedAd: PAGRewardedAd? = null

    override fun show(adRequest: AdRequest) {
        val context = adRequest.context
        val listener: AdShowedListener? = adRequest.adShowedListener

        // A null rewardedAd is not part of this check. The let below catches it and reports
        // SHOW_ERROR.
        if (!canLoad() || !isValid() || context !is Activity) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        rewardedAd?.let {
            it.setAdInteractionListener(RewardedInteractionListener(listener, this))
        } ?: run {
            listener?.onError(ErrorCode.SHOW_ERROR)
        }

        rewardedAd?.show(context)
    }

    override fun loadAd(loadAndShow: Boolean, adRequest: AdRequest) {
        val listener = adRequest.adLoaderListener
        // The reuse decision rests on isValid() alone. A valid ad skips the SDK and reports
        // onLoaded straight away.
        if (!isValid()) {
            val request = PAGRewardedRequest()

            // Load
            val adID = if(AdFlags.testMode) "980088192" else adUnitId
            PAGRewardedAd.loadAd(
                adID, request, RewardedLoadListener(
                    owner = this,
                    loadListener = listener,
                    loadAndShow = loadAndShow,
                    adRequest = adRequest
                )
            )
        } else {
            // Both branches report onLoaded; only loadAndShow goes on to show.
            if (loadAndShow) {
                listener?.onLoaded()
                show(adRequest)
            } else {
                listener?.onLoaded()
            }
        }
    }
}
