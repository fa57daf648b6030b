/*
 * Runs a Kakao consultation request form for one hospital event. It keeps two state holders, the
 * hospital header and the form (name, phone, chosen subjects, note), and the UI changes the form
 * through the setters. onLoadCallbacks can overwrite both from a saved draft, sendBreakawayForm
 * saves the current form as a draft, and requestKakaoAsk validates the form and submits the real
 * request. All three calls build their endpoint from hospitalEventId and, when loading or
 * submitting, start from the query parameters of the hospital's scheme URL. isRequesting is shared
 * between requestKakaoAsk's start and end handlers, so only one submit runs at a time.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.net.Uri
import app.ui.CollectionUtils
import app.ui.getJsonElement
import app.ui.showToast
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asIntOrNull
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.R
import retrofit2.Call
import navigation.navigate

/**
 * The Hospital argument is read only to seed the header state below and is not kept, so later
 * changes to that object are not seen here.
 */
class KakaoAskHospitalViewModel(
    hospital: Hospital
) : DataListViewModel() {

    /** 카카오 상담 신청 폼 (이름/연락처/관심 부위/메모) */
    data class KakaoAskForm(
        val userName: String? = SessionHelper.getPassName(),
        val userPhoneNumber: String? = SessionHelper.getUserPhoneNumber(),
        val isNameEditable: Boolean = SessionHelper.needsPassName(),
        val selectedDoctorSubject: List<String> = emptyList(),
        val note: String? = null,
    )

    /** 상담 신청 요청이 진행 중인지 여부 (중복 요청 방지) */
    private var isRequesting = false

    /**
     * Holds a copy of the hospital's fields taken once at construction. After that it changes only
     * in onLoadCallbacks, where values the server sends replace the current ones.
     */
    private val _hospitalInfoState = MutableStateFlow(
        HospitalUiState(
            hospital.id,
            hospital.hospitalEventId,
            hospital.name,
            hospital.askUserCount,
            hospital.region,
            hospital.majorCategories,
            hospital.categories,
            hospital.categoryList,
            hospital.privacy3rdUrl,
            hospital.privacyCommission,
            hospital.scheme
        )
    )
    /**
     * Read-only view for the UI; writes go through the private MutableStateFlow.
     */
    val hospitalInfoFlow: StateFlow<HospitalUiState> = _hospitalInfoState.asStateFlow()

    /**
     * KakaoAskForm() reads its defaults from SessionHelper when this field is created. copy() in
     * the setters keeps those values, so SessionHelper is not read again except in
     * applyUserToForm.
     */
    private val _formState = MutableStateFlow(KakaoAskForm())
    val formStateFlow: StateFlow<KakaoAskForm> = _formState.asStateFlow()

    /** 이름, 연락처, 관심 부위가 모두 입력되었는지 여부 */
    val formValidFlow: Flow<Boolean> = _formState.map { form ->
        !form.userName.isNullOrEmpty() &&
                !form.userPhoneNumber.isNullOrEmpty() &&
                form.selectedDoctorSubject.isNotEmpty()
    }

    /**
     * When the session already has a pass name, the form defaults already hold it, so the user
     * fetch is skipped.
     */
    init {
        if (SessionHelper.getPassName().isNullOrEmpty()) {
            fetchUser()
        }
    }

    fun setPhoneNumber(phoneNumber: String) {
        // Phone numbers are stored as typed; length and emptiness are checked only in isFormValid.
        _formState.update { it.copy(userPhoneNumber = phoneNumber) }
    }

    fun setName(name: String) {
        _formState.update { it.copy(userName = name) }
    }

    fun setNote(note: String) {
        _formState.update { it.copy(note = note) }
    }

    fun addDoctorSubject(subject: String) {
        // The plus operator does not remove duplicates: adding "nose" twice gives ["nose",
        // "nose"], and a single removeDoctorSubject("nose") then leaves one "nose", because minus
        // drops only the first match.
        _formState.update { it.copy(selectedDoctorSubject = (it.selectedDoctorSubject.toMutableList() + subject).toList()) }
    }

    fun removeDoctorSubject(subject: String) {
        _formState.update { it.copy(selectedDoctorSubject = (it.selectedDoctorSubject.toMutableList() - subject).toList()) }
    }

    /**
     * 입력된 이름을 trim 하여 반환한다. 비어 있으면 null.
     */
    private fun getTrimmedName(): String? {
        // For example, "  Kim " gives "Kim", and "   " or null gives null. The null is how callers
        // leave the name out of the request.
        return _formState.value.userName?.trim()?.takeIf { it.isNotEmpty() }
    }

    fun fetchUser() {
        // The fetched user is only a trigger; applyUserToForm refreshes the form once the fetch
        // completes.
        NetworkHelper.fetchUserInfo(onComplete = { user ->
            applyUserToForm(user)
        })
    }

    /** 로드된 사용자 정보로 폼의 이름/연락처/이름 수정 가능 여부를 갱신한다. */
    private fun applyUserToForm(user: User) {
        // Values are read from SessionHelper, not from user. The name and the phone keep the form
        // values when the session has none.
        _formState.update {
            // isNameEditable is always replaced, even when the name and the phone fall back to the
            // form values.
            it.copy(
                userName = SessionHelper.getPassName() ?: it.userName,
                userPhoneNumber = SessionHelper.getUserPhoneNumber() ?: it.userPhoneNumber,
                isNameEditable = SessionHelper.needsPassName()
            )
        }
    }

    /** scheme URL 의 쿼리 파라미터들을 맵으로 반환한다. */
    private fun parseQueryParams(scheme: String?): HashMap<String, Any> {
        // Returns a mutable HashMap so callers can add form fields to it. A null or empty scheme
        // gives an empty map.
        val data = HashMap<String, Any>()
        var uri: Uri? = null
        if (!scheme.isNullOrEmpty()) {
            uri = Uri.parse(scheme)
        }

        uri?.let {
            // getQueryParameter gives the first value of a repeated name, so each name appears
            // once. A name without a value is stored as an empty string.
            it.queryParameterNames.forEach { name ->
                val value = it.getQueryParameter(name)
                data[name] = value ?: ""
            }
        }
        return data
    }

    /** 입력값을 검사하고, 잘못된 항목이 있으면 안내 토스트를 띄운다. */
    private fun isFormValid(): Boolean {
        // The name is checked only when it is editable. A name fixed by the session passes this
        // check even if it is blank.
        if (_formState.value.isNameEditable) {
            val name = _formState.value.userName
            if (name.isNullOrBlank()) {
                Global.context.showToast(Global.context.getString(R.string.kakao_ask_name_required))
                return false
            }
        }
        val phoneNumber = _formState.value.userPhoneNumber
        // Checks run in a fixed order (name, phone length, subjects), and only the first failure
        // shows a toast. For example, "0101234567" has 10 characters and passes, while a
        // 9-character number fails. Any hyphens count toward the length.
        if (!phoneNumber.isNullOrEmpty()) {
            if (phoneNumber.length < 10) {
                Global.context.showToast(Global.context.getString(R.string.kakao_ask_phone_invalid))
                return false
            }
            if (_formState.value.selectedDoctorSubject.isEmpty()) {
                Global.context.showToast(Global.context.getString(R.string.kakao_ask_subject_required))
                return false
            }
            return true
        }
        // Reached only when the phone is null or empty.
        Global.context.showToast(Global.context.getString(R.string.kakao_ask_phone_required))
        return false
    }

    /**
     * 이전에 작성하던 상담 신청 내용(ask/breakaway)을 불러와 병원 정보와 폼을 채운다.
     * hospitalEventId 가 없으면 아무것도 하지 않는다.
     */
    override fun onLoadCallbacks(
        preHandler: Runnable?,
        completionHandler: Runnable?,
        failHandler: Runnable?,
        postHandler: Runnable?
    ) {
        // Without an event id the method returns before request, so none of the four handlers
        // runs, not even pre or post.
        val x = _hospitalInfoState.value.hospitalEventId ?: return
        // The scheme's query parameters are sent as URL parameters of the GET.
        val data = parseQueryParams(_hospitalInfoState.value.scheme)
        request(
            api = ServerUrlConfig.getApiService().getUrlWithParams(
                "hospital_events/$x/ask/breakaway",
                data
            ),
            startHandler = preHandler,
            successHandler = { response ->
                try {
                    // A body that is not JSON, or that has no "data" object, throws here. The
                    // catch below absorbs it and completionHandler still runs.
                    val json = JsonParser.parseString(response.body())
                        .asJsonObject["data"].asJsonObject

                    if (json.has("hospital_event")) {
                        val jsonElement = json["hospital_event"].asJsonObject
                        // The safe cast gives null when the mapped model is not a Hospital, and
                        // every field below then keeps its current value.
                        val hospital = ModelMapper.createModelFromJson(jsonElement) as? Hospital

                        // 응답에 값이 있으면 새 값을, 없으면 기존 값을 유지
                        _hospitalInfoState.update { s ->
                            s.copy(
                                id = hospital?.id ?: s.id,
                                name = hospital?.name ?: s.name,
                                askUserCount = hospital?.askUserCount ?: s.askUserCount,
                                region = hospital?.region ?: s.region,
                                majorCategories = hospital?.majorCategories
                                    ?: s.majorCategories,
                                categories = hospital?.categories ?: s.categories,
                                categoryList = hospital?.categoryList
                                    ?: s.categoryList,
                                // 개인정보 관련 값은 기존 값이 비어 있을 때만 채움
                                privacy3rdUrl = if (s.privacy3rdUrl.isNullOrEmpty()) hospital?.privacy3rdUrl else s.privacy3rdUrl,
                                privacyCommission = if (s.privacyCommission.isNullOrEmpty()) hospital?.privacyCommission else s.privacyCommission
                            )
                        }
                    }
                    // Each draft field replaces the form value only when it is not JSON null, so a
                    // draft with no note leaves the current note as it is.
                    if (json.has("breakaway")) {
                        val jsonElement = json["breakaway"].asJsonObject
                        if (!jsonElement["phone"].isJsonNull) {
                            _formState.update {
                                it.copy(userPhoneNumber = jsonElement["phone"].asString)
                            }
                        }
                        if (!jsonElement["body_parts"].isJsonNull) {
                            val bodyParts = jsonElement["body_parts"].asString
                            // 병원의 카테고리 목록에 있는 부위만 선택 상태로 둔다
                            _formState.update {
                                // Filtering uses categoryList after the hospital update above. For
                                // example, "nose,eyes,lips" with categories "nose" and "eyes"
                                // gives [nose, eyes]. A null categoryList gives an empty
                                // selection.
                                it.copy(
                                    selectedDoctorSubject = bodyParts.split(",").filter { s ->
                                        _hospitalInfoState.value.categoryList?.any { section ->
                                            section.text == s
                                        } == true
                                    }
                                )
                            }
                        }
                        if (!jsonElement["note"].isJsonNull) {
                            _formState.update { it.copy(note = jsonElement["note"].asString) }
                        }
                    }
                } catch (e: Exception) {
                    // Parse errors are only logged; the form keeps whatever was applied before the
                    // error.
                    e.printStackTrace()
                }

                runCallback(completionHandler)
            },
            failureHandler = {
                failHandler?.run()
            },
            endHandler = postHandler
        )
    }

    /**
     * 입력 중인 폼 내용을 ask/breakaway 로 전송한다.
     */
    fun sendBreakawayForm(
        onSuccess: Runnable?,
        onError: Runnable?
    ) {
        // removeNullValues drops a null name and a missing or empty note, but body_parts is always
        // sent. For example, [nose, eyes] is sent as "nose,eyes", and no subjects is sent as "".
        val body = CollectionUtils.removeNullValues(
            mapOf(
                "name" to getTrimmedName(),
                "body_parts" to _formState.value.selectedDoctorSubject.joinToString(","),
                "note" to _formState.value.note?.takeIf { it.isNotEmpty() }
            )
        ).toMap(HashMap<String, Any>())

        // Unlike onLoadCallbacks, this call is made without first checking hospitalEventId.
        val call: Call<String> = ServerUrlConfig.getApiService().postFormUrl(
            "hospital_events/${_hospitalInfoState.value.hospitalEventId}/ask/breakaway",
            body
        )

        // NetworkManager is called directly instead of request, so this save does not set
        // isRequesting and has no start or end handlers.
        NetworkManager.enqueueRequest(
            api = call,
            successHandler = {
                runCallback(onSuccess)
            },
            failureHandler = {
                runCallback(onError)
            }
        )
    }

    /**
     * 카카오 상담을 신청한다. 성공하면 응답 본문을 successHandler 로 전달한다.
     */
    fun requestKakaoAsk(successHandler: (String) -> Unit, onConfirmErrorPopup: Runnable? = null) {
        // The in-flight check comes first so a repeated tap does not show validation toasts.
        // isRequesting is set in startHandler and cleared in endHandler.
        if (isRequesting || !isFormValid()) {
            return
        }
        // The click is tracked only after validation passes, so an invalid tap records nothing.
        UblTracker.send(
            navigation = UblNavigation.KAKAO_REQUEST_HOSPITAL.withParams(mapOf("hospital_id" to _hospitalInfoState.value.id)),
            category = UblCategory.CLICK,
            objectType = "button",
            objectId = "카톡상담 시작하기"
        )
        // Scheme parameters form the base map, and the form fields below overwrite any scheme
        // parameter with the same name.
        val data = parseQueryParams(_hospitalInfoState.value.scheme)
        val name = getTrimmedName()
        if (name != null) {
            data["name"] = name
        }
        data["available_time"] = 5
        data["body_parts"] = _formState.value.selectedDoctorSubject.joinToString(",")
        val note = _formState.value.note
        // An empty note is still sent here as an empty string, unlike sendBreakawayForm, which
        // leaves it out.
        if (note != null) {
            data["note"] = note
        }
        data["is_kakao_ask"] = true
        // The failure toast is off so that the branches in failureHandler decide how each
        // error code is shown.
        request(
            api = ServerUrlConfig.getApiService().postFormAction("hospital_events", _hospitalInfoState.value.hospitalEventId, "asks", data),
            startHandler = { isRequesting = true },
            successHandler = { response ->
                DrawerTimeState.updateAskedTime()
                try {
                    // DrawerTimeState is updated before parsing, so it still happens when this
                    // block throws. A missing price, id or name makes both tracking calls skip
                    // without affecting the result.
                    val json = JsonParser.parseString(response.body())
                        .asJsonObject["data"].asJsonObject
                    val price = json["price"].asFloat
                    val eventId = json["id"].asString
                    val eventName = json["name"].asString
                    val reviewCount = json.getJsonElement("review_count")?.asIntOrNull() ?: 0
                    // This temporary Hospital carries only id, name and region for EventTracker;
                    // it is separate from the one passed to ContentDeletionHelper below.
                    val hospital = Hospital()
                    hospital.id = _hospitalInfoState.value.id
                    hospital.name = _hospitalInfoState.value.name
                    hospital.region = _hospitalInfoState.value.region
                    EventTracker.logKakaoAskHospital(hospital, price, _formState.value.selectedDoctorSubject, reviewCount)
                    EventTracker.logKakaoAskEvent(
                        _hospitalInfoState.value.id,
                        eventName,
                        _hospitalInfoState.value.region,
                        eventId,
                        price
                    )
                } catch (e: Exception) {
                    // 트래킹 실패는 신청 결과에 영향을 주지 않는다
                }
                val hospital = Hospital()
                hospital.id = _hospitalInfoState.value.id
                hospital.type = "hospital.cell.tag_close_small"
                hospital.hospitalEventId = _hospitalInfoState.value.hospitalEventId
                ContentDeletionHelper.setDeletedModel(hospital)
                AskMemoEventHub.emitRefresh()
                successHandler(response.body() ?: "")
            },
            failureHandler = { response ->
                val code = response.code()
                if (code == NetworkErrorEnum.PreconditionFailed.statusCode) {
                    // Only this error branch passes onConfirmErrorPopup, so the caller's popup
                    // callback runs for precondition failures alone.
                    NetworkErrorHandler.handleResponseError(response, onFinish = onConfirmErrorPopup)
                } else if (code == NetworkErrorEnum.EventAskCoolTime.statusCode) {
                    // 재신청 대기 시간 안내 다이얼로그
                    try {
                        // A missing error body throws here and is caught below, so no dialog is
                        // shown.
                        val errorBody = response.errorBody()!!.string()
                        val popupData = GsonUtils.getGson()
                            .fromJson(errorBody, NetworkErrorEnum.EventAskCoolTime.ErrorPopupData::class.java)
                        val availableAt = popupData.getAvailableAt()
                        val phoneNumber = popupData.getPhoneNumber()
                        // If availableAt does not match the pattern, the handler returns without
                        // showing the dialog.
                        val date = DateUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", availableAt)
                            ?: return@request
                        showBottomDialog(
                            SideEffect.BottomDialog.AskEventCoolTime(date) {
                                // The dialog's action opens a phone call to the number taken from
                                // the error body.
                                navigate {
                                    AppNavigator.goPhoneCall(phoneNumber)
                                }
                            }
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Every other code goes to the shared handler with no finish callback. The
                    // shared toast is turned off for this request, so this branch decides how the
                    // error is shown.
                    NetworkErrorHandler.handleResponseError(response, null)
                }
            },
            endHandler = { isRequesting = false },
            showFailureToast = false
        )
    }
}
