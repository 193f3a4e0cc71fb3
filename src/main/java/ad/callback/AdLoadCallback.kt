package ad.callback

import ad.cache.CachedAd
import io.weldero.mobile.ads.model.ErrorCode

/**
 * The one callback every loader of a task reports to.
 */
class AdLoadCallback(private val task: AdLoadTask) {

    /**
     * ad is the loaded ad that show goes through, or null when none is held. started is true while
     * the reload of the next ad runs; when it ends, a request handed to the task meanwhile hears
     * the result.
     */
    fun onResult(ad: CachedAd?, started: Boolean) {
        task.delegate = ad
        task.started = started
        if (started) return
        val waiting = task.adRequest ?: return
        task.adRequest = null
        if (ad != null) {
            waiting.adLoaderListener?.onLoaded()
        } else {
            waiting.adLoaderListener?.onError(ErrorCode.LOADED_ERROR)
        }
    }
}
