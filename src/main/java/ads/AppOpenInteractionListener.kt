/*
 * Reacts to the SDK's events for an app-open ad that is on screen, on behalf of the
 * PangleAppOpenAd that attached it. When the ad shows, it forwards the event, clears the owner's
 * held ad and reports to the owner's loadCallback, first starting a fresh load when the request
 * allows it.
 */
package ads

import android.content.Context
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdShowedListener

class AppOpenInteractionListener(
    private val listener: AdShowedListener?,
    private val owner: PangleAppOpenAd,
    private val adRequest: AdRequest,
    private val context: Context
) : PAGAppOpenAdInteractionListener {
    override fun onAdShowed() {
        listener?.onAdShowed()

        // Cleared before the next load, because loadAd reuses a held ad that is still valid
        // instead of fetching a new one.
        owner.appOpenAd = null
        owner.loaded = false

        if (adRequest.isAllowLoadNext) {
            // Load next items
            val request = AdRequest(AdRequest.Builder(context))
            owner.loadAd(
                false, request
            )

            // The true flag is reported only on this path, where a next load has been started.
            owner.loadCallback?.onResult(null, true)
        } else {
            owner.loadCallback?.onResult(null, false)
        }
    }

    override fun onAdDismissed() {
        // Do nothing
    }

    override fun onAdClicked() {
        // Do nothing
    }

}
