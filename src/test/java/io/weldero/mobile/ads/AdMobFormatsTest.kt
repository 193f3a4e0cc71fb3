/*
 * Drives every AdMob format through the controller by key under Robolectric. Each test calls
 * startWeldeRoAd first, loads, waits for the loaded event, then shows and checks the listener
 * events and the views placed in the container. The formats covered are banners by tag, the
 * collapsible unit, re-showing one banner holder, the interstitial and app open reload rule, the
 * rewarded reward and the native layout.
 */
package io.weldero.mobile.ads

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import ads.admob.BannerAdHolder
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PROJECT.md job 6, AdMob: each format loaded and shown by key as an app does. */
@RunWith(RobolectricTestRunner::class)
class AdMobFormatsTest {
    /**
     * A getter, so each use reads WeldeRoAd.instance.controller again instead of keeping one taken
     * before startWeldeRoAd.
     */
    private val ads get() = WeldeRoAd.instance.controller

    @Test
    fun bannerShowsAShimmerThenTheSizeItsTagAsks() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        // Each tag paired with the height its shown AdView must get: Medium 250, Small 100,
        // Collapsible 50, compared after conversion through dp.
        val tags = listOf(BannerAdRequest.AdTag.Medium to 250, BannerAdRequest.AdTag.Small to 100,
            BannerAdRequest.AdTag.Collapsible to 50)
        for ((tag, height) in tags) {
            val events = Events()
            // One container serves all three tags, so each show has to replace the previous banner
            // rather than add beside it.
            ads.load("admob_banner", BannerAdRequest.Builder(activity).withView(container).tag(tag)
                .adPosition(BannerAdRequest.AdPosition.Bottom).adLoaderListener(events).build())
            events.waitFor("loaded")
            // Between load and show, a ShimmerFrameLayout placeholder sits at index 0 of the
            // container.
            assertTrue("$tag placeholder", container.getChildAt(0) is ShimmerFrameLayout)
            // The show request has no tag, so the height checked below comes from the tag given at
            // load.
            ads.show("admob_banner", BannerAdRequest.Builder(activity).withView(container).adShowedListener(events).build())
            events.waitFor("showed")
            // A single child shows that the placeholder was replaced and not kept next to the ad.
            assertEquals(1, container.childCount)
            assertEquals("$tag height", dp(activity, height), (container.getChildAt(0) as AdView).layoutParams.height)
        }
    }

    @Test
    fun collapsibleBannerLoadsItsOwnUnitOutsideDebugMode() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        ads.load("admob_banner", BannerAdRequest.Builder(activity).withView(container).tag(BannerAdRequest.AdTag.Collapsible)
            .adPosition(BannerAdRequest.AdPosition.Bottom).adLoaderListener(events).build())
        events.waitFor("loaded")
        ads.show("admob_banner", BannerAdRequest.Builder(activity).withView(container).adShowedListener(events).build())
        events.waitFor("showed")
        // The collapsible tag still yields the unit id the key is configured with, the same string
        // the next test builds its holder from.
        assertEquals("admob-banner-unit", (container.getChildAt(0) as AdView).adUnitId)
    }

    @Test
    fun loadedBannerShowsAgainInAnotherContainer() {
        startWeldeRoAd()
        // The holder is built directly rather than reached through a key, so this test checks its
        // own handling of one AdView.
        val banner = BannerAdHolder("admob-banner-unit", 0)
        val other = showInTwoContainers(banner)
        // After being shown in two containers, the holder's one adView now belongs to the second,
        // so showing it again moves the view.
        assertSame(other, banner.adView!!.parent)
    }

    @Test
    fun interstitialAndAppOpenShowThenLoadTheNextUnlessTheRequestForbids() {
        startWeldeRoAd()
        // The same helper checks both keys, one after the other, in a single started library.
        showThenLoadTheNextUnlessForbidden("admob_interstitial")
        showThenLoadTheNextUnlessForbidden("admob_openad")
    }

    @Test
    fun rewardedShowsAndHandsOnTheReward() {
        startWeldeRoAd()
        // The last entry carries the reward that onAdHide received.
        assertEquals(listOf("loaded", "showed", "hide:coinsx1"), loadThenShow("admob_rewarded"))
    }

    @Test
    fun nativeFillsTheLayoutOfItsSizeWithTheAdTextsAndTintedCta() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        // Builds a fresh request on each call, with the same container, Medium size, red CTA and
        // one Events used as both listeners, for both load and show.
        fun request() = NativeAdRequest.Builder(activity).withView(container).sizeType(NativeAdRequest.Type.Medium)
            .colorCTA(Color.RED).adLoaderListener(events).adShowedListener(events).build()
        ads.load("admob_native", request())
        events.waitFor("loaded")
        // As with banners, the native placeholder shimmer fills the container until show.
        assertTrue(container.getChildAt(0) is ShimmerFrameLayout)
        ads.show("admob_native", request())
        events.waitFor("showed")
        assertEquals(1, container.childCount)
        val ad = container.getChildAt(0) as NativeAdView
        // admob_native_medium: its media view is 150 dp high (small 48, big 250)
        assertEquals(dp(activity, 150), ad.findViewById<View>(R.id.ad_media).layoutParams.height)
        // The headline and body carry the unit id, so they show that the texts come from the ad
        // loaded for admob-native-unit.
        assertEquals("Headline admob-native-unit", ad.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals("Body admob-native-unit", ad.findViewById<TextView>(R.id.ad_body).text.toString())
        val cta = ad.findViewById<Button>(R.id.ad_call_to_action)
        assertEquals("Install", cta.text.toString())
        // colorCTA is applied to the call-to-action button as its background tint.
        assertEquals(Color.RED, cta.backgroundTintList!!.defaultColor)
    }
}
