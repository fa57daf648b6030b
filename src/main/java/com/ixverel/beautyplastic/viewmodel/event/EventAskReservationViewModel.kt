/*
 * Drives the event reservation ask screen. The constructor seeds one immutable UI state from the
 * event, the session and the preselected option. init then starts three independent loads (event
 * options, the hospital's reservation form, and the earlier unsaved ask), and each merges its
 * result into that state through update. The screen reads uiState, runs the lambdas it collects
 * from sideEffects, and calls the setters as the user edits. postBreakaway saves a partial ask
 * when the user leaves, and submit validates the current state, posts it, and hands the response
 * to one of three completion callbacks.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import app.resources3.ResourceIds2
import app.ui.CollectionUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.domain.usecase.GetReservationFormUseCase
import com.ixverel.beautyplastic.domain.usecase.ReservationFormResult
import com.ixverel.beautyplastic.domain.usecase.event.resolveEventOptionsFetcher
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.PhoneNumberValidator
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.model.content.hospital.bindHandlers
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.networks.fetchUserInfo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskReservationUiState.ContactTime
import com.ixverel.beautyplastic.viewmodel.event.EventAskReservationUiState.VisitSchedule
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.navigate
import retrofit2.Response

/**
 * The reservation ask of an event: the user's name and phone, how and when the hospital may
 * contact them, the event option and, for a visit now, the preferred times from the hospital's
 * reservation calendar.
 */
class EventAskReservationViewModel(
    val event: Event,
    option: PaymentOption?,
    private val isSpecialDiscount: Boolean,
) : ActionViewModel() {

    private val reservationFormUseCase = GetReservationFormUseCase()

    /**
     * This is the single source of truth for the screen. The name is editable only while the
     * session still needs a pass name. The phone starts from the session, so a phone restored by
     * loadBreakaway never replaces it.
     */
    private val uiStateFlow = MutableStateFlow(
        EventAskReservationUiState(
            title = event.name,
            askUserCount = event.askUserCount,
            name = SessionHelper.getPassName().orEmpty(),
            isNameEditable = SessionHelper.needsPassName(),
            phone = SessionHelper.getUserPhoneNumber().orEmpty(),
            selectedOption = option,
        )
    )
    val uiState: StateFlow<EventAskReservationUiState> = uiStateFlow.asStateFlow()

    /**
     * Tracking calls the screen runs; emit suspends until every collector has taken the lambda.
     */
    private val sideEffectChannel = MutableSharedFlow<() -> Unit>()
    /**
     * With no replay, an effect emitted while no collector is subscribed is dropped, not kept for
     * a later collector.
     */
    val sideEffects: SharedFlow<() -> Unit> = sideEffectChannel

    /**
     * request's startHandler sets this and its endHandler clears it, so submit ignores new calls
     * between those two points.
     */
    private var isSubmitting = false

    init {
        // The initial state's calendar has no handlers yet. Rebinding it with an empty selection
        // wires onSelectedTimesChanged before any load replaces the calendar.
        uiStateFlow.update { it.copy(reservationCalendar = withSelectedTimes(it.reservationCalendar, emptyList())) }
        // The three loads may finish in any order. Each one changes only its own fields inside
        // update, so none overwrites another's result.
        loadOptions()
        loadReservationForm()
        loadBreakaway()
    }

    private fun loadOptions() {
        viewModelScope.launch {
            // A null result leaves options null, so validate never requires an option for this
            // event.
            val options = resolveEventOptionsFetcher().fetchOptions(event.id) ?: return@launch
            uiStateFlow.update {
                it.copy(
                    options = options,
                    includeVat = options.includeVat,
                    useOptionCard = options.items.isNotEmpty(),
                    // A preselected option stays; with a single option it is chosen for the user.
                    selectedOption = it.selectedOption ?: options.items.singleOrNull(),
                )
            }
        }
    }

    private fun loadReservationForm() {
        // For an event without an id, no form is loaded, and isReservationAvailable and
        // isContactMethodVisible keep their initial values.
        val eventId = event.id ?: return
        viewModelScope.launch {
            when (val result = reservationFormUseCase(eventId)) {
                is ReservationFormResult.Success -> {
                    // For example, if two times were chosen and the new calendar can book only one
                    // of them, only that one stays selected.
                    uiStateFlow.update { current ->
                        // Times already chosen stay only when the new calendar can still book them.
                        val carried = current.reservationDates.filter { result.calendar.isBookable(it) }
                        current.copy(
                            reservationCalendar = withSelectedTimes(result.calendar, carried),
                            isReservationAvailable = result.calendar.hospital != null,
                            isContactMethodVisible = true,
                            precautions = result.calendar.terms.orEmpty(),
                            agreement = createPrivacyBlock(
                                result.calendar.privacyCollectionUrl.orEmpty(),
                                result.calendar.privacyCommissionUrl.orEmpty(),
                            ),
                        )
                    }
                }
                is ReservationFormResult.Error -> {
                    // Without a calendar the ask is sent as a visit later.
                    uiStateFlow.update { it.copy(isReservationAvailable = false, isContactMethodVisible = true) }
                }
            }
        }
    }

    /**
     * The ask the user left before (phone and contact time) and the mission banner.
     */
    private fun loadBreakaway() {
        // As with the form, nothing is restored for an event without an id.
        val eventId = event.id ?: return
        request(
            api = ServerUrlConfig.apiService.getUrlWithParams("events/$eventId/ask/breakaway", HashMap()),
            successHandler = { response ->
                try {
                    // A missing key or an unexpected JSON type throws inside the try. Whatever was
                    // applied before the throw stays, the rest is skipped silently, and the
                    // tracking effect below is emitted either way.
                    val data = JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject
                    if (data.has("mission_banner")) {
                        val title = data.get("mission_banner").asJsonObject.get("title").asString
                        uiStateFlow.update { it.copy(missionBanner = title) }
                    }
                    if (data.has("breakaway")) {
                        val breakaway = data.get("breakaway").asJsonObject
                        // Only a blank phone is filled, so a number the session or the user
                        // already supplied stays.
                        if (!breakaway.get("phone").isJsonNull && uiStateFlow.value.phone.isBlank()) {
                            setPhone(breakaway.get("phone").asString)
                        }
                        if (!breakaway.get("atime").isJsonNull) {
                            // This restores the contact time that postBreakaway saved earlier as a
                            // code.
                            selectAvailableTime(ContactTime.findByCode(breakaway.get("atime").asInt))
                        }
                    }
                } catch (_: Exception) {
                }
                viewModelScope.launch { sideEffectChannel.emit { EventTracker.trackEventBreakaway(event) } }
            },
            showLoading = false,
        )
    }

    /**
     * Copies the calendar with the given selection and this view model's callback, then binds its
     * other handlers. Every calendar stored in state passes through here, so its selection changes
     * keep reaching onSelectedTimesChanged.
     */
    private fun withSelectedTimes(calendar: ReservationCalendar, selectedTimes: List<Date>): ReservationCalendar =
        calendar.copy(
            selectedTimes = selectedTimes,
            onSelectedTimesChanged = ::onSelectedTimesChanged,
        ).bindHandlers(this)

    /**
     * The calendar and removeTime both call this. It rebinds through withSelectedTimes, so the
     * copied calendar keeps its handlers.
     */
    private fun onSelectedTimesChanged(times: List<Date>) {
        uiStateFlow.update { it.copy(reservationCalendar = withSelectedTimes(it.reservationCalendar, times)) }
    }

    private fun createPrivacyBlock(privacyCollectionUrl: String, privacyCommissionUrl: String): AgreementBlock? {
        // When neither URL is present, there is no agreement block. When only one is present, the
        // agreement list holds just that entry.
        if (privacyCollectionUrl.isEmpty() && privacyCommissionUrl.isEmpty()) return null
        val context = Global.appContext
        return object : AgreementBlock {
            /**
             * These getters read the string on each access instead of caching it when the block is
             * built.
             */
            override val title: String get() = context.getString(ResourceIds2.privacyAgreementTitle)
            override val agreementList: List<Pair<String, String>>
                get() = listOfNotNull(
                    privacyCollectionUrl.takeIf { it.isNotEmpty() }?.let { context.getString(ResourceIds2.privacyCollectionLabel) to it },
                    privacyCommissionUrl.takeIf { it.isNotEmpty() }?.let { context.getString(ResourceIds2.privacyCommissionLabel) to it },
                )
            override val descriptions: List<String> get() = listOf(
                context.getString(ResourceIds2.privacyAgreementLabelPrimary),
                context.getString(ResourceIds2.privacyAgreementLabelSecondary),
            )
            override val alterText: String get() = context.getString(ResourceIds2.privacyAgreementConfirm)
        }
    }

    fun selectContactMethod(isKakao: Boolean) {
        uiStateFlow.update { it.copy(isKakao = isKakao) }
    }

    /**
     * loadBreakaway also calls this to restore a previously saved contact time.
     */
    fun selectAvailableTime(time: ContactTime) {
        uiStateFlow.update { it.copy(availableTime = time) }
    }

    fun selectVisitSchedule(schedule: VisitSchedule) {
        uiStateFlow.update { it.copy(visitSchedule = schedule) }
    }

    fun updateName(name: String) {
        uiStateFlow.update { it.copy(name = name) }
    }

    /** Removes the chosen time shown as [time] (in the calendar chip's format). */
    fun removeTime(time: String) {
        // Dates are matched by their formatted chip text. If two chosen dates format to the same
        // chip text, removing that text removes both.
        val remaining = uiStateFlow.value.reservationDates.filterNot { ReservationDateFormat.calendarChip.format(it) == time }
        onSelectedTimesChanged(remaining)
    }

    fun selectPaymentOption(option: PaymentOption) {
        uiStateFlow.update { it.copy(selectedOption = option) }
    }

    /**
     * loadBreakaway also calls this, but only when the current phone is blank.
     */
    fun setPhone(phone: String) {
        uiStateFlow.update { it.copy(phone = phone) }
    }

    /** Reloads the user after a pass verification, which may have set the name. */
    fun loadUser() {
        NetworkHelper.fetchUserInfo(onComplete = {
            uiStateFlow.update {
                // A null pass name keeps the name the user already typed, and editability follows
                // the session as it is after the fetch.
                it.copy(
                    name = SessionHelper.getPassName() ?: it.name,
                    isNameEditable = SessionHelper.needsPassName(),
                )
            }
        })
    }

    fun openUrl(url: String) {
        navigate { openUrl(url) }
    }

    /**
     * Saves what the user has entered so far when they leave; [onBreakaway] asks first when
     * anything was entered, otherwise [onFinish] closes the screen.
     */
    fun postBreakaway(onBreakaway: () -> Unit, onFinish: () -> Unit) {
        // This reads a snapshot of the state, so edits made afterwards do not change what is
        // posted.
        val state = uiStateFlow.value
        val eventId = event.id
        if (eventId == null) {
            onFinish()
            return
        }
        // A null trimmedName is dropped instead of being sent. The phone and the chosen dates are
        // not part of this save.
        val params = CollectionUtils.filterNotNullValues(hashMapOf(
            "name" to state.trimmedName,
            "available_time" to state.availableTime.code,
        )).toMap(HashMap<String, Any>())
        // The result of the save is not awaited, so the choice below is made whether or not the
        // save succeeds.
        request(
            api = ServerUrlConfig.apiService.postFormUrl("events/$eventId/ask/breakaway", params),
            showLoading = false,
            showFailureToast = false,
        )
        // Only the phone, the contact time and the chosen dates count as input here. A typed name
        // on its own leads to onFinish.
        if (state.phone.isNotBlank() || state.availableTime.isSpecified || state.reservationDates.isNotEmpty()) {
            onBreakaway()
        } else {
            onFinish()
        }
    }

    private fun validate(state: EventAskReservationUiState): Boolean {
        // The checks run in order and stop at the first failure, showing one toast. For example, a
        // 7-character phone gets the completion hint before PhoneNumberValidator ever runs.
        val context = Global.requireAppContext()
        // A name is required only while it is editable, meaning the session has no pass name.
        if (state.isNameEditable && state.trimmedName == null) {
            showToast(context.getString(R.string.ask_name_input_hint))
            return false
        }
        if (state.phone.isEmpty()) {
            showToast(context.getString(R.string.ask_phone_number_input_hint))
            return false
        }
        if (state.phone.length < 10) {
            showToast(context.getString(R.string.ask_phone_number_complete_hint))
            return false
        }
        if (!PhoneNumberValidator.isValidPhoneNumber(state.phone)) {
            showToast(context.getString(R.string.ask_phone_number_input_invalid_number))
            return false
        }
        if (!state.availableTime.isSpecified) {
            showToast(context.getString(R.string.ask_prepayment_available_counting_hint))
            return false
        }
        // An option is required only when the loaded options contain items.
        if (!state.options?.items.isNullOrEmpty() && state.selectedOption == null) {
            showToast(context.getString(R.string.ask_payment_option_choice_hint))
            return false
        }
        // Preferred dates are required only for a visit now.
        if (state.visitSchedule == VisitSchedule.NOW && state.reservationDates.isEmpty()) {
            showToast(context.getString(ResourceIds2.reservationTimeRequiredMessage))
            return false
        }
        return true
    }

    /**
     * Sends the ask. The response holds the ask and, for a visit now, the reservation (their JSON
     * goes to the complete screen); a Kakao ask also gets the chat's URL, and an ask the hospital
     * takes on its own page gets that page's URL.
     */
    fun submit(
        onSimpleComplete: (String, String) -> Unit,
        onKakaoComplete: (String, String, String) -> Unit,
        onPlaceComplete: (String) -> Unit,
        finish: () -> Unit,
    ) {
        val state = uiStateFlow.value
        // A call while isSubmitting is set, or a failed validation, does nothing. Any toast comes
        // from validate.
        if (isSubmitting || !validate(state)) return
        // Validation runs before this check, so an event without an id can still show a toast
        // before the screen closes.
        val eventId = event.id ?: run {
            finish()
            return
        }
        // The ask start is tracked before the request is sent, even if the request later fails.
        EventTracker.trackEventAskStart()

        val params = HashMap<String, Any?>().apply {
            put("available_time", state.availableTime.code)
            put("is_kakao_ask", state.isKakao)
            put("phone", state.phone)
            put("name", state.trimmedName)
            // Empty option and temp ids become null, and the null values are stripped before the
            // request is built.
            put("option_id", state.selectedOption?.id?.takeIf { it.isNotEmpty() })
            put("temp_id", event.tempId?.takeIf { it.isNotEmpty() })
            if (isSpecialDiscount) put("special_discount_type", event.specialDiscount?.getType())
            // The bidding type is sent as its enum constant's name in lower case.
            event.biddingType?.let { put("bidding_type", it.name.lowercase()) }
            if (state.visitSchedule == VisitSchedule.NOW) {
                // Preferred times are sent only for a visit now, as a list under an array-style
                // key, with each date in the server format.
                put("preferred_times[]", state.reservationDates.map { ReservationDateFormat.serverParam.format(it) })
            }
        }

        // Null values are removed before sending. On failure, NetworkErrorHandler handles the
        // response and can close the screen through finish.
        request(
            api = ServerUrlConfig.apiService.postFormUrl("events/$eventId/ask", HashMap<String, Any>(CollectionUtils.removeNullValues(params))),
            startHandler = { isSubmitting = true },
            successHandler = { response -> handleSubmitResponse(response, onSimpleComplete, onKakaoComplete, onPlaceComplete) },
            failureHandler = { response -> NetworkErrorHandler.handleResponseError(response, onFinish = Runnable { finish() }) },
            endHandler = { isSubmitting = false },
            showFailureToast = false,
        )
    }

    private fun handleSubmitResponse(
        response: Response<String>,
        onSimpleComplete: (String, String) -> Unit,
        onKakaoComplete: (String, String, String) -> Unit,
        onPlaceComplete: (String) -> Unit,
    ) {
        // If the body does not parse or has no data object, an empty object is used. Every field
        // below then falls back to empty or null, and the simple completion runs.
        val data = try {
            JsonParser.parseString(response.body()).asJsonObject.get("data")?.asJsonObject
        } catch (_: Exception) {
            null
        } ?: JsonObject()
        // The ask and the reservation are passed on as raw JSON text, and a missing reservation
        // becomes an empty string.
        val ask = data.get("ask")?.toString().orEmpty()
        val reservation = data.get("reservation")?.takeIf { !it.isJsonNull }?.toString().orEmpty()
        val placeUrl = data.get("redirect_url")?.takeIf { !it.isJsonNull }?.asString
        val kakaoUrl = data.get("kakao_chat_url")?.takeIf { !it.isJsonNull }?.asString
        // The refresh is announced before any completion callback runs.
        AskMemoEventHub.emitRefresh()
        // A redirect URL takes precedence over a Kakao URL. For example, a response with both goes
        // to onPlaceComplete, and the ask JSON is not passed on.
        when {
            !placeUrl.isNullOrEmpty() -> onPlaceComplete(placeUrl)
            !kakaoUrl.isNullOrEmpty() -> onKakaoComplete(ask, reservation, kakaoUrl)
            else -> onSimpleComplete(ask, reservation)
        }
    }
}
