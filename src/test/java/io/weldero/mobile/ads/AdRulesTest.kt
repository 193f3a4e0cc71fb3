package io.weldero.mobile.ads

import ad.cache.HourlyThrottledCachedAd
import ad.cache.ThrottledCachedAd
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules job 6 rests on: throttling, expiry, native caching, context and container checks. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val controller get() = WeldeRoAd.instance.controller

    /** Loads key as an app does and waits for onLoaded. */
    private fun load(key: String, request: (Events) -> AdRequest) {
        val events = Events()
        controller.load(key, request(events))
        events.waitFor("loaded")
    }

    /** Shows key and waits until the listener hears something; returns what it heard. */
    private fun show(key: String, request: (Events) -> AdRequest): List<String> {
        val events = Events()
        controller.show(key, request(events))
        waitUntil("a show result for $key") { events.heard.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        return events.heard.toList()
    }

    /**
     * Makes the ad loaded for key older by ms. The code reads the wall clock (Date().time,
     * System.currentTimeMillis()), which Robolectric's clock does not move, and an app has no way
     * to wait hours, so the loadedAt the loader recorded is moved back instead.
     */
    private fun age(key: String, ms: Long) {
        val ads = WeldeRoAd.instance.pendingRequests.first { it.id == key }.adNets.mapNotNull { it.delegate }
        assertTrue("a loaded ad for $key", ads.isNotEmpty())
        ads.forEach { it.loadedAt -= ms }
    }

    /** The texts shown in a view tree. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun secondShowWithinRefreshIntervalIsThrottled() {
        startWeldeRoAd()
        // The last-show times are shared by every loader of a class; shows in other tests of this
        // class must not throttle the first show here.
        ThrottledCachedAd.lastShownTime = -1
        HourlyThrottledCachedAd.lastShownTime = -1
        val (activity, _) = activityWithContainer()
        // Pangle interstitial (ThrottledCachedAd) and rewarded (HourlyThrottledCachedAd), both
        // with frequency 60000 ms: a loaded ad is not shown again within that time.
        for (key in listOf("throttled_interstitial", "throttled_rewarded")) {
            load(key) { AdRequest.Builder(activity).adLoaderListener(it).build() }
            assertEquals(key, "showed", show(key) { AdRequest.Builder(activity).adShowedListener(it).build() }.first())
            load(key) { AdRequest.Builder(activity).adLoaderListener(it).build() }
            assertTrue(key, controller.isReady(key))
            assertEquals(key, listOf("SHOW_ERROR"), show(key) { AdRequest.Builder(activity).adShowedListener(it).build() })
        }
    }

    @Test
    fun expiredAdIsNotShownAndIsReloaded() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        val hour = 3600_000L
        val plain = { e: Events -> AdRequest.Builder(activity).adLoaderListener(e).adShowedListener(e).build() }
        // Pangle interstitial (ThrottledCachedAd): one hour.
        load("pangle_interstitial", plain)
        age("pangle_interstitial", hour + 60_000)
        assertEquals(listOf("SHOW_ERROR"), show("pangle_interstitial", plain))
        load("pangle_interstitial", plain)
        assertEquals("showed", show("pangle_interstitial", plain).first())
        // Pangle app open (LongLivedCachedAd): four hours.
        load("pangle_openad", plain)
        age("pangle_openad", 4 * hour - 60_000)
        assertEquals(listOf("showed"), show("pangle_openad", plain))
        waitUntil("the next app open ad") { controller.isReady("pangle_openad") }
        age("pangle_openad", 4 * hour + 60_000)
        assertEquals(listOf("SHOW_ERROR"), show("pangle_openad", plain))
    }

    @Test
    fun cachedNativeIsShownAgainWithinTimeCacheOnly() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        fun cached(timeCache: Int) = { e: Events ->
            NativeAdRequest.Builder(activity).withView(container).maxAd(2).isAllowCache(true).timeCache(timeCache)
                .adLoaderListener(e).adShowedListener(e).build()
        }
        // AdMob native, two ads loaded: the first show starts the cache clock and the ad stays
        // cached, so it is shown again from the cache.
        load("admob_native", cached(60))
        assertEquals(listOf("showed"), show("admob_native", cached(60)))
        val firstShow = System.currentTimeMillis()
        repeat(2) { assertEquals(listOf("showed"), show("admob_native", cached(60))) }
        assertEquals(1, container.childCount)
        // Asked with a one-second cache life once a second has passed, each ad leaves the cache
        // with the show that finds it expired.
        waitUntil("a second since the first show") { System.currentTimeMillis() - firstShow > 1000 }
        repeat(2) { assertEquals(listOf("showed"), show("admob_native", cached(1))) }
        assertEquals(listOf("SHOW_ERROR"), show("admob_native", cached(1)))
    }

    @Test
    fun applicationContextWhereAnActivityIsNeeded() {
        startWeldeRoAd()
        // AdMob banner: nothing loads and no listener is called. Unity banner: a load error, so
        // the waterfall runs out; never onLoaded.
        val container = FrameLayout(app)
        val banner = Events()
        controller.load("admob_banner", BannerAdRequest.Builder(app).withView(container).adLoaderListener(banner).build())
        val unity = Events()
        controller.load("unity_banner", BannerAdRequest.Builder(app).withView(FrameLayout(app)).adLoaderListener(unity).build())
        unity.waitFor("NO_AD")
        settle()
        assertEquals(listOf("NO_AD"), unity.heard)
        assertEquals(emptyList<String>(), banner.heard)
        assertEquals(0, container.childCount)
        assertFalse(controller.isReady("admob_banner"))
        // AdMob interstitial loaded from an Activity: shown with the Application it is a
        // SHOW_ERROR, and the ad stays for a show from an Activity.
        val (activity, _) = activityWithContainer()
        load("admob_interstitial") { AdRequest.Builder(activity).adLoaderListener(it).build() }
        assertEquals(listOf("SHOW_ERROR"), show("admob_interstitial") { AdRequest.Builder(app).adShowedListener(it).build() })
        assertEquals("showed", show("admob_interstitial") { AdRequest.Builder(activity).adShowedListener(it).build() }.first())
    }

    @Test
    fun bannerOrNativeShowWithoutContainer() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        // Audience Network banner.
        load("facebook_banner") { BannerAdRequest.Builder(activity).withView(container).adLoaderListener(it).build() }
        assertEquals(listOf("NO_VIEW_TO_ATTACH"), show("facebook_banner") { BannerAdRequest.Builder(activity).adShowedListener(it).build() })
        // Pangle native: the ad is kept and goes into a container given later.
        val nativeContainer = FrameLayout(activity)
        load("pangle_native") { NativeAdRequest.Builder(activity).withView(nativeContainer).adLoaderListener(it).build() }
        assertEquals(listOf("NO_VIEW_TO_ATTACH"), show("pangle_native") { NativeAdRequest.Builder(activity).adShowedListener(it).build() })
        assertEquals(listOf("showed"), show("pangle_native") { NativeAdRequest.Builder(activity).withView(nativeContainer).adShowedListener(it).build() })
        assertTrue(texts(nativeContainer).contains("Title pangle-native-unit"))
    }

    @Test
    fun showBeforeLoadIsShowError() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val banner = { e: Events -> BannerAdRequest.Builder(activity).withView(container).adLoaderListener(e).adShowedListener(e).build() }
        assertEquals(listOf("SHOW_ERROR"), show("applovin_banner", banner))
        assertEquals(0, container.childCount)
        load("applovin_banner", banner)
        assertEquals(listOf("showed"), show("applovin_banner", banner))
        assertEquals(1, container.childCount)
    }
}
