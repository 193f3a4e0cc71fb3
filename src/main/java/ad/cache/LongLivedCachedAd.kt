/*
 * Adds a four-hour freshness check and a load throttle. The companion state is shared by all
 * instances of all subclasses, separately from the other cache bases.
 */
package ad.cache

import java.util.Date

abstract class LongLivedCachedAd(id: String, refreshInterval: Long) :
    CachedAd(id, refreshInterval) {

    companion object {
        var lastShownTime: Long = -1
        var displayed: Boolean = false
    }

    // A loaded ad stays usable for four hours
    open fun isValid(): Boolean {
        val now = Date().time
        // Both conditions must hold, so an ad never marked loaded is invalid even though its
        // loadedAt of -1 is far in the past.
        return loaded && now - loadedAt < 14400000L
    }

    fun canLoad(): Boolean {
        return lastShownTime == -1L || (System.currentTimeMillis() - lastShownTime >= refreshInterval && !displayed)
    }
}
