/*
 * Sorts an ask response by status code. A PreconditionFailed response goes to NetworkErrorHelper
 * with onFailure as its failure block. An EventAskCoolTime response goes to the cool-time
 * callback, and every other code is ignored.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum

import retrofit2.Response

internal class EventAskViewModelSubmitAskEvent3(
    private val onFailure: Runnable,
    private val onCoolTime: (Response<String>) -> Unit
) : (Response<String>) -> Unit
{
    override operator fun invoke(response: Response<String>) {
        when (response.code()) {
            NetworkErrorEnum.PreconditionFailed.statusCode -> {
                NetworkErrorHelper.handleError(response, failureBlock = onFailure)
            }
            NetworkErrorEnum.EventAskCoolTime.statusCode -> {
                onCoolTime(response)
            }
        }
    }
}
