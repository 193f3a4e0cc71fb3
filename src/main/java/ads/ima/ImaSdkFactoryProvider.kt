/*
 * Returns the IMA SDK's shared factory instance, used as a lazy initializer.
 */
package ads.ima

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

class ImaSdkFactoryProvider : () -> ImaSdkFactory {
    override fun invoke(): ImaSdkFactory {
        return ImaSdkFactory.getInstance()
    }
}
