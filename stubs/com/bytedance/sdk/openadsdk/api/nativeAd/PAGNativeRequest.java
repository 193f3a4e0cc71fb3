// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public final class PAGNativeRequest {
    public PAGNativeRequest() {
    }
}
