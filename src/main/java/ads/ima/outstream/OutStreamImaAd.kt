package ads.ima.outstream

import android.app.Activity
import android.content.Intent
import ads.ima.ImaInStreamAd
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.ima.outstream.IMAOutStreamActivity
import io.weldero.mobile.ads.model.ErrorCode
import renderer.OutStreamRenderer

/**
 * An interstitial or rewarded VAST ad, loaded as an in-stream ad is and shown full screen in
 * IMAOutStreamActivity.
 */
class OutStreamImaAd(id: String, interval: Long) : ImaInStreamAd(id, interval) {

    override fun show(request: AdRequest) {
        val context = request.context
        val showedListener = request.adShowedListener
        val manager = adsManager
        val container = containerView
        if (!isReady() || manager == null || container == null) {
            showedListener?.onError(ErrorCode.LOADED_ERROR)
            return
        }

        val renderer = OutStreamRenderer(container)
        // Completion closes the activity, tells the cache no ad is held and loads the next ad
        // when the request allows it.
        manager.addAdEventListener(AdEventListener {
            when (it.type) {
                AdEvent.AdEventType.STARTED -> showedListener?.onAdShowed()
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    showedListener?.onAdHide(null)
                    loaded = false
                    renderer.activity?.finish()
                    if (request.isAllowLoadNext) {
                        loadAd(false, AdRequest(AdRequest.Builder(context)))
                        loadCallback?.onResult(null, true)
                    } else {
                        loadCallback?.onResult(null, false)
                    }
                }
                else -> {}
            }
        })

        // The activity renders the container and starts the manager.
        IMAOutStreamActivity.renderer = renderer
        IMAOutStreamActivity.adsManager = manager
        val intent = Intent(context, IMAOutStreamActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
