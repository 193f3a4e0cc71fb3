package renderer

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Puts an out-stream ad's container into the activity that shows it.
 */
class OutStreamRenderer(private val container: View) {
    var activity: Activity? = null
        private set

    fun render(activity: Activity, root: ViewGroup) {
        this.activity = activity
        (container.parent as? ViewGroup)?.removeView(container)
        root.addView(container)
    }
}
