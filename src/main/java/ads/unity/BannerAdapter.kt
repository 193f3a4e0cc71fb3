/*
 * Loads a Unity banner for a request and attaches it to the request's container view. loadAd
 * either reuses a banner that is already loaded or, given an Activity context, inflates a shimmer,
 * builds a BannerView as wide as the screen and starts its load with a BannerListener. That
 * listener sets loaded and loadedAt and then calls show or loadCallback, so show only attaches a
 * banner after a load has finished. The bannerView field and the inherited loaded flag are the
 * state these calls share.
 */
package ads.unity

import android.app.Activity
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.ShimmerBannerAd
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class BannerAdapter(id: String, refreshTime: Long) : ShimmerBannerAd(id, refreshTime) {

    /**
     * Holds the banner from the last load started on an Activity; each new load replaces it, and
     * show attaches it.
     */
    private var bannerView: BannerView? = null


    override fun show(request: AdRequest) {
        val container = request.view
        val showedListener = request.adShowedListener

        // Both a finished load and a banner instance are needed; otherwise the caller gets
        // SHOW_ERROR and the container is left as it was.
        if (loaded&& bannerView!=null){
            // Clears any views the container already holds so the banner becomes its only child.
            container?.removeAllViews()
            container?.let { viewGroup ->
                bannerView?.let {
                    // A banner shown before still sits in its earlier container.
                    (it.parent as? ViewGroup)?.removeView(it)
                    viewGroup.addView(it)
                    showedListener?.onAdShowed()
                    loadCallback?.onResult(null, false)
                } ?: showedListener?.onError(ErrorCode.SHOW_ERROR)
            } ?: showedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
        }else{
            showedListener?.onError(ErrorCode.SHOW_ERROR)
        }

    }


    @Suppress("deprecation", "unused")
    override fun loadAd(showOnLoad: Boolean, request: AdRequest) {
        val container = request.view
        val context = request.context
        val listener = request.adLoaderListener
        // An already loaded banner is reused without a new Unity request; the listener hears
        // onLoaded in both branches, and with showOnLoad it hears it just before show.
        if (loaded) {
            if (showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                loadCallback?.onResult(this, false)
                listener?.onLoaded()
            }
        } else if (context is Activity) {
            // Small maps to a height of 90. A missing tag, any other tag, or a request that is not
            // a BannerAdRequest gets 50.
            val height: Int = when ((request as? BannerAdRequest)?.tag) {
                BannerAdRequest.AdTag.Small -> 90
                BannerAdRequest.AdTag.Big -> -1
                else -> 50
            }
            // -1 marks the Big tag as unsupported here. It fails before any shimmer or
            // request.
            if (height==-1){
                listener?.onError(ErrorCode.LOADED_ERROR)
                return
            }

            // The shimmer is only inflated when there is a container. -1 is passed for colour and
            // background when the request is not a BannerAdRequest.
            if (container != null)
                inflateShimmer(
                    context,
                    container,
                    (request as? BannerAdRequest)?.colorCTA ?: -1,
                    (request as? BannerAdRequest)?.backgroundResource ?: -1,
                    (request as? BannerAdRequest)?.tag
                )

            // banner width in dp is the screen width
            val display = context.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            val widthPixels = outMetrics.widthPixels
            // Example: 1080 px wide at density 2.75 gives 392.7, truncated to 392 dp.
            val widthDp = (widthPixels / density).toInt()
            val size = UnityBannerSize(widthDp, height)

            // Under AdFlags.testMode the fixed placement name is used instead of adUnitId.
            bannerView = BannerView(context, if (AdFlags.testMode) "Banner_Android" else adUnitId, size)
            // The listener keeps showOnLoad and the request so that it can call show or
            // loadCallback once the load finishes.
            bannerView?.listener = BannerListener(
                    this,
                    showOnLoad,
                    listener,
                    request
            )
            bannerView?.load()


        } else
            listener?.onError(ErrorCode.LOADED_ERROR)// banners need an Activity context


    }


}
