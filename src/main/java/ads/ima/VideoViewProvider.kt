/*
 * Returns the container view's bound surfaceView as a VideoView each time it is invoked.
 */
package ads.ima

import android.widget.VideoView

class VideoViewProvider(val player: AdContainerView) : () -> VideoView {
    override fun invoke(): VideoView {
        return player.binding.surfaceView
    }
}
