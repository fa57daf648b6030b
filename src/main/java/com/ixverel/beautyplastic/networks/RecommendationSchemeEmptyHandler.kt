/*
 * A response handler that ignores every response it receives.
 */
package com.ixverel.beautyplastic.networks

import retrofit2.Response

object RecommendationSchemeEmptyHandler: (Response<String>)->Unit {
    override fun invoke(response: Response<String>) { }
}
