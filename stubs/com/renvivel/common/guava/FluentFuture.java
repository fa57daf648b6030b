// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a ListenableFuture
// that chains transformations and callbacks, on Guava's Futures.
package com.renvivel.common.guava;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.renvivel.common.concurrent.CallingThread;

public final class FluentFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {
    private FluentFuture(ListenableFuture<V> delegate) {
        super(delegate);
    }

    public static <V> FluentFuture<V> from(ListenableFuture<V> future) {
        return future instanceof FluentFuture ? (FluentFuture<V>) future : new FluentFuture<>(future);
    }

    public <T> FluentFuture<T> transform(Function<? super V, ? extends T> function) {
        return new FluentFuture<>(Futures.transform(this, function, MoreExecutors.directExecutor()));
    }

    public <T> FluentFuture<T> transformAsync(AsyncFunction<? super V, T> function) {
        return new FluentFuture<>(Futures.transformAsync(this, function, MoreExecutors.directExecutor()));
    }

    /** Adds [callback], called on [thread]; returns this future for chaining. */
    public FluentFuture<V> addCallback(FutureCallback<? super V> callback, CallingThread thread) {
        Futures.addCallback(this, callback, thread);
        return this;
    }
}
