// Stand-in for the Meta Audience Network SDK (not served here): only the members this library calls.
package com.facebook.ads;

/** Banner sizes; each keeps the height in dp that its name says. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
