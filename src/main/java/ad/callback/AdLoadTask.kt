/*
 * Turns one ad unit request into a load or show call on a network-specific ad object. An
 * AdLoadTask is keyed by network, format and unit id. dispatch either forwards to an existing
 * delegate or picks a loader class from netType and adFormat. It wires the task's single callback
 * into that loader and calls loadAd, passing true on the show path and false on the preload path.
 * Unsupported combinations report NOT_SUPPORT_AD_FORMAT, to the loader listener when preloading
 * and to the showed listener when showing, so callers must set the listener matching the path they
 * use.
 */
package ad.callback

import ad.cache.CachedAd
import ad.facebook.FbBannerAd
import ad.facebook.FbInterstitialAd
import ad.facebook.NativeAdLoader
import ad.facebook.RewardedAdLoader
import ads.admob.BannerAdHolder
import ads.admob.InterstitialAdHolder
import ads.admob.RewardAdController
import ads.ima.ImaInStreamAd
import ads.ima.outstream.ImaAd
import ads.ima.outstream.OutStreamImaAd
import ads.unity.BannerAdapter
import ads.unity.UnityInterstitialAd
import ads.unity.UnityRewardedAd
import ads.PangleAppOpenAd
import ads.PangleInterstitialAd
import ads.PangleNativeAd
import ads.PangleRewardedAd
import ads.BannerAd
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.base.IMARequest
import io.weldero.mobile.ads.model.ErrorCode
import java.util.Objects

/**
 * The id and timeout are passed unchanged into every loader constructor below, so one timeout
 * value applies to whichever network class is picked.
 */
class AdLoadTask(val netType: NetType, val adFormat: AdFormat, val id: String, val timeout: Long) {

    /**
     * When non-null, dispatch sends every call to this object and never builds a new loader. No
     * code in this class assigns it, so it takes effect only when set from outside.
     */
    var delegate: CachedAd? = null
    var started: Boolean = false
    var adRequest: AdRequest? = null
    /**
     * Created once per task with the task itself, then assigned as loadCallback on every loader
     * this task builds, so results from every network and format come back through one object
     * bound to this task.
     */
    val callback = AdLoadCallback(this)

    /**
     * Two tasks are equal when network, format and unit id match. Timeout, delegate, started and
     * adRequest are ignored, so tasks that differ only in timeout compare equal, and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        // Any non-AdLoadTask argument, including null, fails the type check and returns false
        // before any field is compared.
        if (other !is AdLoadTask) return false
        return other.netType == netType && other.id == id && other.adFormat == adFormat
    }

    /**
     * Hashes the same three fields equals compares. If either method gains or drops a field the
     * other must match, or hash sets and maps will hold duplicates or miss lookups.
     */
    override fun hashCode(): Int {
        return Objects.hash(netType, id, adFormat)
    }

    /**
     * Picks one of four paths. With a delegate, show=true calls delegate.show and show=false calls
     * delegate.loadAd(false, ...). Without one, show=true goes to dispatchStartLoad and show=false
     * to dispatchPreload. For example, dispatch(true, req) with no delegate on an ADMOB REWARDED
     * task ends in RewardAdController.loadAd(true, req).
     */
    fun dispatch(show: Boolean, adRequest: AdRequest) {
        if (delegate != null) {
            if (show) {
                delegate!!.show(adRequest)
            } else {
                // Preloading through a delegate always passes false, matching the flag
                // dispatchPreload uses for freshly built loaders.
                delegate!!.loadAd(false, adRequest)
            }
        } else {
            // Both fresh paths build a new loader object on every call, so repeated dispatches
            // without a delegate create a new loader each time.
            if (show) dispatchStartLoad(adRequest)
            else dispatchPreload(adRequest)
        }
    }

    /**
     * Builds a new loader for the netType and adFormat pair, attaches callback, then calls
     * loadAd(false, adRequest). Unsupported pairs go to adRequest.adLoaderListener via a safe
     * call, so if that listener is null the rejection produces no signal at all.
     */
    private fun dispatchPreload(adRequest: AdRequest) {
        when (netType) {
            // ADMOB accepts all five formats handled here. Any other AdFormat value falls to the
            // else branch and is rejected.
            NetType.ADMOB -> when (adFormat) {
                AdFormat.REWARDED -> {
                    val ad = RewardAdController(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.INTERSTITIAL -> {
                    val ad = InterstitialAdHolder(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.NATIVE -> {
                    // Written with the full package name because app.ads has a class with the same
                    // simple name, used in the APPLOVIN branch.
                    val ad = ads.admob.NativeAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.OPENAD -> {
                    val ad = ads.admob.AppOpenAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = BannerAdHolder(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                else -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // Every APPLOVIN class is qualified with app.ads, and the branch covers the same five
            // formats as ADMOB.
            NetType.APPLOVIN -> when (adFormat) {
                AdFormat.REWARDED -> {
                    val ad = app.ads.RewardedAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.INTERSTITIAL -> {
                    val ad = app.ads.InterstitialAdController(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.NATIVE -> {
                    val ad = app.ads.NativeAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.OPENAD -> {
                    val ad = app.ads.AppOpenAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = app.ads.BannerAdController(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                else -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // For these two formats neither listener is called and no loader is built, so the
            // request gets no success or error signal from this method.
            NetType.AMAZON -> when (adFormat) {
                // accepted formats, nothing is loaded for them
                AdFormat.INTERSTITIAL -> Unit
                AdFormat.OPENAD -> Unit
                else -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // APPLIO rejects every format without looking at adFormat.
            NetType.APPLIO -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            // FACEBOOK has no OPENAD case, so an app-open request for it is rejected.
            NetType.FACEBOOK -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    val ad = FbInterstitialAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.REWARDED -> {
                    val ad = RewardedAdLoader(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.NATIVE -> {
                    val ad = NativeAdLoader(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = FbBannerAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                else -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // UNITY supports only interstitial, rewarded and banner. NATIVE and OPENAD requests
            // are rejected.
            NetType.UNITY -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    val ad = UnityInterstitialAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.REWARDED -> {
                    val ad = UnityRewardedAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = BannerAdapter(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                else -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // PANGLE covers all five formats, using the Pangle classes and the imported
            // ads.BannerAd for banners.
            NetType.PANGLE -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    val ad = PangleInterstitialAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.REWARDED -> {
                    val ad = PangleRewardedAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.NATIVE -> {
                    val ad = PangleNativeAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.OPENAD -> {
                    val ad = PangleAppOpenAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = BannerAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(false, adRequest)
                }
                else -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // The class is chosen by request type. An IMARequest of type OUT_STREAM, or a plain
            // AdRequest, gets the out-stream class. An IMARequest of any other type gets
            // ImaInStreamAd. For example, an INTERSTITIAL with a plain AdRequest builds
            // OutStreamImaAd.
            NetType.VAST -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    // The is-check smart-casts adRequest, which is what makes the type property
                    // readable on the next line.
                    if (adRequest is IMARequest) {
                        if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                            val ad = OutStreamImaAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(false, adRequest)
                        } else {
                            val ad = ImaInStreamAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(false, adRequest)
                        }
                    } else {
                        val ad = OutStreamImaAd(id, timeout)
                        ad.loadCallback = callback
                        ad.loadAd(false, adRequest)
                    }
                }
                AdFormat.REWARDED -> {
                    if (adRequest is IMARequest) {
                        if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                            val ad = OutStreamImaAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(false, adRequest)
                        } else {
                            val ad = ImaInStreamAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(false, adRequest)
                        }
                    } else {
                        val ad = OutStreamImaAd(id, timeout)
                        ad.loadCallback = callback
                        ad.loadAd(false, adRequest)
                    }
                }
                // NATIVE differs from the two formats above only in its out-stream class: ImaAd
                // replaces OutStreamImaAd in both the OUT_STREAM case and the plain-request case.
                AdFormat.NATIVE -> {
                    if (adRequest is IMARequest) {
                        if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                            val ad = ImaAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(false, adRequest)
                        } else {
                            val ad = ImaInStreamAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(false, adRequest)
                        }
                    } else {
                        val ad = ImaAd(id, timeout)
                        ad.loadCallback = callback
                        ad.loadAd(false, adRequest)
                    }
                }
                else -> adRequest.adLoaderListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // remaining networks are not handled here
            else -> Unit
        }
    }

    /**
     * Mirrors dispatchPreload branch for branch, but calls loadAd(true, adRequest) and reports
     * unsupported pairs to adShowedListener instead. When a network or format is added, both
     * methods need the same case or the preload and show paths will disagree.
     */
    private fun dispatchStartLoad(adRequest: AdRequest) {
        when (netType) {
            // Same five ADMOB formats as the preload path. Only the loadAd flag and the listener
            // used for rejection differ.
            NetType.ADMOB -> when (adFormat) {
                AdFormat.REWARDED -> {
                    val ad = RewardAdController(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.INTERSTITIAL -> {
                    val ad = InterstitialAdHolder(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.NATIVE -> {
                    val ad = ads.admob.NativeAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.OPENAD -> {
                    val ad = ads.admob.AppOpenAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = BannerAdHolder(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                else -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // APPLOVIN classes are fully qualified here too, because the ads.admob names with the
            // same simple names are also in use.
            NetType.APPLOVIN -> when (adFormat) {
                AdFormat.REWARDED -> {
                    val ad = app.ads.RewardedAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.INTERSTITIAL -> {
                    val ad = app.ads.InterstitialAdController(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.NATIVE -> {
                    val ad = app.ads.NativeAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.OPENAD -> {
                    val ad = app.ads.AppOpenAdProvider(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = app.ads.BannerAdController(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                else -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // As in preload, these formats build nothing and call no listener, so a show request
            // for them gets no response from this method.
            NetType.AMAZON -> when (adFormat) {
                // accepted formats, nothing is loaded for them
                AdFormat.INTERSTITIAL -> Unit
                AdFormat.OPENAD -> Unit
                else -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // APPLIO is rejected for every format on the show path as well.
            NetType.APPLIO -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            // FACEBOOK show supports the same four formats as its preload, with OPENAD rejected.
            NetType.FACEBOOK -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    val ad = FbInterstitialAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.REWARDED -> {
                    val ad = RewardedAdLoader(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.NATIVE -> {
                    val ad = NativeAdLoader(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = FbBannerAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                else -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // UNITY show supports interstitial, rewarded and banner only, matching its preload
            // branch.
            NetType.UNITY -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    val ad = UnityInterstitialAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.REWARDED -> {
                    val ad = UnityRewardedAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = BannerAdapter(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                else -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // PANGLE show builds the same five classes as preload, with true as the flag.
            NetType.PANGLE -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    val ad = PangleInterstitialAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.REWARDED -> {
                    val ad = PangleRewardedAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.NATIVE -> {
                    val ad = PangleNativeAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.OPENAD -> {
                    val ad = PangleAppOpenAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                AdFormat.BANNER -> {
                    val ad = BannerAd(id, timeout)
                    ad.loadCallback = callback
                    ad.loadAd(true, adRequest)
                }
                else -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // Uses the same selection as preload: out-stream for OUT_STREAM IMARequests and plain
            // requests, and ImaInStreamAd for other IMARequest types.
            NetType.VAST -> when (adFormat) {
                AdFormat.INTERSTITIAL -> {
                    if (adRequest is IMARequest) {
                        if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                            val ad = OutStreamImaAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(true, adRequest)
                        } else {
                            val ad = ImaInStreamAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(true, adRequest)
                        }
                    } else {
                        val ad = OutStreamImaAd(id, timeout)
                        ad.loadCallback = callback
                        ad.loadAd(true, adRequest)
                    }
                }
                AdFormat.REWARDED -> {
                    if (adRequest is IMARequest) {
                        if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                            val ad = OutStreamImaAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(true, adRequest)
                        } else {
                            val ad = ImaInStreamAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(true, adRequest)
                        }
                    } else {
                        val ad = OutStreamImaAd(id, timeout)
                        ad.loadCallback = callback
                        ad.loadAd(true, adRequest)
                    }
                }
                // NATIVE again uses ImaAd for out-stream and plain requests, and ImaInStreamAd
                // otherwise. Any other format is reported to adShowedListener.
                AdFormat.NATIVE -> {
                    if (adRequest is IMARequest) {
                        if (adRequest.type == IMARequest.Type.OUT_STREAM) {
                            val ad = ImaAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(true, adRequest)
                        } else {
                            val ad = ImaInStreamAd(id, timeout)
                            ad.loadCallback = callback
                            ad.loadAd(true, adRequest)
                        }
                    } else {
                        val ad = ImaAd(id, timeout)
                        ad.loadCallback = callback
                        ad.loadAd(true, adRequest)
                    }
                }
                else -> adRequest.adShowedListener?.onError(ErrorCode.NOT_SUPPORT_AD_FORMAT)
            }
            // remaining networks are not handled here
            else -> Unit
        }
    }
}
