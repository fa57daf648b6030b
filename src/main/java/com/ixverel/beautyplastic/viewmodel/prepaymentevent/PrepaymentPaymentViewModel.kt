/*
 * Builds and drives a payment screen for either a prepayment event (an event plus its selected
 * options) or an onsite payment (an event id plus a requested cost); isOnsitePayment picks the
 * mode from whether onsitePaymentEventId is above zero. Loading goes onLoadCallbacks, then
 * fetchUsableVouchers, then dispatchPayment, then the onsite or prepayment page request, whose
 * body parseJson turns into rows and into emissions on the price, voucher and point subjects. Row
 * edits flow back through onModelUpdated into the master payment. Paying then runs
 * submitPrepaymentPayment or submitOnsitePayment to get a merchant uid, then
 * requestPaymentWithNotices to run the payment and get an imp uid, then completePrepaymentPayment
 * or completeOnsitePayment to confirm both with the server. Guard flags stop a load or a submit
 * from starting again while one is still running.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.StringExtensionKt2
import com.ixverel.beautyplastic.helper.FragmentStatusHolder
import com.ixverel.beautyplastic.helper.IamPortPaymentHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountBenefit
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherInfo
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentResult
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentUser
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventRewardPoint
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.ToggleableItem
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import extensions.showToast
import extensions.toTextRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject
import java.io.OutputStreamWriter
import java.nio.charset.Charset

/**
 * Builds on DataListViewModel, whose dataList, request, updateListFromJson, updateItem and
 * item-changed subject the methods below use. Either secondary constructor or the setters fill the
 * mode-specific fields before loading.
 */
class PrepaymentPaymentViewModel : DataListViewModel() {
    /**
     * Master payment parsed from the page response. The list rows are separate Payment instances
     * parsed from the same JSON, so edits reach this object only through onModelUpdated,
     * applyDiscountPoint or updatePhoneNumber. buildPaymentParams reads from it.
     */
    private var payment: Payment? = null

    /**
     * Set from the submit response and possibly replaced by the payment result. An empty or null
     * value makes requestPaymentWithNotices and both complete calls stop early.
     */
    private var merchantUid: String? = null
    /**
     * Set only by the payment result in requestPaymentWithNotices. The complete calls send it when
     * it is non-null.
     */
    private var impUid: String? = null

    /**
     * Set by the setter or by submitOnsitePayment. It holds an empty string when that response has
     * no callback URL.
     */
    private var jobNameCache: String? = null // iamport_callback_url

    fun setIamportCallbackUrl(value: String?) {
        this.jobNameCache = value
    }

    /**
     * Reads data.iamport_callback_url. A missing data object, a missing field or a body that is
     * not JSON all throw inside the try and return an empty string. The same happens when data is
     * not an object.
     */
    private fun parseIamportCallbackUrl(jsonString: String?): String {
        return try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject.get("data").isJsonObject) {
                jsonObject.get("data").asJsonObject.get("iamport_callback_url").asString
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reads data.merchant_uid with the same fallback to an empty string, which downstream
     * null-or-empty checks treat as no merchant uid.
     */
    private fun parseMerchantUid(jsonString: String?): String {
        return try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject

            if (jsonObject.get("data").isJsonObject) {
                jsonObject.get("data").asJsonObject.get("merchant_uid").asString
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Builds the rows in a fixed display order. Each Payment row is a fresh Gson parse of the same
     * data object, and its type string selects how it is drawn. Because everything sits in one
     * try, a failure partway returns only the rows added before it. A body without a data object
     * returns an empty list.
     */
    override fun parseJson(jsonString: String?): List<Model> {
        val items = mutableListOf<Model>()

        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject.get("data").isJsonObject) {
                val dataJson = jsonObject.get("data").asJsonObject

                // Replaced on every parse. The payer comes from the session rather than the
                // response, and the side-effect insurance agreement is reset to 0 so the amount
                // row built below starts from that value.
                payment = GsonUtils.getGson().fromJson(dataJson, Payment::class.java)
                payment!!.setUserWrapper(Wrapper.WPaymentUser(PaymentUser(SessionHelper.getUserName(), SessionHelper.getUserPhoneNumber())))
                payment!!.setSideEffectInsuranceAgree(0)

                // Only the onsite mode reads the hospital name from the response. A missing key
                // leaves it null.
                if (isOnsitePayment()) {
                    hospitalName = dataJson.get("hospital_name")?.asString
                }

                // The selected-option section exists only for prepayment events.
                if (isOnsitePayment().not()) {
                    val selectedOptionHeader = SectionHeader().apply {
                        type = "section.header.toggle"
                        title = Global.getAppContext().getString(R.string.prepayment_event_payment_item_title)
                    }
                    items.add(selectedOptionHeader)

                    // The option objects are the master payment's own list entries, so the
                    // retyping to selected-option rows also changes them inside payment. A null
                    // option list adds nothing.
                    val selectedOptions = payment?.getPaymentOptions()?.also { options ->
                        options.forEach { it.type = "payment.detail.selected_option" }
                    } ?: emptyList()
                    items.addAll(selectedOptions)

                    // The resource colour id is passed, and then the colour is overridden with the
                    // semantic divider token. The same pattern repeats for the other divider
                    // separators.
                    SeparatorLine(
                        8,
                        R.color.divider
                    ).also { it.color = SemanticColorToken.Divider.default.toArgb() }.let { items.add(it) }
                }

                SectionHeader().also {
                    it.type = "section.header.toggle"
                    it.title = Global.getAppContext().getString(R.string.prepayment_event_payment_notify_title)
                }.let { items.add(it) }

                // The payer row is handed the master payment's user wrapper. In onsite mode it
                // also carries a fixed notice asking for the payer's real name.
                GsonUtils.getGson().fromJson(dataJson, Payment::class.java).also {
                    it.setUserWrapper(payment?.getUserWrapper())
                    it.type = "payment.detail.payer"

                    if (isOnsitePayment()) {
                        it.setPayerNotice("해당 이름을 통해 결제되므로, 실명으로 작성해주세요 !")
                    }
                }.let { items.add(it) }

                SeparatorLine(
                    8,
                    R.color.divider
                ).also { it.color = SemanticColorToken.Divider.default.toArgb() }.let { items.add(it) }

                // A separator with no colour argument, unlike the divider separators above.
                SeparatorLine(8).let { items.add(it) }

                // The term agreement header carries the payment's term scheme. Its subtext is
                // filled with the term count, for example 3 gives "3" in the format, and 0 is used
                // when the count is null.
                SectionHeader().also {
                    it.type = "section.header"
                    it.scheme = payment?.getTermScheme()
                    it.title = Global.getAppContext().getString(R.string.prepayment_event_payment_term_agree_title)
                    it.subText = String.format(Global.getAppContext().getString(R.string.prepayment_event_payment_term_agree_subtext), (payment?.getTermCount() ?: 0).toString())
                }.let { items.add(it) }

                SeparatorLine(8).let { items.add(it) }

                // Payment row for choosing the PG and the payment method.
                GsonUtils.getGson().fromJson(dataJson, Payment::class.java).also { it.type = "payment.detail.pg" }.let { items.add(it) }

                SeparatorLine(8, R.color.divider).also {
                    it.color = SemanticColorToken.Divider.default.toArgb()
                }.let { items.add(it) }

                SectionHeader().also {
                    it.type = "section.header"
                    it.title = Global.getAppContext().getString(R.string.prepayment_event_discount_voucher_section_title)
                    // Only this header is given the MEDIUM size.
                    it.setSize(SectionHeader.SectionHeaderSize.MEDIUM)
                }.let { items.add(it) }

                (payment?.getDiscountVoucherInfo()?.getVoucher() ?: DiscountVoucher()).apply {
                    // Falls back to an empty DiscountVoucher when the response has no voucher.
                    // hasUsableVoucher was set by fetchUsableVouchers, which finishes before this
                    // parse runs. Point info is left out of the benefit row in onsite mode.
                    type = "prepayment_event.payment.discount_voucher"
                    setHasUsableVoucher(hasUsableVoucher)
                }.also { discountVoucher ->
                    DiscountBenefit(discountVoucher, if (isOnsitePayment()) null else payment?.getPointInfo()).apply {
                        type = "prepayment_event.payment.discount_voucher"
                    }.let { items.add(it) }
                }

                SeparatorLine(8, R.color.divider).also {
                    it.color = SemanticColorToken.Divider.default.toArgb()
                }.let { items.add(it) }

                SectionHeader().also {
                    // The header and the amount row below share this id. onModelUpdated expands or
                    // collapses every row with the header's id, and applyDiscountPoint finds the
                    // amount row by it.
                    it.id = "SECTION_HEADER_PAYMENT_AMOUNT_ID"
                    it.type = "section.header.toggle"
                    it.title = Global.getAppContext().getString(R.string.prepayment_event_payment_amount_title)
                    it.subImage = R.drawable.ic_plus_black
                }.let { items.add(it) }

                // The amount row takes the insurance agreement from the master payment, which is 0
                // right after parsing. In onsite mode it takes the requested paymentCost in place
                // of the response value.
                GsonUtils.getGson().fromJson(dataJson, Payment::class.java).apply {
                    id = "SECTION_HEADER_PAYMENT_AMOUNT_ID"
                    type = "payment.detail.amount"
                    setSideEffectInsuranceAgree(payment?.getSideEffectInsuranceAgree())
                    setOnsitePayment(isOnsitePayment())
                    if (isOnsitePayment()) {
                        setPaymentCost(paymentCost)
                    }
                }.let { items.add(it) }

                SeparatorLine(8, R.color.divider).also {
                    it.color = SemanticColorToken.Divider.default.toArgb()
                }.let { items.add(it) }

                // The hospital request section is shown only for prepayment events
                if (isOnsitePayment().not()) {
                    // A plain spacer before the hospital request section.
                    SeparatorLine(8).let { items.add(it) }

                    SectionHeader().also {
                        it.type = "section.header.toggle"
                        it.title = Global.getAppContext().getString(R.string.prepayment_event_payment_item_hospital_request_title)
                    }.let { items.add(it) }

                    // The hospital request row is typed so its selections end up in the master
                    // payment through onModelUpdated.
                    GsonUtils.getGson().fromJson(dataJson, Payment::class.java)
                        .also { it.type = "payment.detail.hospital_request" }.let { items.add(it) }

                    SeparatorLine(8, R.color.divider).also {
                        it.color = SemanticColorToken.Divider.default.toArgb()
                    }.let { items.add(it) }
                }

                SectionHeader().also {
                    it.type = "section.header.toggle"
                    it.title = Global.getAppContext().getString(R.string.prepayment_event_payment_reward_point_title)
                }.let { items.add(it) }

                items.add(PrepaymentEventRewardPoint(3000))

                SectionHeader().also {
                    it.type = "section.header.toggle"
                    it.title = Global.getAppContext().getString(R.string.prepayment_event_payment_amount_description_title)
                    // Sets this header's background colour through ContextCompat.getColor.
                    it.backgroundColorRes = ContextCompat.getColor(Global.getAppContext(), R.color.BABPURPLE_5)
                }.let { items.add(it) }

                // A non-null description list is joined one entry per line, for example ["a","b"]
                // gives "a\nb", and an empty list gives an empty string. The mode-specific string
                // resource is used only when the list is null.
                ContentText(content = payment?.getAmountDescriptions()?.joinToString("\n") ?: Global.getAppContext().getString(if (isOnsitePayment()) R.string.prepayment_event_onsite_payment_amount_description else R.string.prepayment_event_payment_amount_description)
                ).apply { type = "payment.detail.amount_description" }.let { items.add(it) }

                SectionHeader().also {
                    it.type = "section.header.toggle"
                    it.title = Global.getAppContext().getString(R.string.prepayment_event_payment_term_title)
                }.let { items.add(it) }

                GsonUtils.getGson().fromJson(dataJson, Payment::class.java).also { payment ->
                    payment.type = "payment.detail.term"
                    if (isOnsitePayment()) {
                        // Onsite payments replace the term title with a fixed refund-policy title.
                        payment.setTermTitle("환불규정")
                    }
                }.let { items.add(it) }

                // Formats the payment price into the generic require-price format, then adds the
                // won string after a space. A missing price is shown as 0.
                val requirePriceText = String.format(
                    "%s %s",
                    String.format(Global.getAppContext().getString(R.string.generic_require_price_format), FormatUtils.formatPrice(payment?.getPaymentPrice() ?: 0)),
                    Global.getAppContext().getString(R.string.won)
                )
                // Because this is a BehaviorSubject, a screen that subscribes later still gets the
                // latest price text.
                priceTextSubject.onNext(requirePriceText)

                ContentText("주문 내용을 확인하였으며, 정보제공 등에 동의합니다.")
                    .let { items.add(it) }

                // Overwrites any voucher id given to the constructor with the one in the response,
                // which may be null. This value is used by the next page request, not by the
                // submit call.
                discountVoucherIssuedId = payment?.getDiscountVoucherInfo()?.getVoucher()?.getIssuedId()
                // Both emissions may be null when the response has no voucher or point info.
                discountVoucherSubject.onNext(payment?.getDiscountVoucherInfo())
                pointInfoSubject.onNext(payment?.getPointInfo())
            }
        } catch (e: Exception) {

        }

        return items
    }

    /**
     * Receives edits made on list rows. For a Payment, every edit is copied into the master
     * payment. An edit from a row typed as the insurance side effect is also copied into the first
     * amount row, which is then redrawn by index. The method returns if no amount row exists.
     */
    override fun onModelUpdated(model: Model) {
        if (model is Payment) {
            val newPayment = model

            payment?.copyFrom(newPayment)

            if (newPayment.type == "payment.detail.insurance_side_effect") {
                val amountItem = dataList.withIndex().asSequence()
                    .firstOrNull { it.value?.type == "payment.detail.amount" }
                    ?: return

                amountItem.value?.copyFrom(newPayment)
                getItemChangedSubject().onNext(amountItem.index)
            }
        } else if (model is SectionHeader) {
            // Every row whose id matches the header's id, the header included, gets the header's
            // expanded state when it is a ToggleableItem. Each matching index is announced,
            // whether or not it is a ToggleableItem.
            dataList.withIndex().asSequence()
                .filter { it.value?.id == model.id }
                .forEach { listItem ->
                    (listItem.value as? ToggleableItem)?.setExpanded(model.isExpanded())
                    getItemChangedSubject().onNext(listItem.index)
                }
        }
    }

    /**
     * Prepayment-mode input, used for the page request and the submit call.
     */
    private var prepaymentEvent: PrepaymentEvent? = null
    private var selectPaymentOptions: List<PaymentOption>? = null
    /**
     * A value above zero switches the whole view model into onsite mode.
     */
    private var onsitePaymentEventId: Int? = null
    /**
     * Requested onsite amount. It is sent as payment_price on load and as before_price on submit,
     * and it is used by getPaymentCost.
     */
    private var paymentCost: Int? = null
    private var hospitalName: String? = null
    /**
     * Set only by checkVoucherAvailable. It keeps its last value when the voucher request does not
     * succeed.
     */
    private var hasUsableVoucher: Boolean = false
    /**
     * True from the start of onLoadCallbacks until the page request completes or a missing id ends
     * the load early.
     */
    private var isSubmitting: Boolean = false
    // 중복 결제 버튼 클릭을 막기 위한 flag
    private var isPaymentInFlight = false
    /**
     * Same role as isPaymentInFlight, for submitOnsitePayment.
     */
    private var isOnsitePaymentInFlight = false

    /**
     * Prepayment-mode constructor. onsitePaymentEventId stays null, so isOnsitePayment is false.
     */
    constructor(prepaymentEvent: PrepaymentEvent, selectPaymentOptions: List<PaymentOption>, discountVoucherIssuedId: String?) : this() {
        this.prepaymentEvent = prepaymentEvent
        this.selectPaymentOptions = selectPaymentOptions
        this.discountVoucherIssuedId = discountVoucherIssuedId
    }

    fun setPrepaymentEvent(value: PrepaymentEvent?) {
        this.prepaymentEvent = value
    }

    fun setSelectPaymentOptions(value: List<PaymentOption>?) {
        this.selectPaymentOptions = value
    }

    /**
     * Onsite-mode constructor. The confirm handler runs when the user confirms an error from the
     * onsite page request.
     */
    constructor(onsitePaymentEventId: Int, paymentCost: Int, discountVoucherIssuedId: String?, onsiteErrorConfirmHandler: () -> Unit) : this() {
        this.onsitePaymentEventId = onsitePaymentEventId
        this.paymentCost = paymentCost
        this.discountVoucherIssuedId = discountVoucherIssuedId
        errorConfirmHandler = onsiteErrorConfirmHandler
    }

    fun setOnsitePaymentEventId(value: Int?) {
        this.onsitePaymentEventId = value
    }

    fun setPaymentCost(value: Int?) {
        this.paymentCost = value
    }

    fun setHospitalName(value: String?) {
        this.hospitalName = value
    }

    /**
     * Emits a title and message pair when a payment submit fails with a parsable payment error.
     */
    fun getErrorPopupObservable(): Observable<Pair<String?, String?>> = errorPopupSubject.asObservable()
    val priceTextSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val pointInfoSubject: BehaviorSubject<PointInfo?> = BehaviorSubject.create()
    val discountVoucherSubject: BehaviorSubject<DiscountVoucherInfo?> = BehaviorSubject.create()
    private val errorPopupSubject: BehaviorSubject<Pair<String?, String?>> = BehaviorSubject.create()
    /**
     * Starts as true. A page request adds is_applied_discount_voucher=false only when this is
     * false and there is no issued voucher id.
     */
    private var discountVoucherApplied = true

    /**
     * Set by a constructor, overwritten by parseJson, and cleared by handlePaymentError on a
     * voucher error.
     */
    var discountVoucherIssuedId: String? = null
    var errorConfirmHandler: () -> Unit = {}

    /**
     * Ignores a call while a load is running. The page request is passed as the completion handler
     * of the voucher request, so the usable-voucher flag is in place before parseJson builds the
     * voucher row.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        if (isSubmitting) return

        isSubmitting = true

        fetchUsableVouchers {
            dispatchPayment(startHandler, successHandler, failureHandler, endHandler)
        }
    }

    /**
     * Sends the load to the onsite or the prepayment page request, based on isOnsitePayment.
     */
    private fun dispatchPayment(
        start: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        end: Runnable?
    ) {
        if (isOnsitePayment()) {
            requestOnsitePayment(start, success, failure, end)
        } else {
            requestPrepaymentPayment(start, success, failure, end)
        }
    }

    /**
     * Asks for the user's issued vouchers filtered with is_usable=true. Only the success handler
     * reads the result.
     */
    private fun fetchUsableVouchers(endHandler: Runnable?) {
        request(
            ApiFactory.getApi().requestGet(
                "users/me/issued_discount_vouchers",
                hashMapOf("is_usable" to true)
            ),
            successHandler = { response -> checkVoucherAvailable(response) },
            completeHandler = endHandler
        )
    }

    /**
     * True only when data is a non-empty array. A body that is not a JSON object leaves the flag
     * unchanged.
     */
    private fun checkVoucherAvailable(response: Response<String>) {
        if (JsonParser.parseString(response.body()).isJsonObject) {
            val jsonObject = JsonParser.parseString(response.body()).asJsonObject

            hasUsableVoucher = jsonObject["data"].isJsonArray &&
                    jsonObject["data"].asJsonArray.size() > 0
        }
    }

    private fun requestOnsitePayment(
        start: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        end: Runnable?
    ) {
        // Without an event id the load ends here. isSubmitting is released and none of the
        // handlers run.
        val eventId = onsitePaymentEventId ?: run { isSubmitting = false; return }
        // For example, a cost of 50000 with the voucher unapplied and no voucher id gives
        // {is_applied_discount_voucher=false, payment_price=50000}. An unset cost is sent as 0.
        val params = HashMap<String, Any>()

        discountVoucherIssuedId?.let {
            params["discount_voucher_issued_id"] = it
        }

        if (discountVoucherApplied.not() && discountVoucherIssuedId.isNullOrEmpty()) {
            params["is_applied_discount_voucher"] = false
        }

        params["payment_price"] = paymentCost ?: 0

        // The success callback runs before the body is parsed into rows. Errors go to
        // NetworkErrorHandler, whose confirm action calls errorConfirmHandler. Completion releases
        // isSubmitting.
        request(
            ApiFactory.getApi()
                .requestGet(
                    "/onsite_payment/$eventId/payments",
                    ProxyRetrofitQueryMap(params)
                ),
            requestHandler = start,
            successHandler = { response ->
                runCallback(success)
                updateListFromJson(
                    parseJson(
                        response.body()
                    )
                )
            },
            errorHandler = { response ->
                NetworkErrorHandler.handleError(response, confirmHandler = { errorConfirmHandler() })
            },
            completeHandler = {
                isSubmitting = false
                runCallback(end)
            }
        )
    }

    /**
     * Needs both the event and its id, otherwise it releases isSubmitting and returns. The body is
     * parsed into rows on success and then logged as a payment page view.
     */
    private fun requestPrepaymentPayment(
        start: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        end: Runnable?
    ) {
        val events = prepaymentEvent ?: run { isSubmitting = false; return }
        val id = events.id ?: run { isSubmitting = false; return }
        // Each selected option becomes a JSON object string. For example, id 12 with count 2 gives
        // {"id": "12", "count": 2}.
        val optionParams = selectPaymentOptions?.let {
            ArrayList<String>().let {
                it.addAll(selectPaymentOptions?.map {
                    "{\"id\": \"" + it.id + "\", \"count\": " + it.getCount() + "}"
                } ?: listOf())

                it
            }
        }

        val params = HashMap<String, Any>()

        // The payment_options[] key is sent only when at least one option is present.
        if (optionParams?.isNotEmpty() == true) {
            params["payment_options[]"] = optionParams
        }

        // Every query parameter of the event's scheme URI is copied into the request. This runs
        // after the options and before the voucher keys, so a scheme key can replace
        // payment_options[] but is itself replaced by the voucher id key.
        if (prepaymentEvent?.scheme?.isNotEmpty() == true) {
            Uri.parse(prepaymentEvent?.scheme).let { uri ->
                uri.queryParameterNames.forEach { key ->
                    uri.getQueryParameter(key)?.let { value ->
                        params[key] = value
                    }
                }
            }
        }
        discountVoucherIssuedId?.let {
            params["discount_voucher_issued_id"] = it
        }

        if (discountVoucherApplied.not() && discountVoucherIssuedId.isNullOrEmpty()) {
            params["is_applied_discount_voucher"] = false
        }

        // A non-empty payment API key on the event switches the request to the event's own payment
        // API path. Otherwise the default path built from the event id is used.
        val requestCall = events.let { eventRef ->
            val paymentApiKey = eventRef.getPaymentApiKey()

            if (paymentApiKey.isNullOrEmpty().not()) {
                ApiFactory.getApi().requestGet(
                    prepaymentEvent?.getPaymentApiPath(),
                    ProxyRetrofitQueryMap(params)
                )
            } else {
                ApiFactory.getApi().requestGet(
                    "/prepayment_events/${id}/payments",
                    ProxyRetrofitQueryMap(params)
                )
            }
        }

        request(
            requestCall,
            requestHandler = start,
            successHandler = { response ->
                runCallback(success)
                updateListFromJson(
                    parseJson(
                        response.body()
                    )
                )

                payment?.let { EventTracker.logPaymentPageView(it) }
            },
            errorHandler = { response ->
                NetworkErrorHandler.handleError(response, null)
                runCallback(failure)
            },
            completeHandler = {
                isSubmitting = false
                runCallback(end)
            }
        )
    }

    /**
     * Turns the master payment into string fields. The phone number keeps only digits, so
     * "010-1234-5678" becomes "01012345678". Hospital request ids are joined with ", ", and a null
     * id becomes an empty string. Only the comment of the first selected request is sent.
     * Agreements become "true" or "false", and a missing price or point amount becomes "0".
     */
    private fun buildPaymentParams(payment: Payment?): HashMap<String, String?> {
        val hospitalRequests = payment?.getHospitalRequests()

        val paymentPG = payment?.getPaymentPG()

        val params = hashMapOf(
            "name" to payment?.getUser()?.getName(),
            "phone_number" to payment?.getUser()?.getPhoneNumber()?.filter { it.isDigit() }?.toString(),
            "payment_pg" to paymentPG?.getPgName(),
            "payment_method" to paymentPG?.getPayMethod(),
            "hospital_request" to (hospitalRequests?.joinToString { it.id ?: "" } ?: ""),
            "hospital_request_comment" to (hospitalRequests?.find { it.isSelected() == true }?.getComment() ?: ""),
            "side_effect_insurance_agree" to (payment?.getSideEffectInsuranceAgree() ?: 0).toString(),
            "term_refund" to (payment?.isTermRefundAgreed() == true).toString(),
            "term_privacy_3rd" to (payment?.isTermPrivacy3rdAgreed() == true).toString(),
            "total_price" to (payment?.getTotalPrice() ?: 0).toString(),
            "point_amount" to (payment?.getPointInfo()?.getAmount() ?: 0).toString()
        )

        // The voucher id here comes from the payment's voucher info, not from the
        // discountVoucherIssuedId field.
        payment?.getDiscountVoucherInfo()?.getVoucher()?.getIssuedId()?.let {
            params["discount_voucher_issued_id"] = it
        }

        return params
    }

    // Shows a toast and returns true when a required payer field is missing
    private fun hasMissingPaymentInfo(data: HashMap<String, String?>): Boolean {
        // Checks run in the order name, phone, payment method, so only the first missing field
        // shows a toast.
        if (data["name"].isNullOrEmpty()) {
            showToast(Global.getAppContext(), Global.getAppContext().getString(R.string.prepayment_event_payment_name_required))
            return true
        }
        if (data["phone_number"].isNullOrEmpty()) {
            showToast(Global.getAppContext(), Global.getAppContext().getString(R.string.prepayment_event_payment_phone_required))
            return true
        }
        if (data["payment_method"].isNullOrEmpty()) {
            showToast(Global.getAppContext(), Global.getAppContext().getString(R.string.prepayment_event_payment_method_required))
            return true
        }
        return false
    }

    /**
     * Saves the given PG and method string only when the payment has the save-method option set.
     * Otherwise it clears the stored method to an empty string.
     */
    private fun saveLastPaymentMethod(paymentPG: String?) {
        if (payment?.isSavePaymentMethod() == true) {
            PreferencesHelper.setLastPaymentMethod(paymentPG ?: "")
            return
        }
        PreferencesHelper.setLastPaymentMethod("")
    }

    /**
     * Needs the event id and a complete payer. It sends the payer fields, the selected options as
     * a JSON body and the scheme query parameters as one multipart request. On success it stores
     * the merchant uid that requestPaymentWithNotices needs next.
     */
    fun submitPrepaymentPayment(successHandler: Runnable?) {
        val id = prepaymentEvent?.id ?: return
        val params = buildPaymentParams(payment)
        if (hasMissingPaymentInfo(params)) return

        val paymentOptionsBody: RequestBody? = payment?.getPaymentOptions()?.let { options ->
            val selectedOptions = options.filter { it.isSelected() == true }
            try {
                // The raw List type makes Gson write each option by its runtime type.
                val adapter = GsonUtils.getGson().getAdapter(TypeToken.get(List::class.java))
                val buffer = Buffer()
                val writer = OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8"))
                val jsonWriter = GsonUtils.getGson().newJsonWriter(writer)
                adapter.write(jsonWriter, selectedOptions)
                // Closing the writer flushes the JSON into the buffer before its bytes are read.
                // Any serialization failure leaves payment_options null.
                jsonWriter.close()
                buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaType())
            } catch (e: Exception) {
                null
            }
        }

        val multipartParams = hashMapOf<String, RequestBody?>("payment_options" to paymentOptionsBody)
        // Term agreements and the PG are not sent with the multipart request
        multipartParams.putAll(
            params.asSequence()
                .filterNot { it.key == "term_refund" || it.key == "term_privacy_3rd" || it.key == "payment_pg" }
                .map { it.key to it.value?.let { value -> toTextRequestBody(value) } }
        )

        // Scheme query parameters are added last, so they replace any payer field with the same
        // key.
        if (prepaymentEvent?.scheme?.isNotEmpty() == true) {
            Uri.parse(prepaymentEvent?.scheme).let { uri ->
                uri.queryParameterNames.forEach { key ->
                    uri.getQueryParameter(key)?.let { value ->
                        multipartParams[key] = toTextRequestBody(value)
                    }
                }
            }
        }

        // A second tap while a submit is in flight does nothing. The flag is cleared on
        // completion, whatever the outcome.
        if (!isPaymentInFlight) {
            isPaymentInFlight = true
            request(
                ApiFactory.getApi().requestMultipart("prepayment_events", id, "payments", multipartParams),
                successHandler = { response ->
                    SessionHelper.setUserName(params["name"])
                    saveLastPaymentMethod("${params["payment_pg"]}|${params["payment_method"]}")
                    merchantUid = parseMerchantUid(response.body())
                    runCallback(successHandler)
                },
                errorHandler = { response -> handlePaymentError(response) },
                completeHandler = { isPaymentInFlight = false }
            )
        }
    }

    /**
     * Same flow as the prepayment submit, but it sends a plain form post that includes the term
     * flags and the PG, plus the requested cost as before_price. It also stores the callback URL
     * from the response.
     */
    fun submitOnsitePayment(successHandler: Runnable?) {
        val eventId = onsitePaymentEventId ?: return
        val params = buildPaymentParams(payment)
        params["before_price"] = paymentCost.toString()

        // Validation runs first, so a missing field shows its toast even while a submit is in
        // flight.
        if (!hasMissingPaymentInfo(params) && !isOnsitePaymentInFlight) {
            isOnsitePaymentInFlight = true
            val formParams = HashMap<String, String?>()
            formParams.putAll(params.entries.map { it.key to it.value })

            request(
                ApiFactory.getApi().requestPost("onsite_payment/$eventId/payments", formParams),
                successHandler = { response ->
                    SessionHelper.setUserName(params["name"])
                    saveLastPaymentMethod("${params["payment_pg"]}|${params["payment_method"]}")
                    merchantUid = parseMerchantUid(response.body())
                    jobNameCache = parseIamportCallbackUrl(response.body())
                    runCallback(successHandler)
                },
                errorHandler = { response -> handlePaymentError(response) },
                completeHandler = { isOnsitePaymentInFlight = false }
            )
        }
    }

    fun setDiscountVoucherApplied(value: Boolean) {
        discountVoucherApplied = value
    }

    fun isDiscountVoucherApplied() = discountVoucherApplied

    /**
     * Only a response whose status equals the payment error code is parsed into a popup. A voucher
     * error also clears the stored voucher id, so the next page request leaves it out. Any parse
     * failure, or any other status, goes to the generic network handler.
     */
    private fun handlePaymentError(response: Response<String>) {
        if (response.code() == NetworkErrorEnum.PAYMENT.getCode()) {
            try {
                GsonUtils.getGson().fromJson(
                        response.errorBody()!!.string(),
                        NetworkErrorEnum.PAYMENT.ErrorPopup::class.java
                    ).apply {
                        if (getCode() == NetworkErrorEnum.PAYMENT.ErrorCode.DISCOUNT_VOUCHER_ERROR.getCode()) {
                            discountVoucherIssuedId = null
                        }

                        errorPopupSubject.onNext(Pair(getTitle(), getMessage()))
                    }
            } catch (e: Exception) {
                NetworkErrorHandler.handleError(response)
            }
        } else {
            NetworkErrorHandler.handleError(response)
        }
    }

    fun getHospitalName() = hospitalName

    /**
     * Needs a merchant uid from a submit and a parsed payment; otherwise finishHandler runs at
     * once. Onsite payments first get a fixed order name on the master payment. The result keeps
     * the old merchant uid when it returns none and sets impUid even when null, and finishHandler
     * then runs.
     */
    fun requestPaymentWithNotices(
        noticeUrl: List<String> = emptyList(),
        finishHandler: Runnable?
    ) {
        val primarySuggestMerchantUid = merchantUid
        val candidatePayment = payment

        if (candidatePayment != null && isOnsitePayment()) {
            candidatePayment.setOrderName("현장결제")
        }

        if (primarySuggestMerchantUid.isNullOrEmpty() || candidatePayment == null) {
            runCallback(finishHandler)
            return
        }

        IamPortPaymentHelper.requestPayment(
            IamPortPaymentHelper.PaymentRequest(
                primarySuggestMerchantUid,
                candidatePayment,
                noticeUrl
            )
        ) { result ->
            merchantUid = result.getMerchantUid() ?: merchantUid
            impUid = result.getImpUid()
            runCallback(finishHandler)
        }
    }

    /**
     * Returns silently when there is no merchant uid. It sends the merchant and imp uids plus the
     * event_activity query value from the event scheme. The handler gets the success flag and the
     * raw body, and only a successful result notifies FragmentStatusHolder. A body that cannot be
     * parsed calls no handler.
     */
    fun completePrepaymentPayment(successHandler: ((Pair<Boolean, String?>) -> Unit)?) {
        if (merchantUid.isNullOrEmpty()) return

        val params: HashMap<String, String> = hashMapOf()

        merchantUid?.let { params.put("merchant_uid", it) }
        impUid?.let { params.put("imp_uid", it) }

        prepaymentEvent?.scheme?.let { StringExtensionKt2.parseUri(it) }?.getQueryParameter("event_activity")?.let {
            params["event_activity"] = it
        }

        request(
            ApiFactory.getApi()
                .requestPost("/prepayment_events/payments/complete", params),
            successHandler = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    if (jsonObject.get("data").isJsonObject) {
                        val result = GsonUtils.getGson().fromJson(jsonObject.get("data").asJsonObject, PaymentResult::class.java)
                        successHandler?.invoke(result.isSuccess() to response.body())
                        if (result.isSuccess()) {
                            FragmentStatusHolder.notifyPaymentCompleted()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        )
    }

    /**
     * Same confirmation as the prepayment version, without event_activity and without the
     * completion notice.
     */
    fun completeOnsitePayment(successHandler: ((Pair<Boolean, String?>) -> Unit)?) {
        val m = merchantUid
        if (m.isNullOrEmpty()) return
        val params = hashMapOf<String, String>()
        merchantUid?.let { params["merchant_uid"] = it }
        impUid?.let { params["imp_uid"] = it }

        request(
            ApiFactory.getApi().requestPost("/onsite_payment/payments/complete", params),
            successHandler = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    if (jsonObject.get("data").isJsonObject) {
                        val result = GsonUtils.getGson().fromJson(jsonObject.get("data").asJsonObject, PaymentResult::class.java)
                        successHandler?.invoke(result.isSuccess() to response.body())
                    }
                } catch (e: Exception) {
                }
            }
        )
    }

    /**
     * A null point info is ignored. Otherwise the master payment, the point subject and the amount
     * row all get the new points, and the amount row is pushed back to the list through
     * updateItem. The price text is then rebuilt from the total price, whereas parseJson used the
     * payment price.
     */
    fun applyDiscountPoint(discountPointInfo: PointInfo?) {
        if (discountPointInfo == null) return

        payment?.setPointInfo(discountPointInfo)
        pointInfoSubject.onNext(discountPointInfo)

        dataList.firstOrNull {
            it is Payment && it.id == "SECTION_HEADER_PAYMENT_AMOUNT_ID"
        }
            ?.let { it as? Payment }
            ?.let {
                it.setPointInfo(discountPointInfo)
                updateItem(it)
            }

        val requirePriceText = String.format(
            "%s %s",
            String.format(
                Global.getAppContext().getString(R.string.generic_require_price_format),
                FormatUtils.formatPrice(payment?.getTotalPrice() ?: 0)
            ),
            Global.getAppContext().getString(R.string.won)
        )
        priceTextSubject.onNext(requirePriceText)
    }
    fun getJobNameCache() = jobNameCache

    fun getOnsitePaymentEventId() = onsitePaymentEventId

    fun getRequestedPaymentCost() = paymentCost

    /**
     * A null id or any value up to 0 means prepayment mode, so 0 gives false and 5 gives true.
     */
    fun isOnsitePayment() = (onsitePaymentEventId ?: 0) > 0

    /**
     * Onsite mode returns the requested cost minus 0. Prepayment mode returns the original price
     * minus the discount price, for example 100000 minus 20000 gives 80000. The result is null
     * when either value is missing.
     */
    fun getPaymentCost(): Int? {
        val totalPrice = if (isOnsitePayment()) paymentCost else payment?.getOriginalPrice()
        val useDays = if (isOnsitePayment()) 0 else payment?.getDiscountPrice()
        return if (totalPrice != null && useDays != null) {
            totalPrice - useDays
        } else {
            null
        }
    }

    fun getPrepaymentEvent() = prepaymentEvent

    fun getSelectPaymentOptions() = selectPaymentOptions

    /**
     * Updates the master payment's user and the payer row's user, then fires the row's
     * phone-change listener with the new number. It does nothing when no payer row is in the list.
     */
    fun updatePhoneNumber(phoneNumber: String) {
        payment?.getUser()?.setPhoneNumber(phoneNumber)

        // Update the payer item shown in the list and notify its input listener
        val payerPayment = dataList.firstOrNull { it?.type == "payment.detail.payer" } as? Payment
        payerPayment?.getUser()?.let { user ->
            user.setPhoneNumber(phoneNumber)
            user.getOnPhoneNumberChanged()?.invoke(phoneNumber)
        }
    }
}
