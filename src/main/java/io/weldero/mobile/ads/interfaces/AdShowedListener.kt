package io.weldero.mobile.ads.interfaces

import androidx.annotation.Keep
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.model.RewardModel

@Keep
interface AdShowedListener {
    fun onAdShowed()

    fun onError(code: ErrorCode)

    /**
     * A rewarded ad passes the reward it granted; other formats pass null.
     */
    fun onAdHide(reward: RewardModel?)
}
