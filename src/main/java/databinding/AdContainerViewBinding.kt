/*
 * Inflates ad_container_view, adds its root to the given parent, and returns the root with the
 * video and volume-button views found inside it by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.VideoView
import io.weldero.mobile.ads.R

/**
 * The views of layout ad_container_view.
 */
class AdContainerViewBinding private constructor(
    val root: FrameLayout,
    val surfaceView: VideoView,
    val volumeButton: ImageButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AdContainerViewBinding {
            val root = inflater.inflate(R.layout.ad_container_view, parent, false) as FrameLayout
            // attachToRoot is false, so inflate returns the layout's own root for the FrameLayout
            // cast; the root is then added here once.
            parent.addView(root)
            return AdContainerViewBinding(
                root,
                root.findViewById(R.id.surface_view),
                root.findViewById(R.id.volume_button)
            )
        }
    }
}
