// Stand-in for the IMA SDK (not served here): only the members this library calls.
package com.google.ads.interactivemedia.v3.api.player;

/**
 * The player an ad plays in: the AdsManager starts and stops it.
 */
public interface VideoAdPlayer {
    void playAd();

    void stopAd();
}
