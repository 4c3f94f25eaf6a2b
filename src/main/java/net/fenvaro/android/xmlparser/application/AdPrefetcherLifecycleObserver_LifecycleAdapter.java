/*
 * Dispatches lifecycle events to an AdPrefetcherLifecycleObserver by direct calls. a() ignores
 * calls flagged onAny and every event other than ON_START, which it forwards to the observer's
 * onStart. When a MethodCallsLogger is given, the logger's "onStart" entry decides whether the
 * forward happens.
 */
package net.fenvaro.android.xmlparser.application;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class AdPrefetcherLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final AdPrefetcherLifecycleObserver observer;

    AdPrefetcherLifecycleObserver_LifecycleAdapter(AdPrefetcherLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (hasLogger) {
                    // onStart is called only once per logger
                    Integer calledMask = logger.mCalledMethods.get("onStart");
                    // A missing entry counts as mask 0, so the first call stores 1 and runs, and
                    // later calls see bit 1 already set.
                    int mask = calledMask != null ? calledMask : 0;
                    boolean wasCalled = (mask & 1) != 0;
                    logger.mCalledMethods.put("onStart", mask | 1);
                    if (wasCalled) {
                        return;
                    }
                }
                this.observer.onStart();
            }
        }
    }
}
