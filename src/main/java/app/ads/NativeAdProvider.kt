/*
 * Loads one native ad through MaxNativeAdLoader and renders it into the request's container view.
 * loadAd returns early when loadedAd is already set. Otherwise it installs a NativeAdListenerImpl
 * and, if a container exists, inflates a shimmer placeholder sized like the requested layout while
 * the load runs. show picks the matching native layout, applies the optional CTA tint and
 * background, renders the held ad and attaches it. It then tells loadCallback whether the provider
 * is still offered as cached.
 */
package app.ads

import ad.cache.ShimmerCachedAd
import android.content.Context
import android.content.res.ColorStateList
import android.widget.Button
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode

class NativeAdProvider(
    adUnitId: String,
    refreshIntervalMs: Long
) : ShimmerCachedAd(adUnitId, refreshIntervalMs) {

    var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * While this is non-null, loadAd returns early and never creates a new loader.
     */
    var loadedAd: MaxAd? = null

    override fun loadAd(showAfterLoad: Boolean, request: AdRequest) {
        val ctx = request.context
        val loaderListener = request.adLoaderListener
        val containerView = request.view

        if (loadedAd != null) {
            // Reuse here does not check loaded or the cache age. show performs the loaded check
            // and reports LOADED_ERROR if it fails.
            if (showAfterLoad) show(request) else loaderListener?.onLoaded()
            return
        }

        nativeAdLoader = MaxNativeAdLoader(adUnitId, ctx).apply {
            setAdReviewListener { _, _ -> }
            setNativeAdListener(NativeAdListenerImpl(this@NativeAdProvider, showAfterLoad, loaderListener, request))
        }

        containerView?.let {
            val req = request as? NativeAdRequest
            // A plain AdRequest, or a NativeAdRequest without a sizeType, falls back to the Small
            // layouts. The same size mapping chooses the native layout in show.
            val sizeType = req?.sizeType ?: NativeAdRequest.Type.Small
            // -1 means no custom CTA color / background was requested
            val ctaColor = req?.colorCTA ?: -1
            val bgRes = req?.backgroundResource ?: -1
            val shimmerRes = when (sizeType) {
                NativeAdRequest.Type.Medium -> R.layout.shimmer_native_medium
                NativeAdRequest.Type.Big -> R.layout.shimmer_native_big
                else -> R.layout.shimmer_native_small
            }
            inflateAdLayout(ctx, it, shimmerRes, ctaColor, bgRes)
        }

        nativeAdLoader?.loadAd()
    }

    override fun show(request: AdRequest) {
        val listener = request.adShowedListener
        val container = request.view
        val ctx = request.context
        val ad = loadedAd

        if (ad == null || !loaded) {
            listener?.onError(ErrorCode.LOADED_ERROR)
            return
        }
        if (container == null) {
            listener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            return
        }

        val req = request as? NativeAdRequest
        val sizeType = req?.sizeType ?: NativeAdRequest.Type.Small

        val adView = when (sizeType) {
            NativeAdRequest.Type.Medium -> createNativeAdView(ctx, R.layout.applovin_native_medium)
            NativeAdRequest.Type.Big -> createNativeAdView(ctx, R.layout.applovin_native_big)
            else -> createNativeAdView(ctx, R.layout.applovin_native_small)
        }

        req?.apply {
            // The CTA color tints both the call-to-action button and the tv_ads label. The safe
            // calls skip either view when the layout lacks it.
            if (colorCTA != -1) {
                adView.findViewById<Button>(R.id.ad_call_to_action)?.backgroundTintList =
                    ColorStateList.valueOf(colorCTA)
                adView.findViewById<TextView>(R.id.tv_ads)?.backgroundTintList =
                    ColorStateList.valueOf(colorCTA)
            }
            if (backgroundResource != -1) {
                adView.setBackgroundResource(backgroundResource)
            }
        }

        nativeAdLoader?.render(adView, ad)
        container.addView(adView)
        listener?.onAdShowed()

        req?.let {
            if (it.isAllowCache) {
                // While lastLoadTime is -1, the clock starts from this first show, before the
                // check below.
                if (lastLoadTime == -1L) {
                    lastLoadTime = System.currentTimeMillis()
                }
                // An ad kept longer than timeCache seconds is no longer offered for reuse
                if (System.currentTimeMillis() - lastLoadTime > it.timeCache * 1000) {
                    loadCallback?.onResult(null, false)
                } else {
                    loadCallback?.onResult(this, false)
                }
                // The caching branch returns here, so the code below runs only when caching is off
                // or the request is not a NativeAdRequest.
                return
            }
        }

        // Outside caching, a present loadCallback always receives null, so the provider is not
        // handed on for reuse.
        val callback = loadCallback
        if (callback != null) {
            callback.onResult(null, false)
        } else {
            listener?.onError(ErrorCode.LOADED_ERROR)
        }
    }

    /**
     * The binder maps the same set of view ids onto whichever of the three native layouts show
     * passes in.
     */
    private companion object {
        fun createNativeAdView(ctx: Context, viewId: Int): MaxNativeAdView {
            val binder = MaxNativeAdViewBinder.Builder(viewId)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setAdvertiserTextViewId(R.id.ad_advertiser)
                .setIconImageViewId(R.id.ad_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build()
            return MaxNativeAdView(binder, ctx)
        }
    }
}
