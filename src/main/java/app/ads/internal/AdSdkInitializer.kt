/*
 * Starts the Unity Ads and PAG SDKs when ids arrive through IdsReceiver. An SDK is skipped if it
 * already reports initialized, so repeated calls do not start it again. In debug mode, fixed app
 * id strings replace the ids from initObject. PAG also takes its debug logging and multi-process
 * flags from weldeRoAd. Results go to UnityInitListener and InitCallback.
 */
package app.ads.internal

import android.content.Context
import ad.callback.InitObject
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.unity3d.ads.UnityAds
import enums.IdsReceiver
import io.weldero.mobile.ads.pub.WeldeRoAd

class AdSdkInitializer(
    private val context: Context,
    internal val weldeRoAd: WeldeRoAd
) : IdsReceiver {

    override fun initialize(initObject: InitObject) {
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(
                context,
                if (weldeRoAd.debugMode) "YOUR_UNITY_GAME_ID" else initObject.uaid,
                true,
                UnityInitListener(weldeRoAd)
            )
        }
        if (!PAGSdk.isInitSuccess()) {
            PAGSdk.init(
                context,
                PAGConfig.Builder()
                    .appId(if (weldeRoAd.debugMode) "YOUR_PAG_APP_ID" else initObject.paid)
                    .debugLog(weldeRoAd.debugMode)
                    .supportMultiProcess(weldeRoAd.multiProcess)
                    .build(),
                InitCallback(weldeRoAd)
            )
        }
    }
}
