package ads.ima

import android.media.MediaPlayer
import android.util.Base64
import android.util.Log
import android.webkit.URLUtil
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.IMARequest
import io.weldero.mobile.ads.interfaces.AdLoaderListener
import io.weldero.mobile.ads.model.ErrorCode
import java.util.Arrays
import ad.cache.ShimmerCachedAd

open class ImaInStreamAd(id: String, interval: Long)  : ShimmerCachedAd (id, interval) {

    /**
     * The provider acts as the lazy initializer, so the IMA factory is only looked up when first
     * accessed.
     */
    private val imaFactory by lazy (ImaSdkFactoryProvider())
    private var mediaPlayer: MediaPlayer? = null
    private var exoPlayer: ExoPlayer? = null

    var containerView: AdContainerView? = null
    protected var adsManager: AdsManager? = null

    /**
     * False for an out-stream ad, which has no content to pause.
     */
    protected open val contentPlayers = true

    override fun show(request: AdRequest) {
        val view = request.view
        val showedListener = request.adShowedListener

        // Players are replaced only for IMA requests; other request types keep the players
        // captured earlier.
        if (request is IMARequest && contentPlayers) {
            this.mediaPlayer = request.mediaPlayer
            this.exoPlayer = request.exoPlayer
        }

      // Reports an error unless there is a loaded ad, an ads manager and a container.
      if (!isReady()) {
          showedListener?.onError(ErrorCode.LOADED_ERROR)
          return
      }


        if (view == null) {
            showedListener?.onError(ErrorCode.NO_VIEW_TO_ATTACH)
            return
        }

        // Completion or a content-resume request removes the container, resumes the content
        // players, clears loaded and tells the cache no ad is held, so a new load requests a new ad.
        adsManager?.addAdEventListener(AdEventListener {
            when(it.type) {
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    showedListener?.onAdHide(null)
                    view.removeView(containerView)
                    try {
                        mediaPlayer?.start()
                        exoPlayer?.play()
                    }catch (e: Exception){e.printStackTrace()}
                    loaded = false
                    loadCallback?.onResult(null, false)
                }

                // Content players are paused once the ad starts; player exceptions are printed,
                // not rethrown.
                AdEvent.AdEventType.STARTED -> {
                    showedListener?.onAdShowed()
                    try {
                        mediaPlayer?.pause()
                        exoPlayer?.pause()
                    }catch (e: Exception){e.printStackTrace()}
                }
                else -> {}
            }
        })
        // A playback error clears loaded and discards the break, so isReady stays false until a
        // new load.
        adsManager?.addAdErrorListener(AdErrorListener {
            val showedListener = request.adShowedListener
            showedListener?.onError(ErrorCode.LOADED_ERROR)
            loaded = false
            adsManager?.discardAdBreak()
        })

        // The container is attached to the host view before the manager starts playback.
        containerView?.let {
            view.addView(it)
        }
        adsManager?.start()
    }

    /**
     * All three must hold before show will play anything.
     */
    fun isReady(): Boolean {
        return loaded && adsManager != null && containerView != null
    }


    override fun loadAd(showOnLoad: Boolean,request: AdRequest) {
        val context = request.context
        val loadedListener = request.adLoaderListener
        // When an ad is already loaded, no new request is made: a load with showOnLoad shows it at
        // once, and other loads notify the cache and the loader listener.
        if (isReady()) {
            if (showOnLoad) {
                loadedListener?.onLoaded()
                show(request)
                return
            }
            loadCallback?.onResult(this, false)
            loadedListener?.onLoaded()
            return
        }

        // Each load builds a new container, replacing any earlier one.
        containerView = AdContainerView(context)

        // Create an AdDisplayContainer. The same container view is passed as its video player.
        val container = ImaSdkFactory.createAdDisplayContainer(
            containerView!!.containerAd,
            containerView!!
        )

        // Create the SDK settings.
        val sdkSettings = imaFactory.createImaSdkSettings()

        // Create an AdsLoader.
        val adsLoader = imaFactory.createAdsLoader(context, sdkSettings, container)

        // Request failures clear loaded and tell the cache it holds no ad.
        adsLoader.addAdErrorListener {
            loaded = false
            loadCallback?.onResult(null, false)
            loadedListener?.onError(ErrorCode.LOADED_ERROR)
        }

        // Add listener for when ads are loaded.
        adsLoader.addAdsLoadedListener(initAdsManager(loadedListener, request, showOnLoad))

        // Create an ad request with the ad tag URL or an inline Base64 ads response.
        val adsRequest = imaFactory.createAdsRequest()

        // The id is either an ad tag URL or a Base64 ads response, which is decoded to a UTF-8
        // string.
        if (URLUtil.isValidUrl(adUnitId)) {
            adsRequest.setAdTagUrl(adUnitId)
        } else {
            adsRequest.setAdsResponse(
                String(
                    Base64.decode(
                        adUnitId,
                        Base64.CRLF
                    )
                )
            )
        }

        // Results arrive asynchronously through the listeners registered above.
        adsLoader.requestAds(adsRequest)

    }

    private fun initAdsManager(loadedListener: AdLoaderListener?, request: AdRequest, showOnLoad: Boolean): AdsLoadedListener {

        return AdsLoadedListener { adsManagerLoadedEvent ->
            // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
            // events for ad playback and errors.
            val adsManager = adsManagerLoadedEvent.adsManager
            // Stored so that show can start it and isReady can see it.
            this.adsManager = adsManager

            // Attach event and error event listeners.
            adsManager.addAdErrorListener {
                Log.e(
                    "IMAInStream",
                    "Ad Error: " + it.error.message
                )

                Log.i(
                    "IMAInStream",
                    "Discarding the current ad break with universal ad Ids: ${Arrays.toString(adsManager.currentAd?.universalAdIds)}"
                )
                val showedListener = request.adShowedListener
                showedListener?.onError(ErrorCode.LOADED_ERROR)
                loaded = false
                loadCallback?.onResult(null, false)
                adsManager.discardAdBreak()

            }

            adsManager.addAdEventListener(AdEventListener {

                // AD_PROGRESS is skipped because it fires repeatedly during playback.
                if (it.type != AdEvent.AdEventType.AD_PROGRESS) Log.i("IMAInStream", "Event: ${it.type}")
                // LOADED is the point where the ad becomes ready; with showOnLoad it is shown at once.
                if (it.type == AdEvent.AdEventType.LOADED) {

                    loaded = true
                    if (showOnLoad) {
                        loadedListener?.onLoaded()
                        show(request)
                        return@AdEventListener
                    }
                    loadCallback?.onResult(this, false)
                    loadedListener?.onLoaded()
                }
            })

            // Initialize the ads manager.
            adsManager.init(imaFactory.createAdsRenderingSettings())

        }

    }

}
