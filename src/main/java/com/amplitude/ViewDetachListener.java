/*
 * Tears down the web view channel for one view when that view leaves its window; attaching does
 * nothing.
 */
package com.amplitude;

import android.view.View;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final WebViewChannel channel;
    public final WebViewManager manager;
    public final int viewId;

    public final View view;

    public ViewDetachListener(View view, WebViewChannel webViewChannel, WebViewManager webViewManager, int viewId) {
        this.view = view;
        this.channel = webViewChannel;
        this.manager = webViewManager;
        this.viewId = viewId;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // no-op
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Unregisters itself first so later detaches do not call it again. It then resets the
        // channel, clears its web view and pending handshake continuation, and removes the channel
        // from the manager's map by view id.
        this.view.removeOnAttachStateChangeListener(this);

        WebViewChannel channel = this.channel;
        channel.reset();
        channel.webView = null;
        channel.handshakeContinuation = null;

        manager.channelsByViewId.remove(Integer.valueOf(this.viewId));
    }
}
