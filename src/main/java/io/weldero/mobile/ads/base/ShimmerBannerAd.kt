/*
 * Provides an abstract cached-ad base whose companion shows a loading placeholder in place of an
 * ad. It picks one of three shimmer layouts by ad tag, empties the target container, and tints the
 * call-to-action button and ad label when a color is given. It then applies an optional background
 * and adds the placeholder.
 */
package io.weldero.mobile.ads.base

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import ad.cache.CachedAd
import com.facebook.shimmer.ShimmerFrameLayout
import io.weldero.mobile.ads.R
import io.weldero.mobile.ads.base.BannerAdRequest.AdTag

/**
 * Being abstract, it is only used through subclasses; the id and refresh interval pass unchanged
 * to CachedAd.
 */
abstract class ShimmerBannerAd(id: String, refreshIntervalMs: Long) : CachedAd(id, refreshIntervalMs) {
    companion object {

        // Replaces the content of viewLayout with a shimmer placeholder sized for the ad tag
        @JvmStatic
        fun inflateShimmer(
            context: Context,
            viewLayout: ViewGroup,
            ctaColor: Int,
            backgroundResource: Int,
            tag: AdTag?,
        ) {

            // Assigned exactly once in each branch; each layout's root must be a
            // ShimmerFrameLayout or the cast throws ClassCastException. Inflating with a null
            // parent drops the root's XML layout params, so the container's defaults apply on add.
            val shimmer: ShimmerFrameLayout
            // A null tag and any tag other than Big or Medium get the small banner placeholder.
            when (tag) {
                AdTag.Big -> {
                    shimmer =
                        LayoutInflater.from(context).inflate(R.layout.shimmer_native_big, null)
                                as ShimmerFrameLayout
                }
                AdTag.Medium -> {
                    shimmer =
                        LayoutInflater.from(context).inflate(R.layout.shimmer_banner_medium, null)
                                as ShimmerFrameLayout
                }
                else -> {
                    shimmer =
                        LayoutInflater.from(context).inflate(R.layout.shimmer_banner_small, null)
                                as ShimmerFrameLayout
                }
            }

            // Clearing before the add makes the placeholder the container's only child afterwards.
            viewLayout.removeAllViews()

            // -1 means no tint, so opaque white, which is also -1 as an ARGB int, cannot be
            // applied. Both lookups are nullable, so a layout lacking either id is skipped.
            if (ctaColor != -1) {
                shimmer.findViewById<Button>(R.id.ad_call_to_action)?.backgroundTintList =
                    ColorStateList.valueOf(ctaColor)

                shimmer.findViewById<TextView>(R.id.tv_ads)?.backgroundTintList = ColorStateList.valueOf(ctaColor)
            }
            // A resource id, not a color value. -1 keeps the layout background.
            if (backgroundResource != -1) {
                shimmer.setBackgroundResource(backgroundResource)
            }

            viewLayout.addView(shimmer)
        }
    }
}
