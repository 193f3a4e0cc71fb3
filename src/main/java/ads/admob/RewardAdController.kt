/*
 * Loads and shows rewarded ads through the Google Mobile Ads SDK and keeps the loaded RewardedAd
 * on the controller, where RewardedLoadCallback receives the load result. loadAd reuses an ad that
 * isValid accepts, showing it at once if asked, and otherwise starts an SDK load. show needs
 * canLoad, isValid and an Activity context, and it attaches a RewardAdCallback before displaying.
 * Earned rewards become a RewardModel delivered through onAdHide.
 */
package ads.admob

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import ad.cache.HourlyThrottledCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel
import settings.AdFlags

class RewardAdController(id: String, loadAfter: Long) :
    HourlyThrottledCachedAd(id, loadAfter) {

    var rewardedAd: RewardedAd? = null

    override fun show(adRequest: AdRequest) {
        val activity = adRequest.context
        val adShowedListener = adRequest.adShowedListener
        // RewardedAd.show takes an Activity, so any other context goes to the else branch and
        // reports SHOW_ERROR.
        if (canLoad() && isValid() && activity is Activity) {
            rewardedAd?.fullScreenContentCallback = RewardAdCallback(adShowedListener, this)
            // The safe call yields null only when rewardedAd is null, so SHOW_ERROR is sent in
            // that case alone; a non-null ad returns Unit and skips the elvis.
            rewardedAd?.show(activity) { reward ->
                notifyReward(adShowedListener, reward)
            } ?: adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            loadCallback?.onResult(null, false)
        } else
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun loadAd(showOnLoad: Boolean, adRequest: AdRequest) {
        val context = adRequest.context
        val adLoaderListener = adRequest.adLoaderListener
        // When isValid accepts the cached ad, no network load starts and the listener hears
        // onLoaded at once.
        if (isValid()) {
            if (showOnLoad) {
                adLoaderListener?.onLoaded()
                show(adRequest)
            } else adLoaderListener?.onLoaded()
            return
        }
        val request = com.google.android.gms.ads.AdRequest.Builder().build()
        // In test mode the public AdMob test rewarded unit is used
        val adId = if (AdFlags.testMode) "ca-app-pub-3940256099942544/5224354917" else adUnitId

        RewardedAd.load(
            context,
            adId,
            request,
            RewardedLoadCallback(this, adLoaderListener, showOnLoad, adRequest)
        )
    }

    companion object {
        private fun notifyReward(listener: AdShowedListener?, reward: RewardItem) {
            listener?.onAdHide(RewardModel(reward.type, reward.amount))
        }
    }
}
