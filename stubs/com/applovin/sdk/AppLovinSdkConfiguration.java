// Stand-in for the AppLovin SDK (not served here): only the members this library calls.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
