/*
 * Deletes a side effect review with a reason in the request body, runs the object's local delete
 * step, and reports the result through success or failure callbacks.
 */
package com.ixverel.beautyplastic.domain.usecase.delete

import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import retrofit2.Response

class DeleteSideEffectUseCase {

    operator fun invoke(
        sideEffect: SideEffect,
        reason: String,
        successHandler: (SideEffect) -> Unit,
        failureHandler: (Response<String>) -> Unit
    ) {
        // The reason is sent under the "delete_reason" key exactly as given.
        val body = hashMapOf<String, Any>(
            "delete_reason" to reason
        )
        DataRequestService.api()
            .deleteResourcesTarget(
                "side_effect_reviews",
                sideEffect.id,
                body
            ).also { call ->
                NetworkManager.request(
                    call,
                    null,
                    {
                        // Runs before the handler, so the caller receives the object after its
                        // local delete step.
                        sideEffect.runDelete()
                        successHandler(sideEffect)
                    },
                    { response ->
                        failureHandler(response)
                    },
                    null
                )
            }
    }
}
