/*
 * Obtains the uaid and paid ids on a shared background pool and passes them as an InitObject to
 * AdSdkInitializer.initialize. Under AdFlags.testMode, fixed placeholder values are used;
 * otherwise the JSON is downloaded from the given URL. An IOException during the download is
 * reported as INIT_ERROR to the initializer's weldeRoAd.initListener.
 */
package enums

import ad.callback.InitObject
import app.ads.internal.AdSdkInitializer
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

class IdsFetcher(private val listener: AdSdkInitializer) {

    companion object {
        /**
         * Shared by every IdsFetcher; the cached pool reuses idle threads and creates new ones
         * when all are busy.
         */
        private val executor = Executors.newCachedThreadPool()

        @Throws(IOException::class)
        private fun fetchIds(idsFetcher: IdsFetcher, url: String) {
            try {

                // Under AdFlags.testMode the fixed placeholder ids are used and nothing is
                // downloaded.
                if (AdFlags.testMode) {
                    val idsJsonString = "{ \"uaid\" : \"YOUR_UAID\",\"paid\" : \"YOUR_PAID\"}"
                    val jsonObject = JSONObject(idsJsonString)
                    idsFetcher.listener.initialize(InitObject(jsonObject.getString("uaid"), jsonObject.getString("paid")))
                } else {
                    val idsJsonString = downloadText(url)
                    // Both keys must be present; getString throws JSONException when uaid or paid
                    // is missing, and initialize is then not called.
                    val jsonObject = JSONObject(idsJsonString)

                    idsFetcher.listener.initialize(
                        InitObject(
                            jsonObject.getString("uaid"),
                            jsonObject.getString("paid")
                        )
                    )
                }
            } catch (e: IOException) {
                // A failed download leaves Unity and Pangle unstarted: the init listener hears it.
                idsFetcher.listener.weldeRoAd.initListener?.onError(ErrorCode.INIT_ERROR)
            }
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
                // The connection is closed whether the read succeeds or throws.
                connection.disconnect()
            }
        }
    }


    fun load(url: String) {
        // fetchIds runs on a pool thread, so initialize is called off the main thread.
        executor.submit {
            fetchIds(this, url)
        }
    }
}
