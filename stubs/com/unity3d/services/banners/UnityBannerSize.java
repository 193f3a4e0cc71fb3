// Stand-in for the Unity Ads SDK (not served here): only the members this library calls.
package com.unity3d.services.banners;

public class UnityBannerSize {
    // Width and height in dp, as given.
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
