/*
 * Suspend function object that calls the listener's onDone, and does nothing when the listener is
 * null.
 */
package app.ads.internal

import io.weldero.mobile.ads.interfaces.InitAdListener
import kotlinx.coroutines.CoroutineScope

class InitDoneCoroutine(private val listener: InitAdListener?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener?.onDone()
    }
}
