package io.weldero.mobile.ads.model

import androidx.annotation.Keep

/**
 * The reward a rewarded ad granted, as its network labels it.
 */
@Keep
data class RewardModel(val label: String, val amount: Int)
