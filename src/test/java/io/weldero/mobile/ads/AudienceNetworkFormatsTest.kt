/*
 * Robolectric tests for the Audience Network keys (facebook_*). Some go through WeldeRoAd's
 * controller after startWeldeRoAd; others build FbInterstitialAd, RewardedAdLoader or
 * NativeAdLoader directly, to reach the SDK listeners those objects register. Controller tests
 * load with an Events recorder and use awaitShimmer to see a ShimmerFrameLayout fill the container
 * before onLoaded. They then show and compare the event order and the view left behind. The direct
 * tests call the registered listener (adListener, videoListener) by hand to feed an error or a
 * close, then check what the app's listeners heard.
 */
package io.weldero.mobile.ads

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import ad.cache.HourlyThrottledCachedAd
import ad.callback.AdFormat
import ad.callback.AdLoadTask
import ad.callback.NetType
import ad.facebook.FbInterstitialAd
import ad.facebook.NativeAdLoader
import ad.facebook.RewardedAdLoader
import com.facebook.ads.AdError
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
        // A null tag expects 50 dp; Small expects 90 dp here, while the MAX banner test expects
        // 100 dp.
        for ((tag, heightDp) in listOf(BannerAdRequest.AdTag.Medium to 250, BannerAdRequest.AdTag.Small to 90, null to 50)) {
            val events = Events()
            // Returns a builder, not a request, so load and show each add their own listener
            // before build.
            fun request() = BannerAdRequest.Builder(activity).withView(container).tag(tag)
            controller.load("facebook_banner", request().adLoaderListener(events).build())
            // awaitShimmer steps the looper one task at a time, so it can see the placeholder
            // before the load's later tasks deliver onLoaded.
            awaitShimmer(container, events)
            events.waitFor("loaded")
            controller.show("facebook_banner", request().adShowedListener(events).build())
            // Waiting on the count, not on showed alone, so an extra event would show up; a fresh
            // Events per tag keeps each pass's list to two.
            waitUntil("the show") { events.heard.size == 2 }
            assertEquals(listOf("loaded", "showed"), events.heard)
            assertEquals(1, container.childCount)
            // The placeholder has been replaced, leaving one AdView whose layout height is
            // compared in pixels.
            assertEquals(dp(activity, heightDp), (container.getChildAt(0) as AdView).layoutParams.height)
        }
    }

    @Test
    fun interstitialShowsThenTheNextAdIsReady() {
        startWeldeRoAd()
        // showTwice waits until the first show has fired and isReady holds again, so the close
        // must have loaded a next ad.
        showTwice("facebook_interstitial")
    }

    @Test
    fun interstitialNextAdFailingReachesTheLoadWaitingForIt() {
        val (activity, _) = activityWithContainer()
        val events = Events()
        // Built by hand; its callback becomes the ad's loadCallback, which lets the test later set
        // the request that the next-ad load answers.
        val task = AdLoadTask(NetType.FACEBOOK, AdFormat.INTERSTITIAL, "facebook-interstitial-unit", 0)
        val ad = FbInterstitialAd(task.id, 0).apply { loadCallback = task.callback }
        ad.loadAd(false, AdRequest.Builder(activity).adLoaderListener(events).build())
        events.waitFor("loaded")
        ad.show(AdRequest.Builder(activity).adShowedListener(events).build())
        // stepUntil stops as soon as showed is heard, leaving the close's later looper tasks
        // queued.
        stepUntil("the close") { "showed" in events.heard }
        // A load handed to the task while the next ad loads waits for it; the stand-in never
        // fails, so the SDK error goes to the listener the ad registered.
        val waiting = Events()
        // Set while those tasks are still queued, so this request is the load waiting on the next
        // ad.
        task.adRequest = AdRequest.Builder(activity).adLoaderListener(waiting).build()
        // Fires the interstitial listener's onError by hand with an empty AdError.
        ad.adListener!!.onError(ad.interstitial!!, AdError())
        // Checked at once, without running the looper, so the error must reach the waiting
        // listener synchronously.
        assertEquals(listOf("LOADED_ERROR"), waiting.heard)
    }

    @Test
    fun rewardedShowsThenHides() {
        startWeldeRoAd()
        // Audience Network hands no reward item to the app, so the hide carries none.
        assertEquals(listOf("loaded", "showed", "hide"), loadThenShow("facebook_rewarded"))
    }

    @Test
    fun rewardedLoadFailureReachesTheLoadListener() {
        val (activity, _) = activityWithContainer()
        val events = Events()
        // Made directly, so the test can reach the loader's videoListener and rewardedVideoAd.
        val loader = RewardedAdLoader("facebook-rewarded-unit", 0)
        loader.loadAd(false, AdRequest.Builder(activity).adLoaderListener(events).build())
        // The stand-in never fails a load, so the SDK error goes to the listener the loader
        // registered.
        loader.videoListener!!.onError(loader.rewardedVideoAd!!, AdError())
        // Only the error is in the list, so onLoaded had not fired before the failure was
        // delivered.
        assertEquals(listOf("LOADED_ERROR"), events.heard)
    }

    @Test
    fun rewardedClosedBeforeTheVideoCompletesHides() {
        val (activity, _) = activityWithContainer()
        val events = Events()
        val loader = RewardedAdLoader("facebook-rewarded-unit", 0)
        loader.loadAd(false, AdRequest.Builder(activity).adLoaderListener(events).build())
        events.waitFor("loaded")
        loader.show(AdRequest.Builder(activity).adShowedListener(events).build())
        // Calls the close callback without any completion callback before it.
        loader.videoListener!!.onRewardedVideoClosed()
        assertEquals(listOf("loaded", "showed", "hide"), events.heard)
        // HourlyThrottledCachedAd.displayed is read as a shared Boolean and must be false after
        // this early close.
        assertFalse(HourlyThrottledCachedAd.displayed)
    }

    @Test
    fun nativeBindsTheAdIntoTheLayoutOfItsSize() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        // Built without listeners, so load and show each add their own before build.
        fun request() = NativeAdRequest.Builder(activity).withView(container)
            .sizeType(NativeAdRequest.Type.Big).colorCTA(Color.RED)
        controller.load("facebook_native", request().adLoaderListener(events).build())
        awaitShimmer(container, events)
        events.waitFor("loaded")
        controller.show("facebook_native", request().adShowedListener(events).build())
        waitUntil("the show") { events.heard.size == 2 }
        assertEquals(listOf("loaded", "showed"), events.heard)
        // The last child of the container is taken as the native ad.
        val ad = container.getChildAt(container.childCount - 1)
        assertEquals("Headline facebook-native-unit", ad.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals("Body facebook-native-unit", ad.findViewById<TextView>(R.id.ad_body).text.toString())
        val cta = ad.findViewById<Button>(R.id.ad_call_to_action)
        assertEquals("Install", cta.text.toString())
        assertEquals(Color.RED, cta.backgroundTintList!!.defaultColor)
        // Only the Big layout has a 250 dp media view.
        assertEquals(dp(activity, 250), ad.findViewById<View>(R.id.ad_media).layoutParams.height)
    }

    @Test
    fun nativeLoadWhileAnotherIsPendingShowsItsOwnAd() {
        val (activity, container) = activityWithContainer()
        val events = Events()
        val loader = NativeAdLoader("facebook-native-unit", 0)
        // The first call has no container and no listeners, so nothing it does is recorded.
        loader.loadAd(false, NativeAdRequest.Builder(activity).build())
        // The second call, passing true and a container, must still end in its own loaded and
        // showed while the first load is pending.
        loader.loadAd(true, NativeAdRequest.Builder(activity).withView(container)
            .adLoaderListener(events).adShowedListener(events).build())
        waitUntil("the show") { events.heard.size == 2 }
        assertEquals(listOf("loaded", "showed"), events.heard)
    }
}
