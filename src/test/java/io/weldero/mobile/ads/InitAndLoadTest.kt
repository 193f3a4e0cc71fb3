/*
 * Robolectric tests for WeldeRoAd's start-up and the controller's load, show, readiness and
 * waterfall rules. Most tests call startWeldeRoAd, which sets the manifest key, points the SDK at
 * the config server and waits for onDone. They then load keys from the sample config and read
 * Events recordings, isReady, and the server's unitRequests and initRequests counters. Counters
 * are read before the step under test and compared after it, because one server serves every test
 * in the JVM. The debug test re-inits the shared instance and restores normal mode in a finally
 * block.
 */
package io.weldero.mobile.ads

import ad.callback.AdFormat
import ad.callback.AdLoadTask
import ad.callback.NetType
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.android.gms.ads.AdView
import com.unity3d.ads.UnityAds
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

@RunWith(RobolectricTestRunner::class)
class InitAndLoadTest {
    private val controller get() = WeldeRoAd.instance.controller

    @Test
    fun initStartsUnityAndPangleWithTheIdsTheServerGaveForTheManifestKey() {
        val events = startWeldeRoAd()
        // Polls both SDKs' init state before reading their ids, instead of relying on onDone
        // alone.
        waitUntil("Unity and Pangle started") { UnityAds.isInitialized() && PAGSdk.isInitSuccess() }
        assertEquals("unity-game-1001", UnityAds.gameId())
        assertEquals("pangle-app-2002", PAGSdk.config()!!.appId)
        // Init reports only done to the Events it was given, with no error.
        assertEquals(listOf("done"), events.heard)
    }

    @Test
    fun debugModeUsesTheBuiltInConfigsAndAsksTheServerNothing() {
        startWeldeRoAd()
        // Snapshots taken after a normal start, so any request made in debug mode would show as a
        // difference.
        val unitRequests = server.unitRequests.get()
        val initRequests = server.initRequests.get()
        try {
            val init = Events()
            // Re-inits the same instance with debug on after startWeldeRoAd set the server URL, so
            // unchanged counters show the server was not asked.
            WeldeRoAd.instance.setIsDebug(true).setInitAdListener(init).init(app)
            init.waitFor("done")
            val (activity, container) = activityWithContainer()
            val events = Events()
            controller.load("test_banner_ad_home", BannerAdRequest.Builder(activity).withView(container).adLoaderListener(events).build())
            events.waitFor("loaded")
            controller.show("test_banner_ad_home", BannerAdRequest.Builder(activity).withView(container).adShowedListener(events).build())
            events.waitFor("showed")
            // The container holds an AdMob AdView, which is what the built-in config gave
            // test_banner_ad_home.
            assertTrue(container.getChildAt(0) is AdView)
            assertEquals(unitRequests, server.unitRequests.get())
            assertEquals(initRequests, server.initRequests.get())
        } finally {
            // Turns debug off and re-inits, so tests that run later load from the server again.
            WeldeRoAd.instance.setIsDebug(false).init(app)
        }
    }

    @Test
    fun loadThenShowAKey_isReadyOnlyOnceLoaded_showWithNothingLoadedIsShowError() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        val events = Events()
        // Before any load the key is not ready, and a show reports SHOW_ERROR through the show
        // listener.
        assertFalse(controller.isReady("admob_rewarded"))
        controller.show("admob_rewarded", AdRequest.Builder(activity).adShowedListener(events).build())
        events.waitFor("SHOW_ERROR")
        controller.load("admob_rewarded", AdRequest.Builder(activity).adLoaderListener(events).build())
        events.waitFor("loaded")
        assertTrue(controller.isReady("admob_rewarded"))
        controller.show("admob_rewarded", AdRequest.Builder(activity).adShowedListener(events).build())
        // Waits for any hide, then checks by position: index 0 is the failed show, 1 and 2 the
        // load and the show.
        waitUntil("hidden") { events.heard.any { it.startsWith("hide") } }
        assertEquals("SHOW_ERROR", events.heard[0])
        assertEquals(listOf("loaded", "showed"), events.heard.subList(1, 3))
    }

    @Test
    fun loadAndShowLoadsThenShows() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        val events = Events()
        // A null view, with one Events as both the load and the show listener.
        controller.loadAndShow(activity, "admob_interstitial", null, events, events)
        events.waitFor("showed")
        // settle leaves time for a stray event, so the exact list shows nothing else arrived in
        // that time.
        settle()
        assertEquals(listOf("loaded", "showed"), events.heard)
    }

    @Test
    fun waterfallRunsTheNextLevelOnAnErrorAndEndsInNoAd() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        // Level 0 is Applio (NOT_SUPPORT_AD_FORMAT), so level 1's AdMob interstitial loads and shows.
        val waterfall = Events()
        controller.load("waterfall_interstitial", AdRequest.Builder(activity).adLoaderListener(waterfall).build())
        waterfall.waitFor("loaded")
        controller.show("waterfall_interstitial", AdRequest.Builder(activity).adShowedListener(waterfall).build())
        waterfall.waitFor("showed")
        assertEquals(listOf("loaded", "showed"), waterfall.heard.take(2))

        // Without an Activity the only level fails with LOADED_ERROR; the level past it has no ad.
        val pastLast = Events()
        controller.load("applovin_interstitial", AdRequest.Builder(app).adLoaderListener(pastLast).build())
        // pastLast must hear only NO_AD, not the level's LOADED_ERROR, as the check at the end
        // confirms.
        pastLast.waitFor("NO_AD")
        // The view starts with one child; after NO_AD it must be empty, so a failed loadAndShow
        // clears the view it was given.
        val view = FrameLayout(app).apply { addView(View(app)) }
        val shown = Events()
        controller.loadAndShow(app, "applovin_interstitial", view, shown, shown)
        shown.waitFor("NO_AD")
        assertEquals(0, view.childCount)

        val unknown = Events()
        // A key missing from the config also ends in NO_AD.
        controller.load("no_such_unit", AdRequest.Builder(activity).adLoaderListener(unknown).build())
        unknown.waitFor("NO_AD")
        // settle before the final checks, so any second callback would already be recorded.
        settle()
        assertEquals(listOf("NO_AD"), pastLast.heard)
        assertEquals(listOf("NO_AD"), shown.heard)
        assertEquals(listOf("NO_AD"), unknown.heard)
    }

    @Test
    fun tasksOfOneNetworkFormatAndUnitAreOneInAHashSet() {
        // Two tasks differing only in the last argument count as one, so equals and hashCode
        // ignore that argument.
        val tasks = hashSetOf(AdLoadTask(NetType.ADMOB, AdFormat.BANNER, "unit", 0), AdLoadTask(NetType.ADMOB, AdFormat.BANNER, "unit", 60000))
        assertEquals(1, tasks.size)
    }

    @Test
    fun twoSingleLoadsOfOneUnitMakeOneConfigRequestAndBothHearLoaded() {
        startWeldeRoAd()
        val (activity, _) = activityWithContainer()
        val unitRequests = server.unitRequests.get()
        val first = Events()
        val second = Events()
        // Both loads are issued back to back from the test thread, before the looper runs.
        controller.load("facebook_interstitial", AdRequest.Builder(activity).adLoaderListener(first).build())
        controller.load("facebook_interstitial", AdRequest.Builder(activity).adLoaderListener(second).build())
        // Loading ends on the main looper, so until it runs the load that came second must be queued.
        val end = System.currentTimeMillis() + 5000
        // Polls without running the main looper, so the first load cannot finish during the wait;
        // one queued request means the second load joined the first.
        while (WeldeRoAd.instance.requestsByUnit["facebook_interstitial"]?.size != 1) {
            if (System.currentTimeMillis() > end) fail("the second load was not queued behind the first")
            Thread.sleep(1)
        }
        waitUntil("both loaded") { first.heard.contains("loaded") && second.heard.contains("loaded") }
        settle()
        assertEquals(listOf("loaded"), first.heard)
        assertEquals(listOf("loaded"), second.heard)
        // Exactly one more unit request than before, so the queued load did not make a config
        // request of its own.
        assertEquals(unitRequests + 1, server.unitRequests.get())
    }
}
