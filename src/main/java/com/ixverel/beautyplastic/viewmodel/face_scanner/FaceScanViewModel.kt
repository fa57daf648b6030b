/*
 * Drives the face-scan screen through one UIState flow: it posts an uploaded image key for
 * analysis, loads per-locale config once, and tracks two point-promotion eligibilities. A parsed
 * analysis triggers eligibility checks for promotions 103 and 104, and each claim posts to the
 * earn endpoint and then clears its flag. The share dialog reads analysisResult and config from
 * state to build the share text, then claims the share points. Every call goes through the
 * inherited request helper with showLoading = false. Only analysis failures reach state.error, and
 * the other failures are dropped.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.Gson
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class FaceScanViewModel : ActionViewModel() {

    /**
     * Immutable snapshot published through uiState. Each change is made with mutableState.update
     * and copy, so callbacks from separate requests each change only their own field without
     * overwriting the others.
     */
    data class UIState(
        val analysisResult: FaceAnalysisResponse? = null,
        val config: FaceAnalysisConfigResponse? = null,
        val error: String? = null,
        val isCompletionPointsEligible: Boolean = false,
        val isSharePointsEligible: Boolean = false
    )

    companion object {
        private const val DEFAULT_LOCALE = "ko-KR"
    }

    private val mutableState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState> = mutableState.asStateFlow()
    private val gson = Gson()

    /** Drops a previous error, so a screen waiting for a result does not take the old error for one. */
    fun clearError() {
        mutableState.update { it.copy(error = null) }
    }

    /**
     * s3Key names an image that has already been uploaded, and persona_key is sent only when it is
     * non-null. On success the result goes into state and the eligibility checks start. On failure
     * state.error gets a message, and the server's message is preferred when there is one.
     */
    fun requestFaceAnalysis(s3Key: String, personaKey: String? = null, locale: String = DEFAULT_LOCALE) {
        // The old error is cleared before sending, but the previous analysisResult stays in state
        // until a new one is parsed.
        mutableState.update { it.copy(error = null) }

        val jsonString = JSONObject().apply {
            put("image_s3_key", s3Key)
            put("locale", locale)
            personaKey?.let { put("persona_key", it) }
        }.toString()

        val requestBody = jsonString.toRequestBody("application/json".toMediaType())

        request(
            api = ServerUrlConfig.getApiService().postUrl("/v2/face_analysis/analyses", requestBody),
            successHandler = {
                try {
                    // The body is cast to String?, so a body of any other type throws
                    // ClassCastException, which the catch below reports as a parse failure.
                    val resultJson = it.body() as String?
                    if (resultJson != null) {
                        val result = gson.fromJson(resultJson, FaceAnalysisResponse::class.java)
                        mutableState.update {
                            it.copy(
                                analysisResult = result
                            )
                        }
                        // 얼굴 분석 완료 후 시술/축하 포인트 적립 가능 여부 확인
                        requestCompletionPoints()
                        requestSharePoints()
                    } else {
                        mutableState.update {
                            it.copy(error = "서버 응답이 비어있습니다")
                        }
                    }
                } catch (e: Exception) {
                    mutableState.update {
                        it.copy(error = "응답 파싱 실패: ${e.message}")
                    }
                }
            },
            failureHandler = { response ->
                val errorMessage = try {
                    // An OkHttp error body can be read only once. If it is empty, its message is
                    // null or its JSON is malformed, the text falls back to the status code; for
                    // example, a 500 with no body gives "얼굴 분석 실패: 500".
                    val errorBody = response.errorBody()?.string()
                    if (errorBody != null) {
                        val errorResponse = gson.fromJson(errorBody, ErrorResponse::class.java)
                        errorResponse.message ?: "얼굴 분석 실패: ${response.code()}"
                    } else {
                        "얼굴 분석 실패: ${response.code()}"
                    }
                } catch (e: Exception) {
                    "얼굴 분석 실패: ${response.code()}"
                }
                mutableState.update {
                    it.copy(error = errorMessage)
                }
            },
            showLoading = false
        )
    }

    /**
     * The guard checks only for a stored config, so two calls made before the first response both
     * send a request. Once a config is loaded, a later call with another locale is ignored.
     */
    fun loadConfig(locale: String = DEFAULT_LOCALE) {
        // Config가 이미 로드되어 있으면 중복 요청 생략
        if (mutableState.value.config != null) return

        request(
            api = ServerUrlConfig.getApiService().getUrl("/v2/face_analysis/config?locale=$locale&os_type=aos"),
            successHandler = {
                val resultJson = it.body()
                if (resultJson != null) {
                    // Config 파싱 실패는 조용히 무시
                    runCatching {
                        // If parsing fails, config stays null, so the next loadConfig call tries
                        // again.
                        gson.fromJson(resultJson, FaceAnalysisConfigResponse::class.java)
                    }.onSuccess { config ->
                        mutableState.update {
                            it.copy(config = config)
                        }
                    }
                }
            },
            failureHandler = {
                // Config 로드 실패는 조용히 무시
            },
            showLoading = false
        )
    }

    /**
     * A GET with promotion code 103 asks whether the completion points can be earned, and the flag
     * is set from isEligible. On failure or a parse error the flag keeps its current value, which
     * starts as false.
     */
    private fun requestCompletionPoints() {
        val promotionCode = 103 // 시술 포인트 프로모션 ID

        request(
            api = ServerUrlConfig.getApiService().getUrl("/v2/points_promotion/earn?promotion_code=$promotionCode"),
            successHandler = {
                val resultJson = it.body() as? String
                if (resultJson != null) {
                    try {
                        val response = gson.fromJson(resultJson, PointsEligibilityResponse::class.java)
                        mutableState.update {
                            it.copy(isCompletionPointsEligible = response.isEligible)
                        }
                    } catch (e: Exception) {
                        // 파싱 실패는 조용히 무시
                    }
                }
            },
            failureHandler = {
                // 조용히 무시
            },
            showLoading = false
        )
    }

    /**
     * This is the same check for share promotion 104, and it feeds isSharePointsEligible.
     */
    private fun requestSharePoints() {
        val promotionCode = 104 // 축하 포인트 프로모션 ID

        request(
            api = ServerUrlConfig.getApiService().getUrl("/v2/points_promotion/earn?promotion_code=$promotionCode"),
            successHandler = {
                val resultJson = it.body() as? String
                if (resultJson != null) {
                    try {
                        val response = gson.fromJson(resultJson, PointsEligibilityResponse::class.java)
                        mutableState.update {
                            it.copy(isSharePointsEligible = response.isEligible)
                        }
                    } catch (e: Exception) {
                        // 파싱 실패는 조용히 무시
                    }
                }
            },
            failureHandler = {
                // 조용히 무시
            },
            showLoading = false
        )
    }

    /**
     * The code is sent in a POST body rather than the query. Any response that parses clears the
     * eligibility flag, even when isEarned is false, so the claim is no longer offered. The toast
     * appears only when points were earned.
     */
    fun claimCompletionPoints() {
        val promotionCode = 103

        val requestBody = JSONObject().apply {
            put("promotion_code", promotionCode)
        }.toString().toRequestBody("application/json".toMediaType())

        request(
            api = ServerUrlConfig.getApiService().postUrl("/v2/points_promotion/earn", requestBody),
            successHandler = {
                val resultJson = it.body() as? String
                if (resultJson != null) {
                    try {
                        val response = gson.fromJson(resultJson, PointsEarnResponse::class.java)
                        // 적립 응답을 받으면 적립 가능 상태 해제
                        mutableState.update {
                            it.copy(isCompletionPointsEligible = false)
                        }
                        if (response.isEarned) {
                            // A missing pointAmount shows as 1000, while a pointAmount of 2500
                            // shows as 2500 after thousands formatting.
                            val pointAmount = response.pointAmount?.toLong() ?: 1000L
                            val message = "시술 포인트 ${FormatUtils.formatThousandsLong(pointAmount)}원 적립 완료!\n시술을 눌러 구경해보세요."
                            showToast(message)
                        }
                    } catch (e: Exception) {
                        // 파싱 실패는 조용히 무시
                    }
                }
            },
            failureHandler = {
                // 조용히 무시
            },
            showLoading = false
        )
    }

    /**
     * This is called only from share options 0 and 1, and the POST is sent without checking
     * isSharePointsEligible, so the server's isEarned decides whether the toast appears. A missing
     * amount shows as 500.
     */
    private fun claimSharePoints() {
        val promotionCode = 104

        val requestBody = JSONObject().apply {
            put("promotion_code", promotionCode)
        }.toString().toRequestBody("application/json".toMediaType())

        request(
            api = ServerUrlConfig.getApiService().postUrl("/v2/points_promotion/earn", requestBody),
            successHandler = {
                val resultJson = it.body() as? String
                if (resultJson != null) {
                    try {
                        val response = gson.fromJson(resultJson, PointsEarnResponse::class.java)
                        // 적립 응답을 받으면 적립 가능 상태 해제
                        mutableState.update {
                            it.copy(isSharePointsEligible = false)
                        }
                        if (response.isEarned) {
                            val pointAmount = response.pointAmount?.toLong() ?: 500L
                            val message = "축하 포인트 ${FormatUtils.formatThousandsLong(pointAmount)}원 적립 완료!"
                            showToast(message)
                        }
                    } catch (e: Exception) {
                        // 파싱 실패는 조용히 무시
                    }
                }
            },
            failureHandler = {
                // 조용히 무시
            },
            showLoading = false
        )
    }

    /**
     * Each when branch below matches the option list by index, so reordering the list also means
     * reordering the branches.
     */
    fun showShareDialog() {
        showAlertDialog(SideEffect.AlertDialog.Optional(
            title = "공유",
            msg = null,
            options = listOf(
                "카카오톡으로 공유",
                "링크 공유",
                "취소"
            ),
            optionAction = { dialog, index, context ->
                when (index) {
                    0 -> {
                        val result = uiState.value.analysisResult
                        val persona = result?.persona
                        // The share text comes from the config persona's share template filled
                        // with the persona label. Without a template it is the bare label, and
                        // with no analysis result it is null, which is passed on to shareAiTest as
                        // it is.
                        val personaConfig = uiState.value.config?.getPersona(persona?.key)
                        val shareText = personaConfig?.share?.withPersonaLabel(persona?.label ?: "")
                            ?: persona?.label
                        KakaoShareHelper().shareAiTest(context, shareText)
                        // Points are claimed as soon as the share is launched, not after the share
                        // is confirmed.
                        claimSharePoints()
                        dialog.dismiss()
                    }
                    1 -> {
                        // The copied text is a fixed link that does not depend on this user's
                        // analysis result.
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("얼굴 분석 링크",
                            "https://go.example/url/v7/detail/face_scan?fallback=https%3A%2F%2Foffers.example%2Fai_face%2Findex.html")
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(context, "링크가 복사되었습니다", Toast.LENGTH_SHORT).show()
                        claimSharePoints()
                        dialog.dismiss()
                    }
                    // Cancel only closes the dialog, and no points are claimed.
                    2 -> {
                        dialog.dismiss()
                    }
                }
            }
        ))
    }
}
