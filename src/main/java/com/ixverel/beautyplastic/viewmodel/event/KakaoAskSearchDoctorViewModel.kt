/*
 * Runs the Kakao consultation request screen for one doctor event. It keeps two StateFlows: doctor
 * display data, seeded from the SearchDoctor passed in, and form input, seeded from SessionHelper.
 * onLoadCallbacks reads the doctor event's breakaway endpoint and merges the returned doctor
 * fields and prefilled inputs into both flows. sendBreakaway posts the current inputs to that same
 * path. submitAsk validates the form, builds parameters from the doctor's scheme query plus the
 * form, and posts an ask; its success path records tracking events and marks the doctor for
 * deletion, while failures branch on HTTP status code.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.net.Uri
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asIntOrNull
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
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
import extensions.getJsonElement
import app.ui.CollectionUtils.removeNullValues
import extensions.showToast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.navigation2.AppNavigator
import resources.ResourceIds
import retrofit2.Response
import navigation.navigate

/**
 * 카카오 상담 요청 화면 전용 ViewModel.
 */
class KakaoAskSearchDoctorViewModel(doctor: SearchDoctor) : DataListViewModel() {

    /** 카카오 요청 시 채워지는 사용자 입력 폼 상태. */
    data class KakaoAskForm(
        val userName: String? = SessionHelper.getPassName(),
        val userPhoneNumber: String? = SessionHelper.getUserPhoneNumber(),
        val isNameEditable: Boolean = SessionHelper.needsPassName(),
        val selectedDoctorSubject: List<String> = emptyList(),
        val note: String? = null
    )

    // --- doctor state ---
    private val doctorState = MutableStateFlow(
        DoctorUiState(
            id = doctor.id,
            doctorEventId = doctor.doctorEventId,
            name = doctor.name,
            position = doctor.position,
            askUserCount = doctor.askUserCount,
            subject = doctor.subject,
            hospital = doctor.hospital,
            privacy3rdUrl = doctor.privacy3rdUrl,
            privacyCommission = doctor.privacyCommission,
            scheme = doctor.scheme,
            reviewCount = doctor.reviewCount
        )
    )
    /** 의사 레벨 상태 스트림. */
    val doctorStateFlow: StateFlow<DoctorUiState> = doctorState.asStateFlow()

    // --- form state ---
    private val formState = MutableStateFlow(KakaoAskForm())
    val formStateFlow: StateFlow<KakaoAskForm> = formState.asStateFlow()

    /**
     * The init block has to stay below the formState declaration, because property initializers
     * and init blocks run in textual order and loadUser updates formState.
     */
    init {
        if (SessionHelper.getPassName().isNullOrEmpty()) {
            loadUser()
        }
    }

    /** 이름, 전화번호, 선택한 진료 과목이 모두 채워졌는지 여부. */
    val canSubmit: Flow<Boolean> = formState.map { form ->
        val nameValid = !form.userName.isNullOrEmpty()
        // Unlike validateForm, this only checks emptiness, so a whitespace name or a
        // nine-character phone still yields true; submitAsk validates again before sending.
        val phoneValid = !form.userPhoneNumber.isNullOrEmpty()
        nameValid && phoneValid && form.selectedDoctorSubject.isNotEmpty()
    }

    // region Form mutations
    fun setUserName(name: String) = formState.update { it.copy(userName = name) }

    fun setPhoneNumber(phoneNumber: String) = formState.update { it.copy(userPhoneNumber = phoneNumber) }

    fun addSubject(subject: String) {
        // Appending does not deduplicate. Adding "nose" twice stores it twice, and because List
        // minus removes only the first occurrence, removeSubject("nose") then leaves one copy.
        formState.update { it.copy(selectedDoctorSubject = it.selectedDoctorSubject + subject) }
    }

    fun removeSubject(subject: String) {
        formState.update { it.copy(selectedDoctorSubject = it.selectedDoctorSubject - subject) }
    }

    fun setNote(note: String) = formState.update { it.copy(note = note) }
    // endregion

    /** 현재 폼 입력을 breakaway 로 전송합니다. */
    fun sendBreakaway(successHandler: Runnable?, failureHandler: Runnable?) {
        // name is null when blank after trimming, and note is null when empty. Both nulls pass
        // through removeNullValues before the map is copied into the HashMap<String, Any> the API
        // takes. Subjects ["nose","eyes"] become "nose,eyes", and an empty selection becomes "".
        val params = HashMap<String, Any>(
            removeNullValues(
                mapOf(
                    "name" to trimmedUserName(),
                    "body_parts" to formState.value.selectedDoctorSubject.joinToString(","),
                    "note" to formState.value.note?.takeIf { it.isNotEmpty() }
                )
            )
        )
        // This is the same path that onLoadCallbacks reads with GET; its breakaway object is what
        // applyBreakawayResponse copies back into the form.
        val url = "doctor_events/${doctorState.value.doctorEventId}/ask/breakaway"
        val request = ServerUrlConfig.getApiService().postFormUrl(url, params)
        // The response content is ignored here; only success or failure reaches the caller's
        // handlers.
        NetworkManager.enqueueRequest(
            request,
            successHandler = { runCallback(successHandler) },
            failureHandler = { runCallback(failureHandler) }
        )
    }

    /** 접수 요청을 전송하고, 성공 시 응답 body 를 콜백에 전달합니다. */
    fun submitAsk(successHandler: (String) -> Unit, onConfirmErrorPopup: Runnable? = null) {
        // The isSubmitting check comes first, so taps made while a request is in flight return
        // without showing toasts. validateForm toasts only the first failing check.
        if (isSubmitting || !validateForm()) return
        // The click event is sent only after validation passes.
        showUblClick()

        val form = formState.value
        val params = parseQueryParams(doctorState.value.scheme)
        trimmedUserName()?.also { params["name"] = it }
        params["available_time"] = 5
        params["body_parts"] = form.selectedDoctorSubject.joinToString(",")
        // An empty note is sent as is here, whereas sendBreakaway drops it.
        form.note?.also { params["note"] = it }
        params["is_kakao_ask"] = true

        // lockSubmit is passed as the start callback and unlockSubmit as the end callback. The
        // failure toast is turned off, leaving the display to handleAskError. form was captured
        // before the call, so tracking reports the subjects as they were when the user submitted.
        request(
            ServerUrlConfig.getApiService().postFormAction(
                "doctor_events",
                doctorState.value.doctorEventId,
                "asks",
                params
            ),
            { lockSubmit() },
            { response ->
                handleAskResponse(form, successHandler, response)
            },
            { response ->
                handleAskError(onConfirmErrorPopup, response)
            },
            { unlockSubmit() },
            showFailureToast = false
        )
    }

    /**
     * Loads the breakaway data for the current doctor event, passing the scheme's query
     * parameters.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // When doctorEventId is null, this returns before request, so none of the four handlers
        // runs.
        val doctorEventId = doctorState.value.doctorEventId ?: return
        val params = parseQueryParams(doctorState.value.scheme)
        request(
            ServerUrlConfig.getApiService().getUrlWithParams("doctor_events/$doctorEventId/ask/breakaway", params),
            startHandler,
            { response -> applyBreakawayResponse(response, successHandler) },
            { failureHandler?.run() },
            endHandler
        )
    }

    /**
     * The fetched User is passed on, but prefillFormFromUser reads its values from SessionHelper,
     * not from that argument.
     */
    fun loadUser() {
        NetworkHelper.fetchUserInfo(
            onComplete = { user -> prefillFormFromUser(user) }
        )
    }

    // region Internals

    private fun showUblClick() {
        UblTracker.send(
            navigation = UblNavigation.KAKAO_REQUEST_DOCTOR.withParams(
                mapOf("doctor_id" to doctorState.value.id)
            ),
            category = UblCategory.CLICK,
            objectType = "button",
            objectId = "카톡상담 시작하기"
        )
    }

    /**
     * Checks run in a fixed order: name (only when editable, and blank counts as empty), phone
     * presence, phone length, then subjects.
     */
    private fun validateForm(): Boolean {
        if (formState.value.isNameEditable &&
            formState.value.userName.isNullOrBlank()
        ) {
            showToast(
                Global.getAppContext().getString(ResourceIds.askNameEmpty)
            )
            return false
        }
        val phone = formState.value.userPhoneNumber
        if (phone.isNullOrEmpty()) {
            showToast(
                Global.getAppContext().getString(ResourceIds.askPhoneEmpty)
            )
            return false
        }
        // Only the character count is checked: "0101234567" passes and "010123456" fails. Digits
        // are not validated.
        if (phone.length < 10) {
            showToast(
                Global.getAppContext().getString(ResourceIds.askPhoneInvalid)
            )
            return false
        }
        if (formState.value.selectedDoctorSubject.isEmpty()) {
            showToast(
                Global.getAppContext().getString(ResourceIds.askSubjectEmpty)
            )
            return false
        }
        return true
    }

    private fun lockSubmit() {
        isSubmitting = true
    }

    private fun unlockSubmit() {
        isSubmitting = false
    }

    private fun handleAskResponse(
        form: KakaoAskForm,
        successHandler: (String) -> Unit,
        response: Response<*>
    ) {
        // The asked time is updated before parsing, so it changes even when the body later fails
        // to parse.
        DrawerTimeState.updateAskedTime()
        // A missing field makes get return null, and the following asString or asFloat throws. The
        // catch then skips both tracking calls and the refresh emit, but the deletion marking and
        // successHandler below still run.
        try {
            val jsonData = JsonParser.parseString(response.body() as String)
                .asJsonObject
                .get("data")
                .asJsonObject
            val askId = jsonData.get("id").asString
            val doctorId = jsonData.get("doctor_id").asString
            val doctorName = jsonData.get("doctor_name").asString
            val price = jsonData.get("price").asFloat
            // review_count falls back to 0 when it is absent or not an integer.
            val reviewCount = jsonData.getJsonElement("review_count")
                ?.asIntOrNull() ?: 0

            EventTracker.trackAskComplete(
                doctorId,
                doctorName,
                doctorStateFlow.value.hospital?.region,
                askId,
                price
            )
            // Purchase tracking takes its ids from local doctor state, while ask-complete tracking
            // above uses doctor_id from the response.
            EventTracker.trackAskPurchase(
                doctorStateFlow.value.id,
                doctorStateFlow.value.hospital?.id,
                doctorStateFlow.value.hospital?.name,
                doctorStateFlow.value.hospital?.region,
                price.toDouble(),
                form.selectedDoctorSubject,
                reviewCount
            )
            AskMemoEventHub.emitRefresh()
        } catch (exception: Exception) { }

        // Builds a SearchDoctor holding only the id, event id and this type string, and hands it
        // to ContentDeletionHelper so the doctor can be treated as removed elsewhere.
        val deleteModel = SearchDoctor(doctorStateFlow.value.id)
        deleteModel.type = "search_doctor.cell.tag_close_small"
        deleteModel.doctorEventId = doctorStateFlow.value.doctorEventId
        ContentDeletionHelper.setDeletedModel(deleteModel)

        // A null body is passed on as an empty string.
        successHandler.invoke(response.body() as String? ?: "")
    }

    private fun handleAskError(onConfirmErrorPopup: Runnable?, response: Response<*>) {
        val statusCode = response.code()
        when (statusCode) {
            // Only this branch forwards onConfirmErrorPopup. For other status codes, the caller's
            // popup callback is never invoked.
            NetworkErrorEnum.PreconditionFailed.statusCode -> {
                NetworkErrorHandler.handleResponseError(response, onFinish = onConfirmErrorPopup)
            }

            NetworkErrorEnum.EventAskCoolTime.statusCode -> {
                try {
                    // A null error body makes !! throw, and the catch below prints the exception
                    // without showing a dialog.
                    val errorBody = response.errorBody()!!.string()
                    val details = GsonUtils.getGson().fromJson(
                        errorBody,
                        NetworkErrorEnum.EventAskCoolTime.ErrorPopupData::class.java
                    )
                    val availableAt = details.getAvailableAt()
                    val phoneNumber = details.getPhoneNumber()
                    // If the date cannot be parsed with this zone-less pattern, the function
                    // returns and no dialog is shown.
                    val availableDate =
                        DateUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", availableAt) ?: return
                    // The dialog's action captures phoneNumber from the error body and dials it
                    // through navigateToPhoneCall.
                    showBottomDialog(
                        SideEffect.BottomDialog.AskEventCoolTime(
                            availableDate,
                            { navigateToPhoneCall(phoneNumber) }
                        )
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            else -> {
                // Every other status code gets the generic error handling with no finish callback.
                NetworkErrorHandler.handleResponseError(response, null)
            }
        }
    }

    private fun navigateToPhoneCall(phoneNumber: String) {
        navigate {
            AppNavigator.goPhoneCall(phoneNumber)
        }
    }

    /** fallback(이름/전화번호를 최신 세션 데이터로 대체)로 폼을 시딩합니다. */
    private fun prefillFormFromUser(user: User) {
        // A non-null session value wins; a null one keeps the current field. isNameEditable is
        // always replaced, so it can change after the form was created.
        formState.update {
            it.copy(
                userName = SessionHelper.getPassName() ?: it.userName,
                userPhoneNumber = SessionHelper.getUserPhoneNumber() ?: it.userPhoneNumber,
                isNameEditable = SessionHelper.needsPassName()
            )
        }
    }

    /**
     * "  abc " becomes "abc", and "   " becomes null.
     */
    private fun trimmedUserName(): String? =
        formState.value.userName?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Doctor fields take the response value when it is non-null. The two privacy fields are filled
     * only while currently empty, so a value passed in at construction is never overwritten.
     * doctorEventId, scheme and reviewCount are left untouched.
     */
    private fun applyBreakawayResponse(response: Response<*>, success: Runnable?) {
        try {
            val jsonData = JsonParser.parseString(response.body() as String)
                .asJsonObject
                .get("data")
                .asJsonObject

            if (jsonData.has("doctor_event")) {
                val doctorEvent = jsonData.get("doctor_event").asJsonObject
                val updatedDoctor = ModelMapper.createModelFromJson(doctorEvent) as? SearchDoctor
                doctorState.update { current ->
                    current.copy(
                        id = updatedDoctor?.id ?: current.id,
                        name = updatedDoctor?.name ?: current.name,
                        position = updatedDoctor?.position ?: current.position,
                        askUserCount = updatedDoctor?.askUserCount ?: current.askUserCount,
                        subject = updatedDoctor?.subject ?: current.subject,
                        hospital = updatedDoctor?.hospital ?: current.hospital,
                        privacy3rdUrl = if (current.privacy3rdUrl.isNullOrEmpty()) {
                            updatedDoctor?.privacy3rdUrl
                        } else {
                            current.privacy3rdUrl
                        },
                        privacyCommission = if (current.privacyCommission.isNullOrEmpty()) {
                            updatedDoctor?.privacyCommission
                        } else {
                            current.privacyCommission
                        }
                    )
                }
            }

            if (jsonData.has("breakaway")) {
                val breakaway = jsonData.get("breakaway").asJsonObject
                // An explicit JSON null is skipped, but a missing key makes get return null and
                // throw. That throw abandons every later field, which is why the order phone,
                // body_parts, note matters.
                if (!breakaway.get("phone").isJsonNull) {
                    val phone = breakaway.get("phone").asString
                    formState.update { it.copy(userPhoneNumber = phone) }
                }
                if (!breakaway.get("body_parts").isJsonNull) {
                    val bodyParts = breakaway.get("body_parts").asString
                    // doctorState is read after the update above, so filtering uses the refreshed
                    // subject. "nose,eyes,lips" against a subject holding nose and eyes yields
                    // [nose, eyes]; a null subject drops every part.
                    val subjects = bodyParts.split(",").filter { part ->
                        doctorState.value.subject?.contains(part) == true
                    }
                    formState.update { it.copy(selectedDoctorSubject = subjects) }
                }
                if (!breakaway.get("note").isJsonNull) {
                    val note = breakaway.get("note").asString
                    formState.update { it.copy(note = note) }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // The callback runs even when parsing failed, so loading completes with whatever state was
        // merged before the exception.
        runCallback(success)
    }

    /**
     * Returns a new mutable map on every call, so submitAsk can add keys without touching other
     * results. A null or empty scheme gives an empty map.
     */
    private fun parseQueryParams(scheme: String?): HashMap<String, Any> {
        if (scheme.isNullOrEmpty()) return HashMap()
        val uri = Uri.parse(scheme)
        val result = HashMap<String, Any>()
        // Each name maps to its first value, and a missing value becomes "". Android's query
        // accessors require a hierarchical URI, so an opaque scheme string throws here.
        for (name in uri.queryParameterNames) {
            result[name] = uri.getQueryParameter(name) ?: ""
        }
        return result
    }

    // endregion

    private var isSubmitting = false
}
