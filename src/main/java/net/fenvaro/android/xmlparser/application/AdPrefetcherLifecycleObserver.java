/*
 * Lifecycle observer whose ON_START handler does nothing; its generated adapter routes that event
 * to it.
 */
package net.fenvaro.android.xmlparser.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AdPrefetcherLifecycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // nothing to do on start
    }
}
