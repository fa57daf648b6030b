/*
 * Fetches the CRM exhibitions payload and turns its "data" object into a CallOutGateway wrapped in
 * ExhibitionResult. A network failure is passed through unchanged, while any problem reading the
 * body becomes a local failure with code -1.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiServiceFactory

class CrmExhibitionsUseCase {
    suspend operator fun invoke(): ExhibitionResult {
        val client = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val result = client.getQuery("v2/home/crm-exhibitions", null)
        return when (result) {
            is ApiResult.Failure -> ExhibitionResult.Error(result)
            is ApiResult.Success -> {
                try {
                    val json = result.data?.toString()
                    // Any exception thrown while reading the body lands in the catch below,
                    // including a body that is not a JSON object.
                    val root = JsonParser.parseString(json).asJsonObject
                    if (root.has("data")) {
                        val dataObj = root.getAsJsonObject("data")
                        val model = GsonUtils.gson.fromJson(dataObj.toString(), CallOutGateway::class.java)!!
                        ExhibitionResult.Success(model)
                    } else {
                        // A missing "data" key and a thrown exception give the same code -1 "parse
                        // error" failure, so callers cannot tell them apart.
                        ExhibitionResult.Error(ApiResult.Failure(code = -1, throwable = Exception("parse error")))
                    }
                } catch (_: Exception) {
                    ExhibitionResult.Error(ApiResult.Failure(code = -1, throwable = Exception("parse error")))
                }
            }
        }
    }
}
