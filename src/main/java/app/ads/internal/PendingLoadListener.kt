/*
 * Fans a load result out to the request's own listener. On success, it also notifies the requests
 * stored for adKey in requestsByUnit and then drops that entry, so they are not told twice. Errors
 * reach only the own listener, which leaves the stored requests queued.
 */
package app.ads.internal

import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd

class PendingLoadListener(
    private val weldeRoAd: WeldeRoAd,
    private val adKey: String,
    private val adRequest: AdRequest
) : AdLoaderListener {
    override fun onLoaded() {
        // Notify every request that was queued for the same ad unit
        weldeRoAd.requestsByUnit[adKey]?.forEach { it.adLoaderListener?.onLoaded() }
        if (weldeRoAd.requestsByUnit.containsKey(adKey))
            weldeRoAd.requestsByUnit.remove(adKey)
        adRequest.adLoaderListener?.onLoaded()
    }

    override fun onError(code: ErrorCode) {
        adRequest.adLoaderListener?.onError(code)
    }
}
