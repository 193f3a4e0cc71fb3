/*
 * Delivers interstitial load results to an InterstitialAdHolder. On success it stamps loadedAt,
 * stores the ad, attaches a paid-event logger and sets loaded, then either shows at once or passes
 * the holder to loadCallback. On failure it clears the stored ad, reports LOADED_ERROR and passes
 * a null result.
 */
package ads.admob

import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class InterstitialLoadCallback(
    private val holder: InterstitialAdHolder,
    private val showOnLoad: Boolean,
    private val listener: AdLoaderListener?,
    private val request: AdRequest
) : InterstitialAdLoadCallback() {
    companion object {
        fun logAdValue(adValue: AdValue) {
            // valueMicros counts millionths of the currency unit. For example, 2500 micros becomes
            // 0.0025.
            val adValueInUSD = adValue.valueMicros / 1000000.0
            Log.d("TQC-2", "adValue inter: $adValue")
            Log.d("TQC-2", "adValue inter: $adValueInUSD")
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        holder.loadedAt = System.currentTimeMillis()
        // The ad is stored before loaded is set and show, because show() displays
        // holder.interstitialAd.
        holder.interstitialAd = interstitialAd
        Log.d("TQC-2", "onAdLoaded inter: ${holder.adUnitId}")
        interstitialAd.setOnPaidEventListener { adValue ->

            logAdValue(adValue)
        }
        holder.loaded = true
        // With showOnLoad, onLoaded fires before show, so the listener hears of the load before
        // the full-screen callbacks start.
        if (showOnLoad) {
            listener?.onLoaded()
            holder.show(request)
        } else {
            holder.loadCallback?.onResult(holder, false)
            listener?.onLoaded()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("TQC-2", "onAdFailedToLoad inter: ${holder.adUnitId}")
        super.onAdFailedToLoad(loadAdError)
        holder.loaded = false
        // Clearing the ad sends the next loadAd call to the network instead of the cache.
        holder.interstitialAd = null
        listener?.onError(ErrorCode.LOADED_ERROR)
        holder.loadCallback?.onResult(null, false)
    }

}
