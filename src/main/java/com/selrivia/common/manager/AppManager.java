package com.selrivia.common.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity classes to close together, e.g. on exit.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Class<?>> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void push(Class<?> activity) {
        activities.add(activity);
    }

    /** Finishes the open activities of every pushed class (utilcode tracks them). */
    @SuppressWarnings("unchecked")
    public void finishAll() {
        for (Class<?> clazz : activities) {
            ActivityUtils.finishActivity((Class<? extends Activity>) clazz);
        }
        activities.clear();
    }
}
