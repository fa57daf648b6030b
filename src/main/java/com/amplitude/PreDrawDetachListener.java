/*
 * Undoes pre-draw tracking for one view when it leaves its window; attaching does nothing.
 */
package com.amplitude;

import android.view.View;

public final class PreDrawDetachListener implements View.OnAttachStateChangeListener {
    public final ViewPreDrawListener preDrawListener;
    public final PreDrawTracker tracker;
    public final int viewId;
    public final View view;

    public PreDrawDetachListener(View view, ViewPreDrawListener preDrawListener, PreDrawTracker tracker, int viewId) {
        this.view = view;
        this.preDrawListener = preDrawListener;
        this.tracker = tracker;
        this.viewId = viewId;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregisters itself first so later detaches do not call it again. It then drops the
        // pre-draw listener from the detached view's observer and removes this view id's entry
        // from the tracker's listener map.
        this.view.removeOnAttachStateChangeListener(this);
        v.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        tracker.getListeners().remove(Integer.valueOf(this.viewId));
    }
}
