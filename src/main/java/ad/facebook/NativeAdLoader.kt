/*
 * Loads a Facebook native ad and draws it into a container view that the caller supplies. loadAd
 * reuses an ad that is already loaded. Otherwise it shows a size-specific shimmer placeholder when
 * a view is given and starts a new NativeAd request. FbNativeAdListener handles the result of that
 * request and gets this loader, the show flag and the request. show needs both nativeAd and the
 * loaded flag. It fills a NativeAdLayout and registers it for clicks, then reports through
 * loadCallback whether this loader stays cached or a new load has started.
 */
package ad.facebook

import ad.cache.ShimmerCachedAd
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.applovin.sdk.AppLovinSdkUtils
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode

class NativeAdLoader(id: String, refreshTime: Long) : ShimmerCachedAd(id, refreshTime) {
    /**
     * Set before its request finishes, so a non-null value alone does not mean an ad is ready;
     * both methods also check loaded.
     */
    var nativeAd: NativeAd? = null

    override fun show(adRequest: AdRequest) {
        val view = adRequest.view
        val context = adRequest.context
        val adShowedListener = adRequest.adShowedListener

        if (nativeAd != null && loaded) {
            if (view != null) {
                val nativeRequest: NativeAdRequest? = adRequest as? NativeAdRequest
                // A plain AdRequest or a null sizeType falls back to the small layout.
                val layout = when(nativeRequest?.sizeType) {
                    NativeAdRequest.Type.Medium -> R.layout.facebook_native_medium
                    NativeAdRequest.Type.Big -> R.layout.facebook_native_big
                    else -> R.layout.facebook_native_small
                }
                // Drops any views registered by an earlier show before the ad is bound again at
                // the end of this method.
                nativeAd!!.unregisterView()
                val adView = NativeAdLayout(context)
                // The wrapper is 280 dp tall, converted to pixels, for every size type.
                adView.layoutParams = LinearLayout.LayoutParams(
                     /* width */  ViewGroup.LayoutParams.MATCH_PARENT,
                     /* height */ AppLovinSdkUtils.dpToPx(context, 280)
                )
                view.addView(adView)
                val inflater = LayoutInflater.from(context)
                // attachToRoot is false, so adView's layout params apply to the inflated root
                // while it is added explicitly on the next line.
                val adRoot = inflater.inflate(layout, adView, false) as FrameLayout
                adView.addView(adRoot)
                val adChoicesContainer = adRoot.findViewById<LinearLayout>(R.id.ad_choices_container)
                // The container is emptied first so the AdOptionsView is its only child, at index
                // 0.
                val adOptionsView = AdOptionsView(context, nativeAd, adView)

                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                // Get nativeAd assets
                val nativeAdIconView = adRoot.findViewById<MediaView>(R.id.ad_icon)
                val nativeAdTitle = adRoot.findViewById<TextView>(R.id.ad_headline)
                val nativeAdMedia = adRoot.findViewById<MediaView>(R.id.ad_media)
                val nativeAdSocialContext = adRoot.findViewById<TextView>(R.id.native_ad_social_context)
                val nativeAdBody = adRoot.findViewById<TextView>(R.id.ad_body)
                val sponsoredLabel = adRoot.findViewById<TextView>(R.id.native_ad_sponsored_label)
                val nativeAdCallToAction = adRoot.findViewById<Button>(R.id.ad_call_to_action)

                // Setting the Text
                nativeAdTitle.text = nativeAd!!.advertiserName
                nativeAdBody.text = nativeAd!!.adBodyText
                nativeAdSocialContext.text = nativeAd!!.adSocialContext
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.visibility = if (nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = nativeAd!!.adCallToAction
                sponsoredLabel.text = nativeAd!!.sponsoredTranslation

                // Apply custom color CTA
                if (adRequest is NativeAdRequest && adRequest.colorCTA != -1) {
                    nativeAdCallToAction.backgroundTintList = ColorStateList.valueOf(adRequest.colorCTA)
                    val tvAds = adRoot.findViewById<TextView>(R.id.tv_ads)
                    tvAds?.backgroundTintList = ColorStateList.valueOf(adRequest.colorCTA)
                }

                // -1 likewise means no custom background.
                if (adRequest is NativeAdRequest && adRequest.backgroundResource != -1) {
                    adRoot.setBackgroundResource(adRequest.backgroundResource)
                }

                // Register the Title and CTA button to listen for clicks.
                val clickableViews: MutableList<View> = ArrayList()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                // Only the title and the CTA button are clickable; the media and icon views are
                // passed as the ad's media and icon targets.
                nativeAd!!.registerViewForInteraction(
                    adRoot,
                    nativeAdMedia,
                    nativeAdIconView,
                    clickableViews
                )

                adShowedListener?.onAdShowed()

                // With caching, the ad stays reported as this loader until more than timeCache
                // seconds pass after lastLoadTime; for example, timeCache 30 with 45000 ms elapsed
                // gives 45000 > 30000, so the ad is dropped.
                if (adRequest is NativeAdRequest && adRequest.isAllowCache) {
                    if (System.currentTimeMillis() - lastLoadTime > adRequest.timeCache * 1000) {
                        loaded = false
                        nativeAd = null
                        // The follow-up load uses a fresh request from the builder, so it carries
                        // no view and is not shown; the second onResult argument is true when that
                        // reload has started.
                        if (adRequest.isAllowLoadNext) {
                            loadAd(false, AdRequest(AdRequest.Builder(context)))
                            loadCallback?.onResult(null, true)
                        } else {
                            loadCallback?.onResult(null, false)
                        }
                    } else {
                        loadCallback?.onResult(this, false)
                    }
                    // -1 means no load time is recorded yet, so the time of this show becomes the
                    // start of the cache window.
                    if (lastLoadTime == -1L)
                        lastLoadTime = System.currentTimeMillis()
                } else {
                    // Without caching the ad is shown only once and cleared right after it is
                    // bound.
                    loaded = false
                    nativeAd = null
                    if (adRequest.isAllowLoadNext) {
                        loadAd(false, AdRequest(AdRequest.Builder(context)))
                        loadCallback?.onResult(null, true)
                    } else {
                        loadCallback?.onResult(null, false)
                    }
                }
            } else adShowedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
        } else {
            adShowedListener?.onError(ErrorCode.LOADED_ERROR)
        }
    }

    /**
     * show also calls this, with showOnLoaded false, to refill the slot after a show.
     */
    override fun loadAd(showOnLoaded: Boolean, adRequest: AdRequest) {
        val view = adRequest.view
        val context = adRequest.context
        val adLoaderListener = adRequest.adLoaderListener

        // A loaded ad is reused instead of requesting a new one; one still loading is not.
        if (nativeAd != null && loaded) {
            // onLoaded fires before show, so the load listener hears of the load before
            // onAdShowed.
            if (showOnLoaded) {
                adLoaderListener?.onLoaded()
                show(adRequest)
            } else {
                loadCallback?.onResult(this, false)
                adLoaderListener?.onLoaded()
            }
        } else {
            // The placeholder is drawn only when a view is given, but the ad request below is sent
            // either way.
            if (view != null) {
                val nativeRequest: NativeAdRequest? = adRequest as? NativeAdRequest
                val layout = when(nativeRequest?.sizeType) {
                    NativeAdRequest.Type.Medium -> R.layout.shimmer_native_medium
                    NativeAdRequest.Type.Big -> R.layout.shimmer_native_big
                    else -> R.layout.shimmer_native_small
                }

                // When the request is not a NativeAdRequest, -1 is passed for both values to mean
                // no custom color or background.
                inflateAdLayout(
                    context,
                    view,
                    layout,
                    nativeRequest?.colorCTA ?: -1,
                    nativeRequest?.backgroundResource ?: -1
                )
            }
            nativeAd = NativeAd(context, adUnitId)
            // MediaCacheFlag.ALL asks the SDK to cache the ad's media as part of the load.
            nativeAd!!.loadAd(
                nativeAd!!.buildLoadAdConfig()
                    .withAdListener(
                        FbNativeAdListener(
                            this,
                            adLoaderListener,
                            showOnLoaded,
                            adRequest
                        )
                    )
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .build()
            )
        }
    }
}
