// Stand-in for the Meta Audience Network SDK (not served here): only the members this library calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Ad choices view for a native ad. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
