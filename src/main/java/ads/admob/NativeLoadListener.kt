/*
 * Handles AdListener events for a NativeAdProvider load. A load counts as a success only when
 * holder.ads is non-empty; then loaded is set and the ad is either shown or handed to
 * loadCallback. A failure reports LOADED_ERROR to the listener alone.
 */
package ads.admob

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

class NativeLoadListener(
    private val holder: NativeAdProvider,
    private val listener: AdLoaderListener?,
    private val showOnLoad: Boolean,
    private val request: AdRequest
) : AdListener() {
    /**
     * The click, impression and opened handlers only call super.
     */
    override fun onAdClicked() {
        super.onAdClicked()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("TQC-2", "onAdFailedToLoad native: ${holder.adUnitId}")
        super.onAdFailedToLoad(loadAdError)
        // Only the listener hears of this failure; loadCallback is not called.
        listener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.d("TQC-2", "onAdLoaded native: ${holder.adUnitId}")

        // An empty ads list is reported as LOADED_ERROR even though the SDK signalled a load.
        if (holder.ads.isEmpty()) {
            listener?.onError(ErrorCode.LOADED_ERROR)
        } else {
            holder.loaded = true
            if (showOnLoad) {
                listener?.onLoaded()
                holder.show(request)
            } else {
                holder.loadCallback?.onResult(holder, false)
                listener?.onLoaded()
            }
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
    }
}
