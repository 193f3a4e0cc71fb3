/*
 * Loads a native ad from the Pangle SDK and renders it into the view supplied with an AdRequest,
 * choosing one of three layouts by the request's size type. loadAd either reuses an ad already
 * marked loaded, or inflates a shimmer layout into the target view and starts an SDK load. That
 * load's listener gets this owner and the loadAndShow flag. show fills the ad layout from the ad's
 * data, registers its views for clicks, applies the request's colour and background overrides and
 * attaches it. It then tells loadCallback whether this ad may be kept for reuse.
 */
package ads

import ad.cache.ShimmerCachedAd
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import enums.ImageLoadTask
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.NativeAdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class PangleNativeAd(id: String, refreshInterval: Long) : ShimmerCachedAd(id, refreshInterval) {

    var nativeAd: PAGNativeAd? = null

    override fun show(adRequest: AdRequest) {
        val listener: AdShowedListener? = adRequest.adShowedListener
        // Both the loaded flag and a held ad are required. If either is missing, SHOW_ERROR is
        // reported and the target view is left untouched.
        if (!loaded || null == nativeAd) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        val viewToAttach = adRequest.view
        val context = adRequest.context
        if (null != viewToAttach) {
            var nativeRequest: NativeAdRequest? = null
            // Only a NativeAdRequest carries size, colour and cache settings. A plain AdRequest
            // falls back to the Small layout and no overrides.
            if (adRequest is NativeAdRequest) nativeRequest = adRequest
            val type = nativeRequest?.sizeType ?: NativeAdRequest.Type.Small
            val layout = when (type) {
                NativeAdRequest.Type.Medium -> R.layout.pangle_native_medium
                NativeAdRequest.Type.Big -> R.layout.pangle_native_big
                else -> R.layout.pangle_native_small
            }

            val adLayout =
                LayoutInflater.from(context).inflate(/* resource = */ layout, /* root = */ null)
            // Each of these ids must exist in all three pangle_native layouts. The results are
            // assigned to non-null types, so a missing view throws here.
            val headlineView: TextView = adLayout.findViewById(R.id.ad_headline)
            val advertiserView: TextView = adLayout.findViewById(R.id.ad_advertiser)
            val iconView: ImageView = adLayout.findViewById(R.id.ad_icon)
            val mediaView: ImageView = adLayout.findViewById(R.id.ad_media)
            val callToActionView: Button = adLayout.findViewById(R.id.ad_call_to_action)
            val logoArea: RelativeLayout = adLayout.findViewById(R.id.ad_logo)
            val videoArea: FrameLayout = adLayout.findViewById(R.id.ad_video)

            // Assets
            nativeAd?.let { ad ->
                val data = ad.nativeAdData
                headlineView.text = data.title
                advertiserView.text = data.description

                // With no icon or no icon URL, the icon view keeps whatever the layout gives it.
                data.icon?.let { image ->
                    image.imageUrl?.let {
                        val task = ImageLoadTask(iconView)
                        task.execute(it)
                    }
                }

                // A null or empty button text falls back to the download string resource.
                val buttonText = if (TextUtils.isEmpty(data.buttonText))
                    context.getString(R.string.download)
                else data.buttonText
                callToActionView.text = buttonText

                // The cast throws ClassCastException if the SDK's logo view is not an ImageView;
                // the logo fills its area.
                val logoView =
                    data.adLogoView as ImageView
                logoArea.addView(
                    logoView,
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                )

                // The SDK gets two view lists. One holds only the call-to-action, and the other
                // holds every asset view, the call-to-action included.
                val clickListeners = arrayListOf<View?>(
                    headlineView, advertiserView, iconView, mediaView, callToActionView, logoArea, videoArea
                )
                val mustClicks = arrayListOf<View?>()
                mustClicks.add(callToActionView)

                // Register
                nativeAd?.registerViewForInteraction(
                    adLayout as ViewGroup,
                    mustClicks,
                    clickListeners,
                    mediaView,
                    NativeAdInteractionListener(
                        this@PangleNativeAd,
                        listener
                    )
                )
            }

            nativeRequest?.let {
                // -1 means no override. A set colour tints the call-to-action and, when the layout
                // has one, the tv_ads label.
                if (it.colorCTA != -1) {
                    callToActionView.backgroundTintList = ColorStateList.valueOf(it.colorCTA)
                    adLayout.findViewById<TextView>(R.id.tv_ads)?.backgroundTintList =
                        ColorStateList.valueOf(it.colorCTA)
                }
                // Applied after any tint, this replaces the button's background drawable.
                if (it.backgroundResource != -1) {
                    callToActionView.setBackgroundResource(it.backgroundResource)
                }
            }

            // The ad is attached before the cache decision, so it is displayed even when it is not
            // kept.
            viewToAttach.addView(adLayout)

            // Only a NativeAdRequest can allow caching.
            val cacheable = nativeRequest?.isAllowCache ?: false

            if (!cacheable) {
                // Never cache
                loadCallback?.onResult(null, false)
                // As in the expired case below, a null result means this ad is not kept.
                return
            }

            // -1 marks that no time has been recorded yet, so this and later shows measure the
            // ad's age from the first cacheable show.
            if (lastLoadTime == -1L) {
                lastLoadTime = System.currentTimeMillis()
            }
            val time = System.currentTimeMillis() - lastLoadTime
            // nativeRequest is non-null here, since cacheable is false without it. timeCache is in
            // seconds and is scaled to milliseconds. For example, a timeCache of 60 keeps the ad
            // only for shows within 60000 ms of the first cacheable show.
            if (time > nativeRequest.timeCache * 1000) {
                // Max life exceeded. Invalidate
                loadCallback?.onResult(null, false)
            } else {
                // Cacheable
                loadCallback?.onResult(this, false)
            }
        } else {
            // A native ad cannot be shown without a target view to attach it to.
            listener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
        }
    }

    override fun loadAd(loadAndShow: Boolean, adRequest: AdRequest) {
        val viewToAttach = adRequest.view
        val context = adRequest.context
        val listener = adRequest.adLoaderListener

        // Reuse depends only on the loaded flag; no age check is made here.
        if (loaded) {
            if (loadAndShow) {
                show(adRequest)
            } else {
                loadCallback?.onResult(this, false)
                listener?.onLoaded()
            }
        } else {
            // Without a target view no placeholder is inflated, but the SDK load still starts.
            viewToAttach?.let { view ->
                var nativeRequest: NativeAdRequest? = null
                if (adRequest is NativeAdRequest) nativeRequest = adRequest
                val type = nativeRequest?.sizeType ?: NativeAdRequest.Type.Small
                // When the request is not a NativeAdRequest, the same -1 defaults that show treats
                // as no override are passed on.
                val colorCTA = nativeRequest?.colorCTA ?: -1
                val backgroundRes = nativeRequest?.backgroundResource ?: -1

                val layout = when (type) {
                    NativeAdRequest.Type.Medium -> R.layout.shimmer_native_medium
                    NativeAdRequest.Type.Big -> R.layout.shimmer_native_big
                    else -> R.layout.shimmer_native_small
                }
                // The placeholder layout matches the size of the ad layout that show will later
                // use.
                inflateAdLayout(context, view, layout, colorCTA, backgroundRes)
            }

            // The request goes out with SDK defaults; unlike the app-open load, no timeout is set.
            val request = PAGNativeRequest()

            // Load then
            val id = if (AdFlags.testMode) "980088216" else adUnitId
            // In test mode a fixed id replaces adUnitId. The listener's showOnLoad takes the
            // loadAndShow flag.
            PAGNativeAd.loadAd(
                id,
                request,
                NativeAdLoadListener(
                    owner = this,
                    listener = listener,
                    showOnLoad = loadAndShow,
                    request = adRequest
                )
            )
        }
    }
}
