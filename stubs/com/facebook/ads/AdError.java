// Stand-in for the Meta Audience Network SDK (not served here): only the members this library calls.
package com.facebook.ads;

/** Error passed to onError; this stand-in never fails a load. */
public class AdError {
}
