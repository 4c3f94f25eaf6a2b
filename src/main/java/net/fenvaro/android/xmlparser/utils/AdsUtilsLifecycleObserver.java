/*
 * Removes a stored layout change listener from a stored view group when the observed lifecycle
 * owner is destroyed; every other lifecycle callback does nothing. The observer has to be added to
 * an owner's lifecycle for onDestroy to run, and it keeps strong references to both the group and
 * the listener until then.
 */
package net.fenvaro.android.xmlparser.utils;

import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Detaches the layout change listener from its view group once the lifecycle owner is destroyed.
 */
class AdsUtilsLifecycleObserver implements DefaultLifecycleObserver {
    public final OnLayoutChangeListener layoutChangeListener;
    public final ViewGroup viewGroup;

    public AdsUtilsLifecycleObserver(ViewGroup group, OnLayoutChangeListener listener) {
        viewGroup = group;
        layoutChangeListener = listener;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        OnLayoutChangeListener listener = layoutChangeListener;
        // This is the only cleanup point, so if the owner is never destroyed the listener stays
        // attached to the group.
        viewGroup.removeOnLayoutChangeListener(listener);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onResume(LifecycleOwner owner){

    }
}
