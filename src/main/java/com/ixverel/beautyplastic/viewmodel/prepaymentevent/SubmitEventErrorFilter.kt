/*
 * Wraps a response callback so that it runs only for responses whose HTTP status code equals the
 * EventAskCoolTime status code.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.model.network.NetworkErrorEnum

import retrofit2.Response

internal class SubmitEventErrorFilter(private val callback: (Response<String>) -> Unit) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        // Any other code is dropped without effect.
        if (response.code() == NetworkErrorEnum.EventAskCoolTime.statusCode) {
            this.callback(response)
        }
    }
}
