/*
 * Loads AppLovin MAX banners into a MaxAdView and attaches them to the caller's container, showing
 * a shimmer placeholder while a load runs. loadAd either reuses a banner that is already loaded or
 * builds a new MaxAdView sized by the request tag. It hands the load result to BannerAdListener,
 * which sets loaded and may call show. show moves the view into the container and then drops the
 * controller's hold on it, so each loaded banner is shown once.
 */
package app.ads

import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.ShimmerBannerAd
import io.weldero.mobile.ads.model.ErrorCode

class BannerAdController(id: String, loadAfter: Long) : ShimmerBannerAd(id, loadAfter) {
    /**
     * loadAd sets this field, and show and BannerAdListener's failure handlers clear it; a
     * non-null view together with loaded true marks a banner ready to attach.
     */
    var adView: MaxAdView? = null

    override fun show(adRequest: AdRequest) {
        val attachTo = adRequest.view
        val adShowedListener = adRequest.adShowedListener
        // The field is mutable and is nulled at the end of this method, so the local copy keeps a
        // stable non-null reference for addView.
        val adView = adView
        if (!loaded || adView == null) adShowedListener?.onError(ErrorCode.SHOW_ERROR)
        else {
            if (attachTo != null) {
                // Clearing the container first removes the shimmer placeholder or an earlier
                // banner, so only the new view remains.
                attachTo.removeAllViews()
                attachTo.addView(adView)
                loaded = false
                adShowedListener?.onAdShowed()
                loadCallback?.onResult(null, false)
            } else adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
        }
        // Runs on success and on every failure path: after any show attempt the controller forgets
        // the view and its loaded state, so a new load must set both adView and loaded again.
        adView?.setListener(null)
        this.adView = null
        loaded = false
    }

    override fun loadAd(showOnLoad: Boolean, adRequest: AdRequest) {
        val attachTo = adRequest.view
        val context = adRequest.context
        val adLoaderListener = adRequest.adLoaderListener
        if (loaded) {
            if (showOnLoad) {
                adLoaderListener?.onLoaded()
                show(adRequest)
            } else adLoaderListener?.onLoaded()
            return
        } else {
            if (attachTo != null) {
                // A placeholder is drawn only when a container exists, but the load still runs
                // without one. When the request is not a BannerAdRequest, the colour and
                // background fall back to -1 and the tag to null.
                inflateShimmer(
                    context,
                    attachTo,
                    (adRequest as? BannerAdRequest)?.colorCTA ?: -1,
                    (adRequest as? BannerAdRequest)?.backgroundResource
                        ?: -1,
                    (adRequest as? BannerAdRequest)?.tag
                )
            }
        }
        // Each load that reaches this point creates a new view bound to the controller's ad unit.
        adView = MaxAdView(adUnitId, context)
        // Height by tag: Medium 250dp, Small 100dp, otherwise 60dp; at
        // density 2.0, 60dp becomes 120px.
        val heightPx: Int = when ((adRequest as? BannerAdRequest)?.tag) {
            BannerAdRequest.AdTag.Medium -> {
                AppLovinSdkUtils.dpToPx(context, 250)
            }
            BannerAdRequest.AdTag.Small -> {
                AppLovinSdkUtils.dpToPx(context, 100)
            }
            else -> {
                AppLovinSdkUtils.dpToPx(context, 60)
            }
        }
        adView?.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, heightPx
        )
        adView?.setAdReviewListener { _, _ -> }
        // The listener carries showOnLoad and the original request, so onAdLoaded can show the
        // banner in the same container.
        adView?.setListener(BannerAdListener(this, showOnLoad, adLoaderListener, adRequest))
        adView?.loadAd()
    }
}
