package ad.callback

/**
 * Groups an ad unit id with its network entries.
 */
data class AdModel(val adNets: MutableList<AdLoadTask>, val id: String)
