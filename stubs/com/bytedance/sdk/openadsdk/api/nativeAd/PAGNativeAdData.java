// Stand-in for the Pangle (PAG) SDK (not served here): only the members this library calls.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

public final class PAGNativeAdData {

    private final String title;
    private final String description;
    private final String buttonText;
    private final PAGImageItem icon;
    private final View adLogoView;

    PAGNativeAdData(String title, String description, String buttonText, PAGImageItem icon, View adLogoView) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.icon = icon;
        this.adLogoView = adLogoView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public PAGImageItem getIcon() {
        return icon;
    }

    /** An ImageView. */
    public View getAdLogoView() {
        // This is the blank ImageView made at load, with no logo image on it, unlike the logo view
        // the real SDK returns.
        return adLogoView;
    }
}
