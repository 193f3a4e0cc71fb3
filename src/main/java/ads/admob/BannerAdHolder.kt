/*
 * Loads an AdMob banner into a new AdView and later moves that view into the caller's container.
 * loadAd calls inflateShimmer when there is a container, picks the unit id, extras and size from
 * the request, and attaches a BannerLoadListener. That listener sets loadedAt and loaded on this
 * holder and may call show. show needs both a non-null adView and loaded; otherwise it reports
 * SHOW_ERROR and empties the container.
 */
package ads.admob

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.BannerAdRequest
import io.weldero.mobile.ads.base.ShimmerBannerAd
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class BannerAdHolder(id: String, interval: Long) : ShimmerBannerAd(id, interval) {
    companion object {

        fun logAdValue(adValue: AdValue) {
            Log.d("TQC-2", "adValue banner: $adValue")
        }
    }

    /**
     * Set by loadAd before the load finishes. BannerLoadListener sets it back to null when the
     * load fails, so a later show takes the SHOW_ERROR branch.
     */
    var adView: AdView? = null

    override fun show(request: AdRequest) {
        val container: ViewGroup? = request.view
        val listener: AdShowedListener? = request.adShowedListener
        val view = adView
        // A view whose load is still pending has adView set but loaded false, so it is not
        // attached yet.
        if (view != null && loaded) {
            var shown = false
            container?.let {
                it.removeAllViews()
                // A view shown before still sits in its earlier container.
                (view.parent as? ViewGroup)?.removeView(view)
                it.addView(view)
                adView?.visibility = View.VISIBLE
                // Replacing BannerLoadListener here means a later onAdLoaded from this view no
                // longer sets loaded or calls show again.
                adView?.adListener = AdCallback()
                listener?.onAdShowed()
                shown = true
            }
            // shown stays false only when the request has no container, which is reported as
            // NO_VIEW_TO_ATTACH.
            if (!shown)
                NoViewErrorCallback(listener).invoke()
            // loadCallback gets a null result whether or not the view was attached.
            loadCallback?.onResult(null, false)

        } else {
            listener?.onError(ErrorCode.SHOW_ERROR)
            container?.removeAllViews()
        }
    }

    override fun loadAd(showOnLoad: Boolean, request: AdRequest) {
        val context = request.context
        val container = request.view
        val bannerRequest = request as? BannerAdRequest
        val adTag = bannerRequest?.tag
        // A context that is not an Activity starts no load, and no listener is called.
        if (context is Activity) {
            if (container != null) {
                // -1 is used when the request is not a BannerAdRequest or the field is null.
                val color = bannerRequest?.colorCTA ?: -1
                val background = bannerRequest?.backgroundResource ?: -1
                inflateShimmer(context, container, color, background, adTag)
            }
            val bundle = Bundle()
            val listener = request.adLoaderListener
            // When AdFlags.testMode is set, a fixed unit id replaces adUnitId.
            var id = if (AdFlags.testMode) "ca-app-pub-3940256099942544/9214589741" else adUnitId
            // A collapsible request that has a position sends the collapsible extra; under
            // AdFlags.testMode it also takes the fixed collapsible unit id. Without a position, no
            // collapsible extra is sent.
            if (bannerRequest?.tag == BannerAdRequest.AdTag.Collapsible) {
                bannerRequest.adPosition?.let {
                    bundle.putString("collapsible", it.position)
                    if (AdFlags.testMode) id = "ca-app-pub-3940256099942544/2014213617"
                }
            }
            val adRequest = com.google.android.gms.ads.AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                .build()
            val adSize: AdSize
            // Medium maps to MEDIUM_RECTANGLE and Small to LARGE_BANNER. Any other tag, including
            // Collapsible and a null tag, gets an anchored adaptive size for the current screen
            // width in dp.
            when (adTag) {
                BannerAdRequest.AdTag.Medium -> {
                    adSize = AdSize.MEDIUM_RECTANGLE
                }
                BannerAdRequest.AdTag.Small -> {
                    adSize = AdSize.LARGE_BANNER
                }

                else -> {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context, getCurrentScreenWidth(context)
                    )
                }
            }
            val adView = AdView(context)
            this.adView = adView
            adView.adUnitId = id
            adView.setAdSize(adSize)
            // The listener is attached before loadAd so that the load result reaches this holder.
            adView.adListener = BannerLoadListener(this, showOnLoad, listener, request)
            adView.loadAd(adRequest)
            adView.setOnPaidEventListener { adValue ->
                logAdValue(adValue)
            }
        }
    }

    private fun getCurrentScreenWidth(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        val widthPixels = displayMetrics.widthPixels
        val density = displayMetrics.density

        // This converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, which
        // truncates to 392.
        return (widthPixels / density).toInt()
    }
}
