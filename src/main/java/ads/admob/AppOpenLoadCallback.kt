/*
 * Takes the outcome of an app-open load started by AppOpenAdProvider.loadAd and writes it into the
 * provider before telling the listeners.
 */
package ads.admob

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class AppOpenLoadCallback(
    private val provider: AppOpenAdProvider, private val listener:
    AdLoaderListener?, private val loadAndShow: Boolean, private val request: AdRequest
) : AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.d("TQC-2", "loadAdError : ${loadAdError.message}")
        Log.d("TQC-2", "loadAdError id : ${provider.adUnitId}")
        // Clearing both fields leaves the provider empty, so the next loadAd sends a new request.
        provider.appOpenAd = null
        provider.loaded = false
        listener?.onError(ErrorCode.LOADED_ERROR)
        provider.loadCallback?.onResult(null, false)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        Log.d("TQC-2", "onAdLoaded : ${provider.adUnitId}")
        // The timestamp, flag and ad are all set before any listener runs, so a listener that
        // calls back into the provider sees the new ad.
        provider.loadedAt = System.currentTimeMillis()
        provider.loaded = true
        provider.appOpenAd = ad;
        if (loadAndShow) {
            listener?.onLoaded()
            provider.show(request)
        } else {
            // For a plain load, loadCallback gets the ready provider before the listener's
            // onLoaded runs.
            provider.loadCallback?.onResult(provider, false)
            listener?.onLoaded()
        }
    }


}
