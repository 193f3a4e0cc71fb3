package ad.callback

/**
 * Groups an ad unit id with its network entries. The element type is unchecked.
 */
data class AdModel(val adNets: List<*>, val id: String)
