/*
 * Lists SDK failure reasons with distinct negative codes; every entry leaves index at 0.
 */
package io.weldero.mobile.ads.model

import androidx.annotation.Keep

@Keep
enum class ErrorCode(val code: Int, val index: Int=0) {
    LOADED_ERROR(-1),
    SHOW_ERROR(-2),
    NOT_SUPPORT_AD_FORMAT(-3),
    INIT_ERROR(-4),
    NO_AD(-5),
    NO_VIEW_TO_ATTACH(-6),
    NO_INIT(-7)
}
