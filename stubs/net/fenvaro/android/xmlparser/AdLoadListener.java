/*
 * Stand-in for the maker's promotion SDK (not to be had here): only the members the program calls.
 */
package net.fenvaro.android.xmlparser;

/**
 * Told when a banner has loaded into its container.
 */
public class AdLoadListener {
    public void onAdLoaded() {
    }
}
