/*
 * Backs an inquiry form whose subject is an event, a doctor, a hospital or a prepayment event,
 * picked by which secondary constructor set the matching field. Dispatchers such as getBreakaway,
 * fetchBreakaway, submitAsk, getAskUserCount and getTargetName test event, then searchDoctor, then
 * hospital, then prepaymentEvent, and act on the first one that is non-null. Form input lives in
 * RxJava BehaviorSubjects (name, phone, verified flag) and in plain fields (availableTime,
 * contactTime, bodyParts, note). submitAsk validates these and sends them as form parameters,
 * merged over the subject's scheme query. Event option state goes through the UiState StateFlow,
 * tracking calls travel as lambdas on a SharedFlow, and isSubmitting stops a second submit until
 * the request's end handler clears it.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.extension.filterNotNull

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonParser
import com.kakao.sdk.common.util.asIntOrNull
import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.PhoneNumberValidator
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.fetchUserInfo
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import app.ui.CollectionUtils
import common.getJsonElement
import common.showToast
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.category3.EventOptions2
import com.ixverel.beautyplastic.domain.usecase.event.resolveEventOptionsFetcher
import com.ixverel.beautyplastic.R
import retrofit2.Response
import rx.subjects.BehaviorSubject

class EventAskViewModel : ModelViewModel {
    /**
     * Only eventOptionsFetcher calls this lambda, so the fetcher is resolved at most once per view
     * model.
     */
    private val eventOptionsFetcherProvider: suspend () -> EventOptions2 = { resolveEventOptionsFetcher() as EventOptions2 }

    /**
     * LAZY start means the fetch does not run until the first await, which happens only in the
     * event constructor. The other constructors never start it, and a later await returns the
     * cached result.
     */
    private val eventOptionsFetcher: Deferred<EventOptions2> =
        viewModelScope.async(start = CoroutineStart.LAZY) {
            eventOptionsFetcherProvider()
        }

    /**
     * The name and phone subjects are seeded from the session when the view model is built. The
     * verified subject holds needsPassName(), and validateAskForm requires a non-blank name only
     * while that value is true.
     */
    private val nameSubject = BehaviorSubject.create<String>(SessionHelper.getPassName())
    private val verifiedSubject = BehaviorSubject.create<Boolean>(SessionHelper.needsPassName())
    private val phoneSubject = BehaviorSubject.create<String>(SessionHelper.getUserPhoneNumber())

    /**
     * Each secondary constructor sets one of event, searchDoctor, hospital or prepaymentEvent. If
     * the public setters later set more than one, the dispatch order event → searchDoctor →
     * hospital → prepaymentEvent decides which subject wins.
     */
    var event: Event? = null
    private var searchDoctor: SearchDoctor? = null
    var hospital: Hospital? = null
    var prepaymentEvent: PrepaymentEvent? = null

    /**
     * availableTime starts at 0 and contactTime at -1. validateAskForm rejects both values, so the
     * form must set them before submitting. Breakaway responses may overwrite availableTime from
     * "atime".
     */
    var availableTime = 0
    var contactTime = -1 // 예약 상담
    /**
     * Holds the raw body of the last successful ask. setLastResponse swaps in a whole new
     * instance, so observers of the old one do not see later values.
     */
    private var lastResponse = ObservableValue<String?>(null)
    private var selectedPaymentOption: PaymentOption? = null
    /**
     * Set when a submit request starts and cleared in its end handler. While it is true, every
     * submit method returns without sending anything.
     */
    private var isSubmitting = false

    val userNameObservable = nameSubject.asObservable()
    val phoneObservableValue = phoneSubject.asObservable()

    /**
     * Created without an initial value, so subscribers receive nothing until an event breakaway
     * response carries a mission_banner title.
     */
    private val bannerSubject = BehaviorSubject.create<String>()
    val bannerObservableValue = bannerSubject.asObservable()

    /**
     * Sent as is_kakao_ask with an event ask and passed on to detail tracking.
     */
    var isKakaoAsk = false
    private var hasSpecialDiscount = false
    /**
     * Receives the phone number from a cool-time error, but only once the user triggers the bottom
     * dialog's callback.
     */
    private val availablePhoneSubject = BehaviorSubject.create<String>()
    val availablePhoneObservableValue = availablePhoneSubject.asObservable()
    /**
     * The options subject is created on first access, through the `options` delegate or inside
     * validateAskForm.
     */
    private val optionsSubjectLazy = lazy {
        BehaviorSubject.create<List<PaymentOption>>(emptyList())
    }


    val verifiedObservable = verifiedSubject.asObservable()
    /**
     * The flow has no replay and no buffer. emit waits until every collector has received the
     * lambda and returns at once when there are none, so tracking lambdas emitted with no
     * collector are dropped.
     */
    private val sideEffectChannel = MutableSharedFlow<() -> Unit>()
    val sideEffectsValue: SharedFlow<() -> Unit> = sideEffectChannel
    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = uiStateFlow

    private val loadingSubject = BehaviorSubject.create<Boolean>()
    val loadingObservableValue = loadingSubject.asObservable()

    /**
     * Init blocks run before any secondary constructor body. When no pass name is stored, this
     * refreshes user info and then re-reads the verified flag.
     */
    init {
        if (SessionHelper.getPassName().isNullOrEmpty()) {
            syncPassInfo()
        }
    }


    /**
     * form stays null until the first updateUiForm<EventForm> call, which starts from an empty
     * EventForm.
     */
    data class UiState(
        val form: Form? = null
    ) {
        sealed interface Form
        data class EventForm(
            val options: EventOptions? = null,
            val selectedOption: PaymentOption? = null,
        ): Form
    }


    // 진료과
    private var doctorCounselingCategory: ReviewCategory? = null

    // 내용
    private var doctorCounselingMemo: String? = null

    /*
     * 이벤트 문의에서 사용되는 항목
     */

    /**
     * 부위
     */
    val bodyParts = ArrayList<String>()

    /**
     * Free-text note sent as "note" by doctor and hospital asks and breakaway saves. Breakaway
     * responses and doctor counseling memos can prefill it.
     */
    private var note: String? = null

    // 보여질 이벤트 제목
    private var displayTitle: String? = null


    /**
     * 이벤트 문의하기
     */
    constructor(ev: Event?) {
        event = ev
        displayTitle = ev?.GetTitle()
        // Loading stays true until the option fetch below finishes.
        loadingSubject.onNext(true)

        viewModelScope.launch {
            // A fetch result that is not EventOptions, or a null event id passed in, leaves
            // fetchedOptions null.
            val fetchedOptions = eventOptionsFetcher.await().fetchOptions(ev?.id) as? EventOptions

           // Copies the event's VAT flag onto the options. A null event gives false.
           fetchedOptions?.let { opts -> opts.includeVat = ev?.includeVat == true }

            // Keeps any option the user already picked and otherwise defaults to the first item.
            // For example, items [A, B] with nothing selected gives A, and null options give a
            // null selection.
            updateUiForm<UiState.EventForm> {
                it.copy(
                    options = fetchedOptions,
                    selectedOption = it.selectedOption ?: fetchedOptions?.items?.firstOrNull()
                )
            }
            // Loading ends even when no options came back, so the form shows without an option
            // list.
            loadingSubject.onNext(false)
        }
    }

    /**
     * 미용의 문의하기
     * @param doctor 의사
     * @param doctorCounselingCategory 진료과 상담
     * @param doctorCounselingMemo 상담 내용
     */
    constructor(doctor: SearchDoctor?, doctorCounselingCategory: ReviewCategory?, doctorCounselingMemo: String?) {
        // The category name seeds bodyParts, so the body-part check in validateAskForm already
        // passes. The memo seeds note.
        searchDoctor = doctor
        displayTitle = doctor?.GetTitle()
        this.doctorCounselingCategory = doctorCounselingCategory
        this.doctorCounselingMemo = doctorCounselingMemo
        doctorCounselingCategory?.name?.let { bodyParts.add(it) }
        note = this.doctorCounselingMemo
        // No options are fetched on this path, so loading ends at once.
        loadingSubject.onNext(false) // 미용의 문의하기는 바로 폼을 보여준다
    }

    /**
     * Hospital 문의하기
     */
    constructor(hospital: Hospital?) {
        this.hospital = hospital
        displayTitle = hospital?.name
        // No options are fetched on this path, so loading ends at once.
        loadingSubject.onNext(false) // hospital ask는 바로 폼을 보여준다
    }

    /**
     * 선결제 이벤트 문의하기
     */
    constructor(prepaymentEvent: PrepaymentEvent?) {
        this.prepaymentEvent = prepaymentEvent

    }

    fun getDisplayTitle(): String? {
        return displayTitle
    }

    fun setDisplayTitle(displayTitle: String?) {
        this.displayTitle = displayTitle
    }



    fun getSearchDoctor(): SearchDoctor? {
        return searchDoctor
    }

    fun setSearchDoctor(searchDoctor: SearchDoctor?) {
        this.searchDoctor = searchDoctor
    }






    /**
     * Reads prepayment_event_id from the event's scheme query. It returns without a request when
     * the event, the scheme or the parameter is missing or empty. A query with
     * prepayment_event_id=12 requests prepayment_events/12/options.
     */
    fun requestPrepaymentOptions() {
        val scheme = event?.scheme
        val uri = scheme?.let { it.parseUri() }
        val preId = uri?.getQueryParameter("prepayment_event_id")
        if (preId == null || preId.isEmpty()) {
            return
        }

        request(
            api = ServerUrlConfig.apiService.getUrl("prepayment_events/$preId/options"),
            successHandler =  {
                handleOptionsResponse(it)
            })
    }

    private fun handleOptionsResponse(response: Response<String>) {
        // A missing paymentOptions list becomes empty. That turns off the payment-option check in
        // validateAskForm.
        val prepaymentOptions = GsonUtils.getGson().fromJson(
            response.body(),
            Wrapper.WPaymentOptions::class.java
        )
        options.onNext(prepaymentOptions.paymentOptions ?: emptyList())
    }

    fun setUserName(name: String) {
        nameSubject.onNext(name)
    }


    fun getNote(): String? {
        return note
    }

    fun setNote(note: String?) {
        this.note = note
    }

    /**
     * Returns the count from the first subject that is set. For a prepayment event this is
     * paymentUserCount. With no subject it returns null.
     */
    fun getAskUserCount(): Int? {
        event?.let { return it.askUserCount }
        searchDoctor?.let { return it.askUserCount }
        hospital?.let { return it.askUserCount }
        prepaymentEvent?.let { return it.paymentUserCount }
        return null
    }

    fun setPhone(phone: String) {
        phoneSubject.onNext(phone)
    }


    /**
     * Breakaway 실행
     * @param startHandler 로딩시작 핸들러
     * @param successHandler 로딩성공 핸들러
     * @param endHandler 로딩종료 핸들러
     */
    fun getBreakaway(
        startHandler: Runnable?,
        successHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Each xBreakaway call returns Unit, which is non-null, so an elvis branch runs only when
        // its field is null. With only a prepayment event, or no subject, the method emits a
        // tracking side effect and runs endHandler alone. startHandler and successHandler are not
        // called on that path.
        event?.let { getEventBreakaway(startHandler, successHandler, endHandler) } ?: run {
            searchDoctor?.let { getDoctorBreakaway(startHandler, successHandler, endHandler) }
                ?: run {
                    hospital?.let { getHospitalBreakaway(startHandler, successHandler, endHandler) }
                        ?: run {
                            viewModelScope.launch {
                                sideEffectChannel.emit {
                                    EventTracker.trackBreakaway(
                                        eventLabel = "앱결제",
                                        targetId = prepaymentEvent?.id
                                    )
                                }
                            }
                            runCallback(endHandler)
                        }
                }
        }
    }



    /**
     * @return 상담 성공 시 받은 응답
     */
    fun getLastResponse(): ObservableValue<String?> {
        // Updated by each successful ask handler with the raw response body.
        return lastResponse
    }

    fun setLastResponse(lastResponse: ObservableValue<String?>) {
        this.lastResponse = lastResponse
    }

    fun getSelectedPaymentOption(): PaymentOption? {
        return selectedPaymentOption
    }

    fun setSelectedPaymentOption(selectedPaymentOption: PaymentOption?) {
        this.selectedPaymentOption = selectedPaymentOption
    }

    fun setHasSpecialDiscount(has: Boolean) {
        hasSpecialDiscount = has
    }

    fun hasSpecialDiscount(): Boolean {
        return hasSpecialDiscount
    }

    /**
     * True only when the event's scheme query has from=review_writing. A missing event, scheme or
     * parameter gives false.
     */
    fun isFromReviewWriting(): Boolean {
        return event?.scheme?.let { Uri.parse(it) }?.getQueryParameter("from")?.let {
            it == "review_writing"
        } ?: false
    }

    /**
     * 화면에 보여줄 문의 대상 이름
     */
    fun getTargetName(): String? {
        // A doctor yields its name, a space and its position. A name "A" with position "B" gives
        // "A B", and a null position leaves a trailing space ("A "). With no subject the result is
        // "", not null.
        event?.let { return it.name }
        searchDoctor?.let { return "${it.name} ${it.position ?: ""}" }
        hospital?.let { return it.name }
        prepaymentEvent?.let { return it.GetTitle() }
        return ""
    }


    /**
     * Delegates to optionsSubjectLazy. This subject is filled by requestPrepaymentOptions, not by
     * the event options fetch in the constructor.
     */
    val options: BehaviorSubject<List<PaymentOption>> by optionsSubjectLazy
    /**
     * Null is ignored. Only the UiState selection changes. validateAskForm checks the separate
     * selectedPaymentOption field, while submitEventAsk sends both.
     */
    fun selectOption(paymentOption: PaymentOption?) {
        if (paymentOption == null) return
        updateUiForm<UiState.EventForm> {
            it.copy(selectedOption = paymentOption)
        }
    }



    /**
     * When no form exists yet, an EventForm request starts from a default EventForm. Any other
     * type returns from this function, because `run` is inline and its `return` leaves
     * updateUiForm. If the current form is of another type, transform is not applied.
     */
    private inline fun <reified T : UiState.Form> updateUiForm(
        crossinline transform: (T) -> T
    ) {
        val current = uiStateFlow.value.form ?: run {
            if (T::class == UiState.EventForm::class) UiState.EventForm() else return
        }

        if (current is T) {
            uiStateFlow.update { it.copy(form = transform(current)) }
        }
    }

    /**
     * @param successHandler 요청성공 콜백
     * @param failureHandler 요청실패 콜백
     */
    fun fetchBreakaway(
        successHandler: Runnable?,
        failureHandler: Runnable?
    ) {
        // Saves the current input as a draft for the active subject, using the same elvis chain as
        // getBreakaway. With only a prepayment event, or no subject, it sends no request and runs
        // successHandler at once.
        event?.let { requestEventBreakaway(successHandler, failureHandler) } ?: run {
            searchDoctor?.let { requestDoctorBreakaway(successHandler, failureHandler) } ?: run {
                hospital?.let { requestHospitalBreakaway(successHandler, failureHandler) }?: run {
                    successHandler?.run()
                }
            }
        }

    }

    /**
     * After user info is fetched, the verified flag is re-read on viewModelScope, so the name
     * requirement can change after construction.
     */
    fun syncPassInfo() {
        NetworkHelper.fetchUserInfo(
            onComplete = {
                viewModelScope.launch { syncPassInfoState() }
            }
        )
    }

    /**
     * The trimmed name, or null when the subject is empty or blank. For example "  ab " gives "ab"
     * and "   " gives null. Callers leave out the name parameter when this is null.
     */
    private val userName: String?
        get() = nameSubject.value?.let {
            if (it.trim().isNotEmpty()) {
                it.trim()
            } else {
                null
            }
        }


    fun refreshVerified() {
        verifiedSubject.onNext(SessionHelper.needsPassName())
    }

    /**
     * Ask
     * @param startRunnable
     * @param successRunnable
     * @param endRunnable
     * @param onKakaoSuccess 카카오 채팅 URL을 받았을 때 실행할 콜백
     * @param onConfirmErrorPopup 사전조건 실패(PreconditionFailed) 오류 처리에 전달할 콜백
     */
    fun submitAsk(
        startRunnable: Runnable? = null,
        successRunnable: Runnable? = null,
        endRunnable: Runnable? = null,
        onKakaoSuccess: ((String) -> Unit)? = null,
        onConfirmErrorPopup: Runnable? = null,
    ) {
        // 필수 입력 확인
        if(validateAskForm()) {
            // 상담 처리
            val onSuccess: () -> Unit = {
                finishAskSuccess(successRunnable)
            }
            val onFail: (Response<String>) -> Unit = { response ->
                showCoolTimeErrorPopup(response)
            }
            // Only reached when validation passed. The event path gets plain lambdas plus the
            // Kakao and precondition callbacks, and a missing onKakaoSuccess becomes a no-op.
            // Doctor and hospital asks wrap onSuccess in a Runnable. With no subject set, nothing
            // is sent. Every path's success runs finishAskSuccess, which also records the asked
            // time.
            event?.let {
                submitEventAsk(startRunnable, onSuccess, onFail, endRunnable, onKakaoSuccess ?: {}, onConfirmErrorPopup)
            } ?: run {
                searchDoctor?.let {
                    submitDoctorAsk(startRunnable, Runnable { onSuccess() }, onFail, endRunnable)
                } ?: run {
                    hospital?.let {
                        submitHospitalAsk(startRunnable, Runnable { onSuccess() }, onFail, endRunnable)
                    } ?: run {
                        prepaymentEvent?.let {
                            submitPrepaymentAsk(startRunnable, onSuccess, onFail, endRunnable)
                        }
                    }
                }
            }
        }
    }

    /**
     * 예약 필드 검증하기
     * @return 값이 정상 기입되었을 { @code True }를, 아닐 때  { @code False }를 반환
     */
    private fun validateAskForm(): Boolean {
        // The checks run in order, and the first failure shows one toast and returns false.
        val context = Global.requireAppContext()

        // Name validation
        if (verifiedSubject.value == true) { // Check if the stream flag is true
            // A name is required only while the verified flag is true.
            if (nameSubject.value.isNullOrBlank()) {
                showToast(context, context.getString(R.string.ask_name_input_hint))
                return false
            }
        }

        // Phone number validation
        if (phoneSubject.value.isNullOrEmpty()) {
            showToast(context, context.getString(R.string.ask_phone_number_input_hint))
            return false
        }

        // Safe to unwrap because the empty case returned above. For example, a 9-character number
        // fails here.
        if (phoneSubject.value!!.length < 10) {
            showToast(context, context.getString(R.string.ask_phone_number_complete_hint))
            return false
        }

        if (!PhoneNumberValidator.isValidPhoneNumber(phoneSubject.value!!)) {
            showToast(context, context.getString(R.string.ask_phone_number_input_invalid_number))
            return false
        }

        // Available time validation
        if ((prepaymentEvent != null || availableTime == 5 || availableTime == 6 || availableTime == 7) &&
            (prepaymentEvent == null || contactTime == 0 || contactTime == 1 || contactTime == 2)
        ) {
        } else {
            // Reached unless both conditions hold. Without a prepayment event, availableTime must
            // be 5, 6 or 7. With one, only contactTime is checked and must be 0, 1 or 2. For
            // example, an event ask with the default availableTime 0 fails, and so does a
            // prepayment ask with the default contactTime -1.
            showToast(context, context.getString(R.string.ask_prepayment_available_counting_hint))
            return false
        }

        // Body parts validation
        if ((searchDoctor != null &&
                    bodyParts.isEmpty()) || (hospital != null && bodyParts.isEmpty())
        ) {
            // Body parts are required only for doctor and hospital asks, not for events or
            // prepayment events.
            showToast(context, context.getString(R.string.ask_body_parts_choice_hint))
            return false
        }

        // Selected payment option validation
        if (!options.value.isEmpty() && selectedPaymentOption == null) {
            // Fails when payment options were loaded into `options` but selectedPaymentOption is
            // null. A choice made only through selectOption does not count here.
            showToast(context, context.getString(R.string.ask_payment_option_choice_hint))
            return false
        }

        // 모든 검증을 통과하면 true 반환
        return true
    }

    /**
     * 쿨타임 오류 응답을 읽어 안내 팝업을 띄운다
     */
    private fun showCoolTimeErrorPopup(response: Response<String>) {
        // Reading errorBody() consumes it, so it can be read once. Any exception, including a
        // missing body or JSON that does not parse, is swallowed and no dialog appears.
        try {
            val body = response.errorBody()!!
            val errorJson = body.string()
            val data = GsonUtils.getGson().fromJson(
                errorJson,
                NetworkErrorEnum.EventAskCoolTime.ErrorPopupData::class.java
            )
            showCoolTimeDialog(data.getAvailableAt(), data.getPhoneNumber())
        } catch (ignore: Exception) {
        }
    }

    private fun showCoolTimeDialog(availableAt: String?, phoneNumber: String?) {
        // The dialog appears only when both fields are present and availableAt parses with the
        // given ISO-style pattern. Otherwise the error passes silently.
        if (availableAt != null && phoneNumber != null) {
            val date = DateUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", availableAt)
            if (date != null) {
                // The phone number reaches availablePhoneSubject only when the dialog's callback
                // runs.
                showBottomDialog(SideEffect.BottomDialog.AskEventCoolTime(date) {
                    availablePhoneSubject.onNext(phoneNumber)
                })
            }
        }
    }

    /**
     * 이벤트 상담돌입(Ask)
     * @param startHandler 요청시작 시 실행할 콜백
     * @param successHandler 요청성공 시 실행할 콜백
     * @param endHandler 요청종료 시 실행할 콜백
     * @param onKakaoUrlReceived 카카오에서 리턴받은 URL이 들어오면 실행할 콜백
     * @param onConfirmErrorPopup 사전조건 실패(PreconditionFailed) 오류 처리에 전달할 콜백
     */
    private fun submitEventAsk(
        startHandler: Runnable?,
        successHandler: () -> Unit,
        handleError: (Response<String>) -> Unit,
        endHandler: Runnable?,
        onKakaoUrlReceived: (String) -> Unit,
        onConfirmErrorPopup: Runnable?
    ) {
        val event = this.event
        if (event == null) return
        // Drops a second tap while a request is in flight.
        if (isSubmitting) return

        EventTracker.trackEventAskStart()

        // Read once before the request is built, so later option changes do not affect this
        // submission.
        val eventOptionsUiState = uiStateFlow.value.form as? UiState.EventForm
        // Starts from the scheme's query parameters, so form values written below replace
        // same-named scheme keys.
        val params = parseSchemeParams(event.scheme).apply {
            put("available_time", availableTime)
            put("is_kakao_ask", isKakaoAsk)
            userName?.let { put("name", it) }
            selectedPaymentOption?.let {
                // This option_id comes from selectedPaymentOption. The UiState selection below
                // overwrites it when its id is non-empty.
                if (!it.id.isNullOrEmpty()) put("option_id", it.id)
            }
            if (!event.tempId.isNullOrEmpty()) put("temp_id", event.tempId)
            if (hasSpecialDiscount) {
                event.specialDiscount?.getType()?.let { put("special_discount_type", it) }
            }

            eventOptionsUiState?.let {
                it.selectedOption?.let { opt ->
                    if (!opt.id.isNullOrEmpty()) put("option_id", opt.id.orEmpty())
                }
            }

            // Sends the lowercased enum constant name, so a constant named ABC is sent as abc.
            event.biddingType?.let {
                put("bidding_type", it.name.lowercase())
            }
        }

        // Null values are removed before sending. Failure toasts are off because handleAskError
        // decides how each error is shown.
        request(
            api = ServerUrlConfig.apiService.postFormUrl("events/${event.id}/ask", HashMap(CollectionUtils.removeNullValues(params))),
            startHandler = { markRequestStarted(startHandler) },
            successHandler = { response ->
                handleEventAskResponse(response, event, successHandler, onKakaoUrlReceived)                    },
            failureHandler = { response -> handleAskError(onConfirmErrorPopup, handleError, response) },
            endHandler = { markRequestEnded(endHandler) },
            showFailureToast = false
        )
    }

    /**
     * Runs the caller's start callback first and then raises the submit guard.
     */
    private fun markRequestStarted(startHandler: Runnable?) {
        runCallback(startHandler)
        isSubmitting = true
    }

    /**
     * Runs the caller's end callback first and then clears the submit guard, allowing the next
     * submit.
     */
    private fun markRequestEnded(endHandler: Runnable?) {
        runCallback(endHandler)
        isSubmitting = false
    }

    private fun handleEventAskResponse(
        response: Response<String>,
        event: Event,
        successHandler: () -> Unit,
        onKakaoUrlReceived: (String) -> Unit
    ) {
        // The success callback runs before any parsing. If the body is not an Ask, the method
        // returns after it and skips tracking, lastResponse and the refresh.
        runCallback(Runnable { successHandler() })

        val ask = parseModel(response.body().orEmpty()) as? Ask?: return
        EventTracker.trackEventAsk(
            event,
            ask.categoryName,
            ask.id!!,
            ask.price
        )

        // Stored only after the body parsed as an Ask.
        lastResponse.value = response.body()

        val bodyJson = response.body()?.let { it.parseDataObject() }

        // Each list comes from a JSON array of strings under "data". A missing key leaves that
        // half of the pair null.
        val eventCategoryJson = Pair(
            bodyJson?.let { getJsonElement(it, "main_category") }?.asJsonArray?.map { it.asString }?.let { ArrayList(
                it
            ) },
            bodyJson?.let { getJsonElement(it, "main_category_id") }
                ?.asJsonArray?.map { it.asString }?.let { ArrayList(
                    it
                ) }
        )

        val eventTagCategoryJson = Pair(
            bodyJson?.let { getJsonElement(it, "mid_category") }?.asJsonArray?.map { it.asString }?.let { ArrayList(
                it
            ) },
            bodyJson?.let { getJsonElement(it, "sub_category") }?.asJsonArray?.map { it.asString }?.let { ArrayList(
                it
            ) }
        )

        val eventTotalReviewCnt = bodyJson?.let { getJsonElement(it, "review_count") }
        event.let { event ->
            event.mainCategory = eventCategoryJson.first
            event.mainCategoryId = eventCategoryJson.second
            event.midCategory = eventTagCategoryJson.first
            event.subCategory = eventTagCategoryJson.second
            // A missing or non-integer review_count becomes 0.
            event.totalReviewCount = eventTotalReviewCnt?.asIntOrNull() ?: 0
        }

        // A null price is tracked as 0.0.
        EventTracker.trackEventDetail(
            event,
            ask.price?.toDouble() ?: 0.0,
            hasSpecialDiscount,
            isKakaoAsk = isKakaoAsk,
            hospitalId = bodyJson?.let { getJsonElement(it, "hid") }?.asStringOrNull()
        )

        // Passes a fresh Event carrying only the id and a cell type, not the full event.
        ContentDeletionHelper.setDeleteVariable(Event(event.id).apply {
            type = "event.cell.tag_close_small"
        })
        AskMemoEventHub.emitRefresh()

        // Any failure reading kakao_chat_url, such as a JSON null or a non-string value, is
        // ignored. The callback fires only when a string was found.
        var kakao_chat_url: String? = null
        if (bodyJson != null) {
            try {
                kakao_chat_url = getJsonElement(bodyJson, "kakao_chat_url")?.asString
            } catch (ignore: Exception) {
            }
        }
        if (kakao_chat_url != null) {
            onKakaoUrlReceived(kakao_chat_url)
        }
    }

    /**
     * A precondition failure goes to the shared handler with the popup callback as onFinish. A
     * cool-time error goes to handleError, which shows the cool-time dialog. Any other code gets
     * the default error handling.
     */
    private fun handleAskError(runnable: Runnable?, handleError: (Response<String>) -> Unit, response: Response<String>) {
        if (response.code() == NetworkErrorEnum.PreconditionFailed.statusCode) {
            NetworkErrorHandler.handleResponseError(response, onFinish = runnable)
            return
        }
        if (response.code() == NetworkErrorEnum.EventAskCoolTime.statusCode) {
            handleError(response)
            return
        }

        NetworkErrorHandler.handleResponseError(response)
    }

    private fun parseSchemeParams(scheme: String?): HashMap<String, Any?> {
        // A null or empty scheme gives an empty map.
        return if (scheme.isNullOrEmpty()) HashMap<String, Any?>()
        else {
            // 전달받은 URL 파싱(분석)
            val uri = Uri.parse(scheme)
            // Maps each query name to its first value, and a null value becomes "". For example,
            // the query a=1&c=2&a=3 gives {a=1, c=2}.
            uri.queryParameterNames.associateWithTo(HashMap<String, Any?>()) { name ->
                uri.getQueryParameter(name) ?: ""
            }
        }
    }

    /**
     * 미용의 문의하기
     *
     * @param startRunnable 로딩시작 핸들러
     * @param successRunnable 로딩성공 핸들러
     * @param failureHandler 로딩에러 콜백
     * @param endRunnable 로딩종료 핸들러
     */
    private fun submitDoctorAsk(
        startRunnable: Runnable?,
        successRunnable: Runnable?,
        failureHandler: (Response<String>) -> Unit,
        endRunnable: Runnable?
    ) {
        // With no doctor the method returns without calling any handler.
        val doctor = searchDoctor ?: return
        if (isSubmitting) return

        val params = parseSchemeParams(doctor.scheme).apply {
            put("available_time", availableTime)
            userName?.let { put("name", it) }
            if (bodyParts.isNotEmpty()) put("body_parts", bodyParts.joinToString(","))
            if (!note.isNullOrEmpty()) put("note", note!!)
            // is_counseling=1 is sent when the doctor constructor received a category or a memo.
            if (doctorCounselingCategory != null || doctorCounselingMemo != null) put("is_counseling", 1)
        }

        // Null parameters are filtered out. Errors go through handleHospitalAskError, which sends
        // cool-time responses to failureHandler and all others to default handling.
        request(
            api = ServerUrlConfig.apiService.postFormAction("doctor_events", doctor.doctorEventId, "asks", HashMap<String, Any>(params.filterNotNull())),
            startHandler = {
                isSubmitting = true
                runCallback(startRunnable)
            },
            successHandler = { response ->
                handleDoctorAskResponse(response, doctor, successRunnable) },
            failureHandler = {
                    response ->
                handleHospitalAskError(response, failureHandler)
            },
            endHandler = { markRequestEnded(endRunnable) },
            showFailureToast = false
        )

    }

    private fun handleDoctorAskResponse(
        response: Response<String>,
        doctor: SearchDoctor,
        successRunnable: Runnable?
    ) {
        // Success runs first. If any field below is missing, the exception skips both tracking
        // calls and the refresh, but lastResponse and the deletion marker are still set.
        runCallback(successRunnable)

        try {
            val bodyModel = response.body()?.let { body ->
                val json = JsonParser.parseString(body).asJsonObject
                json.get("data").asJsonObject
            }
            // Values are read from data's id, doctor_id, doctor_name and price, then passed to
            // trackDoctorAsk in that arrangement.
            val doctorId: String = bodyModel!!.get("id").asString
            val hid: String = bodyModel.get("doctor_id").asString
            val doctor_name: String = bodyModel.get("doctor_name").asString
            val price: Float = bodyModel.get("price").asFloat
            val review_cnt: Int = getJsonElement(bodyModel, "review_count")?.asIntOrNull() ?: 0


            EventTracker.trackDoctorAsk(
                hid, doctor_name, doctor.hospital?.region, doctorId, price
            )
            EventTracker.trackDoctorAskResult(
                doctor.id,
                doctor.hospital?.id,
                doctor.hospital?.name,
                doctor.hospital?.region,
                price.toDouble(),
                bodyParts,
                review_cnt
            )

            AskMemoEventHub.emitRefresh()
        } catch (ignore: Exception) {
        }

        lastResponse.value = response.body()

        // The marker carries the doctor's id, a cell type and the doctorEventId.
        ContentDeletionHelper.setDeleteVariable(SearchDoctor(doctor.id).apply {
            type = "search_doctor.cell.tag_close_small"
            doctorEventId = doctor.doctorEventId
        })

    }

    /**
     * Runs after the subject-specific success callback and also records the ask time in
     * DrawerTimeState.
     */
    private fun finishAskSuccess(runnable: Runnable?) {
        runCallback(runnable)
        DrawerTimeState.updateAskedTime()
    }

    /**
     * 병원 상담 돌입
     */
    private fun getHospitalBreakaway(
        startHandler: Runnable?,
        successHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val hosp = this.hospital
        // A null hospital or hospitalEventId returns without calling any handler.
        val hospitalEventId = hosp?.hospitalEventId ?: return
        val params = parseSchemeParams(hosp.scheme)
        // 상담 돌입 요청
        request(
            api = ServerUrlConfig.apiService.getUrlWithParams("hospital_events/$hospitalEventId/ask/breakaway", HashMap<String, Any>(params.filterNotNull())),
            startHandler = startHandler,
            successHandler = {
                handleHospitalBreakawayResponse(it, successHandler)
            },
            endHandler = endHandler
        )
    }

    private fun handleHospitalBreakawayResponse(response: Response<String>, successHandler: Runnable?) {
        try {
            // A parse failure at any step leaves the remaining fields as they were. successHandler
            // still runs below.
            val breakawayData = JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject
            if (breakawayData.has("hospital_event")) {
                val hospEv = ModelMapper.createModelFromJson(
                    breakawayData.get("hospital_event").asJsonObject
                ) as? Hospital
                // Copies fields from the server's hospital_event into the existing hospital object
                // instead of replacing the reference.
                hospital?.id = hospEv?.id
                hospital?.name = hospEv?.name
                hospital?.region = hospEv?.region
                hospital?.majorCategories = hospEv?.majorCategories
                hospital?.categories = hospEv?.categories
                hospital?.initCategories()
                // The privacy URL and commission are taken from the response only when the current
                // value is null or empty.
                hospital?.privacy3rdUrl?.takeIf { it.isNotEmpty()}?:run{ hospital?.privacy3rdUrl = hospEv?.privacy3rdUrl}
                hospital?.privacyCommission?.takeIf { it.isNotEmpty()}?:run{ hospital?.privacyCommission = hospEv?.privacyCommission}

                viewModelScope.launch {
                    onHospitalBreakawayLoaded(hospEv)
                }
            }
            if (breakawayData.has("breakaway")) {
                val b = breakawayData.get("breakaway").asJsonObject
                // get() returns null for a missing key, so the isJsonNull call throws and stops
                // the remaining prefill in the catch.
                if (!b.get("phone").isJsonNull) {
                    phoneSubject.onNext(b.get("phone").asString)
                }
                if (!b.get("atime").isJsonNull) {
                    availableTime = b.get("atime").asInt
                }
                if (!b.get("body_parts").isJsonNull) {
                    val bodyParts = b.get("body_parts").asString
                    // Passes the comma-split parts to CollectionUtils.replaceAll along with
                    // bodyParts. For example, "a,b" gives [a, b].
                    CollectionUtils.replaceAll(this.bodyParts, bodyParts.split(","))
                }
                if (!b.get("note").isJsonNull) {
                    note = b.get("note").asString
                }
            }
        } catch (e: Exception) {
        }
        // Runs whether or not parsing succeeded, so the form opens even with no prefill.
        runCallback(successHandler)
    }


    /**
     * 일반 문의
     */
    private fun submitHospitalAsk(
        startRunnable: Runnable?,
        successRunnable: Runnable?,
        failureHandler: (Response<String>) -> Unit,
        endRunnable: Runnable?
    ) {
        // A missing hospital returns without calling any handler, and a null hospitalEventId
        // becomes an empty path segment.
        val hosp = this.hospital ?: return
        if (isSubmitting) return

        // Scheme query parameters come first, and form fields override them. Unlike doctor asks,
        // no is_counseling flag is sent.
        val params = parseSchemeParams(hosp.scheme).apply {
            put("available_time", availableTime)
            userName?.let { put("name", it) }
            if (bodyParts.isNotEmpty()) put("body_parts", bodyParts.joinToString(","))
            if (!note.isNullOrEmpty()) put("note", note!!)
        }

        request(
            api = ServerUrlConfig.apiService.postFormAction(
                "hospital_events",
                hosp.hospitalEventId ?: "",
                "asks",
                HashMap<String, Any>(params.filterNotNull())
            ),
            startHandler = {
                isSubmitting = true
                runCallback(startRunnable)
            },
            successHandler = { response ->
                handleHospitalAskResponse(response, hosp, successRunnable)
            },
            failureHandler = {
                    response ->
                handleHospitalAskError(response, failureHandler)
            },
            endHandler = { markRequestEnded(endRunnable) },
            showFailureToast = false
        )
    }


    private fun handleHospitalAskResponse(
        response: Response<String>,
        hospital: Hospital,
        successRunnable: Runnable?
    ) {
        // Success runs first. A missing field in data skips both tracking calls, while
        // lastResponse, the deletion marker and the refresh still happen.
        runCallback(successRunnable)

        try {
            val bodyModel = response.body()?.let { body ->
                val json = JsonParser.parseString(body).asJsonObject
                json.get("data").asJsonObject
            }
            val price: Float = bodyModel!!.get("price").asFloat
            val hid: String = bodyModel.get("id").asString
            val hospital_name: String = bodyModel.get("name").asString
            val review_cnt: Int = getJsonElement(bodyModel, "review_count")?.asIntOrNull() ?: 0

            EventTracker.trackHospitalAskDetails(hospital, price, bodyParts, review_cnt)
            EventTracker.trackHospitalAsk(
                hospital.id, hospital_name, hospital.region, hid, price
            )
        } catch (ignore: Exception) {
        }

        lastResponse.value = response.body()

        // The marker carries the hospital id, a cell type and hospitalEventId.
        ContentDeletionHelper.setDeleteVariable(Hospital().apply {
            id = hospital.id
            type = "hospital.cell.tag_close_small"
            hospitalEventId = hospital.hospitalEventId
        })

        AskMemoEventHub.emitRefresh()
    }

    /**
     * Shared by doctor and hospital asks. Only a cool-time status reaches the caller's
     * failureHandler.
     */
    private fun handleHospitalAskError(
        response: Response<String>,
        failureHandler: (Response<String>) -> Unit
    ) {
        if (response.code() == NetworkErrorEnum.EventAskCoolTime.statusCode) {
            failureHandler(response)
            return
        }

        NetworkErrorHandler.handleResponseError(response)
    }

    /**
     * 선결제 상담
     */
    private fun submitPrepaymentAsk(
        startRunnable: Runnable?,
        successRunnable: () -> Unit,
        failureHandler: (Response<String>) -> Unit,
        endRunnable: Runnable?
    ) {
        // Unlike the other submits, this sends no scheme parameters. It sends only the user name,
        // the prepayment event id and contactTime, and a null name or id is dropped.
        if (isSubmitting) return
        val pre = this.prepaymentEvent ?: return

        val params = hashMapOf(
            "user_name" to userName,
            "prepayment_event_id" to pre.id,
            "contact_time" to contactTime
        )

        request(
            api = ServerUrlConfig.apiService.postFormUrl("reservation/visit_payment", HashMap<String, Any>(CollectionUtils.removeNullValues(params))),
            startHandler = {
                isSubmitting = true
                runCallback(startRunnable)
            },
            successHandler = { response ->
                handlePrepaymentAskResponse(response, pre, successRunnable)
            },
            failureHandler = {
                    response ->
                handlePrepaymentError(response, failureHandler)
            },
            endHandler = { markRequestEnded(endRunnable) },
            showFailureToast = false
        )
    }

    /**
     * A cool-time status goes to failureHandler, which shows the cool-time dialog. Everything else
     * goes to the default handler.
     */
    private fun handlePrepaymentError(
        result: Response<String>,
        failureHandler: (Response<String>) -> Unit
    ) {
        if (result.code() == NetworkErrorEnum.EventAskCoolTime.statusCode) {
            failureHandler(result)
            return
        }

        NetworkErrorHandler.handleResponseError(result)
    }
    /**
     * The body is not parsed. It is stored whole in lastResponse after tracking.
     */
    private fun handlePrepaymentAskResponse(
        response: Response<String>,
        pre: PrepaymentEvent,
        successRunnable: () -> Unit
    ) {
        runCallback(Runnable { successRunnable() })

        EventTracker.trackPrepaymentAsk(pre)

        lastResponse.value = response.body()

    }


    /**
     * 의사 상담 돌입
     */
    private fun getDoctorBreakaway(
        startHandler: Runnable?,
        successHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val doc = this.searchDoctor
        // A null doctor or doctorEventId returns without calling any handler.
        val doctorEventId = doc?.doctorEventId ?: return
        val params = parseSchemeParams(doc.scheme)
        // 상담 돌입 요청
        request(
            api = ServerUrlConfig.apiService.getUrlWithParams("doctor_events/$doctorEventId/ask/breakaway", HashMap<String, Any>(params.filterNotNull())),
            startHandler = startHandler,
            successHandler = {
                handleDoctorBreakawayResponse(it, successHandler)
            },
            endHandler = endHandler
        )
    }

    private fun handleDoctorBreakawayResponse(
        response: Response<String>,
        successHandler: Runnable?
    ) {
        try {
            // The same shape as the hospital breakaway, with doctor_event in place of
            // hospital_event. A parse failure prints the stack trace and skips the rest.
            val breakawayData = JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject
            if (breakawayData.has("doctor_event")) {
                val docEv = ModelMapper.createModelFromJson(
                    breakawayData.get("doctor_event").asJsonObject
                ) as? SearchDoctor
                searchDoctor?.id = docEv?.id
                searchDoctor?.name = docEv?.name
                searchDoctor?.position = docEv?.position
                // Recomputed after the name and position update, so the shown title follows the
                // server's values.
                displayTitle = searchDoctor?.GetTitle()
                searchDoctor?.askUserCount = docEv?.askUserCount
                searchDoctor?.subject = docEv?.subject
                searchDoctor?.hospital = docEv?.hospital
                // The privacy URL and commission are filled from the response only when the
                // current value is null or empty.
                searchDoctor?.privacy3rdUrl?.takeIf { it.isNotEmpty()}?:run{ searchDoctor?.privacy3rdUrl = docEv?.privacy3rdUrl}
                searchDoctor?.privacyCommission?.takeIf { it.isNotEmpty()}?:run{ searchDoctor?.privacyCommission = docEv?.privacyCommission}

                viewModelScope.launch {
                    onDoctorBreakawayLoaded(docEv)
                }
            }
            if (breakawayData.has("breakaway")) {
                val b = breakawayData.get("breakaway").asJsonObject
                if (!b.get("phone").isJsonNull) {
                    phoneSubject.onNext(b.get("phone").asString)
                }
                if (!b.get("atime").isJsonNull) {
                    availableTime = b.get("atime").asInt
                }
                if (!b.get("body_parts").isJsonNull) {
                    val bodyParts = b.get("body_parts").asString
                    CollectionUtils.replaceAll(this.bodyParts, bodyParts.split(","))
                }
                if (!b.get("note").isJsonNull) {
                    note = b.get("note").asString
                }
            }
            // Runs after the server prefill, so a counseling category and memo from the
            // constructor win over saved bodyParts and note. An earlier exception skips this step.
            doctorCounselingCategory?.name?.let { CollectionUtils.replaceAll(bodyParts, listOf(it)) } // 진료과·질환과 포함
            doctorCounselingMemo?.let { note = it } // 문의내용 포함
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs whether or not parsing succeeded.
        runCallback(successHandler)
    }

    /**
     * POSTs the current input as a breakaway draft. A null doctorEventId returns without calling
     * either handler.
     */
    private fun requestDoctorBreakaway(successHandler: Runnable?, failureHandler: Runnable?) {
        val doc = this.searchDoctor
        val doctorEventId = doc?.doctorEventId ?: return
        // body_parts is always present because joining an empty list gives "". Only a null name or
        // note is dropped.
        val params = CollectionUtils.filterNotNullValues(hashMapOf(
            "name" to userName,
            "available_time" to availableTime,
            "body_parts" to bodyParts.joinToString(","),
            "note" to note
        )).toMap(HashMap())

        val call = ServerUrlConfig.apiService.postFormUrl(
            "doctor_events/$doctorEventId/ask/breakaway",
            HashMap<String, Any>(params)
        )

        // Sent without start or end callbacks. Success and failure each run only their own
        // handler.
        NetworkManager.enqueueRequest(
            api = call,
            successHandler = { completeRequest(it, successHandler) },
            failureHandler = { completeRequest(it, failureHandler) }
        )
    }

    /**
     * 이벤트 상담 돌입 함수
     *
     * @param startHandler 로딩시작 시 실행할 핸들러
     * @param successHandler 성공 시 실행할 핸들러
     * @param endHandler 로딩종료 시 실행할 핸들러
     */
    private fun getEventBreakaway(
        startHandler: Runnable?,
        successHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val evt = this.event
        // A null event or event id returns without calling any handler.
        val eventId = evt?.id ?: return
        val params = parseSchemeParams(evt.scheme)

        request(
            api = ServerUrlConfig.apiService.getUrlWithParams("events/$eventId/ask/breakaway", HashMap<String, Any>(params.filterNotNull())),
            startHandler = startHandler,
            successHandler = {
                handleEventBreakawayResponse(it, successHandler)
            },
            endHandler = endHandler
        )
    }

    /**
     * Copies counts and names from the server event into the existing event. The privacy fields
     * are filled only when the current value is empty.
     */
    private fun handleEventBreakawayResponse(response: Response<String>, successHandler: Runnable?) {
        try {
            val breakawayData = JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject
            if (breakawayData.has("event")) {
                val eve = ModelMapper.createModelFromJson(
                    breakawayData.get("event").asJsonObject
                ) as? Event
                event?.id = eve?.id
                event?.name = eve?.name
                event?.askUserCount = eve?.askUserCount
                event?.categoryName = eve?.categoryName
                event?.service = eve?.service
                event?.before30daysAskCount = eve?.before30daysAskCount
                event?.before30daysAskUserCount = eve?.before30daysAskUserCount
                event?.before30daysViewUserCount = eve?.before30daysViewUserCount
                event?.privacy3rdUrl?.takeIf { it.isNotEmpty()}?:run{ event?.privacy3rdUrl = eve?.privacy3rdUrl}
                event?.privacyCommission?.takeIf { it.isNotEmpty()}?:run{ event?.privacyCommission = eve?.privacyCommission}

                // A banner title is read only when the response also carries an event.
                if (breakawayData.has("mission_banner")) {
                    val missionEv = breakawayData.get("mission_banner").asJsonObject
                    bannerSubject.onNext(missionEv.get("title").asString)
                }

                viewModelScope.launch {
                    onEventBreakawayLoaded(eve)
                }
            }
            // For events, only the phone and availableTime are prefilled. Body parts and note are
            // not.
            if (breakawayData.has("breakaway")) {
                val b = breakawayData.get("breakaway").asJsonObject
                if (!b.get("phone").isJsonNull) {
                    phoneSubject.onNext(b.get("phone").asString)
                }
                if (!b.get("atime").isJsonNull) {
                    availableTime = b.get("atime").asInt
                }
            }
        } catch (e: Exception) {
        }
        // Runs even when parsing threw.
        runCallback(successHandler)
    }


    /**
     * 이벤트 상담 돌입 정보 전송
     */
    private fun requestEventBreakaway(successHandler: Runnable?, failureHandler: Runnable?) {
        // Sends only the name and availableTime, with a null name dropped. A null event id returns
        // without calling either handler.
        val eventId = this.event?.id ?: return
        val params = CollectionUtils.filterNotNullValues(hashMapOf(
            "name" to userName,
            "available_time" to availableTime
        )).toMap(HashMap())

        val call = ServerUrlConfig.apiService.postFormUrl(
            "events/$eventId/ask/breakaway",
            HashMap<String, Any>(params)
        )

        NetworkManager.enqueueRequest(
            api = call,
            successHandler = {
                completeRequest(it, successHandler)
            },
            failureHandler = { completeRequest(it, failureHandler) }
        )
    }

    private fun completeRequest(it: Response<String>, handler: Runnable?) {
        runCallback(handler)
    }

    /**
     * Same draft save as for doctors, sent to the hospital event's breakaway endpoint. A null
     * hospitalEventId returns without calling either handler.
     */
    private fun requestHospitalBreakaway(successHandler: Runnable?, failureHandler: Runnable?) {
        val hosp = this.hospital
        val hospitalEventId = hosp?.hospitalEventId ?: return
        val params = CollectionUtils.filterNotNullValues(hashMapOf(
            "name" to userName,
            "available_time" to availableTime,
            "body_parts" to bodyParts.joinToString(","),
            "note" to note
        )).toMap(HashMap())

        val call = ServerUrlConfig.apiService.postFormUrl(
            "hospital_events/$hospitalEventId/ask/breakaway",
            HashMap<String, Any>(params)
        )

        NetworkManager.enqueueRequest(
            api = call,
            successHandler = { completeRequest3(it, successHandler) },
            failureHandler = { completeRequest3(it, failureHandler) }
        )
    }

    private fun completeRequest3(it: Response<String>, handler: Runnable?) {
        runCallback(handler)
    }


    private suspend fun syncPassInfoState() {
        refreshVerified()
    }

    /**
     * Emits the tracking call for the collector to run. With no collector it is dropped.
     */
    private suspend fun onEventBreakawayLoaded(event: Event?) {
        sideEffectChannel.emit { EventTracker.trackEventBreakaway(event) }
    }

    /**
     * Same as the event case, for the doctor returned by the breakaway.
     */
    private suspend fun onDoctorBreakawayLoaded(doctor: SearchDoctor?) {
        sideEffectChannel.emit { EventTracker.trackDoctorBreakaway(doctor) }
    }

    /**
     * Same as the event case, for the hospital returned by the breakaway.
     */
    private suspend fun onHospitalBreakawayLoaded(hospital: Hospital?) {
        sideEffectChannel.emit { EventTracker.trackHospitalBreakaway(hospital) }
    }

}
