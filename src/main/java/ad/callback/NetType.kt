package ad.callback

/**
 * Ad networks by the code the config server sends; an unknown code maps to Custom.
 */
enum class NetType(val code: Int) {
    APPLOVIN(1),
    ADMOB(2),
    AMAZON(3),
    APPLIO(4),
    FACEBOOK(5),
    UNITY(6),
    PANGLE(7),
    VAST(8),
    Custom(-1)
}
