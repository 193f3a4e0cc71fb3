/*
 * Keeps one interstitial and reuses it while it is still valid. When interstitialAd is set and
 * isValid() holds, loadAd skips the network. Otherwise it calls InterstitialAd.load, and
 * InterstitialLoadCallback stores the result. show needs canLoad() and an Activity, and it
 * installs InterstitialFullScreenCallback before showing so that show and dismiss events update
 * this holder.
 */
package ads.admob

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import ad.cache.ThrottledCachedAd
import settings.AdFlags

class InterstitialAdHolder(id: String, interval: Long) : ThrottledCachedAd(id, interval) {
    var interstitialAd: InterstitialAd? = null

    override fun show(request: AdRequest) {
        val context = request.context
        val listener = request.adShowedListener
        // When canLoad() is false, the caller gets SHOW_ERROR and no full-screen callback is
        // installed.
        if (!canLoad()) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        if (context is Activity) {
            interstitialAd?.fullScreenContentCallback =
                InterstitialFullScreenCallback(this, request, context, listener)
            interstitialAd?.show(context)
        } else listener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun loadAd(showOnLoad: Boolean, request: AdRequest) {
        val listener = request.adLoaderListener
        // A cached ad answers onLoaded right away; the load callback is not involved.
        if (interstitialAd != null && isValid()) {
            if (showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                listener?.onLoaded()
            }
        }else{
            InterstitialAd.load(
                request.context,
                if (AdFlags.testMode)
                    "ca-app-pub-3940256099942544/1033173712"
                else adUnitId,
                com.google.android.gms.ads.AdRequest.Builder().build(),
                InterstitialLoadCallback(this, showOnLoad, listener, request)
            )
        }

    }
}
