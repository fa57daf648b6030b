/*
 * Holds the state behind a reservation form for either a plain event or a prepayment event, and
 * sends that form to the server. updateAppReservation sets the target and its type. Every date
 * change then clears the chosen time and fetches per-date data from the endpoint that matches the
 * type, storing the parsed map in reserveInfoFlow. The setters replace one immutable
 * ReservationForm held in a StateFlow, and validFormFlow is derived from it. submitReservation
 * posts the form only when it validates, and the companion handlers, which take the model
 * explicitly, turn each response into flow updates or dialogs.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.request.ActionDialogEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import resources.ResourceIds
import retrofit2.Response
import java.util.Calendar

/**
 * Relies on the inherited request, showDialog and showBottomDialog for every network call and
 * dialog shown here.
 */
class ReservationViewModel : DataListViewModel() {
    companion object {
        /**
         * Expects the success body as a raw JSON string that Gson reads into ReserveInfo, then
         * publishes its map to reserveInfoFlow. A cast or parse failure is swallowed, so the map
         * from the previous lookup stays in place.
         */
        private fun handleEventDateResponse(model: ReservationViewModel, response: Response<*>) {
            try {
                val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
                val reserveInfo = GsonUtils.gson.fromJson(jsonObject, ReserveInfo::class.java)

                model.reserveInfoState.value = reserveInfo.reserveInfo
            } catch (e: Exception) {
            }
        }

        /**
         * Parses the same way as handleEventDateResponse, for the prepayment endpoint. Both write
         * reserveInfoState, so the UI reads one flow whatever the type.
         */
        private fun handlePrepaymentDateResponse(model: ReservationViewModel, response: Response<*>) {
            try {
                val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
                val reserveInfo = GsonUtils.gson.fromJson(jsonObject, ReserveInfo::class.java)

                model.reserveInfoState.value = reserveInfo.reserveInfo
            } catch (e: Exception) {
            }
        }

        /**
         * Reached only from the cool-time branch of the error handlers. It reads the error body as
         * ErrorPopupData and forwards the available-at text and the phone number. A null error
         * body (through the !! operator) or bad JSON is caught and only printed.
         */
        private fun handleAskCoolTimeError(model: ReservationViewModel, response: Response<*>) {
            try {
                val jsonText = response.errorBody()!!.string()
                val errorBody = GsonUtils.gson.fromJson(
                    jsonText,
                    NetworkErrorEnum.EventAskCoolTime.ErrorPopupData::class.java
                )

                model.showAskCoolTime(errorBody.getAvailableAt(), errorBody.getPhoneNumber())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Records the asked time before parsing, so it is updated even when the server refuses.
         * The raw body goes to lastResponse. A true result puts data.reserve_id into
         * reserveIdFlow, and a false one shows data.title and data.description. There is no try
         * block, so a missing key or a non-object body throws out of this handler.
         */
        private fun handleEventReservationResponse(
            model: ReservationViewModel,
            response: Response<*>
        ) {
            DrawerTimeState.updateAskedTime()

            val bodyString = response.body() as String
            model.lastResponse = bodyString

            val result = JsonParser.parseString(bodyString).asJsonObject

            if (result.get("result").asBoolean) {
                val reserveId = result.get("data").asJsonObject.get("reserve_id").asString

                model.reserveIdState.value = reserveId
            } else {
                val title = result.get("data").asJsonObject.get("title").asString
                val description = result.get("data").asJsonObject.get("description").asString

                model.showMessageDialog(title, description)
            }

            // Tracking runs after either branch, with isPrepayment false. Nothing is tracked while
            // event is null.
            model.event?.let {
                EventTracker.trackEvent(it, category = "앱예약", isPrepayment = false)
            }
        }

        /**
         * Only the cool-time status code reaches the handler. Other error codes are dropped, and
         * showFailureToast = false means no generic message is shown either.
         */
        private fun handleEventReservationError(failureHandler: (Response<*>) -> Unit, response: Response<*>) {
            when (response.code()) {
                NetworkErrorEnum.EventAskCoolTime.statusCode -> {
                    failureHandler.invoke(response)
                }
            }
        }

        /**
         * Same flow as handleEventReservationResponse, minus the tracking call, so prepayment
         * reservations are never tracked here.
         */
        private fun handlePrepaymentReservationResponse(model: ReservationViewModel, response: Response<*>) {
            DrawerTimeState.updateAskedTime()

            val bodyString = response.body() as String
            model.lastResponse = bodyString

            val result = JsonParser.parseString(bodyString).asJsonObject

            if (result.get("result").asBoolean) {
                val reserveId = result.get("data").asJsonObject.get("reserve_id").asString

                model.reserveIdState.value = reserveId
            } else {
                val title = result.get("data").asJsonObject.get("title").asString
                val description = result.get("data").asJsonObject.get("description").asString

                model.showMessageDialog(title, description)
            }
        }

        /**
         * Mirrors handleEventReservationError: only the cool-time status code reaches
         * failureHandler, and every other code is dropped.
         */
        private fun handlePrepaymentReservationError(failureHandler: (Response<*>) -> Unit, response: Response<*>) {
            when (response.code()) {
                NetworkErrorEnum.EventAskCoolTime.statusCode -> {
                    failureHandler(response)
                }
            }

        }
    }


    /**
     * Raw body of the latest submit response, stored before its result field is inspected.
     */
    var lastResponse: String? = null

    /**
     * Assigned from outside this class and read only for tracking after an event reservation
     * response.
     */
    var event: Event? = null

    /**
     * The type selects both the date lookup endpoint and the submit endpoint. A null type makes
     * both do nothing.
     */
    enum class AppReservationType {
        EVENT,
        PREPAYMENT_EVENT,
    }

    /**
     * id becomes the form's appReservationId. agreementBlock is declared in the body, so it is
     * left out of equals, hashCode, toString and copy.
     */
    data class AppReservationData(
        val type: AppReservationType? = null,
        val id: String? = null,
        val title: String? = null,
        val askCount: Int? = null
    ) {
        var agreementBlock: AgreementBlock? = null
    }

    private val formState = MutableStateFlow(ReservationForm())
    val formStateFlow = formState.asStateFlow()

    // Emits whether the current form has every required field filled in
    val validFormFlow: Flow<Boolean> = formState.map { validateForm(it) }

    private val appReservationState = MutableStateFlow(AppReservationData())
    val appReservationStateFlow = appReservationState.asStateFlow()

    /**
     * Null until a lookup succeeds, and set back to null by resetReservationState. Otherwise it
     * holds the server's key-to-boolean map for the selected date.
     */
    private val reserveInfoState = MutableStateFlow<Map<String, Boolean>?>(null)
    val reserveInfoFlow = reserveInfoState.asStateFlow()

    /**
     * Empty until a submission succeeds and never cleared here. A second success with the same id
     * does not re-emit, because StateFlow drops equal values.
     */
    private val reserveIdState = MutableStateFlow("")
    val reserveIdFlow = reserveIdState.asStateFlow()

    /**
     * Changed only by resetReservationState, which inverts it, so each reset produces a change of
     * value.
     */
    private val submittingState = MutableStateFlow(false)
    val submittingFlow = submittingState.asStateFlow()

    /**
     * Set only when the cool-time bottom dialog's button is pressed. Repeating the same number
     * does not re-emit.
     */
    private val phoneNumberState = MutableStateFlow<String?>(null)
    val phoneNumberFlow = phoneNumberState.asStateFlow()

    /**
     * Gson target for both date responses. The map is read from the JSON key that Gson binds to
     * the reserveInfo field.
     */
    data class ReserveInfo(
        val reserveInfo: Map<String, Boolean>
    )

    /**
     * The phone number defaults to SessionHelper's value each time a new form is constructed,
     * while copy keeps the current instance's value. toFormMap writes its keys by hand and does
     * not read the SerializedName annotations.
     */
    data class ReservationForm(
        @SerializedName("user_name") val userName: String? = null,
        @SerializedName("user_phone_number") val userPhoneNumber: String? = SessionHelper.getUserPhoneNumber(),
        @SerializedName("app_reservation_id") val appReservationId: String? = null,
        @SerializedName("reserve_date") val date: String? = null,
        @SerializedName("reserve_time") val time: String? = null,
        @SerializedName("contact_time") val contactTime: Int? = null
    ) {
        fun toFormMap(): HashMap<String, Any> {
            // Drops null fields so that only filled values are posted. For example, with
            // contactTime null and the other five set, the map has five entries. Empty strings are
            // kept, but validateForm rejects an empty name, phone or id before any submit.
            return hashMapOf(
                "user_name" to userName,
                "user_phone_number" to userPhoneNumber,
                "app_reservation_id" to appReservationId,
                "reserve_date" to date,
                "reserve_time" to time,
                "contact_time" to contactTime
            ).entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(HashMap())
        }
    }

    /**
     * With no type set, the date is still written to the form, but no lookup is made.
     */
    private fun dispatchDate(date: Calendar) {
        when (appReservationStateFlow.value.type) {
            AppReservationType.EVENT -> {
                reserveEventDate(date)
            }

            AppReservationType.PREPAYMENT_EVENT -> {
                reservePrepaymentDate(date)
            }

            null -> {}
        }
    }

    /**
     * Sends the id and date as query parameters. A null id or an unformattable date is sent as an
     * empty string rather than skipping the call.
     */
    private fun reserveEventDate(date: Calendar) {
        val eventId = appReservationState.value.id

        val params = hashMapOf<String, Any>(
            "event_id" to (eventId ?: ""),
            "reserve_date" to (DateUtils.formatDateNullable(
                "yyyy-MM-dd",
                date.time
            ) ?: "")
        )

        request(
            ServerUrlConfig.apiService.getUrlWithParams("reservation/event/date", params),
            successHandler = {
                handleEventDateResponse(this, it)
            }
        )
    }

    /**
     * Builds the id and date into the path instead. Kotlin templates and concatenation render a
     * null id or date as the text null.
     */
    private fun reservePrepaymentDate(date: Calendar) {
        request(
            ServerUrlConfig.apiService.getUrl("reservation/${appReservationState.value.id}/" + DateUtils.formatDateNullable("yyyy-MM-dd", date.time)),
            successHandler = {
                handlePrepaymentDateResponse(this, it)
            }
        )
    }

    /**
     * Name, phone and id must be non-empty, while date, time and contact time need only be
     * non-null. The same check feeds validFormFlow and guards each submit, so a disabled button is
     * not the only gate.
     */
    private fun validateForm(form: ReservationForm) : Boolean {
        if (
            form.userName.isNullOrEmpty() ||
            form.userPhoneNumber.isNullOrEmpty() ||
            form.appReservationId.isNullOrEmpty() ||
            form.date == null ||
            form.time == null ||
            form.contactTime == null
        ) {
            return false
        } else {
            return true
        }
    }

    /**
     * Clears date, time and the lookup map before showing the server's message, so the user must
     * pick a slot again. The OK button has no action attached.
     */
    private fun showMessageDialog(title: String, description: String) {
        resetReservationState()
        showDialog(
            ActionDialogEvent(
                builder = CheckDialogBuilder()
                    .setCheckbox(title)
                    .setMessage(description)
                    .setPositiveButton(Global.requireAppContext().getString(ResourceIds.ok))

            )
        )
    }

    /**
     * Nothing is shown if either value is null or if availableAt does not parse with the
     * seconds-precision pattern. The phone number is published only when the dialog's button is
     * pressed.
     */
    private fun showAskCoolTime(availableAt: String?, phoneNumber: String?) {
        if (availableAt == null || phoneNumber == null) return
        val date = DateUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", availableAt) ?: return

        showBottomDialog(
            SideEffect.BottomDialog.AskEventCoolTime(date, buttonCallback = {
                phoneNumberState.value = phoneNumber
            })
        )
    }

    /**
     * getValue cannot miss here: validation guaranteed a non-empty app_reservation_id, so
     * toFormMap kept it. The id is copied to event_id, and the post carries both keys.
     */
    private fun submitEventReservation(failureHandler: (Response<*>) -> Unit) {
        if (!validateForm(formState.value)) return

        val formMap = formState.value.toFormMap()
        formMap["event_id"] = formMap.getValue("app_reservation_id")

        request(
            ServerUrlConfig.apiService.postFormUrl("reservation/event", formMap),
            successHandler = {
                handleEventReservationResponse(this, it)
            },
            failureHandler = {
                handleEventReservationError(failureHandler, it)
            },
            showFailureToast = false
        )
    }

    /**
     * Same steps as submitEventReservation, but it posts to the bare reservation path and copies
     * the id to prepayment_event_id.
     */
    private fun submitPrepaymentReservation(failureHandler: (Response<*>) -> Unit) {
        if (!validateForm(formState.value)) return

        val formMap = formState.value.toFormMap()
        formMap["prepayment_event_id"] = formMap.getValue("app_reservation_id")

        request(
            ServerUrlConfig.apiService.postFormUrl("reservation/", formMap),
            successHandler = {
                handlePrepaymentReservationResponse(this, it)
            },
            failureHandler = {
                handlePrepaymentReservationError(failureHandler, it)
            },
            showFailureToast = false
        )
    }

    /**
     * The order matters. The new type and id must be stored before setReserveDate, because
     * dispatchDate reads them to pick and build the lookup. The call also resets the date to today
     * and clears any chosen time.
     */
    fun updateAppReservation(appReservationData: AppReservationData) {
        formState.update {
            it.copy(appReservationId = appReservationData.id)
        }
        appReservationState.value = appReservationData
        val today = Calendar.getInstance()
        setReserveDate(today)
    }

    fun setFormTime(time: String) {
        formState.update {
            it.copy(time = time)
        }
    }

    fun setContactTime(contactTimeType: Int) {
        formState.update {
            it.copy(contactTime = contactTimeType)
        }
    }

    /**
     * Clearing time on every date change keeps a time picked for another day from being submitted
     * with the new date.
     */
    fun setReserveDate(date: Calendar) {
        formState.update {
            it.copy(
                date = DateUtils.formatDateNullable("yyyy-MM-dd", date.time),
                time = null
            )
        }
        dispatchDate(date)
    }

    fun setFormPhoneNumber(phoneNumber: String) {
        formState.update {
            it.copy(userPhoneNumber = phoneNumber)
        }
    }

    fun setFormUserName(username: String) {
        formState.update {
            it.copy(userName = username)
        }
    }

    /**
     * Only builds the dialog. A submission happens only if the caller's onYes starts one.
     */
    fun showConfirmDialog(onYes: () -> Unit, onNo: () -> Unit) {
        showDialog(
            ActionDialogEvent(
                builder = CheckDialogBuilder()
                    .setCheckbox(Global.requireAppContext().getString(ResourceIds.confirm_title))
                    .setMessage(Global.requireAppContext().getString(ResourceIds.confirm_message))
                    .setPositiveButton(Global.requireAppContext().getString(ResourceIds.ok), action = {
                        onYes.invoke()
                    })
                    .setNegativeButton(Global.requireAppContext().getString(ResourceIds.cancel), action = {
                        onNo.invoke()
                    })
            )
        )
    }

    /**
     * Both paths share one failure handler, which routes the cool-time error to
     * handleAskCoolTimeError. Nothing is sent while the type is null.
     */
    fun submitReservation() {
        val handler: (Response<*>) -> Unit = {
            handleAskCoolTimeError(this, it)
        }

        when (appReservationStateFlow.value.type) {
            AppReservationType.EVENT -> {
                submitEventReservation(handler)
            }
            AppReservationType.PREPAYMENT_EVENT -> {
                submitPrepaymentReservation(handler)
            }
            null -> {}
        }
    }

    /**
     * Keeps name, phone, id and contact time, so a retry needs only a new date and time.
     */
    fun resetReservationState() {
        formState.update {
            it.copy(date = null, time = null)
        }
        reserveInfoState.value = null
        submittingState.update { !it }
    }

}
