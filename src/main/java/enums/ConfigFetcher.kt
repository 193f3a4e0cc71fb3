/*
 * Fetches one ad unit's configuration on a shared background pool and hands the parsed AdLoadTask
 * to the AdNetworkLoader. load submits loadConfig. Under AdFlags.testMode, loadConfig picks a
 * fixed test config by the id inside pair.second; otherwise it downloads JSON from the URL in
 * pair.first. Any exception along the way becomes NO_AD for every request queued under the
 * loader's adKey and for the loader's own request, and the queue entry is removed. Such exceptions
 * include a missing id, a bad JSON field, a network failure, or one thrown by loadNetwork itself.
 */
package enums

import ad.callback.AdFormat
import ad.callback.AdLoadTask
import ad.callback.NetType
import app.ads.internal.AdNetworkLoader
import io.weldero.mobile.ads.model.ErrorCode
import org.json.JSONObject
import settings.AdFlags
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class ConfigFetcher(private val taskListener: AdNetworkLoader) {

    companion object {
        /**
         * Shared by all instances. A cached pool creates threads as needed and reuses idle ones,
         * so concurrent loads do not wait for each other.
         */
        private val executor = Executors.newCachedThreadPool()

        @Throws(Exception::class)
        private fun parseAdConfig(adConfig: JSONObject): AdLoadTask {
            // isNull is true both for a missing id and for an explicit JSON null, and either case
            // throws NO AD, which loadConfig turns into NO_AD errors.
            if (!adConfig.isNull("id")) {
                // getLong throws JSONException when netType, format or frequency is missing or not
                // numeric, and that also ends in NO_AD.
                val adNetworkTypeId = adConfig.getLong("netType")
                val adTypeId = adConfig.getLong("format")

                val adId = adConfig.getString("id")
                val frequency = adConfig.getLong("frequency")

                // unknown codes fall back to the Custom entries
                val adNetworkType = NetType.entries.firstOrNull { it.code == adNetworkTypeId.toInt() } ?: NetType.Custom
                val adType = AdFormat.entries.firstOrNull { it.code == adTypeId.toInt() } ?: AdFormat.Custom

                return AdLoadTask(adNetworkType, adType, adId, frequency)
            }
            throw Exception("NO AD")
        }

        @Throws(IOException::class)
        private fun downloadText(url: String): String {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val inputStream: InputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream))
                val stringBuilder = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                return stringBuilder.toString()
            } finally {
                // disconnect runs whether the read succeeds or throws; any IOException still
                // reaches loadConfig's catch.
                connection.disconnect()
            }
        }

        @Suppress("SpellCheckingInspection")
        fun loadConfig(pair: Pair<String, String>, configFetcher: ConfigFetcher) {
            try {
                if (AdFlags.testMode) {
                    // Under AdFlags.testMode no request is made. The "id" prefix picks one of the
                    // fixed configs, and any other id gets the last one.
                    val config: String = if (JSONObject(pair.second).getString("id").startsWith("test_native_ad")) {
                        "{\"netType\":2,\"format\":3,\"id\":\"ca-app-pub-3940256099942544/2247696110\",\"frequency\":-1,\"order\":0}"
                    } else if (JSONObject(pair.second).getString("id").startsWith("test_banner_ad")) {
                        "{\"netType\":2,\"format\":5,\"id\":\"ca-app-pub-3940256099942544/6300978111\",\"frequency\":-1,\"order\":0}"
                    } else if (JSONObject(pair.second).getString("id").startsWith("test_inter_ad")) {
                        "{\"netType\":2,\"format\":0,\"id\":\"ca-app-pub-3940256099942544/1033173712\",\"frequency\":-1,\"order\":0}"
                    } else if (JSONObject(pair.second).getString("id").startsWith("test_open_ad")) {
                        "{\"netType\":2,\"format\":4,\"id\":\"ca-app-pub-3940256099942544/9257395921\",\"frequency\":-1,\"order\":0}"
                    } else
                        "{\"netType\":2,\"format\":1,\"id\":\"ca-app-pub-3940256099942544/5224354917\",\"frequency\":-1,\"order\":0}"

                    // loadNetwork runs inside the try, so anything it throws is also reported as
                    // NO_AD.
                    configFetcher.taskListener.loadNetwork(parseAdConfig(JSONObject(config)))

                } else {
                    val config = downloadText(pair.first)
                    configFetcher.taskListener.loadNetwork(parseAdConfig(JSONObject(config)))
                }
            } catch (e: Exception) {
                // Every request queued under adKey is told NO_AD before its entry is removed.
                if (configFetcher.taskListener.weldeRoAd.requestsByUnit[configFetcher.taskListener.adKey] != null) {
                    for (k in configFetcher.taskListener.weldeRoAd.requestsByUnit[configFetcher.taskListener.adKey]!!) {
                        k.adLoaderListener?.onError(ErrorCode.NO_AD)
                    }
                }
                if (configFetcher.taskListener.weldeRoAd.requestsByUnit.containsKey(configFetcher.taskListener.adKey)) {
                    configFetcher.taskListener.weldeRoAd.requestsByUnit.remove(
                        configFetcher.taskListener.adKey
                    )
                }
                // The loader's own request is notified separately, after the queued ones.
                configFetcher.taskListener.adRequest.adLoaderListener?.onError(ErrorCode.NO_AD)
            }
        }
    }


    fun load(pair: Pair<String, String>) {
        executor.submit {
            // loadConfig runs on a pool thread, so the callbacks it triggers do not run on the
            // main thread.
            loadConfig(pair, this)
        }
    }
}
