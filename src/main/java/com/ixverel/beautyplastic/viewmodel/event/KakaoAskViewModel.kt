/*
 * Runs one event's chat-consultation ask: a name and phone form lives in a state flow seeded from
 * SessionHelper, and it is refreshed after a user fetch when the session has no name and again
 * from the breakaway response on load. startAsk merges the event's scheme query with form values
 * and posts the ask through the inherited request helper, with an in-flight flag raised and
 * cleared by its start and end handlers. A successful ask updates the event's categories, sends
 * tracking, publishes a deletion marker and a hub refresh, then passes the raw body on. Failed
 * asks are routed by status code. Both responses write into the constructor's Event in place,
 * which getEvent hands out.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.net.Uri
import app.navigation2.AppNavigator
import navigation.navigate
import app.ui.getJsonElement
import app.ui.CollectionUtils
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.fetchUserInfo
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * The Event given here is mutated in place by handleAskResponse and handleBreakawayResponse, so
 * anyone holding the same instance sees the new id, name, counts and categories.
 */
class KakaoAskViewModel(private val event: Event) : DataListViewModel() {

    /**
     * Defaults are read from SessionHelper when each instance is built, not when the class loads.
     */
    data class KakaoAskForm(
        val userName: String? = SessionHelper.getPassName(),
        val userPhoneNumber: String? = SessionHelper.getUserPhoneNumber(),
        val isNameEditable: Boolean = SessionHelper.needsPassName()
    )

    private val formState = MutableStateFlow(
        KakaoAskForm(
            userName = SessionHelper.getPassName(),
            userPhoneNumber = SessionHelper.getUserPhoneNumber(),
            isNameEditable = SessionHelper.needsPassName()
        )
    )
    val formFlow = formState.asStateFlow()
    /**
     * A name of only spaces counts as filled here, while getTrimmedUserName treats it as absent.
     */
    val canSubmitFlow: Flow<Boolean> = formState.map { form ->
        !form.userName.isNullOrEmpty() && !form.userPhoneNumber.isNullOrEmpty()
    }
    /**
     * Set and cleared only by the start and end handlers that startAsk passes to request; startAsk
     * returns at once while it is true. isSubmitting mirrors it for the UI.
     */
    private var askInFlight = false
    /** The ask in flight, for the screen's submit button. */
    val isSubmitting = MutableStateFlow(false)

    //================================================================================
    // region [init]: 초기화 로직
    //          유저 정보를 서버에서 가져와 초기값 세팅
    //================================================================================
    init {
        // The user fetch runs only when the session has no pass name; otherwise the session-seeded
        // form is used as is.
        if (SessionHelper.getPassName().isNullOrEmpty()) {
            loadCurrentUser()
        }
    }
    // endregion

    //================================================================================
    // region [private util.*]: 유틸/공통 함수 (URL params, network builder, 성공/에러 핸들러)
    //================================================================================
    private fun parseSchemeParams(scheme: String?): HashMap<String, Any> {
        // Returns a new mutable map even when there is no scheme, because startAsk adds keys to
        // the result.
        if (scheme.isNullOrEmpty()) return hashMapOf()
        val uri = Uri.parse(scheme)
        val params = hashMapOf<String, Any>()
        for (name in uri.queryParameterNames) {
            // Values stay strings; a name without a value, as in "?a=1&b", is stored as "" rather
            // than dropped.
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }

    private fun markAskInFlight() {
        askInFlight = true
        isSubmitting.value = true
    }

    private fun clearAskInFlight() {
        askInFlight = false
        isSubmitting.value = false
    }

    /**
     * The asked time is updated first, so it changes even when parsing fails or the model is not
     * an Ask.
     */
    private fun handleAskResponse(successHandler: (String) -> Unit, response: Response<*>) {
        DrawerTimeState.updateAskedTime()

        val result = response.body() as String? ?: ""
        val dataObject = JsonParser.parseString(result).asJsonObject.get("data").asJsonObject
        val model = ModelMapper.createModelFromJson(dataObject)

        // When the model is not an Ask, tracking, the category update, the deletion marker, the
        // hub refresh and successHandler are all skipped.
        val ask = model as? Ask ?: return
        // Requires the Ask to carry a non-null id; ask.id!! throws otherwise.
        EventTracker.trackAsk(
            event,
            ask.categoryName,
            ask.id!!,
            ask.price
        )

        // Each category list becomes null when its key is missing, replacing any earlier value on
        // the event.
        val dataJsonObject = result.parseDataObject()
        event.mainCategory = dataJsonObject?.getJsonElement("main_category")?.asJsonArray?.map { it.asString }
        event.mainCategoryId = dataJsonObject?.getJsonElement("main_category_id")?.asJsonArray?.map { it.asString }
        event.midCategory = dataJsonObject?.getJsonElement("mid_category")?.asJsonArray?.map { it.asString }
        event.subCategory = dataJsonObject?.getJsonElement("sub_category")?.asJsonArray?.map { it.asString }
        // A missing price is tracked as 0.0.
        EventTracker.trackAskPrice(
            event, ask.price?.toDouble() ?: 0.0,
            isAsk = true
        )
        // 1) 삭제 이벤트 발행
        val deletedModel = Event(event.id)
        // The deletion marker is a fresh Event carrying only the id and this type string, not the
        // view model's own event.
        deletedModel.type = "event.cell.tag_close_small"
        ContentDeletionHelper.setDeletedModel(deletedModel)

        // 2) ask 이벤트 hub refresh
        AskMemoEventHub.emitRefresh()

        // Receives the whole raw response body, not just the "data" object.
        successHandler.invoke(result)
    }

    /**
     * The runnable reaches only the PreconditionFailed branch; the cool-time and default branches
     * ignore it.
     */
    private fun handleAskError(runnable: Runnable?, response: Response<*>) {
        val statusCode = response.code()

        when (statusCode) {
            NetworkErrorEnum.PreconditionFailed.statusCode -> {
                NetworkErrorHandler.handleResponseError(response, onFinish = runnable)
            }
            NetworkErrorEnum.EventAskCoolTime.statusCode -> {
                // 문의 쿨타임: 가능 시각 안내 팝업 노출
                try {
                    // A missing error body throws inside the try, so no dialog is shown and the
                    // stack trace is printed.
                    val errorData = response.errorBody()!!.string()
                    val data = GsonUtils.getGson()
                        .fromJson(errorData, NetworkErrorEnum.EventAskCoolTime.ErrorPopupData::class.java)

                    val availableAt = data.getAvailableAt()
                    val phoneNumber = data.getPhoneNumber()

                    // An availableAt value that does not parse as this pattern ends handling
                    // silently, with no dialog.
                    val availableAtDate = DateUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", availableAt) ?: return

                    // The dialog's button dials the phone number taken from the same error body.
                    showBottomDialog(
                        SideEffect.BottomDialog.AskEventCoolTime(
                            date = availableAtDate,
                            buttonCallback = { navigateToPhoneCall(phoneNumber) }
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Any other status goes to the shared handler with no finish callback.
                NetworkErrorHandler.handleResponseError(response, null)
            }
        }
    }

    private fun navigateToPhoneCall(phone: String) {
        navigate {
            AppNavigator.goPhoneCall(phone)
        }
    }

    // endregion

    //================================================================================
    // region [load.*]: 유저 정보 로드, 폼 갱신
    //          서버에서 최신 유저 정보를 가져와 폼 기본값으로 설정
    //================================================================================
    fun loadCurrentUser() {
        // Public, so the screen can call it again; the result goes to fillFormFromUser.
        NetworkHelper.fetchUserInfo(
            onComplete = { fillFormFromUser(it) }
        )
    }

    /**
     * Ignores the User it receives and rereads SessionHelper; isNameEditable is always recomputed,
     * even when name and phone are kept.
     */
    private fun fillFormFromUser(user: User) {
        // If the session has no name or phone, the previous form values are kept.
        formState.update { prev ->
            prev.copy(
                userName = SessionHelper.getPassName() ?: prev.userName,
                userPhoneNumber = SessionHelper.getUserPhoneNumber() ?: prev.userPhoneNumber,
                isNameEditable = SessionHelper.needsPassName()
            )
        }
    }

    /**
     * For example "  Kim " gives "Kim", and "   " or null gives null, so the caller sends no name.
     */
    private fun getTrimmedUserName(): String? =
        formState.value.userName?.trim()?.takeIf { it.isNotEmpty() }

    // endregion

    //================================================================================
    // region [api.*]: 서버 API 호출 (breakaway, ask)
    //          네트워크 요청 실행 부분, 파라미터 구성 + 결과 처리
    //================================================================================
    fun sendBreakawayWithName(successHandler: Runnable?, failureHandler: Runnable?) {

        // 이름(name) 파라미터만 전송
        val params = CollectionUtils.removeNullValues(
            mapOf(
                "name" to getTrimmedUserName()
            )
        ).toMap(HashMap<String, Any>())

        // Hits the same breakaway path as requestBreakaway, but with only the trimmed name instead
        // of the scheme query.
        val call = ServerUrlConfig.getApiService()
            .postFormUrl("events/${event.id}/ask/breakaway", params)

        // Goes through NetworkManager directly rather than request, so askInFlight and
        // isSubmitting are untouched; both outcomes just run their runnable.
        NetworkManager.enqueueRequest(
            call,
            successHandler = { response ->
                onAskSuccessDone(successHandler, response)
            },
            failureHandler = { response ->
                onAskFailureDone(failureHandler, response)
            }
        )
    }

    fun setPhoneNumber(phoneNumber: String) {
        // Replaces the whole form so formFlow and canSubmitFlow emit; the text is stored
        // untrimmed.
        formState.value = formState.value.copy(userPhoneNumber = phoneNumber)
    }

    fun setName(name: String) {
        formState.value = formState.value.copy(userName = name)
    }

    fun startAsk(successHandler: (String) -> Unit, onConfirmErrorPopup: Runnable? = null) {
        // Drops repeat taps while an ask is in flight.
        if (askInFlight) return

        // 🔷 UBL 클릭 이벤트 수집
        UblTracker.send(
            navigation = UblNavigation.KAKAO_REQUEST.withParams(
                mapOf("event_id" to event.id)
            ),
            category = UblCategory.CLICK,
            objectType = "button",
            objectId = "카톡상담 시작하기"
        )

        // Scheme parameters go in first, so the name, available_time and is_kakao_ask set below
        // replace any scheme keys with the same names.
        val params = parseSchemeParams(event.scheme)
        getTrimmedUserName()?.let { params["name"] = it }
        // The value is the fixed 5; the form does not supply it.
        params["available_time"] = 5

        params["is_kakao_ask"] = true

        val call = ServerUrlConfig.getApiService().postFormAction(
            "events",
            event.id,
            "ask",
            params
        )

        // The start and end handlers are the only places that raise and clear the in-flight flag.
        request(
            call,
            { markAskInFlight() },
            { response ->
                handleAskResponse(successHandler, response)
            },
            { response ->
                handleAskError(
                    onConfirmErrorPopup,
                    response
                )
            },
            { clearAskInFlight() }
        )
    }
    // endregion

    //================================================================================
    // region [breakaway.*]: 카카오톡 상담 진입용 breakaway API
    //          스킴 파라미터 기반으로 event/ask 데이터를 갱신
    //================================================================================
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The base class's load path always runs the breakaway request for this event.
        requestBreakaway(startHandler, successHandler, failureHandler, endHandler)
    }

    private fun requestBreakaway(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Sends the scheme query alone, with no form values.
        val params = parseSchemeParams(event.scheme)
        val call = ServerUrlConfig.getApiService().postFormUrl(
            "events/${event.id}/ask/breakaway",
            params
        )

        // The failure branch just runs failureHandler; the response is not inspected.
        request(
            call,
            startHandler,
            { response ->
                handleBreakawayResponse(successHandler, response)
            },
            { response -> runOnResponse(failureHandler, response) },
            endHandler
        )
    }
    private fun handleBreakawayResponse(
        runnable: Runnable?,
        response: Response<*>
    ) {
        try {
            // Any parse error lands in the empty catch, and the callback below still runs, so the
            // caller cannot tell a failed parse from success.
            val result = response.body() as String?
            val data = JsonParser.parseString(result).asJsonObject.get("data").asJsonObject

            if (data.has("event")) {
                val event = data.get("event").asJsonObject
                val eventModel = ModelMapper.createModelFromJson(event) as? Event
                // When the JSON does not map to an Event, these fields are overwritten with null.
                this.event.id = eventModel?.id
                this.event.name = eventModel?.name
                this.event.askUserCount = eventModel?.askUserCount
                this.event.categoryName = eventModel?.categoryName
                this.event.service = eventModel?.service
                this.event.before30daysAskCount = eventModel?.before30daysAskCount
                this.event.before30daysAskUserCount = eventModel?.before30daysAskUserCount
                this.event.before30daysViewUserCount = eventModel?.before30daysViewUserCount

                // The privacy links are filled only when the event has none, so values already on
                // the event are kept.
                if(this.event.privacy3rdUrl.isNullOrEmpty()) { this.event.privacy3rdUrl = eventModel?.privacy3rdUrl}
                if(this.event.privacyCommission.isNullOrEmpty()) { this.event.privacyCommission = eventModel?.privacyCommission}

                // 이벤트가 변경되었을 수 있으므로 EventTracker에 이벤트 전환 알림
                EventTracker.notifyContentViewChange(
                    ublNavigation = getKakaoCategoryName(),
                    eventCategory = eventModel?.categoryName,
                    eventId = eventModel?.id
                )
            }

            // breakaway 처리 (phone)
            if (data.has("breakaway")) {
                val breakawayJson = data.get("breakaway").asJsonObject
                // A JSON null phone leaves the form as it is; a non-null one replaces the phone
                // shown to the user.
                if (!breakawayJson.get("phone").isJsonNull) {
                    formState.update {
                        it.copy(userPhoneNumber = breakawayJson.get("phone").asString)
                    }
                }
            }
        } catch (e: Exception) {
            // 파싱 실패 시 기존 phoneNumber 유지
        }

        // Runs whether or not the body parsed.
        runCallback(runnable)
    }

    /**
     * The response is unused; this and onAskFailureDone differ only in which runnable they are
     * given.
     */
    private fun onAskSuccessDone(runnable: Runnable?, response: Response<*>) {
        runCallback(runnable)
    }

    private fun onAskFailureDone(runnable: Runnable?, response: Response<*>) {
        runCallback(runnable)
    }


    private fun runOnResponse(runnable: Runnable?, response: Response<*>) {
        // A null runnable means nothing runs.
        runnable?.run()
    }
    // endregion

    //================================================================================
    // region [utils.*]: 기타 컨텍스트 유틸
    //          UBL 트래킹용 서비스별 카테고리 이름 결정하는 헬퍼
    //================================================================================
    private fun getKakaoCategoryName(): String {
        // Only the exact string "SURGERY" selects the first label; null or any other service gets
        // the second.
        return if (event.service == "SURGERY") {
            "카카오_성형"
        } else {
            "카카오_쁘띠/피부"
        }
    }
    // endregion

    /** The ask screen's view, each time the screen is shown. */
    fun onScreenEffect() = com.ixverel.beautyplastic.helper.EventTracker.shared.sendFunnelEventAskView()

    /**
     * Returns the same instance the responses mutate, so the caller sees the fields updated by
     * breakaway.
     */
    fun getEvent(): Event {
        return event
    }
}
