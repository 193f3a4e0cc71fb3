/*
 * Takes the outcome of a rewarded-ad load and stores it on the RewardAdController. It then either
 * shows the ad at once or reports the controller as ready.
 */
package ads.admob

import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class RewardedLoadCallback(private val provider: RewardAdController, private val
listener: AdLoaderListener?, private val loadAndShow: Boolean, private val request: AdRequest) :
    RewardedAdLoadCallback() {
    /**
     * On failure the ad and the flag are cleared, and only the listener is told; loadCallback is
     * not called here.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        provider.loaded=false
        provider.rewardedAd = null
        listener?.onError(ErrorCode.LOADED_ERROR);
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        provider.loadedAt = System.currentTimeMillis()
        provider.rewardedAd = rewardedAd
        // The paid-event logger is attached before the ad is marked loaded or shown.
        rewardedAd.setOnPaidEventListener { adValue -> logRewardAdValue(adValue) }
        provider.loaded = true

        if (loadAndShow) {
            listener?.onLoaded()
            provider.show(request)
        } else {
            // loadCallback hears of the ready controller before the listener's onLoaded runs.
            provider.loadCallback?.onResult(provider, false)
            listener?.onLoaded()
        }

    }

    private companion object {
        private fun logRewardAdValue(adValue: AdValue) {
            // Converts micros to currency units, so 1200000 becomes 1.2.
            val valueMicros = adValue.valueMicros / 1E6
            Log.d("TQC-2", "adValue reward: $valueMicros")
        }
    }

}
