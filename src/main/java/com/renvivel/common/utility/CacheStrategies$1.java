/*
 * Runs each time the outer Single is subscribed. It subscribes to the network Single, moves its
 * callbacks onto the io scheduler, and routes success to CacheStrategies$1$1 and errors to
 * CacheStrategies$1$2.
 */
package com.renvivel.common.utility;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

class CacheStrategies$1 implements SingleOnSubscribe
{
    final CacheStrategies.CacheHandler handler;
    private Single single;

    CacheStrategies$1(final Single single, final CacheStrategies.CacheHandler handler) {
        super();
        this.single = single;
        this.handler = handler;
    }

    @Override
    public void subscribe(@NonNull final SingleEmitter emitter) throws Exception {
        // Registering the inner subscription with the emitter means that disposing the outer
        // Single also disposes the network request.
        emitter.setDisposable(this.single.observeOn(Schedulers.io()).subscribe(new CacheStrategies$1$1(this, emitter), new CacheStrategies$1$2(this, emitter)));
    }

}
