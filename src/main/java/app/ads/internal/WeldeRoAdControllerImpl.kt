/*
 * Implements the public ad controller with three entry points: load, show and loadAndShow. Their
 * convenience overloads build an AdRequest from a context, listeners and an optional view, then
 * call the AdRequest variant. Each entry point first checks ad.initStarted and reports NO_INIT if
 * it is false. Loads run on ioScope through WeldeRoAd.reportLoadLevel, using a clone of the
 * request whose listener is wrapped. Shows search ad.pendingRequests for the key on mainScope.
 * loadAndShow links the two: ShowOnLoadListener calls show after a successful load.
 */
package app.ads.internal

import android.content.Context
import android.view.ViewGroup
import ad.callback.AdLoadTask
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.interfaces.AdShowedListener
import io.weldero.mobile.ads.interfaces.WeldeRoAdController
import io.weldero.mobile.ads.model.ErrorCode
import io.weldero.mobile.ads.pub.WeldeRoAd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class WeldeRoAdControllerImpl(val ad: WeldeRoAd) : WeldeRoAdController {
    /**
     * True when show(key, …) would find a loaded ad for the key.
     */
    override fun isReady(key: String): Boolean {
        // Only the first pending request with this id is checked; later duplicates are ignored.
        return ad.pendingRequests.firstOrNull { it.id == key }?.adNets?.any { it.delegate != null } == true
    }

    override fun load(context: Context, key: String, listener: AdLoaderListener?) {
        load(key, AdRequest.Builder(context).adLoaderListener(listener).build())
    }

    override fun load(context: Context, key: String) {
        load(context, key, null)
    }

    override fun load(key: String, adRequest: AdRequest) {
        // This check runs before any coroutine starts, so NO_INIT reaches the caller synchronously
        // on the calling thread.
        if (!ad.initStarted) {
            adRequest.adLoaderListener?.onError(ErrorCode.NO_INIT)
            return
        }
        // The counter starts at 0, so the first call uses level 0 and the first retry uses 1.
        val attempts = Ref.IntRef()
        val loader = RetryLoadListener(ad, adRequest, key, attempts)
        ad.ioScope.launch {
            // Only the clone carries RetryLoadListener; the original adRequest keeps the caller's
            // listener, which the retry listener reports to.
            WeldeRoAd.reportLoadLevel(
                attempts.element,
                adRequest.clone(loader),
                ad,
                key
            )
        }
    }

    override fun show(context: Context, key: String, group: ViewGroup?, listener: AdShowedListener?) {
        // No loader listener is set, so this request only carries the view and show callback.
        val request = AdRequest(AdRequest.Builder(context).adShowedListener(listener).withView(group))
        show(key, request)
    }

    override fun show(context: Context, key: String) {
        show(context, key, null)
    }

    override fun show(key: String, adRequest: AdRequest) {
        if (!ad.initStarted) {
            adRequest.adShowedListener?.onError(ErrorCode.NO_INIT)
            return
        }
        ad.mainScope.launch {
            val pending = ad.pendingRequests.firstOrNull {
                // If comparing the id throws, that entry counts as a non-match and the search goes
                // on.
                try {
                    it.id == key
                } catch (e: Exception) {
                    false
                }
            }
            val loaders = pending?.adNets
            try {
                // Show through the most recent loader that holds a loaded ad
                val last: AdLoadTask? = loaders?.lastOrNull { it.delegate != null }
                if (last == null) {
                    adRequest.adShowedListener?.onError(ErrorCode.SHOW_ERROR)
                } else {
                    // The caller's adRequest, with its view and show listener, is handed to the
                    // chosen loader.
                    last.dispatch(true, adRequest)
                }
            } catch (e: Exception) {
                // Any exception while choosing or dispatching becomes SHOW_ERROR instead of
                // escaping the coroutine.
                adRequest.adShowedListener?.onError(ErrorCode.SHOW_ERROR)
            }
        }
    }

    override fun show(context: Context, key: String, group: ViewGroup?) {
        show(context, key, group, null)
    }

    override fun loadAndShow(context: Context, key: String, group: ViewGroup?, loaderListener: AdLoaderListener?, showedListener: AdShowedListener?) {
        // isAllowLoadNext is set to false only here; the plain load overloads do not set it.
        val request = AdRequest(
            AdRequest.Builder(context)
                .adLoaderListener(loaderListener)
                .isAllowLoadNext(false)
                .adShowedListener(showedListener)
                .withView(group)
        )
        loadAndShow(key, request)
    }

    override fun loadAndShow(context: Context, key: String, group: ViewGroup?) {
        loadAndShow(context, key, group, null, null)
    }

    override fun loadAndShow(context: Context, key: String) {
        loadAndShow(context, key, null)
    }

    override fun loadAndShow(key: String, adRequest: AdRequest) {
        // Both listeners get NO_INIT, because this request would both load and show.
        if (!ad.initStarted) {
            adRequest.adLoaderListener?.onError(ErrorCode.NO_INIT)
            adRequest.adShowedListener?.onError(ErrorCode.NO_INIT)
        } else {
            ad.ioScope.launch {
                // showRequest carries ShowOnLoadListener, which shows on success, and keeps the
                // caller's original listeners reachable through adRequest.
                val showListener = ShowOnLoadListener(ad, this@WeldeRoAdControllerImpl, key, adRequest)
                val showRequest = adRequest.clone(showListener)

                // RetryAdListener is built with 0, the show request, ad and key.
                val retry = RetryAdListener(
                    0,
                    showRequest,
                    ad,
                    key
                )

                // loadRequest, the clone carrying that RetryAdListener, is what reportLoadLevel
                // receives.
                val loadRequest = showRequest.clone(retry)

                // A nested launch in the same ioScope, so the outer coroutine only builds the
                // listener chain.
                ad.ioScope.launch {
                    WeldeRoAd.reportLoadLevel(0, loadRequest, ad, key)
                }

            }
        }
    }

}
