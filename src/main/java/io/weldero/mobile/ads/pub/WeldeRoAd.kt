/*
 * Singleton entry point that applies privacy flags, starts three ad SDKs, fetches ids from a
 * config server and requests per-unit configuration. Setters are chained before init. init passes
 * privacy settings to AppLovin, fetches ids, then initializes Audience Network and Google Mobile
 * Ads. Each SDK success increments initCount and calls notifyInitReady; once two are counted,
 * initStarted is set and the listener is notified on the main scope, and any later init only
 * notifies again. reportLoadLevel queues repeated level-0 single requests per unit under a mutex
 * and otherwise posts a JSON description of the request to the unit endpoint.
 */
package io.weldero.mobile.ads.pub

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import ad.callback.AdModel
import app.ads.internal.AdNetworkLoader
import app.ads.internal.AdSdkInitializer
import app.ads.internal.InitDoneCoroutine
import app.ads.internal.WeldeRoAdControllerImpl
import app.ads.internal.notifyInitDone
import io.weldero.mobile.ads.base.AdRequest
import io.weldero.mobile.ads.interfaces.InitAdListener
import io.weldero.mobile.ads.interfaces.WeldeRoAdController
import io.weldero.mobile.ads.model.ErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import enums.ConfigFetcher
import enums.IdsFetcher
import org.json.JSONObject
import settings.AdFlags
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * The private constructor leaves the companion's instance as the only object.
 */
class WeldeRoAd private constructor() {
    val pendingRequests: MutableList<AdModel> = ArrayList()
    /**
     * Keyed by unit id. A key's presence means a level-0 single load for that unit has started,
     * and later such requests are parked in its list instead of fetching again.
     */
    internal val requestsByUnit: MutableMap<String, MutableList<AdRequest>> = HashMap()

    /**
     * Both scopes share this Job, so cancelling it would stop work in both.
     */
    private val job: Job = Job()
    internal val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    internal val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Guards requestsByUnit inside reportLoadLevel.
     */
    val mutex: Mutex = Mutex()

    /**
     * Set only by notifyInitReady when the threshold is reached; after that, init skips SDK setup.
     */
    var initStarted: Boolean = false

    /**
     * Counts SDKs reported ready, including ones already initialized before init, so three
     * successes can raise it to 3.
     */
    @JvmField
    var initCount: Int = 0

    var debugMode: Boolean = false
    private var ageRestrictedUse: Boolean = false
    private var doNotSell: Boolean = false
    private var hasUserConsent: Boolean = false
    var multiProcess: Boolean = true

    /**
     * The config server's address, without a trailing slash.
     */
    private var serverUrl: String = "https://app.adsdk.example"

    @JvmField
    internal var initListener: InitAdListener? = null

    val controller: WeldeRoAdController

    init {
        controller = WeldeRoAdControllerImpl(this)
    }

    @Keep
    fun setIsDebug(isDebug: Boolean): WeldeRoAd {
        debugMode = isDebug
        return this
    }

    @Keep
    fun setIsAgeRestrictedUse(isAgeRestrictedUse: Boolean): WeldeRoAd {
        ageRestrictedUse = isAgeRestrictedUse
        return this
    }

    @Keep
    fun setDoNotSell(doNotSell: Boolean): WeldeRoAd {
        this.doNotSell = doNotSell
        return this
    }

    @Keep
    fun setHasUserConsent(hasUserConsent: Boolean): WeldeRoAd {
        this.hasUserConsent = hasUserConsent
        return this
    }

    @Keep
    fun setIsMultiProcess(isMultiProcess: Boolean): WeldeRoAd {
        this.multiProcess = isMultiProcess
        return this
    }

    @Keep
    fun setServerUrl(serverUrl: String): WeldeRoAd {
        this.serverUrl = serverUrl
        return this
    }

    @Keep
    fun setInitAdListener(listener: InitAdListener): WeldeRoAd {
        this.initListener = listener
        return this
    }

    @Keep
    fun init(context: Context) {
        initSdks(context)
    }

    /**
     * testMode is updated on every call, even when setup has already completed.
     */
    private fun initSdks(context: Context) {
        AdFlags.testMode = debugMode

        if (initStarted) {
            mainScope.launch {
                notifyInitDone(this@WeldeRoAd)
            }
            return
        }

        AppLovinPrivacySettings.setIsAgeRestrictedUser(ageRestrictedUse, context)
        AppLovinPrivacySettings.setDoNotSell(doNotSell, context)
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context)
        // An SDK that is already initialized is skipped, and counts as one success at once.
        if (!AppLovinSdk.getInstance(context).isInitialized) {
            AppLovinSdk.getInstance(context).mediationProvider = "max"
            AppLovinSdk.getInstance(context)
                .initializeSdk({ configuration: AppLovinSdkConfiguration? ->
                    if (AppLovinSdk.getInstance(context).isInitialized) {
                        initCount++
                        notifyInitReady(initListener)
                    } else {
                        initListener?.onError(ErrorCode.INIT_ERROR)
                    }
                })
        } else initCount++

        val pm = context.packageManager
        val ai = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Missing meta-data becomes an empty Bundle, so the lookup below falls back to its
        // default. In debug mode a fixed embedded key is used instead.
        val bundle: Bundle = ai.metaData ?: Bundle()
        try {
            // Outside debug mode the key comes from manifest meta-data "io.weldero.key". When that
            // entry is absent, the name itself is returned as the default.
            val key: String? = if (debugMode) {
                "ICB7CiAgICAidUdhbWVJZCIgOiAiNDQ2MjIwMyIsCiAgICAicEFwcElkIiA6ICI4MDI1Njc3IgogIH0="
            } else {
                bundle.getString("io.weldero.key", "io.weldero.key")
            }

            // The key is appended to the query unencoded. Any exception while building or starting
            // the fetch is only printed, so the SDK setup below still runs.
            val fetcher = IdsFetcher(AdSdkInitializer(context, this@WeldeRoAd))
            fetcher.load(serverUrl + "/api/v1/init?aid=" + key)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Audience Network is initialized only if not already running; otherwise it counts at
        // once, as with AppLovin.
        if (!AudienceNetworkAds.isInitialized(context)) {
            if (debugMode) {
                AdSettings.setTestMode(true)
                AdSettings.setDebugBuild(true)
                // In debug mode the device is registered as a test device under a hash of its
                // ANDROID_ID.
                val androidId: String =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)


                // Produces the MD5 digest as lowercase hex, two digits per byte, which is
                // uppercased before registering.
                val id = try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(androidId.toByteArray())
                    val messageDigest = digest.digest()

                    // Create Hex String
                    val hexString = StringBuffer()
                    for (i in messageDigest.indices) {
                        // Masking with 0xFF drops sign extension, so byte -1 gives "ff" rather
                        // than "ffffffff".
                        var h = Integer.toHexString(0xFF and messageDigest[i].toInt())
                        // Pads single digits, so 0x0A gives "a" and then "0a".
                        while (h.length < 2) h = "0$h"
                        hexString.append(h)
                    }
                    hexString.toString()
                } catch (e: NoSuchAlgorithmException) {
                    ""
                }

                // Locale.ROOT keeps the uppercasing independent of the device language.
                AdSettings.addTestDevice(id.uppercase(Locale.ROOT))
            }
            AudienceNetworkAds.buildInitSettings(context)
                .withInitListener { result ->
                    if (result.isSuccess) {
                        initCount++
                        notifyInitReady(initListener)
                    } else {
                        initListener?.onError(ErrorCode.INIT_ERROR)
                    }
                }
                .initialize()
        } else initCount++
        MobileAds.initialize(context) { initializationStatus: InitializationStatus ->
            val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
            // Google Mobile Ads initializes unconditionally; any non-empty adapter status map
            // counts as success, whatever each adapter's own state.
            if (statusMap.isNotEmpty()) {
                initCount++
                notifyInitReady(initListener)
            } else {
                initListener?.onError(ErrorCode.INIT_ERROR)
            }
        }
    }


    /**
     * Two successes out of three suffice, for example AppLovin and Google with Audience Network
     * failed. initStarted makes the launch happen once, so a third success does nothing.
     */
    fun notifyInitReady(initListener: InitAdListener?) {
        if (initCount >= 2 && !initStarted) {
            initStarted = true
            // The listener given here is passed to the completion coroutine on the main
            // dispatcher.
            mainScope.launch(block = InitDoneCoroutine(initListener))
        }
    }


    companion object {
        @JvmField
        val instance: WeldeRoAd = WeldeRoAd()

        @JvmStatic
        suspend fun reportLoadLevel(level: Int, request: AdRequest, ad: WeldeRoAd, id: String) {
            if (request.requestType == AdRequest.RequestType.SINGLE) {
                if (level == 0) ad.mutex.withLock {
                    val requests = ad.requestsByUnit[id]
                    if (requests != null) {
                        if (!requests.contains(request)) {
                            requests.add(request)
                        }
                        return
                    } else {
                        ad.requestsByUnit.put(id, ArrayList())
                    }
                }
            }

            val json: JSONObject = JSONObject()
            json.put("packageName", request.context.packageName)
            // The locale is stored as an object and written in its string form, e.g. en_US.
            json.put("location", Locale.getDefault())
            json.put("id", id)
            json.put("level", level)
            json.put("osType", "Android")

            // The pair carries the URL, with unit id as pid and level as o, plus the JSON body;
            // the response goes to an AdNetworkLoader for this unit and request.
            val fetcher = ConfigFetcher(AdNetworkLoader(ad, id, request))
            fetcher.load(
                Pair(
                    "${ad.serverUrl}/api/v1/unit?pid=${id}&o=" + level.toString(),
                    json.toString()
                )
            );
        }
    }
}
