package enums

import ad.callback.InitObject

/**
 * Receives the network ids that IdsFetcher got.
 */
interface IdsReceiver {
    fun initialize(initObject: InitObject)
}
