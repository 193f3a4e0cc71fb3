package ads.admob

import com.google.android.gms.ads.AdListener

/**
 * The listener of a banner once it is shown: it reacts to nothing.
 */
class AdCallback : AdListener()
