package io.weldero.mobile.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.app.Application
import ad.cache.CachedAd
import configserver.ConfigServer
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel
import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The stand-in config server with the sample data, one per test JVM. */
val server: ConfigServer by lazy { ConfigServer.start("stubs/configserver/sample-data.json", 0) }

val app: Application get() = RuntimeEnvironment.getApplication()

/** Sets the app's manifest key, as an app's <meta-data android:name="io.weldero.key"> does. */
fun setManifestKey(key: String) {
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        .applicationInfo!!.metaData = Bundle().apply { putString("io.weldero.key", key) }
}

/** Runs the main looper until the condition holds; background fetches run meanwhile. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Runs main-looper tasks one at a time until the condition holds, leaving later ones queued. */
fun stepUntil(what: String, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
    }
}

/** The shimmer placeholder fills the container while the ad loads, before onLoaded. */
fun awaitShimmer(container: ViewGroup, events: Events) {
    stepUntil("shimmer placeholder") { container.getChildAt(0) is ShimmerFrameLayout }
    assertFalse("onLoaded before the placeholder", "loaded" in events.heard)
}

fun dp(context: Context, dp: Int) = Math.round(dp * context.resources.displayMetrics.density)

/** Lets pending work finish, for checks that something did not happen. */
fun settle() {
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Records what every listener hears, in order. */
class Events : AdLoaderListener, AdShowedListener, InitAdListener {
    val heard: MutableList<String> = Collections.synchronizedList(ArrayList())

    override fun onLoaded() { heard.add("loaded") }
    override fun onDone() { heard.add("done") }
    override fun onAdShowed() { heard.add("showed") }
    override fun onError(code: ErrorCode) { heard.add(code.name) }
    override fun onAdHide(reward: RewardModel?) {
        heard.add(if (reward == null) "hide" else "hide:${reward.label}x${reward.amount}")
    }

    fun waitFor(event: String) = waitUntil(event) { heard.contains(event) }
}

/** Starts WeldeRoAd as an app does, against the stand-in server, and waits for onDone. */
fun startWeldeRoAd(debug: Boolean = false): Events {
    setManifestKey("sample-key")
    val events = Events()
    WeldeRoAd.instance.setServerUrl(server.url()).setIsDebug(debug).setInitAdListener(events).init(app)
    events.waitFor("done")
    return events
}

/** An activity with an empty container in its content. */
fun activityWithContainer(): Pair<Activity, FrameLayout> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val container = FrameLayout(activity)
    activity.setContentView(container)
    return activity to container
}

/** Loads a banner into a container, shows it there, then in another container, which it answers. */
fun showInTwoContainers(banner: CachedAd): FrameLayout {
    val (activity, container) = activityWithContainer()
    val events = Events()
    banner.loadAd(false, BannerAdRequest.Builder(activity).withView(container).adLoaderListener(events).build())
    events.waitFor("loaded")
    val other = FrameLayout(activity)
    for (view in listOf(container, other)) banner.show(BannerAdRequest.Builder(activity).withView(view).build())
    return other
}

/** Loads a full-screen ad, shows it and answers what the app heard once the ad is hidden. */
fun loadThenShow(key: String): List<String> {
    val (activity, _) = activityWithContainer()
    val events = Events()
    WeldeRoAd.instance.controller.load(key, AdRequest.Builder(activity).adLoaderListener(events).build())
    events.waitFor("loaded")
    WeldeRoAd.instance.controller.show(key, AdRequest.Builder(activity).adShowedListener(events).build())
    waitUntil("the hide") { events.heard.any { it.startsWith("hide") } }
    settle()
    return events.heard.toList()
}

/** Loads a full-screen ad, shows it, waits for the next one the close loads, and shows that too. */
fun showTwice(key: String) {
    val (activity, _) = activityWithContainer()
    val events = Events()
    WeldeRoAd.instance.controller.load(key, AdRequest.Builder(activity).adLoaderListener(events).build())
    events.waitFor("loaded")
    val show = AdRequest.Builder(activity).adShowedListener(events).build()
    WeldeRoAd.instance.controller.show(key, show)
    waitUntil("the next ad") { "showed" in events.heard && WeldeRoAd.instance.controller.isReady(key) }
    WeldeRoAd.instance.controller.show(key, show)
    waitUntil("the second show") { events.heard.size == 3 }
    assertEquals(listOf("loaded", "showed", "showed"), events.heard)
}

/**
 * Loads a full-screen ad and shows it twice: the first show's close loads the next ad, the second
 * show's request forbids that, so a third show finds none.
 */
fun showThenLoadTheNextUnlessForbidden(key: String) {
    val ads = WeldeRoAd.instance.controller
    val (activity, _) = activityWithContainer()
    val loaded = Events()
    ads.load(key, AdRequest.Builder(activity).adLoaderListener(loaded).build())
    loaded.waitFor("loaded")
    for (allowNext in listOf(true, false)) {
        val shown = Events()
        ads.show(key, AdRequest.Builder(activity).isAllowLoadNext(allowNext).adShowedListener(shown).build())
        shown.waitFor("showed")
        settle()
        assertEquals("$key next ad loaded", allowNext, ads.isReady(key))
    }
    val late = Events()
    ads.show(key, AdRequest.Builder(activity).adShowedListener(late).build())
    late.waitFor("SHOW_ERROR")
}
