/*
 * Helpers for view animations.
 */
package com.selrivia.common.util;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimUtil {
    /** A short sideways shake. */
    public static void shake(View view) {
        // Translates 10 px to the right, and CycleInterpolator(3) turns that into three swings
        // between -10 and 10 px over 400 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(400);
        view.startAnimation(shake);
    }
}
