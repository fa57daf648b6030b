/*
 * Holds the state of a hospital detail screen and loads what it shows. Construction starts two
 * requests: one fetches the hospital, and parseModels turns its response into a new
 * HospitalDetailUiState with the title, like flag, ask-button mode and rolling bottom banners; the
 * other fetches the tab categories, after which the constructor's categoryId becomes the selected
 * tab. The screen reads everything through uiState, while setters such as setLike and
 * setSectionHeaderId change single fields with update. loadAsks caches the hospital's doctors so
 * later calls and getDoctor read one list, and requestShare allows only one share request at a
 * time.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.R

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.AnimatedRollingBanner
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.networks.ViewModelCallback
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.resources3.ColorRes
import app.resources3.DrawableRes
import resources.StringRes
import common.Action2
import fw.ValueCallback2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Call
import retrofit2.Response

/**
 * 병원 상세 화면의 상태와 탭/질문 액션을 관리하는 ViewModel
 */
class HospitalDetailViewModel(
    hospital: Hospital?,
    private val categoryId: String?
) : DataListViewModel() {
    // 병원 상세와 선택 탭을 포함한 UI 상태
    private val _uiState = MutableStateFlow(
        HospitalDetailUiState(
            navigationTitle = hospital?.name ?: "",
            hospital = hospital,
            isLike = hospital?.isLikedStatus() == true
        )
    )
    val uiState: StateFlow<HospitalDetailUiState> = _uiState
    /**
     * Reads the current state, so after parseModels it returns the server's hospital rather than
     * the constructor argument; the ids used by loadTabs, loadAsks and requestShare come from
     * here.
     */
    val hospital: Hospital?
        get() = _uiState.value.hospital
    /**
     * Filled by loadAsks in response order, so getDoctor(i) returns the doctor behind the i-th
     * string given to loadAsks' success handler; out-of-range positions give null.
     */
    private val searchDoctors = ArrayList<SearchDoctor>()
    fun getDoctor(position: Int): SearchDoctor? = searchDoctors.getOrNull(position)
    /**
     * Keeps EventTracker from logging the same screen again when parseModels runs on later loads.
     */
    private var viewLogged = false
    /**
     * Set while a share request is in flight and cleared by that request's final callback, so taps
     * made during the request are ignored.
     */
    private var shareRequested = false
    private val headerTitleIds = listOf(
        DrawableRes.askBannerIcon1,
        DrawableRes.askBannerIcon2,
        DrawableRes.askBannerIcon3,
        DrawableRes.askBannerIcon4,
        DrawableRes.askBannerIcon5,
        DrawableRes.askBannerIcon6
    )
    /**
     * Picks one of the six drawables once per ViewModel, so the ask-count banner keeps the same
     * icon across reloads.
     */
    private val headerTitleIndex: Int = headerTitleIds.random()
    private val askHintIds = listOf(
        DrawableRes.visitBannerIcon1,
        DrawableRes.visitBannerIcon2,
        DrawableRes.visitBannerIcon3,
        DrawableRes.visitBannerIcon4,
        DrawableRes.visitBannerIcon5,
        DrawableRes.visitBannerIcon6,
        DrawableRes.visitBannerIcon7
    )
    /**
     * Picked once, like headerTitleIndex, and used only by the visitor-count banner.
     */
    private val askHintIndex: Int = askHintIds.random()

    init {
        // 병원 상세와 탭 목록 조회 (탭 조회가 끝나면 카테고리 ID 선택)
        onLoadCallbacks(null, null, null, null)
        // Both requests start here with the constructor's hospital id, because the detail response
        // has not been parsed yet.
        loadTabs()
    }

    /**
     * Clears the tab selection. applyCategoryId sets categoryId again only when the tab request
     * finishes.
     */
    fun resetState3() {
        _uiState.update { it.copy(selectedTabCategoryId = null) }
    }

    fun setSectionHeaderId(sectionHeaderId: String?) {
        _uiState.update { it.copy(selectedTabCategoryId = sectionHeaderId) }
    }

    fun setLike(isLike: Boolean) {
        _uiState.update { it.copy(isLike = isLike) }
    }

    /**
     * The hospital reaches the screen through _uiState, not through the returned list, which
     * nothing here fills. Any failure, including a null or non-object body, is caught and leaves
     * the state unchanged.
     */
    override fun parseModels(jsonString: String?): List<Model> {
        val models: MutableList<Model> = ArrayList()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject.has("data") && jsonObject["data"].isJsonObject) {
                val jsonObject3 = jsonObject["data"].asJsonObject
                val model = ModelMapper.createModelFromJson(jsonObject3)
                if (model is Hospital) {
                    _uiState.update { state ->
                        state.copy(
                            navigationTitle = model.name ?: "",
                            hospital = model,
                            isLike = model.isLikedStatus(),
                            hospitalDetailAskButton = when {
                                // The order of these cases decides the mode. For example, isKakao
                                // true, isHospitalAsk true and isAsk false gives
                                // KAKAO_AND_HOSPITAL, while isKakao true with isHospitalAsk false
                                // falls through to the hasAsk check. The == true tests treat a
                                // null flag as false.
                                model.isKakao && model.isHospitalAsk == true && model.isAsk == true -> HospitalDetailAskButton.ALL
                                model.isKakao && model.isHospitalAsk == true -> HospitalDetailAskButton.KAKAO_AND_HOSPITAL
                                !model.hasAsk() -> HospitalDetailAskButton.NONE
                                model.isHospitalAsk == true && model.isAsk == true -> HospitalDetailAskButton.HOSPITAL_AND_DOCTOR
                                model.isHospitalAsk == true -> HospitalDetailAskButton.HOSPITAL_ONLY
                                model.isAsk == true -> HospitalDetailAskButton.DOCTOR_ONLY
                                else -> HospitalDetailAskButton.NONE
                            },
                            bottomAskBannerVisible = model.getAskCountRaw() > 0 || model.visitUserCount > 0,
                            bottomAskBannerModels = when {
                                // An ask count above zero gives two banners, the count message and
                                // the latest submitter; otherwise a visitor count above zero gives
                                // one banner. Both conditions use the same values as
                                // bottomAskBannerVisible, so a visible banner always has at least
                                // one item.
                                model.getAskCountRaw() > 0 -> listOf(
                                    createHeaderItem(model, true),
                                    createHeaderItem(model, false)
                                )
                                model.visitUserCount > 0 -> listOf(
                                    createHeaderItem(model)
                                )
                                else -> listOf()
                            }
                        )
                    }
                    // Runs after the state update, so the logged hospital matches what the screen
                    // shows.
                    logHospitalView(model)
                    notifyDataChanged()
                    ContentUpdateHelper.setUpdateVariable(model)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return models
    }

    /**
     * 병원에 대한 의사 목록
     * @param startHandler 시작 핸들러
     * @param successHandler 성공 처리자
     * @param endHandler 엔드 핸들러
     */
    fun loadAsks(
        startHandler: Action2,
        successHandler: ValueCallback2<List<String>>?,
        endHandler: Action2
    ) {
        // A cached list answers without a network call, so neither startHandler nor endHandler
        // runs on this path.
        if (searchDoctors.isNotEmpty()) {
            val result = ArrayList<String>(
                searchDoctors.map { doctor -> "${doctor.name} ${doctor.position ?: ""}" }
            )
            successHandler?.invoke(result)
            return
        }
        val call = ServerUrlConfig.apiService.getAction("hospitals", hospital?.id, "asks")
        NetworkManager.request(call, { invokeStartHandler(startHandler) }, { response ->
            if (!TextUtils.isEmpty(response.body())) {
                // The list is cleared before parsing, so a parse failure leaves it empty and the
                // next call goes back to the network.
                searchDoctors.clear()
                val regData = ArrayList<String>()
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val dataElement = jsonObject["data"]
                    if (dataElement.isJsonArray) {
                        searchDoctors.addAll(
                            dataElement.asJsonArray.mapNotNull { jsonElement ->
                                jsonElement.asJsonObject.let { json ->
                                    ModelMapper.createModelFromJson(json) as? SearchDoctor
                                }
                            }
                        )
                        // Each string is name, a space, then position or nothing, built the same
                        // way as in the cached path.
                        with(regData) {
                            addAll(searchDoctors.map { doctor -> "${doctor.name} ${doctor.position ?: ""}" })
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Leaves the callback so successHandler is not called with a partial list. An
                    // empty body also skips successHandler.
                    return@request
                }
                // This runs only when parsing succeeds, possibly with an empty list when data is
                // not an array.
                successHandler?.invoke(regData)
            }
        }, null, { invokeEndHandler(endHandler) })
    }

    /**
     * 병원 공유 url 반환 요청
     * @param successHandler 성공 핸들러
     */
    fun requestShare(successHandler: ValueCallback2<Hospital?>?) {
        // Rejects a second request while one is pending and does nothing while no hospital is
        // loaded.
        if (shareRequested || hospital == null) return
        shareRequested = true
        val call = ServerUrlConfig.apiService.getUrl("hospitals/" + hospital?.id + "/share")
        NetworkManager.request(
            call,
            null,
            { response ->
                val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                val shareData =
                    ModelMapper.createModelFromJson(jsonObject["data"].asJsonObject) as? Hospital
                // Falls back to the current hospital when the response has no Hospital. When both
                // are null, nothing is reported to the caller.
                val result = shareData ?: hospital ?: return@request
                successHandler?.invoke(result)
            },
            null,
            { shareRequested = false }
        )
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        errorHandler: Runnable?,
        finishHandler: Runnable?
    ) {
        runCallback(startHandler)
        // URL priority: a non-empty nextPageLink first, then the hospital's scheme with its scheme
        // prefix removed, then the plain hospitals path built from the id.
        val call = if (nextPageLink?.isNotEmpty() == true) {
            ServerUrlConfig.apiService.getUrl(nextPageLink.orEmpty())
        } else if (hospital?.scheme?.isNotEmpty() == true) {
            ServerUrlConfig.apiService.getUrl(hospital?.scheme?.stripScheme().orEmpty())
        } else {
            ServerUrlConfig.apiService.getUrl("hospitals/" + hospital?.id)
        }
        addCall(call).enqueue(object : ViewModelCallback(this@HospitalDetailViewModel) {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                super.onResponse(call, response)
                if (response.isSuccessful && response.body() != null) {
                    // successHandler runs before the response is parsed, so at that moment uiState
                    // still holds the previous hospital.
                    runCallback(successHandler)
                    // parseModels updates _uiState before the items are appended, so the list is
                    // built after the state holds the new hospital.
                    appendData(makeSpaceDataList(parseModels(response.body())))
                } else {
                    runCallback(errorHandler)
                    NetworkErrorHandler.handleResponseError(
                        response,
                        null
                    )
                    // Marks the failure in the state so the screen can react. finishHandler still
                    // runs below in every case.
                    _uiState.update { it.copy(requestFailed = true) }
                }
                runCallback(finishHandler)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                super.onFailure(call, t)
                // A cancelled call is not treated as an error: requestFailed stays unchanged, but
                // finishHandler runs.
                if (!call.isCanceled) {
                    runCallback(errorHandler)
                    _uiState.update { it.copy(requestFailed = true) }
                }
                runCallback(finishHandler)
            }
        })
    }

    private fun loadTabs() {
        request(
            ServerUrlConfig.apiService.getUrl("hospitals/" + hospital?.id + "/tabs"),
            null,
            { response ->
                try {
                    // A missing body or data array leaves the tabs as they are. Exceptions in this
                    // block are swallowed, so a malformed tab list also leaves the state
                    // unchanged.
                    val dataList = response.body()?.parseDataArray() ?: return@request
                    val newCategories = dataList.map { element ->
                        GsonUtils.gson.fromJson(element, Category::class.java)
                    }
                    // New categories are appended to any tabs already in the state rather than
                    // replacing them.
                    _uiState.update { it.copy(tabs = it.tabs + newCategories) }
                } catch (e: Exception) {
                }
            },
            null,
            { applyCategoryId() }
        )
    }

    /**
     * Passed as the final callback of loadTabs, so the requested category is selected after the
     * tab response has been handled and can match a loaded tab.
     */
    private fun applyCategoryId() {
        _uiState.update { it.copy(selectedTabCategoryId = categoryId) }
    }

    /**
     * Because of the flag, only the first hospital to arrive is logged during the ViewModel's
     * lifetime.
     */
    private fun logHospitalView(hospital: Hospital) {
        if (viewLogged) return
        viewLogged = true
        EventTracker.logHospitalView(hospital)
    }

    private fun invokeStartHandler(startHandler: Action2) {
        startHandler.invoke()
    }

    private fun invokeEndHandler(endHandler: Action2) {
        endHandler.invoke()
    }

    private fun createHeaderItem(
        hospital: Hospital,
        isDefault: Boolean = true
    ): AnimatedRollingBanner {
        // Ask count takes priority over visitor count. isDefault chooses between the count message
        // and the latest-submitter message, and only matters when there are asks.
        return if (hospital.getAskCountRaw() > 0) {
            if (isDefault) {
                val displayCount = FormatUtils.formatKoreanCount(hospital.getAskCountRaw())
                AnimatedRollingBanner(
                    headerTitleIndex,
                    SpannableString(
                        String.format(
                            Global.requireAppContext().getString(StringRes.askCountMessage),
                            displayCount
                        )
                    ).apply {
                        // Highlights a fixed range of the formatted message: from index 5,
                        // covering displayCount plus one character. For a three-character count,
                        // emojiEnd is 5 + 3 + 1 = 9, and with SPAN_EXCLUSIVE_EXCLUSIVE that colors
                        // and bolds indices 5 through 8.
                        val emojiStart = 5
                        val emojiEnd = emojiStart + displayCount.length + 1
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(Global.requireAppContext(), R.color.count_highlight)
                            ),
                            emojiStart,
                            emojiEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            emojiStart,
                            emojiEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    })
            } else {
                // The submitter banner uses 0 instead of a drawable and has no spans.
                val status = buildSubmittedMessage(hospital)
                AnimatedRollingBanner(
                    0,
                    status
                )
            }
        } else if (hospital.visitUserCount > 0) {
            // The highlighted range covers the formatted count plus the suffix; for example, "120"
            // becomes "120명", so the spans cover indices 0 to 4.
            val displayCount =
                "${FormatUtils.formatKoreanCount(hospital.visitUserCount)}명"
            AnimatedRollingBanner(
                askHintIndex,
                SpannableString(displayCount + "이 이 병원을 관심 있게 봤어요.").apply {
                    val emojiStart = 0
                    val emojiEnd = emojiStart + displayCount.length
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                Global.requireAppContext(),
                                R.color.count_highlight
                            )
                        ),
                        emojiStart,
                        emojiEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        emojiStart,
                        emojiEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                })
        } else {
            // Fallback banner with empty text for a hospital with neither asks nor visitors;
            // parseModels does not request it in that case.
            AnimatedRollingBanner(0, SpannableString(""))
        }
    }

    private fun buildSubmittedMessage(hospital: Hospital?): SpannableString {
        // 현재 시간에서 가장 최근 질문 등록 시간을 뺀 시간을 계산
        val lastAskTime =
            DateUtils.parseDate(
                "yyyy-MM-dd HH:mm:ss",
                hospital?.lastAskTime
            )
        // Converts from milliseconds to whole seconds. A lastAskTime that is missing or cannot be
        // parsed counts as 0, which makes the difference huge, so the message falls to "최근".
        val diffInSeconds: Long =
            (ServerClock.currentTime.time - (lastAskTime?.time ?: 0L)) / 1000
        // Example: a difference of 1500 seconds skips the first case and gives 1500 / 60 = 25,
        // shown as "25분 전". Anything up to 600 seconds, including a negative difference from a
        // time ahead of ServerClock, shows "방금 전".
        val displayTime: String = when {
            diffInSeconds <= 600 -> "방금 전"
            diffInSeconds <= 3600 -> "${diffInSeconds / 60}분 전"
            else -> "최근"
        }
        val displayDoctor = "${hospital?.lastAskUserName ?: ""}님이 $displayTime 상담신청 했어요."
        return SpannableString(displayDoctor)
    }
}
