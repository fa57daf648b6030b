/*
 * Bridges a WebView JavaScript result callback into a coroutine by resuming the stored
 * continuation with the delivered string.
 */
package com.amplitude;

import android.webkit.ValueCallback;

import kotlin.Result;

public final class JsValueCallback implements ValueCallback {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public JsValueCallback(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // A value that is not a String fails this cast with ClassCastException, while null passes
        // through unchanged.
        String s = (String) value;
        this.continuation.resumeWith(s);
    }
}
