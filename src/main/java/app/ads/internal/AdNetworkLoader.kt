/*
 * Queues an ad network task under adKey in weldeRoAd's pending request list and starts it on the
 * main scope. An existing entry for the key gets the task added or reused; a new key gets a fresh
 * AdModel. The request is cloned with a PendingLoadListener. A task that has not started is
 * dispatched with that request. A started task has the request attached instead, so its result
 * still reaches the new listener.
 */
package app.ads.internal

import ad.callback.AdLoadTask
import ad.callback.AdModel
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.pub.WeldeRoAd
import java.util.Collections
import kotlinx.coroutines.launch

class AdNetworkLoader(
    internal val weldeRoAd: WeldeRoAd,
    internal val adKey: String,
    internal val adRequest: AdRequest
) {

    fun loadNetwork(adNet: AdLoadTask) {
        val pending = weldeRoAd.pendingRequests.firstOrNull { it.id == adKey }
        val adLoaderListener = PendingLoadListener(weldeRoAd, adKey, adRequest)

        if (pending != null) {
            // indexOf matches by equals; -1 means the task is not yet queued for this key.
            val pos = pending.adNets.indexOf(adNet)
            if (pos > -1) {
                val item = pending.adNets[pos]
                // Move the matched network to the end of the list
                Collections.swap(pending.adNets, pos, pending.adNets.size - 1)
                weldeRoAd.mainScope.launch {
                    val request = adRequest.clone(adLoaderListener)
                    // A started task is not dispatched twice; swapping in the new request sends
                    // its outcome to this listener.
                    if (!item.started) {
                        item.dispatch(false, request)
                    } else {
                        item.adRequest = request
                    }
                }
            } else {
                pending.adNets.add(adNet)
                weldeRoAd.mainScope.launch {
                    val request = adRequest.clone(adLoaderListener)
                    if (!adNet.started) {
                        adNet.dispatch(false, request)
                    } else {
                        adNet.adRequest = request
                    }
                }
            }
        } else {
            // The first call for a key creates the entry with this network as its only task.
            weldeRoAd.pendingRequests.add(AdModel(mutableListOf(adNet), adKey))
            weldeRoAd.mainScope.launch {
                val request = adRequest.clone(adLoaderListener)
                if (!adNet.started) {
                    adNet.dispatch(false, request)
                } else {
                    adNet.adRequest = request
                }
            }
        }
    }
}
