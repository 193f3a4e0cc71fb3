package io.weldero.mobile.ads

import io.weldero.mobile.ads.pub.WeldeRoAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PROJECT.md job 1's failure path: the first start of this JVM, with a key the server doesn't know. */
@RunWith(RobolectricTestRunner::class)
class InitErrorTest {
    @Test
    fun idsTheServerCannotGiveAreAnInitError() {
        setManifestKey("no-such-key")
        val events = Events()
        WeldeRoAd.instance.setServerUrl(server.url()).setInitAdListener(events).init(app)
        events.waitFor("INIT_ERROR")
    }
}
