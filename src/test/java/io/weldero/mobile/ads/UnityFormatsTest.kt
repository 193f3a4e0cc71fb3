/*
 * Loads and shows each unity_* unit through WeldeRoAd's controller after startWeldeRoAd, and
 * checks the ordered events heard and the views in the container. Unlike the Pangle banner, a
 * Unity banner show reports "showed", and its BannerView sits in the container with no wrapper.
 * The rewarded test shows twice with the same request, waiting between the shows until the
 * controller reports the unit ready again. The Amazon test checks that a load sends a unit request
 * to the test server but ends in no callback at all.
 */
package io.weldero.mobile.ads

import android.os.Looper
import android.view.ViewGroup
import ads.unity.BannerAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.unity3d.services.banners.BannerView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Unity's formats (units unity_*), loaded and shown through the controller; and Amazon, which loads nothing. */
@RunWith(RobolectricTestRunner::class)
class UnityFormatsTest {
    /**
     * A getter, so each use reads the controller as it is now.
     */
    private val controller get() = WeldeRoAd.instance.controller

    @Test
    fun bannerShowsInTheSizeItsTagAsksFor() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        // Unity has no 250 dp rectangle: only Small (90 dp) and the default 50 dp.
        for ((tag, heightDp) in listOf(BannerAdRequest.AdTag.Small to 90, null to 50)) {
            val events = Events()
            fun request() = BannerAdRequest.Builder(activity).withView(container).tag(tag)
            controller.load("unity_banner", request().adLoaderListener(events).build())
            awaitShimmer(container, events)
            events.waitFor("loaded")
            controller.show("unity_banner", request().adShowedListener(events).build())
            // Exactly two events, "loaded" then "showed", end the wait.
            waitUntil("the show") { events.heard.size == 2 }
            assertEquals(listOf("loaded", "showed"), events.heard)
            assertEquals(1, container.childCount)
            // The BannerView is the container's direct child, so its own layout params carry the
            // height, for example 90 dp for Small.
            assertEquals(dp(activity, heightDp), (container.getChildAt(0) as BannerView).layoutParams.height)
        }
    }

    @Test
    fun loadedBannerShowsAgainInAnotherContainer() {
        startWeldeRoAd()
        // Built directly with a unit id, not through the controller.
        val banner = BannerAdapter("unity-banner-unit", 0)
        val other = showInTwoContainers(banner)
        // Checks only the type of the child in the second container, not that it is the same view.
        assertTrue(other.getChildAt(0) is BannerView)
    }

    @Test
    fun interstitialShowsThenTheNextAdIsReady() {
        startWeldeRoAd()
        showTwice("unity_interstitial")
    }

    @Test
    fun rewardedShowsHidesThenTheNextAdIsReady() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        val events = Events()
        controller.load("unity_rewarded", AdRequest.Builder(activity).adLoaderListener(events).build())
        events.waitFor("loaded")
        val show = AdRequest.Builder(activity).adShowedListener(events).build()
        controller.show("unity_rewarded", show)
        // Waiting for both the hide and isReady makes the second show use a reloaded ad and not
        // the one that just played.
        waitUntil("the next ad") { "hide" in events.heard && controller.isReady("unity_rewarded") }
        // The same request object is reused for the second show.
        controller.show("unity_rewarded", show)
        // Five events: loaded, showed, hide, showed, hide.
        waitUntil("the second show") { events.heard.size == 5 }
        // Unity hands no reward item to the app, so the hide carries none.
        assertEquals(listOf("loaded", "showed", "hide", "showed", "hide"), events.heard)
    }

    @Test
    fun amazonInterstitialIsAcceptedAndLoadsNothing() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        val events = Events()
        // The count before this load, so the wait below notices the unit request this load makes
        // and not an earlier one.
        val asked = server.unitRequests.get()
        controller.load("amazon_interstitial", AdRequest.Builder(activity).adLoaderListener(events).build())
        waitUntil("the config request") { server.unitRequests.get() > asked }
        settle()
        // Neither onLoaded nor an error (a rejected format would run the next level and end in NO_AD).
        assertEquals(emptyList<String>(), events.heard)
        // With nothing loaded, the unit is not ready.
        assertFalse(controller.isReady("amazon_interstitial"))
    }
}
