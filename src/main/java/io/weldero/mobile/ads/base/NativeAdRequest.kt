/*
 * Extends the base request with a size type, an ad count, colorCTA, a background resource and
 * caching settings for native ads. Its Builder defaults the request type to MULTIPLE by overriding
 * the open requestType property, and re-declares the inherited setters only to return its own type
 * so chains stay open for native setters. clone() copies every stored value except the loader
 * listener into a fresh Builder.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

@Keep
class NativeAdRequest(builder: Builder) : AdRequest(builder) {
    val sizeType = builder.sizeType
    val maxAd = builder.maxAd
    val colorCTA = builder.colorCTA
    val backgroundResource = builder.backgroundResource
    val isAllowCache = builder.isAllowCache
    val timeCache = builder.timeCache

    @Keep
    enum class Type {
        Medium, Big, Small, Custom
    }

    @Keep
    class Builder(context: Context) : AdRequest.Builder(context) {
        /**
         * Unless set, the size is Small, maxAd is 1, colorCTA and backgroundResource are -1,
         * timeCache is 10 and caching is off.
         */
        var sizeType: Type = Type.Small
            private set
        var maxAd = 1
            private set
        var colorCTA: Int = -1
            private set
        var backgroundResource: Int = -1
            private set
        var timeCache = 10
            private set
        var isAllowCache: Boolean = false
            private set

        /**
         * The base setter and AdRequest's constructor both go through this override, so a request
         * built without calling requestType() is MULTIPLE, while a plain AdRequest.Builder gives
         * SINGLE.
         */
        override var requestType: RequestType = RequestType.MULTIPLE

        fun sizeType(sizeType: Type) = apply {
            this.sizeType = sizeType
        }


        fun maxAd(maxAd: Int) = apply {
            this.maxAd = maxAd
        }

        fun colorCTA(colorCTA: Int) = apply {
            this.colorCTA = colorCTA
        }

        fun timeCache(timeCache: Int) = apply {
            this.timeCache = timeCache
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


        override fun isAllowLoadNext(isAllowLoadNext: Boolean): Builder {
            super.isAllowLoadNext(isAllowLoadNext)
            return this
        }

        fun isAllowCache(isAllowCache: Boolean) = apply {
            this.isAllowCache = isAllowCache
        }


        override fun requestType(requestType: RequestType): Builder {
            super.requestType(requestType)
            return this
        }

        override fun build(): NativeAdRequest {
            return NativeAdRequest(this)
        }
    }

    /**
     * Passing requestType explicitly keeps a SINGLE setting on the copy; without it the new
     * Builder would fall back to MULTIPLE.
     */
    override fun clone(adLoaderListener: AdLoaderListener?): AdRequest {
        return Builder(context)
            .sizeType(sizeType)
            .maxAd(maxAd)
            .colorCTA(colorCTA)
            .requestType(requestType)
            .backgroundResource(backgroundResource)
            .withView(view)
            .adLoaderListener(adLoaderListener)
            .adShowedListener(adShowedListener)
            .isAllowLoadNext(isAllowLoadNext)
            .isAllowCache(isAllowCache)
            .timeCache(timeCache)
            .build()
    }
}
