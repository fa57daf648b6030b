// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): converters that
// collect an Observable's items into a list or an array, waiting for it to complete.
package com.renvivel.common.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

import java.lang.reflect.Array;
import java.util.List;

public final class Observables {
    private Observables() {
    }

    public static <T> ObservableConverter<T, List<T>> list() {
        return new ObservableConverter<T, List<T>>() {
            @Override
            public List<T> apply(Observable<T> upstream) {
                return upstream.toList().blockingGet();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableConverter<T, T[]> array(final Class<T[]> arrayType) {
        return new ObservableConverter<T, T[]>() {
            @Override
            public T[] apply(Observable<T> upstream) {
                List<T> items = upstream.toList().blockingGet();
                return items.toArray((T[]) Array.newInstance(arrayType.getComponentType(), items.size()));
            }
        };
    }
}
