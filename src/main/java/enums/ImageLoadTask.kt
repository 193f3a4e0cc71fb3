/*
 * Downloads an image on a background thread and sets it on the given ImageView. doInBackground
 * decodes the response into a Bitmap, and onPostExecute applies it on the UI thread. A failed
 * download or undecodable data leaves the view unchanged.
 */
package enums

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.widget.ImageView
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ImageLoadTask(private val imageView: ImageView) : AsyncTask<String, Void, Bitmap?>() {

    override fun doInBackground(vararg params: String?): Bitmap? {
        // Only the first argument is used, as the image URL.
        val imageUrl = params[0]
        var connection: HttpURLConnection? = null
        var bitmap: Bitmap? = null

        try {
            val url = URL(imageUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.connect()

            val inputStream: InputStream = BufferedInputStream(connection.inputStream)
            // decodeStream returns null for data it cannot decode, which onPostExecute skips.
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            // An IOException is only logged, and the task returns null.
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }

        return bitmap
    }

    override fun onPostExecute(result: Bitmap?) {
        if (result != null) {
            imageView.setImageBitmap(result)
        }
    }
}
