/*
 * Backs the login screen: it loads an optional login image, reports the offline-promotion and
 * ATT-page flags, and sends a social-login token to the server. The image request and
 * isOfflinePromotion both depend on SessionHelper.offlineSignUpPromotionHospitalId being
 * non-empty. login posts the SNS type and token, reads the status and optional API token from the
 * response, and sets isLogining in its start handler. It clears that flag in its end handler so
 * that later calls can go through.
 */
package com.ixverel.beautyplastic.viewmodel.login

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class LoginMainViewModel: ActionViewModel() {
    /**
     * While true, login returns without sending; it is set in startHandler and cleared in
     * endHandler.
     */
    private var isLogining = false

    fun fetchLoginImageData(successHandler: (type: String, imageData: String) -> Unit) {
        val paramMap = HashMap<String, Any>()
        // With no promotion hospital id the map stays empty and the server picks the default
        // image.
        if (SessionHelper.offlineSignUpPromotionHospitalId?.isNotEmpty() == true) {
            paramMap["type"] = "offline_signup_promotion"
        }
        val call = DataRequestService.api()
            .getResourcesTarget("users", "login_image", paramMap)

        NetworkManager.request(
            call,
            { },
            { response ->
                try {
                    // Expects top-level string fields image_type and data; a missing field throws,
                    // the error is swallowed, and successHandler is skipped.
                    val responseResult = JsonParser.parseString(response.body()).asJsonObject
                    val imageType = responseResult["image_type"].asString
                    val imageData = responseResult["data"].asString

                    // Both values must be non-empty, otherwise the screen keeps its current image.
                    if (imageType?.isNotEmpty() == true && imageData?.isNotEmpty() == true) {
                        successHandler(imageType, imageData)
                    }

                } catch (e: Exception) {}
            },
            { _ ->  }
        )
    }

    /**
     * Uses the same check that adds the promotion type in fetchLoginImageData.
     */
    fun isOfflinePromotion(): Boolean {
        return SessionHelper.offlineSignUpPromotionHospitalId?.isNotEmpty() == true
    }

    fun isShownATTPage(): Boolean {
        return PreferencesHelper.isAttPageShown()
    }

    fun login(
        token: String,
        type: SessionHelper.LoginType,
        startHandler: () -> Unit,
        successHandler: (status: Int, apiToken: String?) -> Unit,
        failureHandler: () -> Unit,
        endHandler: () -> Unit
    ) {
        if (isLogining) return

        val paramMap = HashMap<String, Any>()
        paramMap["sns_type"] = type.value
        paramMap["sns_token"] = token

        val call = DataRequestService.api().postUrl(
            "users/check/sns",
            paramMap
        )

        NetworkManager.request(
            call,
            startHandler = {
                isLogining = true
                startHandler()
            },
            successHandler = { response ->
                try {
                    val responseDataObject = JsonParser.parseString(response.body()).asJsonObject
                        .get("data").asJsonObject
                    // For example, status 300 yields a token string, while any other status such
                    // as 200 passes null.
                    val status = responseDataObject.get("status").asInt
                    // The API token is only returned for status 300
                    val apiToken = if (status == 300) responseDataObject.get("api_token").asString else null
                    // If parsing fails, the exception is swallowed and neither successHandler nor
                    // failureHandler is called.
                    successHandler(status, apiToken)
                } catch (e: Exception) { }
            },
            failureHandler = { response ->
                failureHandler()
                NetworkErrorHelper.handleError(response, null)
            },
            endHandler = {
                isLogining = false
                endHandler()
            }
        )
    }
}
