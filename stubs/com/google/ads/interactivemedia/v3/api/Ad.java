// Stand-in for the IMA SDK (not served here): only the members this library calls.
package com.google.ads.interactivemedia.v3.api;

public final class Ad {
    private final String source;

    Ad(String source) {
        this.source = source;
    }

    /**
     * The ad is known by the tag or response it was requested with.
     */
    public String[] getUniversalAdIds() {
        return new String[] {source};
    }
}
