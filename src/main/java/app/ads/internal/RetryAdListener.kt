/*
 * Relays a load result to the request's listener and retries on any error except NO_AD. Each retry
 * clones the request with a new RetryAdListener whose count is one higher. It then passes the
 * clone to WeldeRoAd.reportLoadLevel on the IO scope. For example, a listener created with count 0
 * asks for level 1 on failure, and the next failure asks for level 2.
 */
package app.ads.internal

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlinx.coroutines.launch

class RetryAdListener(
    private val retryCount: Int,
    private val adRequest: AdRequest,
    private val weldeRoAd: WeldeRoAd,
    private val adKey: String
) : AdLoaderListener {

    override fun onLoaded() {
        adRequest.adLoaderListener?.onLoaded()
    }

    override fun onError(code: ErrorCode) {
        // NO_AD ends the chain: it is reported and no further level is tried.
        if (code == ErrorCode.NO_AD) {
            adRequest.adLoaderListener?.onError(code)
        } else {
            // Retry at the next level with a fresh listener
            val request = adRequest.clone(
                RetryAdListener(
                    retryCount + 1,
                    adRequest,
                    weldeRoAd,
                    adKey
                )
            )
            weldeRoAd.ioScope.launch {
                WeldeRoAd.reportLoadLevel(
                    retryCount + 1,
                    request,
                    weldeRoAd,
                    adKey
                )
            }
        }
    }
}
