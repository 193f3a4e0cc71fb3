/*
 * Serves one cached app-open ad. loadAd asks the ads SDK for an ad unless it already holds one
 * that passes isValid(), and show displays the held ad over an Activity. Results arrive later
 * through two callbacks. AppOpenLoadCallback stores the ad in appOpenAd, and
 * AppOpenContentCallback clears it after dismissal and may start the next load. loadCallback,
 * inherited from LongLivedCachedAd, is told of each outcome.
 */
package ads.admob

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd
import ad.cache.LongLivedCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class AppOpenAdProvider(adUnitId: String, refreshIntervalMs: Long) :
    LongLivedCachedAd(adUnitId, refreshIntervalMs) {
     /**
      * Both callbacks share this field: a load success sets it, and a load failure or a dismissal
      * sets it back to null.
      */
     var appOpenAd: AppOpenAd? = null

    override fun show(request: AdRequest) {
        val context = request.context
        val listener = request.adShowedListener
        // When showing is not possible, a reload can still start so the next call finds an ad, and
        // the caller is told of the failure either way.
        if (!canLoad()) {
            if (request.isAllowLoadNext) {
                val loadRequest=AdRequest(AdRequest.Builder(request.context))
                loadAd(false, loadRequest)
                loadCallback?.onResult(null, true)
            }
            listener?.onError(ErrorCode.SHOW_ERROR);
            return
        }

        // AppOpenAd.show needs an Activity, so any other kind of context fails at once.
        if (context is Activity) {

            appOpenAd?.fullScreenContentCallback =
                AppOpenContentCallback(this, request, listener)
            appOpenAd?.show(context)
        } else {
            listener?.onError(ErrorCode.SHOW_ERROR);
        }
    }

    override fun loadAd(loadAndShow: Boolean, request: AdRequest) {
        val context = request.context
        val listener = request.adLoaderListener
        // A held ad is reused while isValid() passes; otherwise a new one is requested, and the
        // result arrives in AppOpenLoadCallback.
        if (appOpenAd == null || !isValid()) {
            val adUnitId = if (AdFlags.testMode) "ca-app-pub-3940256099942544/9257395921" else adUnitId
            AppOpenAd.load(
                context,
                adUnitId,
                com.google.android.gms.ads.AdRequest.Builder().build(),
                AppOpenLoadCallback(
                    this,
                    listener,
                    loadAndShow,
                    request
                )
            )
        } else if (loadAndShow) {
            listener?.onLoaded()
            show(request);
        } else {
            listener?.onLoaded()
        }
    }


}
