/*
 * Stand-in for the maker's promotion SDK (its promoted-app and gift server, the app store and
 * billing cannot be had here): only the members the program calls.
 */
package net.fenvaro.android.xmlparser;

import java.util.ArrayList;

/** Told the promoted-app list once it is read. */
public interface AppListListener {
    void onAppListLoaded(ArrayList<AppInfo> apps);
}
