/*
 * Handles a failed network request by logging the handler and passing the error to the outer
 * Single. No cached value is read here, so the outer Single fails with the network error.
 */
package com.renvivel.common.utility;

import io.reactivex.SingleEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class CacheStrategies$1$2 implements Consumer<Throwable>
{
    CacheStrategies$1$2(final CacheStrategies$1 parent, final SingleEmitter emitter) {        super();        this.parent = parent;        this.emitter = emitter;    }    @Override    public void accept(@NonNull final Throwable throwable) throws Exception    {
        Log.d("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + this.parent.handler);
        // tryOnError ignores the error quietly if the outer Single was already disposed.
        this.emitter.tryOnError(throwable);
    }    private CacheStrategies$1 parent;    private SingleEmitter emitter;
}
