/*
 * Receives a BannerAdHolder's AdView load result and records it on the holder. On success it
 * stamps loadedAt and sets loaded, then either shows at once or passes the holder to loadCallback.
 * On failure it drops the view and reports a null result.
 */
package ads.admob

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class BannerLoadListener(private val holder: BannerAdHolder,
                         private val showOnLoad: Boolean,
                         private val listener: AdLoaderListener?, private val request: AdRequest) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.d("TQC-2", "onAdLoaded : ${holder.adUnitId}")
        holder.loadedAt = System.currentTimeMillis()
        holder.loaded = true
        // With showOnLoad, onLoaded fires before show, and loadCallback then gets null from show
        // instead of the holder.
        if (showOnLoad) {
            listener?.onLoaded()
            holder.show(request)
        } else {
            holder.loadCallback?.onResult(holder, false)
            listener?.onLoaded()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.d("TQC-2", "loadAdError : ${loadAdError.message}")
        Log.d("TQC-2", "loadAdError id : ${holder.adUnitId}")
        holder.adView = null
        holder.loaded = false
        listener?.onError(ErrorCode.LOADED_ERROR)
        holder.loadCallback?.onResult(null, false)
    }
}
