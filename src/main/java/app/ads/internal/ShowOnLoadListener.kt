/*
 * Listener for loadAndShow that reports a successful load to the caller and then shows the ad for
 * the same key right away. On a NO_AD error it empties the target view. Both outcomes reach the
 * caller's listener on mainScope.
 */
package app.ads.internal

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlinx.coroutines.launch

class ShowOnLoadListener(
    private val ad: WeldeRoAd,
    private val controller: WeldeRoAdControllerImpl,
    private val key: String,
    private val request: AdRequest
) : AdLoaderListener {

    override fun onLoaded() {
        ad.mainScope.launch {
            request.adLoaderListener?.onLoaded()
        }
        // Runs on the calling thread, not inside the launch; show does its own mainScope launch.
        controller.show(key, request)
    }

    override fun onError(code: ErrorCode) {
        ad.mainScope.launch {
            // Other errors leave the view's children in place.
            if (request.view != null && code == ErrorCode.NO_AD) {
                request.view.removeAllViews()
            }
            request.adLoaderListener?.onError(code)
        }
    }
}
