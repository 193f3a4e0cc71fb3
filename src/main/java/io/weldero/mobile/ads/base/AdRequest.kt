/*
 * Holds the settings of one ad request as read-only values copied from a mutable Builder when the
 * request is constructed, so later changes to that builder do not reach a request already built.
 * Each Builder setter assigns one field and returns the same builder for chaining, and build()
 * passes the builder to the constructor. clone() runs the path in reverse, feeding the stored
 * values into a fresh Builder.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

@Keep
open class AdRequest(builder: Builder) {
    val adLoaderListener: AdLoaderListener? = builder.adLoaderListener
    val adShowedListener: AdShowedListener? = builder.adShowedListener
    val view: ViewGroup? = builder.view
    val requestType = builder.requestType
    val isAllowLoadNext = builder.isAllowLoadNext
    val context = builder.context

    /**
     * Copies every stored value except the loader listener, which is replaced by the argument, so
     * clone() with no argument yields a request without a loader listener.
     */
    open fun clone(adLoaderListener: AdLoaderListener? = null): AdRequest {
        return Builder(context)
            .withView(view)
            .requestType(requestType)
            .adLoaderListener(adLoaderListener)
            .adShowedListener(adShowedListener)
            .isAllowLoadNext(isAllowLoadNext)
            .build()
    }

    @Keep
    enum class RequestType {
        SINGLE, MULTIPLE
    }

    @Keep
    open class Builder(context: Context) {
        val context = context
        var adLoaderListener: AdLoaderListener? = null
        var adShowedListener: AdShowedListener? = null
        /**
         * Unless a setter is called, loading next is allowed and the type is SINGLE; requestType
         * is open so subclass builders can change that default.
         */
        var isAllowLoadNext: Boolean = true
        open var requestType = RequestType.SINGLE
        var view: ViewGroup? = null
            private set

        open fun adLoaderListener(adLoaderListener: AdLoaderListener?) = apply {
            this.adLoaderListener = adLoaderListener
        }

        open fun adShowedListener(adShowedListener: AdShowedListener?) = apply {
            this.adShowedListener = adShowedListener
        }

        open fun withView(view: ViewGroup?) = apply {
            this.view = view
        }

        open fun requestType(requestType: RequestType) = apply {
            this.requestType = requestType
        }

        open fun isAllowLoadNext(isAllowLoadNext: Boolean) = apply {
            this.isAllowLoadNext = isAllowLoadNext
        }

        open fun build(): AdRequest {
            return AdRequest(this)
        }
    }
}
