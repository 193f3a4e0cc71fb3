/*
 * Base for a cached ad unit: subclasses implement loading and showing, and record the latest
 * successful load in loadedAt and loaded. load fetches without showing.
 */
package ad.cache

import ad.callback.AdLoadCallback
import io.weldero.mobile.ads.base.AdRequest

abstract class CachedAd(
    val adUnitId: String,
    val refreshInterval: Long,
    @JvmField var loadCallback: AdLoadCallback? = null
) {

    @JvmField var loadedAt: Long = -1
    @JvmField var loaded = false

    abstract fun loadAd(showOnLoad: Boolean, request: AdRequest)

    abstract fun show(request: AdRequest)

    fun load(request: AdRequest) {
        loadAd(false, request)
    }
}
