/*
 * Wraps an optional AdShowedListener as a no-argument function that reports NO_VIEW_TO_ATTACH.
 * With a null listener, invoke does nothing and returns null.
 */
package ads.admob

import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

class NoViewErrorCallback(private val showedListener: AdShowedListener?) : Function0<Unit?> {
    override fun invoke(): Unit? = showedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
}
