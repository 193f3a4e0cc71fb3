/*
 * Robolectric tests that drive the AppLovin MAX keys of the sample config (applovin_*) through
 * WeldeRoAd's controller the way an app does. Most tests call startWeldeRoAd, load a key with a
 * request carrying an Events recorder, wait on the recorded event names and then show. They then
 * inspect what the show left in the container (banner height, native texts and CTA tint) or the
 * exact order of listener events. One test builds an InterstitialAdController directly, without
 * init, to check two overlapping loads.
 */
package io.weldero.mobile.ads

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ads.InterstitialAdController
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PROJECT.md job 6, AppLovin MAX: each format loaded and shown by key as an app does. */
@RunWith(RobolectricTestRunner::class)
class AppLovinFormatsTest {
    /**
     * A getter, so each use reads the controller from WeldeRoAd.instance at that moment instead of
     * holding one captured when the test object was made.
     */
    private val ads get() = WeldeRoAd.instance.controller

    @Test
    fun bannerShowsAShimmerThenTheHeightItsTagAsks() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        // Both passes share one container, so the second pass also checks that a new load puts its
        // placeholder in and the show leaves a single banner, not the old one beside the new.
        for ((tag, height) in listOf(BannerAdRequest.AdTag.Medium to 250, BannerAdRequest.AdTag.Small to 100)) {
            val events = Events()
            ads.load("applovin_banner", BannerAdRequest.Builder(activity).withView(container).tag(tag)
                .adLoaderListener(events).build())
            events.waitFor("loaded")
            // Checked after onLoaded, so the shimmer must still be in place until show replaces
            // it.
            assertTrue("$tag placeholder", container.getChildAt(0) is ShimmerFrameLayout)
            ads.show("applovin_banner", BannerAdRequest.Builder(activity).withView(container).adShowedListener(events).build())
            events.waitFor("showed")
            assertEquals(1, container.childCount)
            val banner = container.getChildAt(0) as MaxAdView
            // dp scales by the display density, so at density 1 Medium expects a layout height of
            // 250 px; the layout params are compared, not a measured size.
            assertEquals("$tag height", dp(activity, height), banner.layoutParams.height)
        }
    }

    @Test
    fun bannerShownWithoutAContainerLoadsAgainForTheNextShow() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        // No withView, so the banner loads with no container to go into.
        ads.load("applovin_banner", BannerAdRequest.Builder(activity).adLoaderListener(events).build())
        events.waitFor("loaded")
        ads.show("applovin_banner", BannerAdRequest.Builder(activity).adShowedListener(events).build())
        // The same Events serves as both listeners, so the failed show's NO_VIEW_TO_ATTACH lands
        // in the one list.
        events.waitFor("NO_VIEW_TO_ATTACH")
        ads.load("applovin_banner", BannerAdRequest.Builder(activity).adLoaderListener(events).build())
        // Counting to two is needed because heard still holds the first loaded.
        waitUntil("the second load") { events.heard.count { it == "loaded" } == 2 }
        ads.show("applovin_banner", BannerAdRequest.Builder(activity).withView(container).adShowedListener(events).build())
        waitUntil("the second show") { events.heard.size == 4 }
        // The full list proves the failed show produced no showed and the second show needed the
        // second load.
        assertEquals(listOf("loaded", "NO_VIEW_TO_ATTACH", "loaded", "showed"), events.heard)
        assertTrue(container.getChildAt(0) is MaxAdView)
    }

    @Test
    fun interstitialAndAppOpenShowThenLoadTheNextUnlessTheRequestForbids() {
        startWeldeRoAd()
        // The helper loads once and shows twice, expecting a next ad only after the show whose
        // request allows it, then SHOW_ERROR on a third show.
        showThenLoadTheNextUnlessForbidden("applovin_interstitial")
        showThenLoadTheNextUnlessForbidden("applovin_openad")
    }

    @Test
    fun interstitialLoadAskedForAgainWhileTheFirstRunsIsNotLoadedBeforeItIs() {
        val (activity, _) = activityWithContainer()
        // Made directly, so no startWeldeRoAd and no config lookup are involved.
        val interstitial = InterstitialAdController("applovin-interstitial-unit", 0)
        val first = Events()
        val second = Events()
        interstitial.loadAd(false, AdRequest.Builder(activity).adLoaderListener(first).build())
        interstitial.loadAd(false, AdRequest.Builder(activity).adLoaderListener(second).build())
        // Checked before the looper runs: the second listener must not hear loaded while the first
        // load is still pending.
        assertEquals(emptyList<String>(), second.heard)
        // Each listener must end with exactly one loaded, so the second request is neither dropped
        // nor answered twice.
        waitUntil("both loaded") { first.heard == listOf("loaded") && second.heard == listOf("loaded") }
    }

    @Test
    fun rewardedShowsAndHandsOnTheReward() {
        startWeldeRoAd()
        // loadThenShow records a reward as hide:<label>x<amount>, so this expects label coins and
        // amount 1.
        assertEquals(listOf("loaded", "showed", "hide:coinsx1"), loadThenShow("applovin_rewarded"))
    }

    @Test
    fun nativeFillsTheLayoutOfItsSizeWithTheAdTextsAndTintedCta() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        // A local function, so load and show each get a fresh request with the same size, tint and
        // cache settings.
        fun request() = NativeAdRequest.Builder(activity).withView(container).sizeType(NativeAdRequest.Type.Medium)
            .colorCTA(Color.RED).isAllowCache(true).timeCache(60).adLoaderListener(events).adShowedListener(events).build()
        ads.load("applovin_native", request())
        events.waitFor("loaded")
        assertTrue(container.getChildAt(0) is ShimmerFrameLayout)
        ads.show("applovin_native", request())
        events.waitFor("showed")
        // The last child is read, so the check does not depend on what else is still in the
        // container.
        val ad = container.getChildAt(container.childCount - 1) as MaxNativeAdView
        // applovin_native_medium: its media view is 150 dp high (small 48, big 250)
        assertEquals(dp(activity, 150), ad.findViewById<View>(R.id.ad_media).layoutParams.height)
        assertEquals("Headline applovin-native-unit", ad.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals("Body applovin-native-unit", ad.findViewById<TextView>(R.id.ad_body).text.toString())
        assertEquals("Advertiser applovin-native-unit", ad.findViewById<TextView>(R.id.ad_advertiser).text.toString())
        val cta = ad.findViewById<Button>(R.id.ad_call_to_action)
        assertEquals("Install", cta.text.toString())
        // colorCTA arrives as the button's background tint, read back through its default color.
        assertEquals(Color.RED, cta.backgroundTintList!!.defaultColor)
        // Shown with caching, the ad stays for the next show.
        settle()
        // Checked after settle, so any work left over from the show has run first.
        assertTrue(ads.isReady("applovin_native"))
    }
}
