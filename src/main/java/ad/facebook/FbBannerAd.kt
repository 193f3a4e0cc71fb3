/*
 * Loads a Facebook Audience Network banner for a request's container. A shimmer placeholder fills
 * the container while the load runs. A BannerAdListener records the result on this object and can
 * call show. show swaps the placeholder for the loaded AdView and always reports a null result to
 * loadCallback. An already loaded banner is reused instead of being requested again.
 */
package ad.facebook

import android.content.Context
import android.view.ViewGroup
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.ShimmerBannerAd
import io.weldero.mobile.ads.model.ErrorCode

class FbBannerAd(id: String, refreshInterval: Long) : ShimmerBannerAd(id, refreshInterval) {
    var bannerView: AdView? = null

    override fun show(request: AdRequest) {
        val adContainer: ViewGroup? = request.view
        val showedListener = request.adShowedListener

        // Showing requires a completed load that has created the view.
        if (!loaded || bannerView == null) {
            showedListener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        // Clearing removes the shimmer placeholder or any earlier ad before the banner is added.
        adContainer?.removeAllViews()
        if (adContainer != null) {
            adContainer.addView(bannerView)
            showedListener?.onAdShowed()
        } else {
            NoViewAttachCallback(showedListener).invoke()
        }
        // This is reached whether or not a container existed, once the loaded check passes.
        loadCallback?.onResult(null, false)
    }

    override fun loadAd(showOnLoad: Boolean, request: AdRequest) {
        val adContainer: ViewGroup? = request.view
        val activity: Context = request.context
        val listener = request.adLoaderListener
        // Case show ad when ad loaded => show it
        if (loaded) {
            if (showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                listener?.onLoaded()
            }
            return
        }

        // Not loaded yet => show a shimmer placeholder, then load a new banner
        val bannerRequest = request as? BannerAdRequest
        // The placeholder appears only when a container is given. Requests that are not
        // BannerAdRequest pass -1 for tint and background.
        if (adContainer != null) {
            val tintColorCTA = bannerRequest?.colorCTA ?: -1
            val backgroundResource = bannerRequest?.backgroundResource ?: -1
            inflateShimmer(
                activity,
                adContainer,
                tintColorCTA,
                backgroundResource,
                bannerRequest?.tag
            )
        }

        // Small maps to a 90 dp banner and Medium to a 250 dp rectangle; any other or missing tag
        // gets 50 dp.
        val size = when (bannerRequest?.tag) {
            BannerAdRequest.AdTag.Small -> {
                AdSize.BANNER_HEIGHT_90
            }
            BannerAdRequest.AdTag.Medium -> {
                AdSize.RECTANGLE_HEIGHT_250
            }
            else -> {
                AdSize.BANNER_HEIGHT_50
            }
        }
        // Each load replaces any previous AdView. The listener gets this request, so it can show
        // into the same container.
        bannerView = AdView(activity, adUnitId, size)
        bannerView!!.loadAd(
            bannerView!!.buildLoadAdConfig().withAdListener(
                BannerAdListener(
                    bannerView!!,
                    listener,
                    this,
                    showOnLoad,
                    request
                )
            )
                .build())
    }
}
