/*
 * Releases per-view state when a view leaves the window. On detach the listener unregisters
 * itself, drops its key from the map held by the holder's view cache, and resets the shared id
 * counter once that map is empty.
 */
package com.amplitude;

import android.view.View;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class DetachCleanupListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final ViewTreeBuilder2 holder;
    public final int key;

    public DetachCleanupListener(View view, ViewTreeBuilder2 holder, int key) {
        this.view = view;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregistering first means a later reattach and detach of the same view will not run this
        // cleanup a second time through this instance.
        view.removeOnAttachStateChangeListener(this);
        SessionReplayPixelCopier use = holder.viewCache;

        ((Map<?, ?>) use.copyHandler.getValue()).remove(key);
        // Once no entries are left, the shared counter goes back to 10.
        if (((Map<?, ?>) use.copyHandler.getValue()).isEmpty()) {
            ((AtomicInteger) IdGenerator.counter.getValue()).set(10);
        }
    }
}
