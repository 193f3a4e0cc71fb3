package ad.callback

/**
 * Init object
 */
data class InitObject(val uaid : String, val paid : String)
