/*
 * Builds a Single that always waits for the network response, passes it through the handler's
 * updateCache, and emits the updated result. Network errors go straight to the subscriber.
 */
package com.renvivel.common.utility;

import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class CacheStrategies {
    private CacheStrategies() {
    }

    public static <Result, NetworkResponse> Single<Result> requestAlwaysNetwork(final CacheHandler<Result, NetworkResponse> cacheHandler, final Single<NetworkResponse> requestNetwork) {
        // subscribeOn io makes the network Single get subscribed on an io thread.
        return Single.create(new CacheStrategies$1(requestNetwork, cacheHandler)).subscribeOn(Schedulers.io());
    }

    public interface CacheHandler<Result, NetworkResponse> {
        ListenableFuture<Result> getFromCache();

        Result updateCache(NetworkResponse networkResponse);
    }
}
