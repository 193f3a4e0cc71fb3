/*
 * Receives a Unity banner's load results and writes them back into the BannerAdapter that started
 * the load. On success it marks the adapter loaded and then either shows the banner at once or
 * passes the adapter to loadCallback. On failure it clears loaded, gives loadCallback null and
 * reports LOADED_ERROR. Clicks and leaving the application are ignored.
 */
package ads.unity

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode

internal class BannerListener(
        private val adapter: BannerAdapter,
        private val showOnLoad: Boolean,
        private val listener: AdLoaderListener?,
        private val request: AdRequest
) : BannerView.IListener {
    override fun onBannerLoaded(bannerAdView: BannerView) {
        adapter.loaded = true
        // Records when this load succeeded, in epoch milliseconds.
        adapter.loadedAt = System.currentTimeMillis()
        // With showOnLoad the banner is attached at once. Otherwise the adapter itself goes to
        // loadCallback so it can be shown later.
        if (showOnLoad) {
            listener?.onLoaded()
            adapter.show(request)
        } else {
            adapter.loadCallback?.onResult(adapter, false)
            listener?.onLoaded()
        }
    }

    override fun onBannerClick(bannerAdView: BannerView) {

    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
        adapter.loaded = false
        adapter.loadCallback?.onResult(null, false)
        listener?.onError(ErrorCode.LOADED_ERROR)
    }

    override fun onBannerLeftApplication(bannerView: BannerView) {

    }


}
