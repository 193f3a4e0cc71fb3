package ad.facebook

import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Wraps a showed listener as a no-argument function that reports NO_VIEW_TO_ATTACH when invoked.
 */
class NoViewAttachCallback(val listener: AdShowedListener?) : () -> Unit {
    override fun invoke() {
        listener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
    }
}
