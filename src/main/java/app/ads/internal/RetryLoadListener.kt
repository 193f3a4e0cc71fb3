/*
 * Wraps a caller's load request so that any failure other than NO_AD triggers another
 * WeldeRoAd.reportLoadLevel call with a clone of the request. The clone carries this same
 * listener, and all retries share one attempts counter. Success and NO_AD go to the caller's own
 * loader listener.
 */
package app.ads.internal

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class RetryLoadListener(
    private val ad: WeldeRoAd,
    private val request: AdRequest,
    private val key: String,
    private val attempts: Ref.IntRef
) : AdLoaderListener {
    override fun onLoaded() {
        ad.mainScope.launch {
            request.adLoaderListener?.onLoaded()
        }
    }

    override fun onError(code: ErrorCode) {
        // NO_AD is passed on directly and never retried.
        if (code == ErrorCode.NO_AD) {
            request.adLoaderListener?.onError(code)
        } else {
            val retryRequest = request.clone(this)
            ad.ioScope.launch {
                // The counter is shared, so the level goes up by one per failure: the first retry
                // passes 1 and the second passes 2.
                attempts.element++
                WeldeRoAd.reportLoadLevel(
                    attempts.element,
                    retryRequest,
                    ad,
                    key
                )
            }
        }
    }
}
