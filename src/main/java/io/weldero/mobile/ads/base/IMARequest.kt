/*
 * Extends the base request with colorCTA, a caching flag and timeCache, an in-stream or out-stream
 * type, and an optional MediaPlayer or ExoPlayer. Values pass from the mutable Builder into
 * read-only properties at construction. clone() feeds them back into a new Builder along with the
 * replacement loader listener. Builder overrides the inherited listener, view and load-next
 * setters only to return its own type, so chains can continue into the IMA-specific setters.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.media.MediaPlayer
import android.view.ViewGroup

import androidx.annotation.Keep

import com.google.android.exoplayer2.ExoPlayer

import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

@Keep
class IMARequest(builder: Builder) : AdRequest(builder) {
    val colorCTA = builder.colorCTA
    val isAllowCache = builder.isAllowCache
    val timeCache = builder.timeCache
    val type = builder.type
    val mediaPlayer = builder.mediaPlayer
    val exoPlayer = builder.exoPlayer

    @Keep
    enum class Type {
        IN_STREAM, OUT_STREAM
    }

    @Keep
    class Builder(context: Context) : AdRequest.Builder(context) {
        var colorCTA: Int = -1
            private set
        /**
         * Unless set, timeCache is 10, caching is off, the type is OUT_STREAM and both players are
         * null.
         */
        var timeCache = 10
            private set
        var isAllowCache: Boolean = false
            private set
        var type: Type = Type.OUT_STREAM
            private set
        var mediaPlayer: MediaPlayer? = null
            private set
        var exoPlayer: ExoPlayer? = null
            private set

        fun colorCTA(colorCTA: Int) = apply {
            this.colorCTA = colorCTA
        }

        fun timeCache(timeCache: Int) = apply {
            this.timeCache = timeCache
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

        fun withType(type: Type) = apply {
            this.type = type
        }

        fun withMedia(mediaPlayer: MediaPlayer?) = apply {
            this.mediaPlayer = mediaPlayer
        }


        fun withExoPlayer(exoPlayer: ExoPlayer?) = apply {
            this.exoPlayer = exoPlayer
        }

        override fun isAllowLoadNext(isAllowLoadNext: Boolean): Builder {
            super.isAllowLoadNext(isAllowLoadNext)
            return this
        }

        fun isAllowCache(isAllowCache: Boolean) = apply {
            this.isAllowCache = isAllowCache
        }

        /**
         * requestType() is not overridden here, so calling it returns the base Builder type and
         * IMA setters must come before it in a chain; build() still dispatches here and yields an
         * IMARequest.
         */
        override fun build(): IMARequest {
            return IMARequest(this)
        }
    }

    /**
     * The players are passed as references, so the copy shares the same MediaPlayer or ExoPlayer
     * objects with this request.
     */
    override fun clone(adLoaderListener: AdLoaderListener?): AdRequest {
        return Builder(context)
            .colorCTA(colorCTA)
            .withView(view)
            .withExoPlayer(exoPlayer)
            .withMedia(mediaPlayer)
            .withType(type)
            .adLoaderListener(adLoaderListener)
            .adShowedListener(adShowedListener)
            .isAllowLoadNext(isAllowLoadNext)
            .isAllowCache(isAllowCache)
            .timeCache(timeCache)
            .build()
    }
}
