/*
 * Turns a single body POST to the user update endpoint into a yes/no ActionResult. Each call
 * builds a fresh API client, so nothing is kept between calls. Session and tracker updates happen
 * only after a successful parse. Failures carry no detail, whether from the network, an unparsable
 * body or a missing data object.
 */
package com.ixverel.beautyplastic.domain.usecase.action

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import app.tracking.BrazeTracker
import network.ApiRequest
import network.ApiResult
import network.ApiServiceFactory

/**
 * 마케팅 푸시 수신 동의(`event_push`)를 서버에 전송한다.
 *
 * 성공 시 응답의 사용자 정보로 SessionHelper를 갱신하고 `push_noti_status` 속성을 설정한다.
 */
class MarketingPushPopupUseCase {

    suspend operator fun invoke(): ActionResult {
        val apiClient = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val result = apiClient.postBody(
            url = "users/update",
            requestBody = ApiRequest.Body(
                body = mapOf("event_push" to "1")
            )
        )

        return when (result) {
            is ApiResult.Success -> {
                try {
                    // Non-string data, or a body whose root isn't a JSON object, makes this throw,
                    // and the catch below maps that to Fail.
                    val jsonObject = JsonParser.parseString(result.data as? String ?: "").asJsonObject
                    if (jsonObject.has("data") && jsonObject["data"].isJsonObject) {
                        val dataObject = jsonObject["data"].asJsonObject
                        val model = ModelMapper.createModelFromJson(dataObject)
                        val user = model as? User
                        // The stored flag follows the server's user record and falls back to false
                        // when the mapped model isn't a User, while the tracking attribute below
                        // is set to true either way.
                        val newTrue = user?.eventPush ?: false
                        SessionHelper.setEventPushAgreed(newTrue)
                        BrazeTracker.setCustomBooleanAttribute("push_noti_status", true)
                        ActionResult.Success.INSTANCE
                    } else {
                        ActionResult.Fail.INSTANCE
                    }
                } catch (e: Exception) {
                    ActionResult.Fail.INSTANCE
                }
            }
            is ApiResult.Failure -> ActionResult.Fail.INSTANCE
        }
    }
}
