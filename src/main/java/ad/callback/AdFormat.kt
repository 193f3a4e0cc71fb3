package ad.callback

/**
 * Ad formats by the code the config server sends; an unknown code maps to Custom.
 */
enum class AdFormat(val code: Int) {
    INTERSTITIAL(0),
    REWARDED(1),
    NATIVE(3),
    OPENAD(4),
    BANNER(5),
    Custom(-1)
}
