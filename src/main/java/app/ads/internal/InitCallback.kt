/*
 * Bridges the PAG SDK init outcome to WeldeRoAd: success bumps initCount and notifies readiness,
 * failure reports INIT_ERROR.
 */
package app.ads.internal

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd

class InitCallback(val ad: WeldeRoAd) : PAGSdk.PAGInitCallback {

    override fun success() {
        ad.initCount += 1
        ad.notifyInitReady(ad.initListener)
    }

    override fun fail(code: Int, msg: String) {
        ad.initListener?.onError(ErrorCode.INIT_ERROR)
    }
}
