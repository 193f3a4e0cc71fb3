/*
 * An interstitial ad over Unity Ads, with throttling and caching from ThrottledCachedAd. loadAd
 * reuses the cached ad when isValid() and loaded both hold, reports onLoaded, and shows it if
 * asked. Otherwise it clears loaded and asks Unity to load, passing showOnLoad on to
 * UnityLoadListener. show needs canLoad() and an Activity, and hands show callbacks to
 * UnityShowListener. Failures reach the request's listeners as error codes.
 */
package ads.unity

import android.app.Activity
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ad.cache.ThrottledCachedAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.model.ErrorCode
import settings.AdFlags

class UnityInterstitialAd(id: String,  refreshIntervalMs: Long) :
    ThrottledCachedAd(id, refreshIntervalMs) {
    override fun show(request: AdRequest) {
        val context = request.context
        val listener = request.adShowedListener
        // canLoad() gates showing as well as loading. When it is false, the caller gets SHOW_ERROR
        // and nothing is shown.
        if (!canLoad()) {
            listener?.onError(ErrorCode.SHOW_ERROR)
            return
        }
        // UnityAds.show takes an Activity, so any other Context ends in SHOW_ERROR.
        if (context is Activity) {
            val showListener: IUnityAdsShowListener = UnityShowListener(this, listener, request, context)
            UnityAds.show(context, adUnitId, showListener)
        } else {
            listener?.onError(ErrorCode.SHOW_ERROR)
        }
    }
    override fun loadAd(showOnLoad: Boolean, request: AdRequest) {
        val context = request.context
        val listener = request.adLoaderListener

        // Both checks are needed: a valid entry whose loaded flag is false still triggers a fresh
        // load.
        if (isValid() && loaded) {
            if (showOnLoad) {
                listener?.onLoaded()
                show(request)
            } else {
                listener?.onLoaded()
            }
        } else {
            if (context is Activity) {
                // Cleared before the request so the ad reads as not loaded while the load is
                // pending.
                loaded = false
                // When AdFlags.testMode, a fixed placement name is loaded instead of adUnitId.
                UnityAds.load(if (AdFlags.testMode) "Interstitial_Android" else adUnitId, UnityLoadListener( this, showOnLoad, listener, request ))
            } else {
                // Loading also needs an Activity here, and a failure is reported as LOADED_ERROR
                // rather than SHOW_ERROR.
                listener?.onError(ErrorCode.LOADED_ERROR)
            }
        }
    }

}
