/*
 * Stand-in for Google Mobile Ads (not served here): only the members the program calls. It never
 * fills: every load ends in its failure callback.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The network's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
