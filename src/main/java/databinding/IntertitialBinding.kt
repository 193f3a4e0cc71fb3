/*
 * Inflates layout intertitial with no parent and wraps its FrameLayout root, leaving attachment to
 * the caller.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import io.weldero.mobile.ads.R

/**
 * The views of layout intertitial.
 */
class IntertitialBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IntertitialBinding {
            // With a null parent, the root's XML layout_ params are not applied.
            return IntertitialBinding(inflater.inflate(R.layout.intertitial, null, false) as FrameLayout)
        }
    }
}
