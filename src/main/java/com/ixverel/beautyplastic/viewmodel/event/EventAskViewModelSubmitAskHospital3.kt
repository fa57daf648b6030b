/*
 * Passes a hospital ask response to the cool-time callback only when its status code equals
 * EventAskCoolTime's code; any other status is ignored.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.network.NetworkErrorEnum

import retrofit2.Response

internal class EventAskViewModelSubmitAskHospital3(
    private val onCoolTime: (Response<String>) -> Unit
) : (Response<String>) -> Unit
{
    override operator fun invoke(response: Response<String>) {
        if (response.code() == NetworkErrorEnum.EventAskCoolTime.statusCode) {
            onCoolTime(response)
        }
    }
}
