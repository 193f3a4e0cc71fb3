// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.mediation;

/** An ad as handed back by a load: it keeps the unit id it was loaded for. */
public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
