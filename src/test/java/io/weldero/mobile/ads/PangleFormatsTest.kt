/*
 * Loads and shows each pangle_* unit through WeldeRoAd's controller after startWeldeRoAd, then
 * checks what the Events listener heard and which views the container holds. The banner and native
 * tests build their requests with a local function, so load and show carry the same view, tag or
 * size and differ only in the listener that is set. Because heard is an ordered list, each
 * assertEquals on it checks both which callbacks ran and the order they ran in. Two tests build
 * the Pangle ad object directly instead of going through the controller.
 */
package io.weldero.mobile.ads

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import ads.BannerAd
import com.facebook.shimmer.ShimmerFrameLayout
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pangle's formats (units pangle_*), loaded and shown through the controller. */
@RunWith(RobolectricTestRunner::class)
class PangleFormatsTest {
    /**
     * A getter, so each use reads WeldeRoAd.instance.controller at that moment and not once when
     * the test object is built.
     */
    private val controller get() = WeldeRoAd.instance.controller

    @Test
    fun bannerShowsInTheSizeItsTagAsksFor() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        // Tag to expected height in dp: Medium asks for 250, Small for 90, and no tag falls back
        // to 50.
        for ((tag, heightDp) in listOf(BannerAdRequest.AdTag.Medium to 250, BannerAdRequest.AdTag.Small to 90, null to 50)) {
            val events = Events()
            // Rebuilt for each call, so the load request gets the loader listener and the show
            // request gets the show listener, both on the same Events.
            fun request() = BannerAdRequest.Builder(activity).withView(container).tag(tag)
            controller.load("pangle_banner", request().adLoaderListener(events).build())
            awaitShimmer(container, events)
            events.waitFor("loaded")
            controller.show("pangle_banner", request().adShowedListener(events).build())
            // Ends once the placeholder shimmer is no longer the first child or once anything
            // beyond "loaded" was heard, so an error event fails the assertion below instead of
            // timing out.
            waitUntil("the show") { container.getChildAt(0) !is ShimmerFrameLayout || events.heard.size > 1 }
            // After the show only "loaded" has been heard: in this test a Pangle banner show
            // reports no "showed".
            assertEquals(listOf("loaded"), events.heard)
            assertEquals(1, container.childCount)
            // The banner view sits in a full-width wrapper.
            val banner = (container.getChildAt(0) as ViewGroup).getChildAt(0)
            // Compares pixels, for example Small against dp(activity, 90), on the banner inside
            // the wrapper.
            assertEquals(dp(activity, heightDp), banner.layoutParams.height)
        }
    }

    @Test
    fun loadedBannerShowsAgainInAnotherContainer() {
        startWeldeRoAd()
        val banner = BannerAd("pangle-banner-unit", 0)
        val other = showInTwoContainers(banner)
        // assertSame checks identity: the second container holds the very bannerView the first
        // load made.
        assertSame(banner.bannerAd!!.bannerView, (other.getChildAt(0) as ViewGroup).getChildAt(0))
    }

    @Test
    fun interstitialShowsThenTheNextAdIsReady() {
        startWeldeRoAd()
        showTwice("pangle_interstitial")
    }

    @Test
    fun appOpenShowsThenTheNextAdIsReady() {
        startWeldeRoAd()
        showTwice("pangle_openad")
    }

    @Test
    fun rewardedShowsThenHidesWithTheReward() {
        startWeldeRoAd()
        // The hide carries the reward as label and amount, "coins" times 1.
        assertEquals(listOf("loaded", "showed", "hide:coinsx1"), loadThenShow("pangle_rewarded"))
    }

    @Test
    fun nativeBindsTheAdIntoTheLayoutOfItsSize() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        fun request() = NativeAdRequest.Builder(activity).withView(container)
            .sizeType(NativeAdRequest.Type.Medium).colorCTA(Color.RED)
        controller.load("pangle_native", request().adLoaderListener(events).build())
        awaitShimmer(container, events)
        events.waitFor("loaded")
        controller.show("pangle_native", request().adShowedListener(events).build())
        // Waits for exactly two events, "loaded" and then whatever the show reports.
        waitUntil("the show") { events.heard.size == 2 }
        assertEquals(listOf("loaded", "showed"), events.heard)
        val ad = container.getChildAt(container.childCount - 1)
        // The texts are built from the unit id pangle-native-unit, which ties the bound view to
        // this unit's ad.
        assertEquals("Title pangle-native-unit", ad.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals("Description pangle-native-unit", ad.findViewById<TextView>(R.id.ad_advertiser).text.toString())
        val cta = ad.findViewById<Button>(R.id.ad_call_to_action)
        assertEquals("Install pangle-native-unit", cta.text.toString())
        // The Color.RED given to colorCTA reaches the button as its background tint.
        assertEquals(Color.RED, cta.backgroundTintList!!.defaultColor)
        // Only the Medium layout has a 150 dp media view.
        assertEquals(dp(activity, 150), ad.findViewById<View>(R.id.ad_media).layoutParams.height)
    }

}
