package com.ixverel.beautyplastic.utils

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable

fun <T> Observable<T>.asFlow(callback: ((T) -> Unit)? = null): Flow<T> = callbackFlow {
    val subscription = subscribe(
        { data ->
            // Values the flow could not take are handed to the callback
            if (!trySend(data).isSuccess) {
                callback?.invoke(data)
            }
        },
        { ex ->
            close(ex)
        },
        {
            close()
        }
    )

    // Suspends until the flow is closed or the collector cancels; only then is unsubscribe() called on the
    // subscription, so it lives exactly as long as collection.
    awaitClose {
        subscription.unsubscribe()
    }
}

fun <T> Observable<T>.asFlow(): Flow<T> = callbackFlow {
    val subscription = subscribe(
        { data ->
            trySend(data)
        },
        { ex ->
            close(ex)
        },
        {
            close()
        }
    )

    awaitClose {
        subscription.unsubscribe()
    }
}
