/*
 * Runs the wrapped callback only when the response code matches NetworkErrorEnum.EventAskCoolTime;
 * responses with any other status code are ignored.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.model.network.NetworkErrorEnum

import retrofit2.Response

internal class SubmitPrepaymentEventErrorFilter(private val callback: (Response<String>) -> Unit) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        if (response.code() == NetworkErrorEnum.EventAskCoolTime.statusCode) {
            this.callback(response)
        }
    }
}
