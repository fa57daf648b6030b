/*
 * Reads the raw screen coordinates of a MotionEvent. From API 29, where that overload exists, it
 * passes pointer index 0 explicitly; before that it uses the no-argument form.
 */
package com.amplitude;

import android.os.Build;
import android.view.MotionEvent;

public abstract class MotionEventCompat {

    public static float getRawX(MotionEvent motionEvent) {
        return Build.VERSION.SDK_INT >= 29 ? motionEvent.getRawX(0) : motionEvent.getRawX();
    }

    public static float getRawY(MotionEvent motionEvent) {
        return Build.VERSION.SDK_INT >= 29 ? motionEvent.getRawY(0) : motionEvent.getRawY();
    }
}
