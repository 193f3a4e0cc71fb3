/*
 * Keeps a list of native ads from the ads SDK and renders one into a caller's ViewGroup. loadAd
 * passes a shimmer layout to inflateAdLayout and requests enough ads to fill the list up to the
 * request's maxAd. The forNativeAd block appends each ad that arrives, and NativeLoadListener
 * handles completion. show takes the newest ad, inflates a small, medium or big layout and binds
 * its assets in inflateAdView. It then uses the request's cache settings to decide whether the ad
 * stays in the list, and tells loadCallback whether any ads remain.
 */
package ads.admob

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import ad.cache.ShimmerCachedAd
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class NativeAdProvider(adUnitId: String, refreshIntervalMs: Long) :
    ShimmerCachedAd(adUnitId, refreshIntervalMs) {
    /**
     * Ads are added at the end and show reads the last one, so the newest ad is shown first.
     */
    internal val ads = ArrayList<NativeAd>()
    override fun show(request: AdRequest) {
        val listener = request.adShowedListener
        val view = request.view
        val context = request.context
        // With nothing to show, the container is cleared too, so no old ad or placeholder stays on
        // screen.
        if (!loaded || ads.isEmpty()) {
            listener?.onError(ErrorCode.SHOW_ERROR);
            view?.removeAllViews()
            return
        }
        val ad: NativeAd = ads[ads.size - 1];
        if (view != null) {
            // show needs a NativeAdRequest whenever a view is given, because this cast throws for
            // any other AdRequest; loadAd instead uses as? and falls back to defaults.
            val nativeRequest = request as NativeAdRequest
            // Any size type other than Medium or Big gets the small layout.
            val inflatedView: NativeAdView = when (nativeRequest.sizeType) {
                NativeAdRequest.Type.Medium -> inflateAdView(
                    context,
                    view,
                    ad,
                    R.layout.admob_native_medium
                )
                NativeAdRequest.Type.Big -> inflateAdView(
                    context,
                    view,
                    ad,
                    R.layout.admob_native_big
                )
                else -> inflateAdView(context, view, ad, R.layout.admob_native_small)
            }
            // -1 means no colour, so the layout's own tint is kept. The button and the tv_ads
            // label get the same tint, and either may be missing from the layout.
            if (nativeRequest.colorCTA != -1) {
                inflatedView.findViewById<Button?>(R.id.ad_call_to_action)?.backgroundTintList =
                    ColorStateList.valueOf(nativeRequest.colorCTA)
                inflatedView.findViewById<TextView?>(R.id.tv_ads)?.backgroundTintList =
                    ColorStateList.valueOf(nativeRequest.colorCTA)
            }
            // In the same way, -1 leaves the layout's background as it is.
            if (nativeRequest.backgroundResource != -1) {
                inflatedView.setBackgroundResource(nativeRequest.backgroundResource)
            }

            if (nativeRequest.isAllowCache) {
                // -1 means no time has been recorded yet, so a cached show records the current
                // time before the ad's age is measured.
                if (lastLoadTime == -1L) {
                    lastLoadTime = System.currentTimeMillis()
                }
                val time = System.currentTimeMillis()
                // timeCache is in seconds and lastLoadTime in milliseconds. With timeCache 30, an
                // ad shown 20000 ms after lastLoadTime stays in the list for reuse. At 40000 ms,
                // which is over 30000, it is removed.
                if (time - lastLoadTime > nativeRequest.timeCache * 1000) {
                    ads.remove(ad)
                }
            } else {
                // Without caching, each ad is shown only once.
                ads.remove(ad)
            }
            listener?.onAdShowed();
            // loadCallback gets the provider while it still holds ads, and null once the list is
            // empty.
            if (ads.isEmpty()) {
                loadCallback?.onResult(null, false)
            } else {
                loadCallback?.onResult(this, false)
            }
        } else {
            listener?.onError(ErrorCode.NO_VIEW_TO_ATTACH);
        }
    }

    override fun loadAd(loadAndShow: Boolean, request: AdRequest) {
        val view = request.view
        val context = request.context
        val nativeRequest = request as? NativeAdRequest
        // loadAd accepts any AdRequest. Without a NativeAdRequest it uses the small layout, no
        // tint, no background and a maxAd of 1.
        val sizeType = nativeRequest?.sizeType ?: NativeAdRequest.Type.Small
        // The shimmer layout matches the size that show will inflate later.
        if (view != null) {
            inflateAdLayout(
                context,
                view,
                when (sizeType) {
                    NativeAdRequest.Type.Medium -> R.layout.shimmer_native_medium
                    NativeAdRequest.Type.Big -> R.layout.shimmer_native_big
                    else -> R.layout.shimmer_native_small
                },
                nativeRequest?.colorCTA ?: -1,
                nativeRequest?.backgroundResource ?: -1)
        }
        // Video ads start muted.
        val videoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        val listener = request.adLoaderListener
        // When AdFlags.testMode is set, a fixed ad unit id replaces the configured one.
        val adUnitId = if (AdFlags.testMode) "ca-app-pub-3940256099942544/2247696110" else adUnitId
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd {
                // Each delivered ad is appended. Completion and the load-and-show decision are
                // left to NativeLoadListener.
                it?.let { nativeAd ->
                    ads.add(nativeAd)

                    // Each ad logs the value of its paid events.
                    nativeAd.setOnPaidEventListener { adValue -> logAdValue(adValue) }

                }
            }.withAdListener(NativeLoadListener(this, listener, loadAndShow, request))
            .withNativeAdOptions(adOptions).build()

        val maxAd = nativeRequest?.maxAd ?: 1

        // Only the shortfall is requested. With maxAd 3 and one ad held, loadAds asks for 2. If
        // the list is already full, no request is made, and the held ads are shown or reported at
        // once.
        if (maxAd - ads.size > 0) {
            adLoader.loadAds(com.google.android.gms.ads.AdRequest.Builder().build(), maxAd - ads.size)
        } else if (loadAndShow) {
            listener?.onLoaded()
            show(request)
        } else {
            loadCallback?.onResult(this, false)
            listener?.onLoaded()
        }
    }


    companion object {

        private fun logAdValue(adValue: AdValue) {
            // valueMicros is in millionths of the currency unit, so 2500 micros logs as 0.0025.
            val valueMicros = adValue.valueMicros / 1E6
            val loggedAdValue = adValue.toString()
            Log.d("TQC-2", "adValue native: $loggedAdValue")
            Log.d("TQC-2", "adValue native: $valueMicros")
        }

        private fun inflateAdView(
            context: Context,
            view: ViewGroup,
            ad: NativeAd?,
            adLayoutID: Int
        ): NativeAdView {
            // The layout is inflated with no parent and added by hand, after the container is
            // cleared of whatever it held.
            @SuppressLint("InflateParams") val inflatedView =
                LayoutInflater.from(context).inflate(adLayoutID, null) as NativeAdView
            view.removeAllViews()
            view.addView(inflatedView)
            try {
                // Each asset view is registered on the NativeAdView. An id missing from a layout
                // leaves its property null, and the ?.let blocks below then skip it.
                inflatedView.mediaView = inflatedView.findViewById(R.id.ad_media)
                inflatedView.headlineView = inflatedView.findViewById(R.id.ad_headline)
                inflatedView.bodyView = inflatedView.findViewById(R.id.ad_body)
                inflatedView.callToActionView = inflatedView.findViewById(R.id.ad_call_to_action)
                inflatedView.iconView = inflatedView.findViewById(R.id.ad_icon)
                inflatedView.starRatingView = inflatedView.findViewById(R.id.ad_stars)

                (inflatedView.headlineView as? TextView)?.let {
                    if (ad != null) {
                        it.text = ad.headline
                    }
                }

                // With a null ad, nothing below runs and the view is never bound to an ad.
                ad?.let {
                    if (inflatedView.visibility != View.VISIBLE) {
                        inflatedView.visibility = View.VISIBLE
                    }

                    inflatedView.callToActionView?.let { cta ->
                        if (it.callToAction == null) {
                            // A missing call-to-action keeps its space because it is INVISIBLE,
                            // while a missing icon further down is GONE and gives its space up.
                            cta.visibility = View.INVISIBLE
                        } else {
                            cta.visibility = View.VISIBLE
                            if (cta is TextView) {
                                cta.text = it.callToAction
                            }
                        }
                    }
                    inflatedView.iconView?.let { icon ->
                        if (it.icon == null) {
                            icon.visibility = View.GONE
                        } else {
                            icon.visibility = View.VISIBLE
                            if (icon is ImageView) {
                                icon.setImageDrawable(it.icon!!.drawable)
                            }
                        }
                    }
                    inflatedView.priceView?.let { price ->
                        if (it.price == null) {
                            price.visibility = View.INVISIBLE
                        } else {
                            price.visibility = View.VISIBLE
                            if (price is TextView) {
                                price.text = it.price
                            }
                        }
                    }
                    inflatedView.storeView?.let { store ->
                        if (it.store == null) {
                            store.visibility = View.INVISIBLE
                        } else {
                            store.visibility = View.VISIBLE
                            if (store is TextView) {
                                store.text = it.store
                            }
                        }
                    }

                    inflatedView.bodyView?.let { body ->
                        if (it.body == null) {
                            body.visibility = View.INVISIBLE
                        } else {
                            body.visibility = View.VISIBLE
                            if (body is TextView) {
                                body.text = it.body
                            }
                        }
                    }

                    inflatedView.advertiserView?.let { advertiser ->
                        if (it.advertiser == null) {
                            advertiser.visibility = View.INVISIBLE
                        } else {
                            advertiser.visibility = View.VISIBLE
                            if (advertiser is TextView) {
                                advertiser.text = it.advertiser
                            }
                        }
                    }

                    // The ad is bound last, after every asset view is set and filled.
                    inflatedView.setNativeAd(it)
                }
            } catch (e: Exception) {
                // Any failure while binding is printed and swallowed; the partly filled view,
                // already attached, is still returned.
                e.printStackTrace()
            }

            return inflatedView
        }
    }

}
