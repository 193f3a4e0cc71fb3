// Stand-in for the Google Mobile Ads SDK (not served here): only the members this library calls.
package com.google.ads.mediation.admob;

/** Only its class object is used, as the key of AdRequest.Builder.addNetworkExtrasBundle. */
public final class AdMobAdapter {
}
