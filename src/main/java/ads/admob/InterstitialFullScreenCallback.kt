/*
 * Follows an interstitial's full-screen lifecycle and updates the holder and the shared
 * ThrottledCachedAd fields. Showing sets displayed and clears loaded. Dismissing drops the ad, may
 * start a background reload, and stores the time the ad was closed.
 */
package ads.admob

import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import ad.cache.ThrottledCachedAd

class InterstitialFullScreenCallback(
    private val holder: InterstitialAdHolder,
    private val request: AdRequest,
    private val context: Context,
    private val listener: AdShowedListener?
) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // The ad is cleared before loadAd, so loadAd skips its cached branch and starts a network
        // load.
        holder.interstitialAd = null
        if (request.isAllowLoadNext) {

            // The new request is built from the context alone, so the reload reports through
            // loadCallback rather than the original listeners.
            val newRequest = AdRequest(
                AdRequest.Builder(context)
            )
            holder.loadAd(false, newRequest)
            holder.loadCallback?.onResult(null, true)
        }
        // The time is recorded when the ad is dismissed, not when it is shown.
        ThrottledCachedAd.lastShownTime=System.currentTimeMillis()
        ThrottledCachedAd.displayed = false
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        ThrottledCachedAd.displayed = true
        listener?.onAdShowed()

        holder.loadCallback?.onResult(null, false)
        holder.loaded = false
    }
}
