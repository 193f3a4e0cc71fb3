/*
 * Each action, whether load, show or loadAndShow, comes as an AdRequest form plus shorter
 * overloads that take a context, a key and optionally a ViewGroup and listeners. The example and
 * tests use the AdRequest forms and call load before show.
 */
package io.weldero.mobile.ads.interfaces

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import io.weldero.mobile.ads.base.AdRequest

/**
 * Loads and shows ads by key; reached through WeldeRoAd.instance.controller.
 */
@Keep
interface WeldeRoAdController {
    /**
     * AdRulesTest expects true after a reload even when the next show is throttled, so true does
     * not mean a show will succeed.
     */
    fun isReady(key: String): Boolean

    fun load(context: Context, key: String, listener: AdLoaderListener?)

    fun load(context: Context, key: String)

    /**
     * The request carries the context, the target view and the listeners.
     */
    fun load(key: String, adRequest: AdRequest)

    fun show(context: Context, key: String, group: ViewGroup?, listener: AdShowedListener?)

    fun show(context: Context, key: String, group: ViewGroup?)

    fun show(context: Context, key: String)

    /**
     * AdRulesTest expects SHOW_ERROR, with nothing added to the container, when show comes before
     * any load.
     */
    fun show(key: String, adRequest: AdRequest)

    fun loadAndShow(
        context: Context,
        key: String,
        group: ViewGroup?,
        loaderListener: AdLoaderListener?,
        showedListener: AdShowedListener?
    )

    fun loadAndShow(context: Context, key: String, group: ViewGroup?)

    fun loadAndShow(context: Context, key: String)

    fun loadAndShow(key: String, adRequest: AdRequest)
}
