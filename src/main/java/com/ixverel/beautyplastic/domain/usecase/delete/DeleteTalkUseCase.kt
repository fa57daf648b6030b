/*
 * Deletes a talk on the server: optional reason ids and text go into a query map, a DELETE on the
 * "talks" resource is sent through NetworkManager, and only after it succeeds is the talk marked
 * deleted locally and handed to the caller. Failure responses go to failureHandler unchanged.
 */
package com.ixverel.beautyplastic.domain.usecase.delete

import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap

import retrofit2.Response

class DeleteTalkUseCase {

    operator fun invoke(
        talk: Talk,
        reasonIds: List<Int>? = null,
        reasonText: String? = null,
        successHandler: (Talk) -> Unit,
        failureHandler: (Response<String>) -> Unit
    ) {
        // A key is added only when its argument is non-null, so a call with no reasons sends an
        // empty map and no reason parameters.
        val params = mutableMapOf<String, Any>().apply {
            reasonIds?.let {
                put("reason_type[]", it)
            }
            reasonText?.let {
                put("reason_text", it)
            }
        }

        val paramsMap = ProxyRetrofitQueryMap(params.toMap())
        NetworkManager.request(
            api = DataRequestService.api().deleteResourcesTarget(
                resource = "talks",
                target = talk.id,
                params = paramsMap
            ),
            successHandler = {
                talk.runDelete()
                successHandler(talk)
            },
            failureHandler = failureHandler
        )
    }
}
