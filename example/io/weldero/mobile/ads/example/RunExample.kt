package io.weldero.mobile.ads.example

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import configserver.ConfigServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs ExampleActivity with Robolectric as its Android host, against the config server's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RunExample {
    @Test
    fun run() {
        val server = ConfigServer.start("stubs/configserver/sample-data.json", 0)
        val app = RuntimeEnvironment.getApplication()
        // The app's <meta-data android:name="io.weldero.key" android:value="sample-key"/>: Robolectric
        // builds the package from the library's manifest, so the host puts it in place.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("io.weldero.key", "sample-key") }

        val intent = Intent(app, ExampleActivity::class.java)
            .putExtra(ExampleActivity.EXTRA_SERVER_URL, server.url())
        Robolectric.buildActivity(ExampleActivity::class.java, intent).setup()
        // Let the ads run their course: fetches run in the background, callbacks on the main looper.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        server.stop()
    }
}
