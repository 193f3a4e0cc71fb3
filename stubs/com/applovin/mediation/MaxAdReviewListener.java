// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.mediation;

/** The type of the lambdas the library passes to setAdReviewListener. */
public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
