/*
 * Describes a VAST ad request with a CTA color, a cache flag and cache time, a stream type and an
 * optional MediaPlayer or ExoPlayer. The request copies these from its builder into read-only
 * properties at construction. Builder extends AdRequest.Builder and overrides its fluent setters
 * only to return the narrower type, so chains can mix base and VAST options. clone rebuilds an
 * equivalent request from a fresh Builder.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.media.MediaPlayer
import android.view.ViewGroup
import androidx.annotation.Keep
import com.google.android.exoplayer2.ExoPlayer
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

/**
 * Properties are read from the builder once, so later builder changes do not reach a built
 * request.
 */
@Keep
class VastRequest(builder: Builder) : AdRequest(builder) {

    val colorCTA = builder.colorCTA
    val isAllowCache = builder.isAllowCache
    val timeCache = builder.timeCache
    val type = builder.type
    val mediaPlayer = builder.mediaPlayer
    val exoPlayer = builder.exoPlayer

    /**
     * Uses the same context and carries over view, players, type, showed listener and flags; only
     * the loader listener is replaced by the argument, which may be null.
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
    /**
     * Defaults are no CTA color (-1), cache off, cache time 10, out-stream and no players. Private
     * setters mean values change only through the fluent methods.
     */
    @Keep
    @Suppress("UNUSED")
    class Builder(context: Context) : AdRequest.Builder(context) {
        var colorCTA = -1
            private set
        var timeCache = 10
            private set

        var isAllowCache = false
            private set

        var type = Type.OUT_STREAM
            private set

        var mediaPlayer: MediaPlayer? = null
            private set
        var exoPlayer: ExoPlayer? = null
            private set

        fun colorCTA(colorCTA: Int): Builder {
            this.colorCTA = colorCTA
            return this
        }

        fun timeCache(timeCache: Int): Builder {
            this.timeCache = timeCache
            return this
        }

        /**
         * These overrides store the value through the base builder and exist only to keep the
         * chain typed as this Builder.
         */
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

        fun withType(type: Type): Builder {
            this.type = type
            return this
        }

        fun withMedia(mediaPlayer: MediaPlayer?): Builder {
            this.mediaPlayer = mediaPlayer
            return this
        }

        fun withExoPlayer(exoPlayer: ExoPlayer?): Builder {
            this.exoPlayer = exoPlayer
            return this
        }

        override fun isAllowLoadNext(isAllowLoadNext: Boolean): Builder {
            super.isAllowLoadNext(isAllowLoadNext)
            return this
        }

        fun isAllowCache(isAllowCache: Boolean): Builder {
            this.isAllowCache = isAllowCache
            return this
        }

        /**
         * Creates a new VastRequest on every call, so one builder can produce several requests.
         */
        override fun build(): VastRequest {
            return VastRequest(this)
        }
    }

    @Keep
    enum class Type {
        IN_STREAM, OUT_STREAM
    }

}
