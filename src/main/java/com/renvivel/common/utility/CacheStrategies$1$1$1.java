/*
 * Passes the value from the cache-update step to the parent's shared emitter as the outer Single's
 * success result.
 */
package com.renvivel.common.utility;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class CacheStrategies$1$1$1 implements Consumer
{
    CacheStrategies$1$1$1(final CacheStrategies$1$1 parent) {        super();        this.parent = parent;    }    @Override    public void accept(@NonNull final Object ret) throws Exception    {
        this.parent.emitter.onSuccess(ret);    }    private CacheStrategies$1$1 parent;
}
