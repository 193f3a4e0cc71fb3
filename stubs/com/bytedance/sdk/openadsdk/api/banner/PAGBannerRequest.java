// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.banner;

public final class PAGBannerRequest {

    final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
