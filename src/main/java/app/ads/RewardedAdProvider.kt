/*
 * Keeps one MaxRewardedAd obtained from the SDK for an Activity and wires a RewardedAdListener to
 * it for each load and each show. loadAd skips the SDK when isValid() holds, and it fails with
 * LOADED_ERROR for a non-Activity context. show needs canLoad(), isValid(), an Activity and a held
 * ad; otherwise it reports SHOW_ERROR.
 */
package app.ads

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import ad.cache.HourlyThrottledCachedAd

class RewardedAdProvider(adUnitId: String, refreshIntervalMs: Long) : HourlyThrottledCachedAd(adUnitId, refreshIntervalMs) {

    var rewardedAd: MaxRewardedAd? = null

    override fun show(request: AdRequest) {
        val context = request.context
        val listener = request.adShowedListener
        // All three failed checks give the same SHOW_ERROR, so the caller cannot tell which one
        // failed.
        if (!this.canLoad() || !this.isValid() || context !is Activity) {
            listener?.onError(ErrorCode.SHOW_ERROR)
        } else {
            if (rewardedAd != null) {
                // The show request's listener hears this show and its reward.
                rewardedAd!!.setListener(RewardedAdListener(this, false, null, request, listener))
                rewardedAd!!.showAd()
            } else listener?.onError(ErrorCode.SHOW_ERROR)
        }
    }

    override fun loadAd(showAfterLoad: Boolean, request: AdRequest) {
        val context = request.context
        val adShowedListener = request.adShowedListener
        val adLoaderListener = request.adLoaderListener

        // Unlike the app open provider, reuse here checks only isValid(), not whether rewardedAd
        // is set.
        if (this.isValid()) {
            if (showAfterLoad) {
                adLoaderListener?.onLoaded()
                show(request)
            } else {
                adLoaderListener?.onLoaded()
            }
            return
        }
        if (context is Activity) {
            val newAd = MaxRewardedAd.getInstance(adUnitId, context)
            newAd.setListener(
                RewardedAdListener(
                    this,
                    showAfterLoad,
                    adLoaderListener,
                    request,
                    adShowedListener
                )
            )
            // The listener is set before the instance is stored and loaded, so load callbacks
            // reach this request's listeners.
            rewardedAd = newAd
            newAd.setAdReviewListener { _, _ -> }
            rewardedAd?.loadAd()
        } else {
            adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
        }
    }
}
