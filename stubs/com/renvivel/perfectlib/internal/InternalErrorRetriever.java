// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): turns a failed network call
// caused by no connection into an IOException that says so.
package com.renvivel.perfectlib.internal;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class InternalErrorRetriever {
    private InternalErrorRetriever() {
    }

    public static Throwable wrapNoNetworkExceptionIfNecessary(Throwable throwable) {
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException || cause instanceof ConnectException
                    || cause instanceof SocketTimeoutException) {
                return new IOException("No network connection.", throwable);
            }
        }
        return throwable;
    }

    public static <T> SingleSource<T> onErrorResumeSingle(Throwable throwable) {
        return Single.error(wrapNoNetworkExceptionIfNecessary(throwable));
    }
}
