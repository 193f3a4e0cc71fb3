/*
 * Starts the ad library with the server URL taken from the launching intent, and loads ads only
 * after initialization reports onDone. A banner and an interstitial are then loaded by key. Each
 * load's Printer calls show from its onLoaded, so every show follows a successful load. Every
 * listener event is printed under the ad's name, and an init error stops the chain before anything
 * loads.
 */
package io.weldero.mobile.ads.example

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel
import io.weldero.mobile.ads.pub.WeldeRoAd

/**
 * The host app's part: start the library, then load and show a banner into this activity's layout
 * and an interstitial, printing what each listener hears.
 */
class ExampleActivity : Activity() {

    /**
     * Set in onCreate before init starts, so it is ready when showAds builds both the banner's
     * load request and its show request around this same view.
     */
    private lateinit var bannerContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bannerContainer = FrameLayout(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bannerContainer)
        })

        // The !! throws if the intent lacks the server_url extra; RunExample always puts it there.
        WeldeRoAd.instance
            .setServerUrl(intent.getStringExtra(EXTRA_SERVER_URL)!!)
            .setInitAdListener(object : InitAdListener {
                override fun onDone() {
                    println("init: onDone")
                    // Loading waits for a finished init; on onError nothing is loaded.
                    showAds()
                }

                override fun onError(code: ErrorCode) = println("init: onError $code")
            })
            .init(this)
    }

    private fun showAds() {
        val ads = WeldeRoAd.instance.controller
        // The Medium tag is given only at load; the show request below carries the container
        // alone.
        ads.load(BANNER, BannerAdRequest.Builder(this).withView(bannerContainer)
            .tag(BannerAdRequest.AdTag.Medium)
            .adLoaderListener(Printer("banner") {
                // A fresh request for the same container is built for show, with a Printer whose
                // next is the default no-op.
                ads.show(BANNER, BannerAdRequest.Builder(this).withView(bannerContainer)
                    .adShowedListener(Printer("banner")).build())
            }).build())
        // The interstitial request has no view; its show runs from the loader's onLoaded just as
        // the banner's does.
        ads.load(INTERSTITIAL, AdRequest.Builder(this).adLoaderListener(Printer("interstitial") {
            ads.show(INTERSTITIAL, AdRequest.Builder(this).adShowedListener(Printer("interstitial")).build())
        }).build())
    }

    /** Prints each event under the ad's name; onLoaded runs the next step. */
    private class Printer(val name: String, val next: () -> Unit = {}) : AdLoaderListener, AdShowedListener {
        override fun onLoaded() {
            println("$name: onLoaded")
            // Runs after the print, so a load's line always comes before any output from the show
            // it triggers.
            next()
        }

        override fun onAdShowed() = println("$name: onAdShowed")
        override fun onAdHide(reward: RewardModel?) = println("$name: onAdHide")
        override fun onError(code: ErrorCode) = println("$name: onError $code")
    }

    companion object {
        const val EXTRA_SERVER_URL = "server_url"
        /**
         * The keys the controller looks each ad up by in load and show.
         */
        const val BANNER = "admob_banner"
        const val INTERSTITIAL = "admob_interstitial"
    }
}
