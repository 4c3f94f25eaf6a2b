/*
 * Stand-in for Google Mobile Ads (not served here): only the members the program calls. It never
 * fills: every load ends in its failure callback.
 */
package com.google.android.gms.ads;

/** Why an ad could not be loaded or shown. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
