/*
 * Toggles ad sound by setting the device music stream to zero on mute, and back to the level saved
 * at mute time on unmute, swapping the button icon to match; the container's isMuted flag decides
 * which way each click goes.
 */
package ads.ima

import android.content.Context
import android.media.AudioManager
import android.view.View
import io.weldero.mobile.ads.R

class VolumeToggleListener(val view: AdContainerView): View.OnClickListener  {

    /**
     * This level is restored if an unmute happens before any mute has saved one.
     */
    private var savedVolume = 1

    override fun onClick(v: View) {
        val audioManager: AudioManager = view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager


        if (view.isMuted) {
            view.isMuted = false
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0)
            view.binding.volumeButton.setImageResource(R.drawable.ic_volume_on)
        } else {
            view.isMuted = true
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            view.binding.volumeButton.setImageResource(R.drawable.ic_volume_off)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        }
    }
}
