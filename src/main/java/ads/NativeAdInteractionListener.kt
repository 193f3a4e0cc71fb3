package ads

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import io.weldero.mobile.ads.interfaces.AdShowedListener

/**
 * Interaction listener of a shown Pangle native ad.
 */
class NativeAdInteractionListener(
    private val owner: PangleNativeAd,
    private val listener: AdShowedListener?
) : PAGNativeAdInteractionListener {

    override fun onAdShowed() {
        listener?.onAdShowed()
    }

    override fun onAdClicked() {
        // Do nothing
    }

    override fun onAdDismissed() {
        // Do nothing
    }
}
