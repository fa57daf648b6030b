/*
 * Forwards an error from the cache-update step to the parent's emitter with tryOnError, which
 * returns false rather than throwing once the outer Single has been disposed or has finished.
 */
package com.renvivel.common.utility;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class CacheStrategies$1$1$2 implements Consumer<Throwable>
{
    CacheStrategies$1$1$2(final CacheStrategies$1$1 parent) {        super();        this.parent = parent;    }    @Override    public void accept(@NonNull final Throwable throwable) throws Exception    {
        this.parent.emitter.tryOnError(throwable);    }    private CacheStrategies$1$1 parent;
}
