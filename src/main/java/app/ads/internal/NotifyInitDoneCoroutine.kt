/*
 * Tells the init listener, if one is set, that init is done.
 */
package app.ads.internal

import io.weldero.mobile.ads.pub.WeldeRoAd

suspend fun notifyInitDone(ad: WeldeRoAd) {
    ad.initListener?.onDone()
}
