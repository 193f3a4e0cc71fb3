package io.weldero.mobile.ads

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.facebook.ads.AdView
import com.facebook.shimmer.ShimmerFrameLayout
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Audience Network's formats (units facebook_*), loaded and shown through the controller. */
@RunWith(RobolectricTestRunner::class)
class AudienceNetworkFormatsTest {
    private val controller get() = WeldeRoAd.instance.controller

    @Test
    fun bannerShowsInTheSizeItsTagAsksFor() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        for ((tag, heightDp) in listOf(BannerAdRequest.AdTag.Medium to 250, BannerAdRequest.AdTag.Small to 90, null to 50)) {
            val events = Events()
            fun request() = BannerAdRequest.Builder(activity).withView(container).tag(tag)
            controller.load("facebook_banner", request().adLoaderListener(events).build())
            awaitShimmer(container, events)
            events.waitFor("loaded")
            controller.show("facebook_banner", request().adShowedListener(events).build())
            waitUntil("the show") { events.heard.size == 2 }
            assertEquals(listOf("loaded", "showed"), events.heard)
            assertEquals(1, container.childCount)
            assertEquals(dp(activity, heightDp), (container.getChildAt(0) as AdView).layoutParams.height)
        }
    }

    @Test
    fun interstitialShowsThenTheNextAdIsReady() {
        startWeldeRoAd()
        showTwice("facebook_interstitial")
    }

    @Test
    fun rewardedShowsThenHides() {
        startWeldeRoAd()
        // Audience Network hands no reward item to the app, so the hide carries none.
        assertEquals(listOf("loaded", "showed", "hide"), loadThenShow("facebook_rewarded"))
    }

    @Test
    fun nativeBindsTheAdIntoTheLayoutOfItsSize() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        fun request() = NativeAdRequest.Builder(activity).withView(container)
            .sizeType(NativeAdRequest.Type.Big).colorCTA(Color.RED)
        controller.load("facebook_native", request().adLoaderListener(events).build())
        awaitShimmer(container, events)
        events.waitFor("loaded")
        controller.show("facebook_native", request().adShowedListener(events).build())
        waitUntil("the show") { events.heard.size == 2 }
        assertEquals(listOf("loaded", "showed"), events.heard)
        val ad = container.getChildAt(container.childCount - 1)
        assertEquals("Headline facebook-native-unit", ad.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals("Body facebook-native-unit", ad.findViewById<TextView>(R.id.ad_body).text.toString())
        val cta = ad.findViewById<Button>(R.id.ad_call_to_action)
        assertEquals("Install", cta.text.toString())
        assertEquals(Color.RED, cta.backgroundTintList!!.defaultColor)
        // Only the Big layout has a 250 dp media view.
        assertEquals(dp(activity, 250), ad.findViewById<View>(R.id.ad_media).layoutParams.height)
    }
}
