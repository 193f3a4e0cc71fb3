// Stand-in for the IMA SDK (not served here): only the members this library calls.
package com.google.ads.interactivemedia.v3.api;

public final class AdsRenderingSettings {
    AdsRenderingSettings() {
    }
}
