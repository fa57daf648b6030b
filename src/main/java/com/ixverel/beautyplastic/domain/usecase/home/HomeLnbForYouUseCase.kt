/*
 * Loads the "for you" home tabs, maps each element of the data array to a HomeLnbForYou with its
 * id and scheme, and marks which tab is selected. A network failure passes through unchanged,
 * while a body without a data array becomes a code -1 failure.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.home.HomeLnbForYou
import network.ApiResult
import network.ApiServiceFactory
import com.ixverel.beautyplastic.networks.ServerUrlConfig

class HomeLnbForYouUseCase {
    suspend operator fun invoke(currentId: String?): ListResult {
        val client = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val result = client.getQuery("v2/home/tabs/for_you", null)
        return when (result) {
            is ApiResult.Failure -> ListResult.Error(result)
            is ApiResult.Success -> {
                val json = result.data?.toString()
                val dataArray = json?.parseDataArray()
                // the first tab is selected unless a current id is given
                val models = dataArray?.mapIndexed { i, e ->
                    val name = e.asJsonObject.get("name").asString
                    HomeLnbForYou(name, isSelected = i == 0).apply {
                        id = e.asJsonObject.get("id").asString
                        scheme = e.asJsonObject.get("scheme").asString
                    }
                } ?: return ListResult.Error(ApiResult.Failure(code = -1, throwable = Exception("parse error")))

                // When a current id is given, selection follows an id match instead. For tabs a, b
                // and c with currentId b, only b is selected, and an id that matches none leaves
                // every tab unselected.
                if (currentId == null) ListResult.Success(models)
                else ListResult.Success(models.map { old ->
                    old.copy(isSelected = currentId == old.id).apply {
                        id = old.id
                        scheme = old.scheme
                    }
                })
            }
        }
    }
}
