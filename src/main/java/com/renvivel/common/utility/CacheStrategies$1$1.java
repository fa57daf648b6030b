/*
 * Handles a successful network response. It logs the response, then runs the cache update in a new
 * Single and sends its outcome to the held emitter: success through CacheStrategies$1$1$1 and
 * errors through CacheStrategies$1$1$2.
 */
package com.renvivel.common.utility;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class CacheStrategies$1$1 implements Consumer
{
    /**
     * Set once in the constructor and read by both child consumers to end the outer Single.
     */
    final SingleEmitter emitter;
    final CacheStrategies$1 parent;

    CacheStrategies$1$1(final CacheStrategies$1 parent, final SingleEmitter emitter) {
        super();
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void accept(@NonNull final Object o) throws Exception {
        Log.d("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network success. handler:" + this.parent.handler);
        // Update the cache with the network response, then emit the result
        Single.fromCallable(new CacheStrategies$1$1$3(this, o))
                .subscribe(new CacheStrategies$1$1$1(this), new CacheStrategies$1$1$2(this));
    }
}
