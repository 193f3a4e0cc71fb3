/*
 * Loads a PAG banner into a centered wrapper inside the requested container and shows it there,
 * with a shimmer placeholder filling the container while the SDK request runs. loadAd picks a
 * banner size from the request tag and passes a BannerAdLoadListener to the SDK. That listener
 * writes bannerAd and loaded back into this object, then either calls show or reports through
 * loadCallback. show succeeds only after such a load has stored a banner.
 */
package ads

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.ShimmerBannerAd
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

/**
 * Banner ad
 */
class BannerAd(
    id : String,
    refreshIntervalMs: Long
) : ShimmerBannerAd(id, refreshIntervalMs) {

    /**
     * Written by BannerAdLoadListener: the ad on success and null on error. show reads its
     * bannerView.
     */
    var bannerAd: PAGBannerAd? = null

    override fun show(request : AdRequest) {
        val bannerContainer = request.view
        val context = request.context
        val adShowedListener = request.adShowedListener
        // Both are checked because a load error nulls bannerAd but leaves loaded as it was.
        if (!this.loaded || bannerAd == null) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        val bannerView = bannerAd?.bannerView
        if (bannerView == null) {
            adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        // The wrapper takes the container's width, wraps its height and centers the banner, so a
        // 320x50 banner sits in the middle of a wider container.
        val rootLayout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            // A banner shown before still sits in its earlier wrapper.
            (bannerView.parent as? ViewGroup)?.removeView(bannerView)
            addView(bannerView)
        }

        // Clearing removes the shimmer placeholder added by loadAd and any earlier wrapper before
        // the new one goes in.
        bannerContainer?.removeAllViews()
        bannerContainer?.addView(rootLayout)
        bannerContainer?.visibility = View.VISIBLE
        // With no container nothing is attached and the error is reported, but execution still
        // goes on to the load callback below.
        if(bannerContainer==null) adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)

        // Without a load callback the show is reported as failed
        loadCallback?.onResult(null, false) ?: adShowedListener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun loadAd(showOnLoad : Boolean, request : AdRequest) {
        val bannerContainer = request.view
        val context : Context = request.context
        val listener = request.adLoaderListener

        // An ad that is already loaded makes no new SDK request and shows no shimmer. The listener
        // is told it loaded, and the ad is shown only if asked.
        if (this.loaded) {
            if (showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                listener?.onLoaded()
            }
            return
        }

        // The tag drives both the shimmer layout and the banner size. A request that is not a
        // BannerAdRequest gets a null tag and -1 for color and background.
        val tag = if (request is BannerAdRequest) request.tag else null
        if (bannerContainer != null) {
            val colorCTA = if (request is BannerAdRequest) request.colorCTA else -1
            val backgroundResource = if (request is BannerAdRequest) request.backgroundResource else -1
            inflateShimmer(context, bannerContainer, colorCTA, backgroundResource, tag)
        }

        // Small maps to 728x90 and Medium to 300x250. A null or any other tag falls back to
        // 320x50.
        val bannerSize = when(tag) {
            BannerAdRequest.AdTag.Small->  PAGBannerSize.BANNER_W_728_H_90
            BannerAdRequest.AdTag.Medium->  PAGBannerSize.BANNER_W_300_H_250
            else -> {  PAGBannerSize.BANNER_W_320_H_50 }
        }
        val req = PAGBannerRequest(bannerSize)
        // In test mode a fixed placement id replaces the configured ad unit
        val placementId = if (AdFlags.testMode) "980099802" else adUnitId
        // The listener keeps showOnLoad and this request, so a show triggered by the load uses the
        // same container and listeners.
        PAGBannerAd.loadAd(placementId, req, BannerAdLoadListener(this, listener, showOnLoad, request))
    }
}
