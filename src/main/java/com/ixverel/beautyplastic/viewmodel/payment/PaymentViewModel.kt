/*
 * Drives the event checkout screen. It keeps one immutable UiState in a StateFlow and fills it
 * from server responses and user input. On creation it loads the reservation calendar and the
 * terms, and it refetches the user when the session has no name. loadPaymentInfo then fills
 * prices, payment methods, points, vouchers and hospital requests, and it applies a response only
 * while PaymentOptionRefetchController still accepts that request's token. A payment runs in a
 * fixed order: validatePaymentInput, a POST that returns a merchant uid, the payment module's
 * payAwait, a completion POST, an optional reservation, and navigation to the result screen. HTTP
 * 422 failures reset voucher state and reload payment info instead of paying.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import navigation.navigate
import app.ui.CollectionUtils

import com.ixverel.beautyplastic.extension.filterNotNull

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.domain.usecase.CreateReservationUseCase
import com.ixverel.beautyplastic.domain.usecase.GetReservationFormUseCase
import com.ixverel.beautyplastic.domain.usecase.ReservationJsonResult
import com.ixverel.beautyplastic.domain.usecase.ReservationFormResult
import com.ixverel.beautyplastic.domain.usecase.event.GetEventOptionsV2UseCase
import com.ixverel.beautyplastic.domain.usecase.event.isAttributeExposureEnabled
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetPaymentTermsUseCase
import extensions.parseJsonObject
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.IamPortPaymentHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.model.content.hospital.bindHandlers
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequest
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequestGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPG
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPGGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentResult
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.fetchUserInfo
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.maxOptionCount
import com.ixverel.beautyplastic.domain.usecase.event.EventOptionsFetcher
import app.ui.getJsonElement

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.util.Date
import kotlin.coroutines.resume

/**
 * 이벤트 결제 화면의 ViewModel.
 *
 * 결제 화면에서 필요한 일을 처리
 * - 결제 정보(결제 수단, 가격, 포인트, 쿠폰), 약관, 예약 달력에 필요한 정보 불러오기
 * - 옵션 개수 변경, 쿠폰 적용, 포인트 사용 입력 시 화면 상태 갱신
 * - "결제하기" 버튼 → 입력값 검증 → 결제 모듈 호출 → 서버 결제 완료 처리 → 결과 화면 이동
 *
 */
class PaymentViewModel(
    /** 결제 대상 이벤트. id가 없으면 서버 요청을 하지 않음 */
    private val event: Event?,
    /** 이벤트 상세에서 이미 선택한 옵션 목록 */
    selectedOptions: List<PaymentOption>,
    /** I'm Port(아임포트)로 실제 결제창을 띄우는 부품 */
    private val paymentModule: IamPortPaymentHelper,
    /**
     * 옵션 카드 UI 사용 여부. 결제 정보 요청 시 hackle_variation_139 값(true면 "B", false면 "A")으로 전달됨
     */
    private val useOptionCard: Boolean = isAttributeExposureEnabled(),
    /** 옵션 카드 UI에서 이벤트의 옵션 목록을 서버에서 받아오는 부품 (개수 선택 화면용) */
    private val getEventOptionsV2: EventOptionsFetcher = GetEventOptionsV2UseCase(),
) : ActionViewModel() {

    /** 결제에 사용할 약관을 가져오는 유스케이스 */
    private val getPaymentTermsUseCase = GetPaymentTermsUseCase()
    /** 결제 완료 후 "예약" 정보를 서버에 저장하는 유스케이스 (예약 가능한 이벤트만) */
    private val createReservationUseCase = CreateReservationUseCase()
    /** 결제 화면 진입 시 예약 달력에 필요한 시간대 정보를 받아오는 유스케이스 */
    private val getReservationFormUseCase = GetReservationFormUseCase()

    /** 옵션 카드 UI에서 한 번 받아온 이벤트 옵션 목록 */
    private var eventOptions: EventOptions? = null
    /** 서버에서 결제 완료가 확인되었는지 여부 */
    private var paymentCompleted = false

    /**
     * Every setter replaces the whole value through update and copy, so observers see complete
     * UiState snapshots. includeVat is fixed from the event once, when the ViewModel is created.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            selectedOptions = selectedOptions,
            useOptionCard = useOptionCard,
            includeVat = event?.getIncludeVat() == true
        )
    )

    /** 화면이 구독할 UI 상태. 입력이 바뀔 때마다 새 값이 흘러나옴 */
    val uiState: StateFlow<UiState> = _uiState

    /** 옵션 개수 변경과 가격 재조회 요청 토큰을 관리하는 제어기 */
    private val optionRefetchController = PaymentOptionRefetchController(
        scope = viewModelScope,
        initial = selectedOptions,
        requestFetch = { options, token, showLoading ->
            loadPaymentInfo(
                false,
                false,
                showLoading,
                token,
                options
            )
        },
        onStateChange = { state ->
            _uiState.update {
                // Mirrors the controller's state into UiState. hasConfirmedOptions becomes true
                // once the controller holds a server-confirmed option list. onChangeOptionsClick
                // and onOptionCountChange both require it before they act.
                it.copy(
                    selectedOptions = state.displayedOptions,
                    isRefreshing = state.isRefreshing,
                    hasConfirmedOptions = state.confirmedOptions != null
                )
            }
        },
    )

    /**
     * 화면이 그려지는 데 필요한 상태를 한곳에 담은 덩어리.
     * - [selectedOptions]: 사용자가 고른 옵션들
     * - [usedDiscountVoucher], [applyDiscountVoucher], [hasDiscountVoucher]: 적용할 쿠폰과 적용 여부
     * - [paymentPGs]: 신용카드/간편결제 등 결제 수단 목록
     * - [applicablePoint], [totalPoint], [pointInput]: 사용 가능 포인트, 보유 포인트, 이번에 사용할 포인트
     * - [discountPrice], [originalPrice]: 서버가 계산해 준 할인금액과 원가
     * - [hospitalRequests]: 병원에 전달하는 요청 항목
     * - [isRefreshing], [isTermsLoading], [isOptionListLoading]: 로딩 상태
     * - [useOptionCard]: 옵션 카드 UI 여부
     */
    data class UiState(
        val selectedOptions: List<PaymentOptionGettable> = emptyList(),
        val userName: String? = SessionHelper.getPassName(),
        val isNameEditable: Boolean = SessionHelper.needsPassName(),
        val phoneNumber: String? = SessionHelper.getUserPhoneNumber(),
        val paymentPGs: List<PaymentPGGettable> = emptyList(),
        val interestFreeUrl: String = "",
        val cashReceiptUrl: String = "",
        val interestFreeCardCount: Int = 0,
        val isUsePaymentPGNextTime: Boolean = false,
        val usedDiscountVoucher: DiscountVoucher? = null,
        val applyDiscountVoucher: Boolean = true,
        val hasDiscountVoucher: Boolean = false,
        val pointInput: Long? = null,
        val applicablePoint: Long = 0,
        val totalPoint: Long = 0,
        val originalPrice: Long = 0,
        val discountPrice: Long = 0,

        val hospitalRequests: List<HospitalRequestGettable> = emptyList(),
        val terms: PaymentTerms? = null,
        val isTermsLoading: Boolean = true,
        val infoText: String? = null,
        val userAgreement: AgreementBlock? = null,
        val reservationCalendar: ReservationCalendar? = null,
        val reserveLater: Boolean = false,
        val isReservationAvailable: Boolean = false,

        val useOptionCard: Boolean = false,
        val includeVat: Boolean = false,
        val isRefreshing: Boolean = false,
        val hasConfirmedOptions: Boolean = false,
        val isOptionListLoading: Boolean = false
    ) {
        // User-side discount added on top of the server's discountPrice: points plus the voucher's
        // amount, each counted as 0 when missing. Example: pointInput 3,000 and a 5,000 voucher
        // give 8,000.
        val totalDiscount: Long
            get() = (pointInput ?: 0L) + (usedDiscountVoucher?.discountAmount ?: 0)

        // Amount actually charged, clamped at zero. Example: originalPrice 100,000, discountPrice
        // 20,000 and totalDiscount 8,000 give 72,000. A totalDiscount of 90,000 would give 0,
        // which validatePaymentInput rejects.
        val finalPrice: Long
            get() = (originalPrice - discountPrice - totalDiscount).coerceAtLeast(0)
        // Point entry is offered only after terms have loaded, and only while neither an option
        // refetch nor an option-list fetch is running.
        val canPayWithPoints: Boolean get() = terms != null && !isRefreshing && !isOptionListLoading
        // True as soon as either points or a voucher lower the price, for example a voucher with
        // no point input.
        val hasPointDiscount: Boolean get() = totalDiscount > 0

        // Only concrete PaymentOption items with a non-null discountedPrice count as priced. Any
        // other PaymentOptionGettable, an empty list or the button-style UI keeps this false.
        val isReservationReady: Boolean
            get() = useOptionCard && selectedOptions.isNotEmpty() && selectedOptions.all { (it as? PaymentOption)?.discountedPrice != null }

        // Options whose maximum quantity is above 1, that is, those for which a count can be
        // chosen.
        fun multiOptions(): List<PaymentOptionGettable> = selectedOptions.filter { it.getMaxQuantity() > 1 }
        // Options still marked available. requestPaymentInfoSuspend sends this subset, not the
        // full selectedOptions.
        fun confirmedOptions(): List<PaymentOptionGettable> = selectedOptions.filter { it.isAvailable() }
        // Gives an empty list both when no calendar was loaded and when nothing is picked, so
        // callers treat the two cases alike.
        fun getReservationTimes(): List<Date> = reservationCalendar?.selectedTimesList ?: emptyList()
        /**
         * The payment method the user has checked, or null when none is.
         */
        fun selectedValue(): PaymentPGGettable? = paymentPGs.firstOrNull { it.isChecked() }
    }

    /**
     * Outcome of the payment-preparation POST. Success may carry an empty merchantUid when the
     * body could not be read. Failure keeps the HTTP code, plus error_code and the voucher id when
     * the error body had them. Failure uses code -1 when the event has no id.
     */
    private sealed interface Result {
        data class Success(val merchantUid: String) : Result
        data class Failure(
            val code: Int,
            val errorCode: String? = null,
            val discountVoucherIssuedId: String? = null
        ) : Result
    }

    /** 결제 정보의 동의 항목을 화면 블록으로 전달한다 */
    private class PaymentAgreementBlock(val payment: Payment) : AgreementBlock

    /**
     * Both loads start asynchronously and do not wait for each other. Payment info is not loaded
     * here; it comes only from calls to loadPaymentInfo.
     */
    init {
        loadReservationForm()
        fetchTerms()
        // 세션에 이름이 없으면 사용자 정보를 다시 받아온다
        if (SessionHelper.getPassName().isNullOrEmpty()) {
            fetchUser()
        }
    }

    /** 쿠폰 관련 오류(422002~422004)면 쿠폰 상태를 고친 뒤 서버에서 최신 결제 정보를 다시 조회 */
    private fun handleFailure(failure: Result.Failure, onFinish: () -> Unit) {
        // Issued voucher id that the server named in its error data, if any.
        val id = failure.discountVoucherIssuedId
        // Only these three error codes change voucher state. Any other 422 code goes straight to
        // the reload below.
        if (failure.errorCode in listOf("422002", "422003", "422004")) {
            if (id != null) {
                // A voucher object that holds only the issued id. The next loadPaymentInfo sends
                // it as discount_voucher_issued_id, and the response replaces it with the server's
                // voucher.
                val dummyVoucher = DiscountVoucher().apply {
                    discountVoucherIssuedId = id
                }
                _uiState.update { it.copy(usedDiscountVoucher = dummyVoucher) }
            } else {
                // With no id, applying is switched off, so the reload asks for prices with
                // is_applied_discount_voucher false.
                _uiState.update { it.copy(applyDiscountVoucher = false) }
            }
        }
        // Reloads with the default flags, so hasDiscountVoucher is recomputed and purchase-start
        // tracking fires again. onFinish is wired only to the reload's failure path, including an
        // unparsable body.
        loadPaymentInfo(
            failureHandler = Runnable { onFinish() }
        )
    }

    /** 결제 화면에서 예약 날짜를 고르는 달력에 필요한 시간대 정보를 서버에서 받아온다 */
    private fun loadReservationForm() {
        val eventId = event?.id
        // Without an event id no calendar is requested and isReservationAvailable stays false.
        // That skips the reservation-time check in validatePaymentInput and the reservation step
        // after payment.
        if (eventId.isNullOrEmpty()) return

        viewModelScope.launch {
            when (val result = getReservationFormUseCase(eventId)) {
                is ReservationFormResult.Success -> {
                    val response = result.calendar
                    val availableTimes = response.hospital?.availableTimes
                    // A calendar appears only when the hospital has at least one open slot. An
                    // error result or no availability leaves state unchanged.
                    if (availableTimes != null && availableTimes.hasAnyAvailability()) {
                        // Carries over any times already chosen, so a late response does not wipe
                        // the user's selection.
                        _uiState.update { currentState ->
                            val selectedTimes = currentState.reservationCalendar?.selectedTimesList ?: emptyList()
                            currentState.copy(
                                reservationCalendar = reservationCalendarOf(response.hospital, selectedTimes),
                                isReservationAvailable = true
                            )
                        }
                    }
                }
                is ReservationFormResult.Error -> {}
            }
        }
    }

    // State mutation methods
    fun setUserName(name: String) {
        _uiState.update { it.copy(userName = name) }
    }

    fun setPhoneNumber(phoneNumber: String) {
        _uiState.update { it.copy(phoneNumber = phoneNumber) }
    }

    fun setPointInput(input: String) {
        val current = _uiState.value
        // Strips every non-digit first. Pasted text like "1,500P" becomes 1500, and input with no
        // digits clears the field to null.
        val numericStr = input.replace("[^0-9]".toRegex(), "")
        if (numericStr.isEmpty()) {
            _uiState.update { it.copy(pointInput = null) }
        } else {
            val newValue = numericStr.toLong()
            // The applicable-point limit is checked before the 20,000,000 cap. Exceeding a limit
            // clamps the field to it and shows a toast. Example: applicablePoint 5,000 and input
            // 7000 store 5,000.
            if (newValue > current.applicablePoint) {
                showToast("최대 ${FormatUtils.formatWonAmountLong(current.applicablePoint)}까지 사용할 수 있어요")
                _uiState.update { it.copy(pointInput = current.applicablePoint) }
            } else if (newValue > 20_000_000) {
                val maxAmount = 20_000_000L
                showToast("최대 ${FormatUtils.formatWonAmountLong(maxAmount)}까지 사용할 수 있어요")
                _uiState.update { it.copy(pointInput = maxAmount) }
            } else {
                _uiState.update { it.copy(pointInput = newValue) }
            }
        }
    }

    fun applyPointUseAll() {
        // Uses the applicable amount from the last loadPaymentInfo. That call also resets
        // pointInput to null on every successful reload.
        val total = _uiState.value.applicablePoint
        _uiState.update { it.copy(pointInput = total) }
    }

    fun setDiscountVoucher(discountVoucher: DiscountVoucher?) {
        // Choosing a voucher turns applying on, and passing null clears the voucher and turns
        // applying off. Prices are not reloaded here; finalPrice changes locally through
        // totalDiscount.
        _uiState.update { it.copy(usedDiscountVoucher = discountVoucher, applyDiscountVoucher = discountVoucher != null) }
    }

    fun setApplyDiscountVoucher(isUse: Boolean) {
        _uiState.update { it.copy(applyDiscountVoucher = isUse) }
    }

    fun setSelectedPG(selectedPG: PaymentPGGettable) {
        val currentPGs = _uiState.value.paymentPGs
        // Only PaymentPG entries survive the rebuild. Choosing one therefore unchecks every other
        // PaymentPG that differs from it in display name or payment-method name.
        val newPGs = currentPGs.asSequence().filterIsInstance<PaymentPG>().map { pg ->
            pg.mergePaymentPG(selectedPG)
        }.toList()
        _uiState.update { it.copy(paymentPGs = newPGs) }
    }

    fun setReserveLater(reserveLater: Boolean) {
        _uiState.update { it.copy(reserveLater = reserveLater) }
    }

    fun setHospitalRequestSelected(index: Int, isSelected: Boolean) {
        val current = _uiState.value
        // Out-of-range indexes are ignored, and so are items that are not HospitalRequest (next
        // line); the list is not changed in those cases.
        if (index < 0 || index >= current.hospitalRequests.size) return
        val newList = current.hospitalRequests.toMutableList()
        val item = newList[index] as? HospitalRequest ?: return
        newList.removeAt(index)
        // copyModelFields sets id, scheme and type on the fresh copy from the original item.
        // Removing and inserting at the same index keeps the list order.
        newList.add(index, item.copy(isSelected = isSelected).copyModelFields(item))
        _uiState.update { it.copy(hospitalRequests = newList) }
    }

    fun setHospitalRequestComment(index: Int, comment: String) {
        val current = _uiState.value
        if (index < 0 || index >= current.hospitalRequests.size) return
        val newList = current.hospitalRequests.toMutableList()
        val item = newList[index] as? HospitalRequest ?: return
        newList.removeAt(index)
        // Same replace-in-place as setHospitalRequestSelected, changing only the comment.
        newList.add(index, item.copy(comment = comment).copyModelFields(item))
        _uiState.update { it.copy(hospitalRequests = newList) }
    }

    fun setReservationTimes(selectedTimes: List<Date>) {
        // Rebuilds the calendar around the current hospital with the new selection. If no calendar
        // was ever loaded, the hospital is null and the calendar stays null.
        _uiState.update { currentState ->
            val hospital = currentState.reservationCalendar?.hospital
            currentState.copy(reservationCalendar = reservationCalendarOf(hospital, selectedTimes))
        }
    }

    private fun reservationCalendarOf(hospital: ReservationCalendar.Hospital?, selectedTimes: List<Date>): ReservationCalendar? {
        // Returns null unless the hospital has availableTimes, so a calendar never exists without
        // a slot table.
        if (hospital == null || hospital.availableTimes == null) return null
        val calendar = ReservationCalendar(
            hospital = hospital,
            selectedTimes = selectedTimes,
        ) {
            // The calendar reports the user's picks back through setReservationTimes. That call
            // builds a new calendar value and stores it, rather than changing this one.
            setReservationTimes(it)
        }
        return calendar.bindHandlers(this)
    }

    // Private model-specific helper extensions
    private fun PaymentPG.mergePaymentPG(target: PaymentPGGettable): PaymentPG {
        // Checked only when both the display name and the payment-method name equal the target's.
        // Two entries with the same display name but different methods stay distinct.
        val merged = this.copy(isChecked = this.getDisplayName() == target.getDisplayName() && this.getPaymentMethodName() == target.getPaymentMethodName())
        return merged.copyModelFields(this)
    }

    /** id, scheme, type을 [other]의 값으로 맞춘다 */
    private fun <T : Model> T.copyModelFields(other: T): T {
        // Mutates the receiver and returns it. Callers apply it to fresh copy() results, so the
        // item held by the previous state is not altered.
        id = other.id
        scheme = other.scheme
        type = other.type
        return this
    }

    /** 선택 옵션을 서버 요청용 {"id", "count"} 맵 목록으로 바꾼다 */
    private fun List<PaymentOptionGettable>.toPaymentOptionParams(): List<Map<String, Any?>> =
        map { mapOf("id" to it.GetModelId(), "count" to it.getMinQuantity()) }

    /** 결제 대상 이벤트 */
    fun getEvent(): Event? = event

    /**
     * Set to true only after the completion response reports success, and it stays true for the
     * rest of this ViewModel.
     */
    fun isPaymentCompleted(): Boolean = paymentCompleted

    /** 이 화면이 옵션 카드 UI인지 기존 버튼형 UI인지 알려준다 */
    fun isUseOptionCard(): Boolean = useOptionCard

    /** 변경된 선택 옵션 목록을 옵션 재조회 제어기에 전달한다 */
    fun setSelectedOptions(options: List<PaymentOption>) {
        // The controller shows the new options through onStateChange and reloads prices through
        // requestFetch. requestFetch calls loadPaymentInfo without purchase-start tracking and
        // without recomputing hasDiscountVoucher.
        optionRefetchController.submitOptions(options)
    }

    /** 서버에서 결제 정보(결제 수단, 가격, 포인트, 쿠폰, 옵션)를 다시 받아 화면 상태에 반영한다 */
    fun loadPaymentInfo(
        updateDiscountVoucherFlag: Boolean = true,
        sendPurchaseStart: Boolean = true,
        showLoading: Boolean = true,
        token: Long? = null,
        options: List<PaymentOptionGettable>? = null,
        failureHandler: Runnable? = null
    ) {
        val eventId = event?.id
        // With no event id nothing is sent and no callback runs, so failureHandler is not invoked
        // either.
        if (eventId.isNullOrEmpty()) return
        
        // A caller-supplied token is reused; otherwise the controller's nextToken is taken. The
        // success handler drops the response unless isCurrentToken still accepts this token.
        val requestToken = token ?: optionRefetchController.nextToken()
            
        // Each option becomes its own JSON string with "id" and "count", sent as a repeated
        // payment_options[] value. The count comes from getMinQuantity.
        val optionList = (options ?: _uiState.value.selectedOptions).toPaymentOptionParams().map { GsonUtils.gson.toJson(it) }
            
        val params = mutableMapOf<String, Any?>(
            "payment_options[]" to optionList,
            "is_applied_discount_voucher" to _uiState.value.applyDiscountVoucher,
            "hackle_variation_139" to if (useOptionCard) "B" else "A"
        )

        // The voucher id is sent only while applying is on and a voucher is set. A voucher whose
        // issued id is null is sent as an empty string.
        if (_uiState.value.applyDiscountVoucher && _uiState.value.usedDiscountVoucher != null) {
            params["discount_voucher_issued_id"] = _uiState.value.usedDiscountVoucher?.discountVoucherIssuedId ?: ""
        }
            
        val call = ApiFactory.getApiService().getUrlWithParams("events/$eventId/payments", ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(params)))
        
        // Set in the success handler and read in endHandler, so the controller learns whether this
        // exact call applied options. Stale, unparsable and failed responses leave it false.
        var isCurrentCallSuccessful = false
        request(
            call,
            successHandler = { response ->
                if (!optionRefetchController.isCurrentToken(requestToken)) return@request

                val rawBody = response.body() as? String ?: return@request
                val json = rawBody.parseJsonObject() ?: return@request
                val gson = GsonUtils.gson

                val parsed = runCatching {
                    // Maps Payment, the voucher at discount_voucher_info.data.discount_voucher,
                    // and payment_options. An exception in any of these turns the whole parse into
                    // null.
                    val pi = gson.fromJson(json, Payment::class.java)
                    val voucherJson = json.getJsonElement("discount_voucher_info")?.asJsonObject?.getJsonElement("data")?.asJsonObject?.getJsonElement("discount_voucher")
                    val voucher = voucherJson?.let { gson.fromJson(it, DiscountVoucher::class.java) }
                    val optionsJson = json.getJsonElement("payment_options")
                    val newOptions = gson.fromJson(optionsJson, EventOptions::class.java).items
                    Triple(pi, voucher, newOptions)
                }.getOrNull()
                if (parsed == null) {
                    // An unparsable body runs only the caller's failureHandler;
                    // NetworkErrorHandler is used only on the network failure path below.
                    runCallback(failureHandler)
                    return@request
                }
                val (pi, voucher, newOptions) = parsed

                // Merge selected PG info before updating state
                val selectedPG = _uiState.value.paymentPGs.filterIsInstance<PaymentPG>().find { it.isChecked() }
                pi.applySelectedPaymentPg(selectedPG?.let { "${it.getPaymentPGCode()}|${it.paymentMethod}" })

                _uiState.update { currentState ->
                    currentState.copy(
                        selectedOptions = newOptions,
                        paymentPGs = pi.paymentPgs ?: emptyList(),
                        interestFreeUrl = pi.interestFreeUrl ?: "",
                        cashReceiptUrl = pi.cashReceiptUrl ?: "",
                        interestFreeCardCount = pi.interestFreeCardCount ?: 0,
                        isUsePaymentPGNextTime = pi.isPrevUsedPaymentPgChecked,
                        usedDiscountVoucher = voucher,
                        hasDiscountVoucher = if (updateDiscountVoucherFlag) voucher != null else currentState.hasDiscountVoucher,
                        pointInput = null,
                        applicablePoint = pi.pointInfo?.getApplicableAmount()?.toLong() ?: 0L,
                        totalPoint = pi.pointInfo?.getUsableAmount()?.toLong() ?: 0L,
                        originalPrice = pi.beforePrice?.toLong() ?: 0L,
                        discountPrice = pi.discountPrice?.toLong() ?: 0L,
                        hospitalRequests = pi.hospitalRequests ?: emptyList(),
                        infoText = pi.pointInfo?.getInfoText(),
                        userAgreement = PaymentAgreementBlock(pi)
                    )
                }
                isCurrentCallSuccessful = true
                optionRefetchController.applyConfirmed(requestToken, newOptions)
                if (sendPurchaseStart) {
                    // Tracking fires after the state update and only when requested, which option
                    // refetches never do. That update resets pointInput to null and replaces the
                    // voucher with the server's, so typed points must be entered again after any
                    // reload.
                    EventTracker.logPurchaseStart(event)
                    EventTracker.logCheckoutStart()
                }
            },
            failureHandler = {
                NetworkErrorHandler.handleResponseError(it)
                runCallback(failureHandler)
            },
            endHandler = {
                optionRefetchController.onRefetchFinished(requestToken, isCurrentCallSuccessful)
            },
            showLoading = showLoading
        )
    }

    /** 결제 약관을 불러와 화면 상태에 반영한다 */
    fun fetchTerms() {
        // Loading is marked before the coroutine starts, so canPayWithPoints turns false at once.
        _uiState.update { it.copy(isTermsLoading = true) }
        viewModelScope.launch {
            val terms = getPaymentTermsUseCase(GetPaymentTermsUseCase.Screen.PAYMENT)
            // A null result keeps terms from an earlier load, and loading ends in both cases.
            _uiState.update { it.copy(terms = terms ?: it.terms, isTermsLoading = false) }
        }
    }

    /** 옵션 변경 버튼: 옵션 목록을 (없으면 서버에서 받아) 옵션 선택 화면을 연다 */
    fun onChangeOptionsClick(open: (EventOptions, List<PaymentOption>) -> Unit) {
        val state = _uiState.value
        // Ignored while the option list is loading or before the server has confirmed options.
        if (state.isOptionListLoading || !state.hasConfirmedOptions) return
        optionRefetchController.startRefetch()
        // A successful fetch is cached in eventOptions and reused on later clicks. Failed or empty
        // fetches are not cached.
        val cachedOptions = eventOptions
        if (cachedOptions != null) {
            open(cachedOptions, optionRefetchController.startRefetch())
            return
        }
        _uiState.update { it.copy(isOptionListLoading = true) }
        viewModelScope.launch {
            val options = getEventOptionsV2.fetchOptions(event?.id)?.let {
                // The event's VAT flag is copied onto the fetched options; a missing event counts
                // as excluding VAT.
                it.includeVat = event?.getIncludeVat() ?: false
                it
            }
            _uiState.update { it.copy(isOptionListLoading = false) }
            if (options == null) {
                // On a failed or empty fetch the picker is not opened. refetch asks the controller
                // to reload prices instead.
                optionRefetchController.refetch()
                return@launch
            }
            if (options.items.isEmpty()) {
                showToast(Global.getAppContext().getString(R.string.payment_price_unavailable))
                optionRefetchController.refetch()
                return@launch
            }
            eventOptions = options
            open(options, optionRefetchController.startRefetch())
        }
    }

    /** 옵션 개수 변경: 허용 범위 안이면 제어기에 새 개수를 전달한다 */
    fun onOptionCountChange(option: PaymentOptionGettable, newCount: Int) {
        val state = _uiState.value
        if (!state.hasConfirmedOptions || state.isOptionListLoading) return
        // Counts outside 1..maxOptionCount are dropped, so decreasing from 1 to 0 does nothing.
        // The upper bound depends on whether the option is recommended.
        if (newCount !in 1..maxOptionCount(option.isRecommended())) return
        optionRefetchController.updateOptionCount(option.GetModelId(), newCount)
    }

    /** 옵션 가격 재조회를 다시 요청한다 */
    fun refreshOptions() {
        optionRefetchController.refetch()
    }

    /** "결제하기": 입력값 검증 → 결제 요청 → 결제 모듈 호출 → 결제 완료 처리 */
    fun requestPayment(onFinish: () -> Unit) {
        // Any option no longer available stops payment before validation, and onFinish is called
        // on this path.
        if (_uiState.value.selectedOptions.any { !it.isAvailable() }) {
            showToast(Global.getAppContext().getString(R.string.payment_option_unavailable))
            onFinish()
            return
        }
        // validatePaymentInput returns true when it blocked the payment, and onFinish is not
        // called on that path.
        if (validatePaymentInput()) return
        viewModelScope.launch {
            // State is read once, before the network call. The amount and payer name given to the
            // payment module come from this snapshot.
            val state = _uiState.value
            when (val result = requestPaymentInfoSuspend()) {
                is Result.Failure -> {
                    // Only HTTP 422 triggers voucher recovery and a reload. Other failures end
                    // here, including -1 for a missing event id.
                    if (result.code == 422) handleFailure(result, onFinish)
                    return@launch
                }
                is Result.Success -> {
                    val merchantUid = result.merchantUid
                    // An empty uid means no readable data.merchant_uid came back. Payment stops
                    // without opening the payment window.
                    if (merchantUid.isEmpty()) return@launch
                    // The payment-method preference is saved as soon as a uid exists, before the
                    // user completes or cancels payment.
                    saveLastPaymentMethod()
                    val selectedOptionsList = state.selectedOptions
                    // Builds the payment title. One option gives its description. Three options
                    // fill the format string with the first description and 2. An empty list gives
                    // an empty title.
                    val optionDesc = when {
                        selectedOptionsList.size == 1 -> selectedOptionsList.first().GetDescription()
                        selectedOptionsList.size > 1 -> String.format(
                            Global.getAppContext().getString(R.string.payment_option_summary_format),
                            selectedOptionsList.first().GetDescription(),
                            selectedOptionsList.size - 1
                        )
                        else -> ""
                    }
                    // Only a checked PaymentPG is passed on. If the checked entry is another
                    // PaymentPGGettable, the request gets null.
                    val selectedPG = state.paymentPGs.firstOrNull { it is PaymentPG && it.isChecked() } as PaymentPG?
                    val request = IamPortPaymentHelper.EventPaymentRequest(
                        merchantUid = merchantUid,
                        paymentPG = selectedPG,
                        paymentName = optionDesc,
                        paymentPrice = state.finalPrice,
                        userName = state.userName ?: ""
                    )
                    // Suspends until the payment module returns. The merchantUid and impUid from
                    // its result drive completion.
                    val payResult = paymentModule.payAwait(request)
                    // onFinish is forwarded only for PaymentSuccess. For other results,
                    // completePayment still posts when both ids are non-empty, but it gets no
                    // onFinish.
                    completePayment(
                        payResult.merchantUid.orEmpty(),
                        payResult.impUid.orEmpty(),
                        onFinish.takeIf { payResult is IamPortPaymentHelper.PaymentResult.PaymentSuccess }
                    )
                }
            }
        }
    }

    /** "결제하기"를 눌렀을 때 먼저 호출되어 조건 중 하나라도 어기면 안내 후 true를 돌려주는 관문 */
    private fun validatePaymentInput(): Boolean {
        // Checks stop at the first failure, so at most one toast appears. The order is name,
        // phone, checked payment method, non-zero final price, then reservation time.
        val state = _uiState.value
        if (state.userName.isNullOrEmpty()) {
            showToast(Global.getAppContext().getString(R.string.payment_name_required))
            return true
        }
        if (state.phoneNumber.isNullOrEmpty()) {
            showToast(Global.getAppContext().getString(R.string.payment_phone_required))
            return true
        }
        if (state.paymentPGs.none { it.isChecked() }) {
            showToast(Global.getAppContext().getString(R.string.payment_method_required))
            return true
        }
        // A fully discounted order is refused, for example when points plus a voucher cover the
        // whole price.
        if (state.finalPrice == 0L) {
            showToast(Global.getAppContext().getString(R.string.payment_price_unavailable))
            return true
        }
        // A reservation time is required only when the calendar loaded and the user has not chosen
        // to reserve later.
        if (state.isReservationAvailable && !state.reserveLater && state.getReservationTimes().isEmpty()) {
            showToast(Global.getAppContext().getString(R.string.payment_reservation_time_required))
            return true
        }
        return false
    }

    /** 결제 정보를 서버에 보내 결제 고유 번호(merchantUid)를 받아온다 */
    private suspend fun requestPaymentInfoSuspend(): Result = suspendCancellableCoroutine { continuation ->
        val eventId = event?.id
        // Resumes at once with code -1, which requestPayment ignores because it is not 422.
        if (eventId.isNullOrEmpty()) {
            continuation.resume(Result.Failure(code = -1))
            return@suspendCancellableCoroutine
        }
        // total_price is the finalPrice computed on the client, and payment_options holds only
        // available options. hospital_request joins the selected ids with joinToString's default
        // ", ". Only the first request that has a comment sends its text.
        val params = mapOf<String, Any?>(
            "event_activity" to (event?.scheme?.toUri()?.getQueryParameter("event_activity") ?: ""),
            "name" to _uiState.value.userName?.trim()?.takeIf { it.isNotEmpty() },
            "payment_method" to (_uiState.value.paymentPGs.find { it.isChecked() }?.getPaymentMethodName() ?: ""),
            "total_price" to _uiState.value.finalPrice.toString(),
            "payment_options" to _uiState.value.confirmedOptions().toPaymentOptionParams(),
            "point_amount" to (_uiState.value.pointInput ?: 0L).toString(),
            "discount_voucher_issued_id" to _uiState.value.usedDiscountVoucher?.discountVoucherIssuedId,
            "code" to "app",
            "hospital_request" to _uiState.value.hospitalRequests.filter { it.selectedOrFalse }.joinToString { it.GetModelId().orEmpty() },
            "hospital_request_comment" to _uiState.value.hospitalRequests.find { it.isWriteComment && it.commentOrEmpty.isNotEmpty() }?.commentOrEmpty.orEmpty(),
            "bidding_type" to event?.getBiddingType()?.getApiValue()
        ).filterNotNull()
        
        // Gson writes the map as a UTF-8 JSON body. If serialization throws, the request is posted
        // with a null body.
        val paramsJson: RequestBody? = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(Map::class.java))
            val buffer = Buffer()
            val writer = GsonUtils.gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8")))
            adapter.write(writer, params)
            // Closing the writer flushes its buffered characters into the Okio buffer; reading
            // before the close could give an incomplete body.
            writer.close()
            buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            null
        }

        val call = DataRequestService.api().postUrl("events/$eventId/payments", paramsJson)
        request(
            call,
            successHandler = { response ->
                val merchantUid = try {
                    // A missing body, non-object data or non-primitive merchant_uid yields an
                    // empty string, and the result is still reported as Success.
                    val bodyStr = response.body() as? String
                    if (bodyStr != null) {
                        val json = JsonParser.parseString(bodyStr).asJsonObject
                        val data = json.get("data") as? JsonObject
                        if (data?.get("merchant_uid") is JsonPrimitive) {
                            data.get("merchant_uid").asString
                        } else ""
                    } else ""
                } catch (e: Exception) {
                    ""
                }
                continuation.resume(Result.Success(merchantUid = merchantUid))
            },
            failureHandler = { response ->
                var errorCode: String? = null
                var discountVoucherIssuedId: String? = null
                try {
                    // string() consumes the error body, so it is read once here. Parse errors are
                    // swallowed and leave errorCode and the voucher id null, while the HTTP code
                    // is still reported.
                    val errBody = response.errorBody()?.string()
                    if (errBody != null) {
                        val json = JsonParser.parseString(errBody).asJsonObject
                        val data = json.get("data") as? JsonObject
                        if (data?.get("error_code") is JsonPrimitive) {
                            errorCode = data.get("error_code").asString
                        }
                        if (data?.get("discount_voucher_issued_id") is JsonPrimitive) {
                            discountVoucherIssuedId = data.get("discount_voucher_issued_id").asString
                        }
                    }
                } catch (e: Exception) {
                }
                continuation.resume(
                    Result.Failure(
                        code = response.code(),
                        errorCode = errorCode,
                        discountVoucherIssuedId = discountVoucherIssuedId
                    )
                )
            }
        )
    }

    /** 결제 모듈 결과(merchantUid, impUid)를 서버에 보내 결제를 완료 처리하고 결과 화면으로 이동 */
    private fun completePayment(merchantUid: String, impUid: String, onFinish: (() -> Unit)?) {
        // Completion needs both ids. If either is empty, nothing is posted, nothing navigates and
        // onFinish is not called.
        if (merchantUid.isEmpty() || impUid.isEmpty()) return
        val params = mutableMapOf<String, String>().apply {
            this["merchant_uid"] = merchantUid
            this["imp_uid"] = impUid
            // event_activity is read from the event scheme's query string and left out when
            // absent. The preparation request sends an empty string instead.
            event?.scheme?.toUri()?.getQueryParameter("event_activity")?.let { eventActivity ->
                this["event_activity"] = eventActivity
            }
        }
        
        // Same JSON body building as requestPaymentInfoSuspend; a serialization failure posts a
        // null body.
        val paramsJson: RequestBody? = try {
            val adapter = GsonUtils.gson.getAdapter(TypeToken.get(Map::class.java))
            val buffer = Buffer()
            val writer = GsonUtils.gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8")))
            adapter.write(writer, params)
            writer.close()
            buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            null
        }

        val call = DataRequestService.api().postUrl("events/payments/complete", paramsJson)
        request(
            call,
            successHandler = {
                val responseBody = it.body() as? String ?: return@request
                val navigateAfterPayment: (String?) -> Unit = { reservation: String? ->
                    navigate {
                        // State is read when navigation runs, after any reservation request, so it
                        // reflects the options and calendar at that moment.
                        val confirmedOptions = _uiState.value.selectedOptions.filterIsInstance<PaymentOption>()
                        val isReservationAvailable = _uiState.value.isReservationAvailable
                        val hospitalPhoneNumber = _uiState.value.reservationCalendar?.hospital?.tel
                        paymentResultScreen(
                            responseBody,
                            reservation,
                            confirmedOptions,
                            isReservationAvailable,
                            hospitalPhoneNumber
                        )
                    }
                    onFinish?.invoke()
                }
                val result = runCatching {
                    // Only an object under data is mapped to PaymentResult. Anything else, or a
                    // parse exception, gives null, and the user still reaches the result screen
                    // with the raw body.
                    val data = JsonParser.parseString(responseBody).asJsonObject.get("data")
                    if (data != null && data.isJsonObject) {
                        GsonUtils.gson.fromJson(data.asJsonObject, PaymentResult::class.java)
                    } else {
                        null
                    }
                }.getOrNull()
                if (result != null && result.isPaymentSuccessful()) {
                    DrawerTimeState.updatePointTime()
                    paymentCompleted = true
                    // A reservation is created only when the calendar had loaded. The reservation
                    // JSON, or null on error, is passed on to the result screen.
                    if (_uiState.value.isReservationAvailable) {
                        createReservation(result.getAskId(), navigateAfterPayment)
                    } else {
                        navigateAfterPayment(null)
                    }
                } else {
                    navigateAfterPayment(null)
                }
            }
        )
    }

    /** 결제 후 선택한 예약 시간으로 예약을 만든다. 나중에 예약하거나 선택한 시간이 없으면 시간 없이 보낸다 */
    private fun createReservation(id: String?, onComplete: (String?) -> Unit) {
        // Null when the user chose to reserve later or picked no time, in which case no time list
        // is built.
        val reservationTimes = _uiState.value.getReservationTimes().takeUnless {
            _uiState.value.reserveLater || it.isEmpty()
        }
        // Each Date is formatted with ReservationDateFormat.serverParam; a null list stays null
        // for the use case.
        val formattedTimes = reservationTimes?.map { ReservationDateFormat.serverParam.format(it) }
        
        viewModelScope.launch {
            when (val result = createReservationUseCase.createReservation(id, formattedTimes)) {
            is ReservationJsonResult.Success -> {
                // Tracking fires only when concrete times went with the request.
                if (!reservationTimes.isNullOrEmpty()) EventTracker.logReservationCreated(reservationTimes)
                onComplete(result.reservationJson)
            }
            is ReservationJsonResult.Error -> {
                NetworkErrorHandler.handleError(
                    result.errorResponse.code,
                    result.errorResponse.throwable?.message
                )
                // The error is reported through NetworkErrorHandler, and navigation still proceeds
                // with a null reservation. A failed reservation therefore does not hold back the
                // result screen after a completed payment.
                onComplete(null)
            }
        }
        }
    }

    private fun saveLastPaymentMethod() {
        val state = _uiState.value
        // Stores "pgCode|paymentMethod" only when the user opted to reuse the method; otherwise an
        // empty value replaces any earlier one. loadPaymentInfo builds the same form for
        // applySelectedPaymentPg.
        val selectedPG = state.paymentPGs.firstOrNull { it is PaymentPG && it.isChecked() } as PaymentPG?
        if (state.isUsePaymentPGNextTime && selectedPG != null) {
            PreferencesHelper.setPrevUsedPaymentPg(
                "${selectedPG.getPaymentPGCode()}|${selectedPG.paymentMethod}"
            )
        } else {
            PreferencesHelper.setPrevUsedPaymentPg("")
        }
    }

    /** 사용자 정보를 새로 받아와 이름/전화번호를 세션 값으로 갱신 */
    fun fetchUser() {
        // The fetched user goes to updateUser, which reads the refreshed values from SessionHelper
        // rather than from the user object.
        NetworkHelper.fetchUserInfo { updateUser(it) }
    }

    /** 세션 정보가 새로 고쳐졌을 때 UI 상태의 이름, 이름 편집 가능 여부, 전화번호를 갱신 */
    private fun updateUser(user: User) {
        // Keeps the current name when the session still has none. The phone number is overwritten
        // even when the session returns null.
        _uiState.update { currentState ->
            currentState.copy(
                userName = SessionHelper.getPassName() ?: currentState.userName,
                isNameEditable = SessionHelper.needsPassName(),
                phoneNumber = SessionHelper.getUserPhoneNumber()
            )
        }
    }
}
