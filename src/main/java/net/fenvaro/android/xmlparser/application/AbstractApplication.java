package net.fenvaro.android.xmlparser.application;

import android.app.Application;

/**
 * The Application base: it keeps the running instance for static callers and runs the three init
 * hooks of its subclass in order when the process starts.
 */
public abstract class AbstractApplication extends Application {
    private static AbstractApplication application;

    public static AbstractApplication getApplication() {
        return application;
    }

    public abstract String getPrivacyUrl();

    public abstract void onBeforeInit();

    public abstract void onInit();

    public abstract void onAfterInit();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the hooks, so getApplication already works inside them; it is null before
        // onCreate.
        application = this;
        // The hooks run in this fixed order, each after the previous one returns.
        onBeforeInit();
        onInit();
        onAfterInit();
    }
}
