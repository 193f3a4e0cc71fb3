package ads.ima.outstream

import ads.ima.ImaInStreamAd

/**
 * A native out-stream VAST ad: it plays in the request's view as an in-stream ad does, with no
 * content players to pause and resume.
 */
class ImaAd(id: String, interval: Long) : ImaInStreamAd(id, interval) {
    override val contentPlayers = false
}
