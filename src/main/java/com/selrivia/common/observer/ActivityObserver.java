/*
 * Watches one activity through the Application's lifecycle callbacks. Registration starts when
 * setCallback is called. Pause and destroy of that activity are forwarded to the callback, and the
 * destroy also unregisters the observer. Events of other activities are skipped by an identity
 * comparison.
 */
package com.selrivia.common.observer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells a callback when one activity pauses or is destroyed (then stops observing). */
public class ActivityObserver implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private ObserverCallback callback;

    public ActivityObserver(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ObserverCallback callback) {
        this.callback = callback;
        // Registering here rather than in the constructor means no event arrives before a callback
        // is set.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityPaused(Activity a) {
        // The Application reports every activity, so a reference comparison filters for the
        // observed one.
        if (a == activity) {
            callback.onPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            callback.onDestroy();
            // Unregistering after the destroy ends observation, so the Application no longer holds
            // this observer or its activity.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
