package ads.unity

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds.UnityAdsLoadError
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

/**
 * Load callbacks for UnityInterstitialAd, with the same state handling as BannerListener.
 */
internal class UnityLoadListener(private val adapter: UnityInterstitialAd, private val showOnLoad: Boolean, private val listener: AdLoaderListener?, private val request: AdRequest) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        adapter.loaded = true
        adapter.loadedAt = System.currentTimeMillis()
        // With showOnLoad the ad is shown at once. Otherwise the adapter goes to loadCallback for
        // a later show.
        if (showOnLoad) {
            listener?.onLoaded()
            adapter.show(request)
        } else {
            adapter.loadCallback?.onResult(adapter, false)
            listener?.onLoaded()
        }
    }


    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAdsLoadError, message: String) {
        adapter.loaded = false
        // A null result tells loadCallback that the load failed.
        adapter.loadCallback?.onResult(null, false)
        listener?.onError(ErrorCode.LOADED_ERROR)
    }

}
