/*
 * A loader reports success through onLoaded and failure through onError with an ErrorCode.
 */
package io.weldero.mobile.ads.interfaces

import androidx.annotation.Keep
import io.weldero.mobile.ads.model.ErrorCode

@Keep
interface AdLoaderListener {
    fun onLoaded()

    fun onError(code: ErrorCode)
}
