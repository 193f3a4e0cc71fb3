/*
 * Adds a one-hour freshness check and a throttle, both open for override. The companion's
 * displayed flag is shared by all instances and is toggled by FbInterstitialListener around a
 * display.
 */
package ad.cache

import java.util.Date

abstract class ThrottledCachedAd(id: String, refreshInterval: Long) :
    CachedAd(id, refreshInterval) {

    companion object {
        var lastShownTime: Long = -1
        var displayed: Boolean = false
    }

    // A loaded ad stays usable for one hour
    open fun isValid(): Boolean {
        val now = Date().time
        return now - loadedAt < 3600000L && loaded
    }

    open fun canLoad(): Boolean {
        return lastShownTime == -1L || (System.currentTimeMillis() - lastShownTime >= refreshInterval && !displayed)
    }
}
