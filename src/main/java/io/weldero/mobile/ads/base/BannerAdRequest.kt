/*
 * Extends the base request with a tag, a position, colorCTA and a background resource, using the
 * same builder-to-request copy. Its Builder overrides each inherited setter only to narrow the
 * return type to itself. A chain can therefore mix base and banner setters in any order and still
 * end in build() returning a BannerAdRequest. clone() rebuilds through this Builder, so the copy
 * keeps the banner values as well as the base ones.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

@Keep
class BannerAdRequest(builder: Builder) : AdRequest(builder) {
    val tag = builder.tag
    val adPosition = builder.adPosition
    val colorCTA = builder.colorCTA
    val backgroundResource = builder.backgroundResource
    /**
     * An override cannot redeclare a default argument, so the base default of null still applies
     * and the copy drops the loader listener unless one is passed; the result is a BannerAdRequest
     * though typed as AdRequest.
     */
    override fun clone(adLoaderListener: AdLoaderListener?): AdRequest {
        return Builder(context)
            .tag(tag)
            .adPosition(adPosition)
            .colorCTA(colorCTA)
            .backgroundResource(backgroundResource)
            .withView(view)
            .requestType(requestType)
            .adLoaderListener(adLoaderListener)
            .adShowedListener(adShowedListener)
            .isAllowLoadNext(isAllowLoadNext)
            .build()

    }


    @Keep
    enum class AdTag(val tag: String) {
        Collapsible("collapsible"),
        Small("small"),
        Medium("medium"), Big("big")
    }

    @Keep
    enum class AdPosition(val position: String) {
        Top("top"), Bottom("bottom")
    }


    @Keep
    open class Builder(context: Context) : AdRequest.Builder(context) {
        var tag: AdTag? = null
            private set
        var adPosition: AdPosition? = null
            private set
        /**
         * colorCTA and backgroundResource stay -1 when their setters are never called, and clone()
         * carries that value over unchanged.
         */
        var colorCTA: Int = -1
            private set
        var backgroundResource: Int = -1
            private set

        fun tag(tag: AdTag?) = apply {
            this.tag = tag
        }

        fun adPosition(adPosition: AdPosition?) = apply {
            this.adPosition = adPosition
        }


        fun colorCTA(colorCTA: Int) = apply {
            this.colorCTA = colorCTA
        }

        fun backgroundResource(colorBackground: Int) = apply {
            this.backgroundResource = colorBackground
        }


        override fun adLoaderListener(adLoaderListener: AdLoaderListener?): Builder {
            super.adLoaderListener(adLoaderListener)
            return this
        }

        override fun adShowedListener(adShowedListener: AdShowedListener?): Builder {
            super.adShowedListener(adShowedListener)
            return this
        }


        override fun withView(view: ViewGroup?): Builder {
            super.withView(view)
            return this
        }

        override fun requestType(requestType: RequestType): Builder {
            super.requestType(requestType)
            return this
        }

        override fun isAllowLoadNext(isAllowLoadNext: Boolean): Builder {
            super.isAllowLoadNext(isAllowLoadNext)
            return this
        }

        override fun build(): BannerAdRequest {
            return BannerAdRequest(this)
        }
    }
}
