/*
 * Asks the server whether an SNS access token belongs to an existing account, and turns the answer
 * into an SnsCheckResult. The token and SNS type are posted as form fields and queued through
 * NetworkManager, and the call is cancelled if the coroutine is. The success handler reads a
 * status from the response data object. A status of 200 means NotMember, and 300 stores the
 * returned api_token through SessionHelper and means Member. Any other status or parsing exception
 * means Error. The failure handler also resumes with Error, then passes the response on to
 * NetworkErrorHandler.
 */
package account

import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 메소드 설명
 * SNS 계정 가입여부 확인
 */
class SnsAccountChecker {

    suspend fun checkSnsAccount(type: SessionHelper.LoginType, accessToken: String): SnsCheckResult {

        return suspendCancellableCoroutine { continuation ->
            /** SNS login check */
            val query = HashMap<String, Any>().apply {
                put("sns_type", type.value)
                put("sns_token", accessToken)
            }

            val call = ApiFactory.apiService.postFormUrl(
                url = "users/check/sns", params = query
            )
            // Cancelling the coroutine cancels the queued request, so the request does not keep
            // running after the caller has gone.
            continuation.invokeOnCancellation { call.cancel() }

            NetworkManager.enqueueRequest(call, successHandler = { response ->
                try {
                    val body = response.body()

                    /* JsonObject 파싱 */
                    val data = body?.parseDataObject() ?: throw IllegalStateException("Empty response")
                    // A missing data object or status throws here and is turned into an Error by
                    // the catch block below.
                    when (val status = data["status"]?.asInt ?: throw IllegalStateException("Missing status")) {
                        200 -> {
                            continuation.resume(
                                SnsCheckResult.NotMember(
                                    type = type,
                                    accessToken = accessToken
                                )
                            )
                        }

                        300 -> {
                            // A missing api_token throws before anything is saved, so the catch
                            // block yields Error and the session keeps its previous token.
                            val apiToken = data["api_token"].asString!!
                            // The token is stored before resuming, so it is already in the session
                            // when the caller receives Member.
                            SessionHelper.saveAccessToken(apiToken)
                            continuation.resume(
                                SnsCheckResult.Member(
                                    type = type,
                                    apiToken = apiToken
                                )
                            )
                        }

                        else -> {
                            continuation.resume(SnsCheckResult.Error("Unexpected status: $status"))
                        }
                    }
                } catch (e: Exception) {
                    // Malformed responses resume with Error.
                    continuation.resume(SnsCheckResult.Error(e.message.orElseIfBlank { "Unknown Error" }))
                }
            }, failureHandler = { errorResponse ->
                val errorMsg = errorResponse.errorBody()?.toString().orElseIfBlank { "Unknown Error" }
                continuation.resume(SnsCheckResult.Error(errorMsg))
                NetworkErrorHandler.handleResponseError(errorResponse, null)
            })
        }

    }

    /**
     * Each branch resumes the continuation with exactly one of these three cases.
     */
    sealed interface SnsCheckResult {
        data class Member(
            val type: SessionHelper.LoginType,
            val apiToken: String
        ) : SnsCheckResult

        data class NotMember(
            val type: SessionHelper.LoginType,
            val accessToken: String,
        ) : SnsCheckResult

        /**
         * The message comes from an unexpected status, an exception message or the error body,
         * falling back to "Unknown Error" when blank.
         */
        data class Error(val message: String) : SnsCheckResult
    }
}
