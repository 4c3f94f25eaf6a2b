/*
 * Stand-in for Google Mobile Ads (not served here): only the members the program calls. It never
 * fills: every load ends in its failure callback.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** The network's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
