// Stand-in for the Meta Audience Network SDK (not served here): only the members this library calls.
package com.facebook.ads;

/** Common type of the ad objects handed to the listeners. */
public interface Ad {
}
