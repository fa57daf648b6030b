/*
 * Redeems a promotion code by posting it as a form field and maps the outcome to a
 * PromotionRedeemResult. A failed call becomes Failure only when its error message parses as JSON
 * holding both a title and a message, and otherwise becomes Error wrapping the original ApiResult.
 * A successful body is parsed into a PromotionCode.
 */
package com.ixverel.beautyplastic.domain.usecase.promotion

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.etc.PromotionCode
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiServiceFactory

class PromotionCodeUseCase {
    suspend operator fun invoke(code: String): PromotionRedeemResult {
        val service = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val body = hashMapOf("code" to code)
        return when (val result = service.postForm("promotion_code/redeem", body)) {
            is ApiResult.Failure -> {
                try {
                    // The throwable's message text is read as a JSON error body; a null throwable
                    // or message leaves err null, which leads to Error.
                    val err = result.throwable?.message?.let {
                        GsonUtils.gson.fromJson(it, PromotionCode::class.java)
                    }
                    val title = err?.title
                    val message = err?.message
                    if (title != null && message != null) {
                        PromotionRedeemResult.Failure(title, message)
                    } else {
                        PromotionRedeemResult.Error(result)
                    }
                } catch (e: Exception) {
                    PromotionRedeemResult.Error(result)
                }
            }
            is ApiResult.Success -> {
                // Support envelope 'data' and raw JSON
                return try {
                    val raw = result.data as? String
                    val json = JsonParser.parseString(raw.orEmpty()).asJsonObject
                    // For example {"data":{...}} yields the inner object, while a body whose data
                    // is absent or not an object is read as is.
                    val jsonObj = if (json.has("data") && json["data"].isJsonObject) json["data"].asJsonObject else json
                    // If Gson returns null, the !! throws, so that case ends in the catch below
                    // with code -1 like any parse failure.
                    val promo = GsonUtils.gson.fromJson(jsonObj, PromotionCode::class.java)!!
                    PromotionRedeemResult.Success(promo)
                } catch (e: Exception) {
                    PromotionRedeemResult.Error(ApiResult.Failure(-1, Exception("parse error")))
                }
            }
        }
    }
}
