/*
 * Provides a helper that puts a shimmer placeholder layout into an ad container before the real ad
 * arrives. The helper clears the container first, so the placeholder becomes its only child. It
 * optionally tints the call-to-action button and ad label, and sets a background on the
 * placeholder root. The lastLoadTime field starts at -1 and is not read here.
 */
package ad.cache

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import io.weldero.mobile.ads.R

abstract class ShimmerCachedAd(id: String, refreshInterval: Long) : CachedAd(id, refreshInterval) {
    var lastLoadTime: Long = -1L

    companion object {
        @JvmStatic
        fun inflateAdLayout(
            context: Context,
            viewLayout: ViewGroup,
            layoutId: Int,
            tintColor: Int,
            backgroundResource: Int
        ) {
            val inflater = LayoutInflater.from(context)
            // Inflating with a null parent drops the root's XML layout params, so addView later
            // gives it the container's defaults. The cast fails if the layout's root is not a
            // ShimmerFrameLayout.
            val shimmerViewContainer = inflater.inflate(layoutId, null) as ShimmerFrameLayout

            viewLayout.removeAllViews()
            // A value of -1 means skip. Safe calls allow layouts that lack these views.
            if (tintColor != -1){
                val callCTA = shimmerViewContainer.findViewById<Button>(R.id.ad_call_to_action)
                callCTA?.backgroundTintList = ColorStateList.valueOf(tintColor)
                val adLabel = shimmerViewContainer.findViewById<TextView>(R.id.tv_ads)
                adLabel?.backgroundTintList = ColorStateList.valueOf(tintColor)
            }
            if (backgroundResource != -1){
                shimmerViewContainer.setBackgroundResource(backgroundResource)
            }
            viewLayout.addView(shimmerViewContainer)
        }


    }
}
