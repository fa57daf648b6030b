/*
 * Lets Kotlin callers pass nullable lambdas to NetworkManager.request, wrapping start and end
 * handlers in Runnables that do nothing when null.
 */
@file:JvmName("NetworkManagerKt")

package com.ixverel.beautyplastic.networks

import retrofit2.Call
import retrofit2.Response

fun NetworkManager.request(
    api: Call<String>,
    startHandler: (() -> Unit)?,
    successHandler: ((Response<String>?) -> Unit)?,
    failureHandler: ((Response<String>?) -> Unit)? = null,
    endHandler: (() -> Unit)?
) {
    // Success and failure handlers pass through unchanged.
    request(
        api,
        Runnable { startHandler?.invoke() },
        successHandler,
        failureHandler,
        Runnable { endHandler?.invoke() }
    )
}
