package ads.ima

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import databinding.AdContainerViewBinding

/**
 * The view a VAST ad plays in, and the video player IMA plays it with.
 */
class AdContainerView(context: Context) : FrameLayout(context), VideoAdPlayer {
    val binding: AdContainerViewBinding = AdContainerViewBinding.inflate(LayoutInflater.from(context), this)
    private val videoView: VideoView by lazy(VideoViewProvider(this))
    var isMuted = false

    /**
     * The ad's UI is drawn over this group.
     */
    val containerAd: ViewGroup
        get() = binding.root

    init {
        binding.volumeButton.setOnClickListener(VolumeToggleListener(this))
    }

    override fun playAd() {
        videoView.start()
    }

    override fun stopAd() {
        videoView.stopPlayback()
    }
}
