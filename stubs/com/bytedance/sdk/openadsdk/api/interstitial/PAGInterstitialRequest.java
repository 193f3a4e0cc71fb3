// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.interstitial;

public final class PAGInterstitialRequest {
    public PAGInterstitialRequest() {
    }
}
