// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.reward;

public final class PAGRewardedRequest {
    public PAGRewardedRequest() {
    }
}
