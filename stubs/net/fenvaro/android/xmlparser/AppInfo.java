/*
 * Stand-in for the maker's promotion SDK (its promoted-app and gift server, the app store and
 * billing cannot be had here): only the members the program calls.
 */
package net.fenvaro.android.xmlparser;

/** A promoted app of the promotion service's list. */
public class AppInfo {
}
