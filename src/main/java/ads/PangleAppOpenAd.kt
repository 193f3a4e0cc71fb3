/*
 * Holds one app-open ad from the Pangle SDK, whose fields the load and interaction listeners
 * update. loadAd reuses the held ad while isValid() holds, and otherwise discards it and asks the
 * SDK for a new one. show checks the held ad, the base class's isValid() and canLoad() gates and
 * that the context is an Activity, then attaches an interaction listener and displays the ad.
 */
package ads

import android.app.Activity
import ad.cache.LongLivedCachedAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class PangleAppOpenAd(adUnitId: String, refreshInterval: Long) :
    LongLivedCachedAd(adUnitId, refreshInterval) {

    var appOpenAd: PAGAppOpenAd? = null

    override fun show(adRequest: AdRequest) {
        val context = adRequest.context
        val listener: AdShowedListener? = adRequest.adShowedListener

        // Showing needs an Activity. Any failed check reports SHOW_ERROR and leaves the held ad in
        // place.
        if (null == appOpenAd || !isValid() || !canLoad() || context !is Activity) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }

        appOpenAd?.let {
            it.setAdInteractionListener(
                AppOpenInteractionListener(
                    listener,
                    this, adRequest, context
                )
            )
        } ?: run {
            listener?.onError(ErrorCode.SHOW_ERROR)
        }

        appOpenAd?.show(context)
    }

    override fun loadAd(loadAndShow: Boolean, adRequest: AdRequest) {
        val listener = adRequest.adLoaderListener
        if (null != appOpenAd && isValid()) {
            if (loadAndShow) {
                listener?.onLoaded()
                show(adRequest)
            } else {
                listener?.onLoaded()
            }
            return
        }
        // Dropped before the load starts, so show reports SHOW_ERROR instead of showing the old ad
        // while the new one is in flight.
        appOpenAd = null

        val request = PAGAppOpenRequest()
        // Setup timeout
        request.timeout = 3000

        // Load appopen ad
        val id = if(AdFlags.testMode) "890000078" else adUnitId
        // In test mode a fixed id replaces adUnitId.
        PAGAppOpenAd.loadAd(
            id, request,
            AppOpenLoadListener(
                owner = this,
                loadListener = listener,
                loadAndShow = loadAndShow,
                adRequest = adRequest
            )
        )
    }

}
