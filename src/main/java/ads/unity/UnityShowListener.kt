/*
 * Follows one show of a UnityInterstitialAd and reports it to the request's AdShowedListener and
 * to the adapter's loadCallback. When a show starts, loaded is cleared, so the adapter no longer
 * counts as holding a ready ad. A failed show reports SHOW_ERROR. When the show completes and the
 * request allows it, a fresh load starts with a new request built from the stored context.
 */
package ads.unity

import android.content.Context
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.model.ErrorCode

internal class UnityShowListener(
        private val adapter: UnityInterstitialAd,
        private val listener: AdShowedListener?,
        private val request: AdRequest,
        private val context: Context
) : IUnityAdsShowListener {


    /**
     * A failed show leaves loaded unchanged.
     */
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAdsShowError, message: String) {
        adapter.loadCallback?.onResult(null, false)
        listener?.onError(ErrorCode.SHOW_ERROR)
    }

    override fun onUnityAdsShowStart(placementId: String) {
        adapter.loaded = false
        listener?.onAdShowed()
        adapter.loadCallback?.onResult(null, false)
    }

    override fun onUnityAdsShowClick(placementId: String) {

    }

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAdsShowCompletionState) {
        // The reload passes showOnLoad false, so the next ad only loads and does not show itself.
        // loadCallback gets true only on this path.
        if (request.isAllowLoadNext) {
            adapter.loadAd(false, AdRequest.Builder(context).build())
            adapter.loadCallback?.onResult(null, true)
        }
    }
}
