// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): functions for
// Observable.to that collect an Observable's items into a list or an array, waiting for it to complete.
package com.renvivel.common.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Array;
import java.util.List;

public final class Observables {
    private Observables() {
    }

    public static <T> Function<Observable<T>, List<T>> list() {
        return new Function<Observable<T>, List<T>>() {
            @Override
            public List<T> apply(Observable<T> upstream) {
                return upstream.toList().blockingGet();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Function<Observable<T>, T[]> array(final Class<T[]> arrayType) {
        return new Function<Observable<T>, T[]>() {
            @Override
            public T[] apply(Observable<T> upstream) {
                List<T> items = upstream.toList().blockingGet();
                return items.toArray((T[]) Array.newInstance(arrayType.getComponentType(), items.size()));
            }
        };
    }
}
