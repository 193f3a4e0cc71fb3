package io.weldero.mobile.ads

import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun bannerLoadsAndShows() {
        startWeldeRoAd()
        val (activity, container) = activityWithContainer()
        val events = Events()
        val controller = WeldeRoAd.instance.controller
        controller.load("admob_banner", BannerAdRequest.Builder(activity).withView(container).adLoaderListener(events).build())
        events.waitFor("loaded")
        controller.show("admob_banner", BannerAdRequest.Builder(activity).withView(container).adShowedListener(events).build())
        events.waitFor("showed")
        println(events.heard)
        println(container.getChildAt(0))
        assertEquals(1, container.childCount)
    }
}
