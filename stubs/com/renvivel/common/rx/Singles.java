// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a Single that ends
// as a ListenableFuture ends.
package com.renvivel.common.rx;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.common.concurrent.CallingThread;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class Singles {
    private Singles() {
    }

    public static <T> Single<T> fromListenableFuture(final ListenableFuture<T> future, final CallingThread thread) {
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(final SingleEmitter<T> emitter) {
                Futures.addCallback(future, new FutureCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        if (result == null) {
                            emitter.onError(new NullPointerException("future gave null"));
                        } else {
                            emitter.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        emitter.onError(t);
                    }
                }, thread);
            }
        });
    }
}
