// Stand-in for the Meta Audience Network SDK (not served here): only the members this library calls.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/** Test settings: the setters only store their values. */
public final class AdSettings {
    private static volatile boolean testMode;
    private static volatile boolean debugBuild;
    private static final List<String> testDevices = new ArrayList<>();

    private AdSettings() {
    }

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static void setDebugBuild(boolean debugBuild) {
        AdSettings.debugBuild = debugBuild;
    }

    public static void addTestDevice(String deviceIdHash) {
        synchronized (testDevices) {
            testDevices.add(deviceIdHash);
        }
    }
}
