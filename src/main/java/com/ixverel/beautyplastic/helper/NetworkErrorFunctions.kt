package com.ixverel.beautyplastic.helper

import retrofit2.Response

/**
 * Shows the error of a failed response (NetworkErrorHandler.handleResponseError); onConfirm runs
 * when the error dialog is confirmed. A successful or null response does nothing.
 */
fun handleResponseError(
    response: Response<*>?,
    onFinish: Runnable? = null,
    onConfirm: Runnable? = null,
) = NetworkErrorHandler.handleResponseError(response, onFinish, onConfirmClick = onConfirm)

/**
 * Shows the error of a failed response (NetworkErrorHelper.handleError); errorHandler runs
 * afterwards. A successful or null response does nothing.
 */
fun handleNetworkError(response: Response<String>?, errorHandler: Runnable? = null) =
    NetworkErrorHelper.handleError(response, errorHandler)
