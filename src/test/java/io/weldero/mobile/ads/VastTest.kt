/*
 * Plays VAST units through the controller and through ImaInStreamAd directly, under Robolectric's
 * shadows for the media player, audio manager and activities. In-stream ads go into the request's
 * container and pause the app's playing content until the hide, after which the container is empty
 * and the content plays again. The out-stream interstitial starts IMAOutStreamActivity.
 * Robolectric only records that start, so the test builds the activity itself from the recorded
 * intent and then checks that the renderer bound to it. The native out-stream ad needs a view on
 * the show request, and a show without one fails with NO_VIEW_TO_ATTACH.
 */
package io.weldero.mobile.ads

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.widget.ImageButton
import ads.ima.AdContainerView
import ads.ima.ImaInStreamAd
import io.weldero.mobile.ads.base.IMARequest
import io.weldero.mobile.ads.ima.outstream.IMAOutStreamActivity
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VastTest {
    private val controller get() = WeldeRoAd.instance.controller

    /**
     * Registers content.mp4 with ShadowMediaPlayer as 60000 ms long with no prepare delay, so the
     * shadow player knows the source. It is then prepared and started, so isPlaying is true before
     * the ad shows.
     */
    private fun playingContent(): MediaPlayer {
        val source = DataSource.toDataSource("content.mp4")
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(60000, 0))
        return MediaPlayer().apply {
            setDataSource("content.mp4")
            prepare()
            start()
        }
    }

    @Test
    fun inStreamPausesTheContentWhileTheAdPlaysInTheView() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val content = playingContent()
        val events = Events()
        // Each call builds a new IN_STREAM request with the same content player, container and
        // listeners, one for the load and one for the show.
        fun request() = IMARequest.Builder(activity).withType(IMARequest.Type.IN_STREAM).withMedia(content)
            .withView(container).adLoaderListener(events).adShowedListener(events).build()

        controller.load("vast_instream", request())
        events.waitFor("loaded")
        assertTrue(controller.isReady("vast_instream"))
        controller.show("vast_instream", request())
        stepUntil("showed") { "showed" in events.heard }
        assertTrue(container.getChildAt(0) is AdContainerView)
        // While the ad view is in the container, the content player is paused.
        assertFalse(content.isPlaying)
        events.waitFor("hide")
        assertEquals(0, container.childCount)
        // After the hide the ad view is gone and the content player has resumed.
        assertTrue(content.isPlaying)
        assertEquals(listOf("loaded", "showed", "hide"), events.heard)
    }

    @Test
    fun inStreamAdIsNoLongerReadyOnceItHasPlayed() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        val request = IMARequest.Builder(activity).withType(IMARequest.Type.IN_STREAM).withView(container)
            .adLoaderListener(events).adShowedListener(events).build()
        // Built directly with a tag URL, outside the controller, so isReady can be checked on this
        // object after it plays.
        val ad = ImaInStreamAd("https://vast.adsdk.example/tag?unit=instream", 0)
        ad.loadAd(false, request)
        events.waitFor("loaded")
        ad.show(request)
        events.waitFor("hide")
        // A new load then asks for a new ad instead of handing back the finished one.
        assertFalse(ad.isReady())
    }

    @Test
    fun volumeButtonMutesAndUnmutes() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Starts at volume 7 so the unmute can show that the earlier volume comes back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val events = Events()
        fun request() = IMARequest.Builder(activity).withType(IMARequest.Type.IN_STREAM)
            .withView(container).adLoaderListener(events).adShowedListener(events).build()
        controller.load("vast_rewarded", request())
        events.waitFor("loaded")
        controller.show("vast_rewarded", request())
        stepUntil("showed") { "showed" in events.heard }

        val adView = container.getChildAt(0) as AdContainerView
        val button = adView.binding.volumeButton
        // Volume goes from 7 to 0 and the icon to ic_volume_off; the second click turns it back to
        // 7 and ic_volume_on.
        button.performClick()
        assertTrue(adView.isMuted)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(R.drawable.ic_volume_off, iconOf(button))
        button.performClick()
        assertFalse(adView.isMuted)
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(R.drawable.ic_volume_on, iconOf(button))
    }

    /**
     * The drawable resource id the button's icon was created from, as Robolectric's shadow records
     * it.
     */
    private fun iconOf(button: ImageButton) = shadowOf(button.drawable).createdFromResId

    @Test
    fun outStreamInterstitialPlaysInItsActivityAndClosesWhenDone() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        val events = Events()
        // No type and no view are set; the show below starts an activity for the ad.
        fun request() = IMARequest.Builder(activity).adLoaderListener(events).adShowedListener(events).build()
        controller.load("vast_interstitial", request())
        events.waitFor("loaded")
        controller.show("vast_interstitial", request())
        // Robolectric records started activities without running them, so the test waits for the
        // intent to be recorded.
        waitUntil("activity start") { shadowOf(activity).peekNextStartedActivity() != null }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(IMAOutStreamActivity::class.java.name, intent.component!!.className)
        // The renderer is already set on IMAOutStreamActivity before that activity exists.
        val renderer = IMAOutStreamActivity.renderer
        assertNotNull(renderer)
        // The activity is built from the recorded intent and run through its lifecycle here, after
        // which the renderer points to it.
        val outStream = Robolectric.buildActivity(IMAOutStreamActivity::class.java, intent).setup().get()
        assertSame(outStream, renderer!!.activity)
        // The activity's content root holds the ad view as its first child.
        val root = outStream.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        assertTrue(root.getChildAt(0) is AdContainerView)
        events.waitFor("hide")
        // After the hide the activity is finishing.
        assertTrue(outStream.isFinishing)
        assertEquals(listOf("loaded", "showed", "hide"), events.heard)
        // The next ad loads, as the request allows it.
        waitUntil("next ad") { controller.isReady("vast_interstitial") }
    }

    @Test
    fun nativeOutStreamPlaysInTheRequestsViewAndNeedsOne() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        // Loaded without a view; the view is needed only when the ad is shown.
        controller.load("vast_native", IMARequest.Builder(activity).adLoaderListener(events).build())
        events.waitFor("loaded")

        val noView = Events()
        // A show with no view fails with NO_VIEW_TO_ATTACH and reports to this separate listener
        // only.
        controller.show("vast_native", IMARequest.Builder(activity).adShowedListener(noView).build())
        noView.waitFor("NO_VIEW_TO_ATTACH")

        // The failed show above leaves the loaded ad usable, so this show with a container goes
        // through.
        controller.show("vast_native", IMARequest.Builder(activity).withView(container).adShowedListener(events).build())
        stepUntil("showed") { "showed" in events.heard }
        assertTrue(container.getChildAt(0) is AdContainerView)
        events.waitFor("hide")
        settle()
        // Once the ad has hidden and the looper has settled, the ad view has been taken out of the
        // container.
        assertEquals(0, container.childCount)
    }
}
