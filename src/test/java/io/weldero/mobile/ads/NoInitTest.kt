package io.weldero.mobile.ads

import android.provider.Settings
import com.unity3d.ads.UnityAds
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Its own class, so WeldeRoAd is not started in this JVM before the checks of NO_INIT. */
@RunWith(RobolectricTestRunner::class)
class NoInitTest {
    @Test
    fun beforeInitLoadShowAndLoadAndShowHearNoInit_thenADebugInitAsksTheServerNothing() {
        val (activity, container) = activityWithContainer()
        val controller = WeldeRoAd.instance.controller
        val load = Events()
        val show = Events()
        val loadAndShowLoad = Events()
        val loadAndShowShow = Events()
        controller.load("admob_interstitial", AdRequest.Builder(activity).adLoaderListener(load).build())
        controller.show("admob_interstitial", AdRequest.Builder(activity).withView(container).adShowedListener(show).build())
        controller.loadAndShow(activity, "admob_interstitial", container, loadAndShowLoad, loadAndShowShow)
        settle()
        assertEquals(listOf("NO_INIT"), load.heard)
        assertEquals(listOf("NO_INIT"), show.heard)
        assertEquals(listOf("NO_INIT"), loadAndShowLoad.heard)
        assertEquals(listOf("NO_INIT"), loadAndShowShow.heard)

        // The first start of this JVM, in debug mode, from an app whose manifest has no meta-data: a
        // device always has an ANDROID_ID, Robolectric none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val init = Events()
        WeldeRoAd.instance.setServerUrl(server.url()).setIsDebug(true).setInitAdListener(init).init(app)
        init.waitFor("done")
        waitUntil("Unity started") { UnityAds.isInitialized() }
        settle()
        assertEquals(listOf("done"), init.heard)
        assertEquals("YOUR_UNITY_GAME_ID", UnityAds.gameId())
        assertEquals(0, server.initRequests.get())
        assertEquals(0, server.unitRequests.get())
    }
}
