/*
 * Stand-in for the maker's promotion SDK (its promoted-app and gift server, the app store and
 * billing cannot be had here): only the members the program calls.
 */
package net.fenvaro.android.xmlparser;

/** Told when a purchase has gone through. */
public interface PurchaseListener {
    void onPurchaseSuccess();
}
