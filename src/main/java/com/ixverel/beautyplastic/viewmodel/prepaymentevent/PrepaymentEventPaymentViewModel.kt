/*
 * Builds and drives a checkout screen for two flows: a prepayment event purchase and an onsite
 * payment, picked by whether onsitePaymentEventId is positive. getDataList first asks the server
 * whether the user has usable discount vouchers. It then loads the payment detail for the chosen
 * flow, and parseModels turns the response into an ordered list of section headers, separators and
 * Payment rows. Next, createMerchantUid or createOnsiteMerchantUid posts the form values read from
 * the shared payment field to get a merchant uid, and requestPaymentModule hands that uid to
 * PaymentHelper. completePaymentRequest or completeOnsitePaymentRequest then reports the outcome,
 * while the BehaviorSubjects replay the latest voucher, point and error-popup values to observers.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import android.net.Uri
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toRequestBody
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.helper.PaymentHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.etc.ContentButton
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
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.SelectionListener
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.ui.CollectionUtils
import androidx.core.content.ContextCompat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.util.HashMap

/**
 * Every step after loading reads the payment field that parseModels sets, so the merchant uid,
 * payment module and completion calls depend on a load having succeeded first.
 */
class PrepaymentEventPaymentViewModel : DataListViewModel {
    /**
     * Its id picks the fetch and creation endpoints, its scheme adds query parameters to both, and
     * a non-empty repurchaseScheme swaps the fetch path for repurchaseSchemeUrl.
     */
    private var prepaymentEvent: PrepaymentEvent? = null
    /**
     * Each option is sent by fetchPayment as one JSON text with its id and count.
     */
    private var selectPaymentOptions: List<PaymentOption>? = null
    /**
     * Stays null until a load succeeds; createParamDataFromBy then yields no name, so checkInValid
     * stops both merchant uid calls with a toast.
     */
    private var payment: Payment? = null
    /**
     * Set by getDataList and cleared only in the fetch end callbacks or the no-id exit of
     * fetchPayment.
     */
    private var isLoading = false
    /**
     * A BehaviorSubject hands its latest value to each new subscriber; parseModels pushes the
     * voucher info of every successful load here.
     */
    private val discountVoucherInfo = BehaviorSubject.create<DiscountVoucherInfo>()
    /**
     * Pushed by parseModels and again by updateDiscountPoint whenever the applied points change.
     */
    private val discountPointInfo = BehaviorSubject.create<PointInfo>()
    /**
     * Defaults to true; only false combined with no chosen voucher id makes the fetch calls send
     * is_applied_discount_voucher=false.
     */
    private var isAppliedDiscountVoucher = true
    /**
     * Written by the voucher list request that runs before each payment fetch, and copied into the
     * voucher row by parseModels.
     */
    private var hasDiscountVouchers = false
    /**
     * Sent as a fetch query value, replaced after each load by the voucher in the response (null
     * when there is none), and cleared by handlePaymentFail on a voucher error code.
     */
    private var discountVoucherIssuedId: String? = null
    /**
     * Any positive value switches the whole view model to the onsite flow; null, zero or a
     * negative value means the prepayment flow.
     */
    private var onsitePaymentEventId: Int? = null
    /**
     * Sent as payment_price on fetch and as before_price on creation, and used as the undiscounted
     * amount in the onsite flow.
     */
    private var paymentCost: Int? = null
    /**
     * Taken from hospital_name of onsite responses and passed to onsite tracking.
     */
    private var onsiteHospitalName: String? = null
    /**
     * Set from the onsite creation response; an empty string when the field is missing or
     * unparseable.
     */
    private var onsiteIamportCallbackUrl: String? = null
    /**
     * Filled from the payment module result and sent with the completion request when present.
     */
    private var impUid: String? = null
    /**
     * An empty string from a failed parse makes requestPaymentModule skip the module and makes
     * both completion calls do nothing, since they check isNullOrEmpty.
     */
    internal var merchantUid: String? = null
    /**
     * Each creation call has its own flag, set before its request and cleared in its end callback,
     * so a repeated tap while a request is in flight is ignored.
     */
    private var isCreatingMerchantUid = false
    private var isCreatingOnsiteMerchantUid = false
    /**
     * Carries a title and description pair for the error popup built by handlePaymentFail.
     */
    private val _checkPopup = BehaviorSubject.create<Pair<String, String>>()
    /**
     * A no-op by default; in the onsite flow it is the confirm action of the fetch error dialog.
     */
    private var onsiteErrorConfirmHandler: () -> Unit = {}

    /**
     * With this constructor nothing is set, so getDataList reaches fetchPayment, which ends at
     * once until the setters supply an event or an onsite id.
     */
    constructor()
    /**
     * Prepayment flow: the event and the options picked on the previous screen drive fetchPayment
     * and createMerchantUid.
     */
    constructor(
        prepaymentEvent: PrepaymentEvent,
        selectPaymentOptions: List<PaymentOption>,
        discountVoucherIssuedId: String?
    ) {
        this.prepaymentEvent = prepaymentEvent
        this.selectPaymentOptions = selectPaymentOptions
        this.discountVoucherIssuedId = discountVoucherIssuedId
    }

    /**
     * Onsite flow: the id must be positive for isOnsitePayment to choose the onsite endpoints.
     */
    constructor(
        onsitePaymentEventId: Int,
        paymentCost: Int,
        discountVoucherIssuedId: String?,
        onsiteErrorConfirmHandler: () -> Unit
    ) {
        this.onsitePaymentEventId = onsitePaymentEventId
        this.paymentCost = paymentCost
        this.discountVoucherIssuedId = discountVoucherIssuedId
        this.onsiteErrorConfirmHandler = onsiteErrorConfirmHandler
    }

    fun isAppliedDiscountVoucher(): Boolean {
        return isAppliedDiscountVoucher
    }

    fun setAppliedDiscountVoucher(isAppliedDiscountVoucher: Boolean) {
        this.isAppliedDiscountVoucher = isAppliedDiscountVoucher
    }

    fun isOnsitePayment(): Boolean {
        // An id of 0 counts as not onsite, so getDataList takes the prepayment path, which ends at
        // once when no event id is set.
        return onsitePaymentEventId != null && onsitePaymentEventId!! > 0
    }

    fun getOnsitePaymentEventId(): Int? {
        return onsitePaymentEventId
    }

    fun setOnsitePaymentEventId(onsitePaymentEventId: Int?) {
        this.onsitePaymentEventId = onsitePaymentEventId
    }

    fun getPaymentCost(): Int? {
        return paymentCost
    }

    fun setPaymentCost(paymentCost: Int?) {
        this.paymentCost = paymentCost
    }

    fun getOnsiteHospitalName(): String? {
        return onsiteHospitalName
    }

    fun setOnsiteHospitalName(onsiteHospitalName: String?) {
        this.onsiteHospitalName = onsiteHospitalName
    }

    fun getOnsiteIamportCallbackUrl(): String? {
        return onsiteIamportCallbackUrl
    }

    fun setOnsiteIamportCallbackUrl(onsiteIamportCallbackUrl: String?) {
        this.onsiteIamportCallbackUrl = onsiteIamportCallbackUrl
    }

    fun getDiscountVoucherIssuedId(): String? {
        return discountVoucherIssuedId
    }

    /**
     * A value set here only shapes the next fetch query; the creation calls take the voucher id
     * from payment instead.
     */
    fun setDiscountVoucherIssuedId(discountVoucherIssuedId: String?) {
        this.discountVoucherIssuedId = discountVoucherIssuedId
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // This guard is cleared in the end callbacks of fetchPayment and fetchOnsitePayment, or
        // when fetchPayment has no event id, so a second call while a load is in flight is
        // dropped.
        if (isLoading) return
        // The payment fetch runs from the voucher request's end callback, so it only starts after
        // that request finishes and parseModels sees its result in hasDiscountVouchers.
        isLoading = true
        fetchDiscountVoucherList {
            if (isOnsitePayment()) {
                fetchOnsitePayment(startHandler, successHandler, failureHandler, endHandler)
            } else {
                fetchPayment(startHandler, successHandler, failureHandler, endHandler)
            }
        }
    }

    private fun fetchPayment(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without an event id the guard is released and the end handler still runs, so the caller
        // is not left waiting.
        if (prepaymentEvent?.id == null) {
            isLoading = false
            runCallback(endHandler)
            return
        }
        // Each option becomes JSON text, for example id 12 and count 2 give {"id": "12", "count":
        // 2}; the list is sent under payment_options[] and left out when null or empty.
        prepaymentEvent?.id?.let { id ->
            val paymentOptions = selectPaymentOptions?.map {
                "{\"id\": \"${it.id}\", \"count\": ${it.count}}"
            }
            val params = hashMapOf<String, Any>()
            if (paymentOptions?.isNotEmpty() == true) {
                params["payment_options[]"] = paymentOptions
            }
            // Every query parameter of the scheme is copied into params, for example a scheme
            // ending in ?ref=a&src=b adds ref=a and src=b; the voucher keys written after this
            // overwrite a scheme parameter of the same name.
            if (prepaymentEvent?.scheme != null && prepaymentEvent!!.scheme!!.isNotEmpty()) {
                val uri: Uri = Uri.parse(prepaymentEvent?.scheme)
                uri.queryParameterNames
                    .mapNotNull { key -> uri.getQueryParameter(key)?.let { value -> key to value } }.let { params.putAll(it) }
            }
            discountVoucherIssuedId?.let {
                params["discount_voucher_issued_id"] = it
            }
            // With a voucher id present only the id is sent; the false flag goes out only when the
            // user turned vouchers off and no id is chosen.
            if (!isAppliedDiscountVoucher && discountVoucherIssuedId.isNullOrEmpty()) {
                params["is_applied_discount_voucher"] = false
            }
            // A non-empty repurchaseScheme sends the same params to repurchaseSchemeUrl, or to an
            // empty path when that URL is null.
            val endPoint =
                if (prepaymentEvent?.repurchaseScheme != null && prepaymentEvent?.repurchaseScheme!!.isNotEmpty()) {
                    DataRequestService.api().getUrl(
                        prepaymentEvent?.repurchaseSchemeUrl ?: "", ProxyRetrofitQueryMap(params)
                    )
                } else {
                    DataRequestService.api().getUrl(
                        "/prepayment_events/${id}/payments", ProxyRetrofitQueryMap(params)
                    )
                }
            // successHandler runs before the parsed rows are appended, and the view is tracked
            // only when parsing produced a payment.
            request(endPoint, startHandler, {
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
                payment?.let { p ->
                    EventTracker.shared.sendViewPaymentPage(p)
                }
            }, {
                // The error helper gets no confirm action here, unlike the onsite flow.
                NetworkErrorHelper.handleError(it, null)
                runCallback(failureHandler)
            }, {
                // Releasing the guard in the end callback lets the next getDataList call start
                // another load.
                isLoading = false
                runCallback(endHandler)
            })
        }
    }

    private fun fetchOnsitePayment(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // getDataList only calls this when isOnsitePayment is true, so the id is present here.
        onsitePaymentEventId?.let { id ->
            val params = hashMapOf<String, Any>()
            discountVoucherIssuedId?.let {
                params["discount_voucher_issued_id"] = it
            }
            if (!isAppliedDiscountVoucher && discountVoucherIssuedId.isNullOrEmpty()) {
                params["is_applied_discount_voucher"] = false
            }
            // payment_price is always sent, as 0 when no cost was given.
            params["payment_price"] = paymentCost ?: 0
            val endPoint = DataRequestService.api().getUrl(
                "/onsite_payment/${id}/payments", ProxyRetrofitQueryMap(params)
            )
            request(endPoint, startHandler, {
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
                // onsiteHospitalName was just set by parseModels from this same response.
                payment?.let { EventTracker.shared.sendOnsitePaymentPage("view", onsiteHospitalName) }
            }, {
                // Failure shows the error through the helper with onsiteErrorConfirmHandler as its
                // confirm action.
                NetworkErrorHelper.handleError(it) { onsiteErrorConfirmHandler() }
            }, {
                isLoading = false
                runCallback(endHandler)
            })
        }
    }

    /**
     * Only usable vouchers are asked for; the given endHandler continues into the payment fetch.
     */
    private fun fetchDiscountVoucherList(endHandler: Runnable) {
        val endPoint = DataRequestService.api().getUrl("users/me/issued_discount_vouchers", hashMapOf("is_usable" to true))
        request(endPoint, null, {
            // A body that is not a JSON object leaves hasDiscountVouchers at its previous value.
            if (JsonParser.parseString(it.body()).isJsonObject) {
                val jsonObject = JsonParser.parseString(it.body()).asJsonObject
                // True only for a non-empty data array, for example two vouchers give true and an
                // empty array gives false.
                hasDiscountVouchers = jsonObject["data"].isJsonArray && jsonObject["data"].asJsonArray.size() > 0
            }
        }, null, endHandler)
    }

    /**
     * Rows come out in this order: options section (prepayment only), payer, payment method,
     * discount benefit, amount, hospital request (prepayment only), amount description, terms and
     * button. An exception stops parsing and returns the rows built so far, and the field updates
     * at the end are then skipped.
     */
    override fun parseModels(jsonString: String?): List<Model> {
        val models: ArrayList<Model> = ArrayList()
        try {
            val `object` = JsonParser.parseString(jsonString).asJsonObject
            if (`object`["data"].isJsonObject) {
                val data = `object`["data"].asJsonObject
                // This object is the shared payment state; the rows below are separate objects
                // parsed from the same data.
                payment = GsonUtil.dateConvertGson.fromJson(data, Payment::class.java)
                // The payer always comes from the session user name and phone, and insurance
                // consent is reset to 0 on every load.
                payment?.wrapPaymentUser = Wrapper.WPaymentUser(PaymentUser(SessionHelper.userName, SessionHelper.getUserPhoneNumber()))
                payment?.sideEffectInsuranceAgree = 0

                if (isOnsitePayment()) {
                    onsiteHospitalName = data["hospital_name"]?.asString
                }

                if (!isOnsitePayment()) {
                    val headerItem1 = SectionHeader()
                    headerItem1.type = "section.header.toggle"
                    headerItem1.title = Global.appContext.getString(R.string.title_payment_option)
                    models.add(headerItem1)
                    // Each option is changed in place to the selected-option row type; no options
                    // gives no rows.
                    models.addAll(
                        if (payment?.paymentOptions != null) payment!!.paymentOptions!!.map { it.apply { it.type = "payment.detail.selected_option" } } else emptyList()
                    )
                    val separatorLine1 =
                        SeparatorLine(
                            8,
                            R.color.grey_100
                        )
                    models.add(separatorLine1)
                }

                val headerItem2 = SectionHeader()
                headerItem2.type = "section.header.toggle"
                headerItem2.title = Global.appContext.getString(R.string.title_payment_user)
                models.add(headerItem2)

                // Each row is its own Payment parsed from the same data with its own type, so only
                // payment holds state read by the creation calls; this row shares the payer
                // wrapper with it.
                val paymentUser = GsonUtil.dateConvertGson.fromJson(data, Payment::class.java)
                paymentUser.wrapPaymentUser = payment?.wrapPaymentUser
                paymentUser.type = "payment.detail.payer"
                // The onsite flow shows a fixed payer warning text.
                if (isOnsitePayment()) {
                    paymentUser.customPaymentPayerWarningTextOrDefault = "해당 이름을 통해 결제되므로, 실명으로 작성해주세요 !"
                }
                models.add(paymentUser)
                val separatorLine2 =
                    SeparatorLine(
                        8,
                        R.color.grey_100
                    )
                models.add(separatorLine2)
                models.add(SeparatorLine(8))

                val headerItem3 = SectionHeader()
                headerItem3.type = "section.header"
                // The header links to the interest-free URL, and its sub text is formatted with
                // the interest-free card count, using "0" when it is missing.
                headerItem3.scheme = payment?.interestFreeUrl
                headerItem3.title = Global.appContext.getString(R.string.title_payment_method)
                headerItem3.subText = String.format(
                    Global.appContext.getString(R.string.title_payment_method_sub_text),
                    payment?.interestFreeCardCount?.toString() ?: "0"
                )

                models.add(headerItem3)
                models.add(SeparatorLine(8))
                val paymentPG = GsonUtil.dateConvertGson.fromJson(data, Payment::class.java)
                paymentPG.type = "payment.detail.pg"
                models.add(paymentPG)
                val separatorLine3 =
                    SeparatorLine(
                        8,
                        R.color.grey_100
                    )
                models.add(separatorLine3)

                val headerItem4 = SectionHeader()
                headerItem4.type = "section.header"
                headerItem4.title = Global.appContext.getString(R.string.title_discount_voucher)
                headerItem4.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                models.add(headerItem4)
                // Uses the response voucher, or an empty DiscountVoucher when there is none, and
                // sends the voucher tracking event on every parse in which the user has usable
                // vouchers.
                val discountVoucher = (payment?.discountVoucherInfo?.discountVoucher ?: DiscountVoucher()).apply {
                    type = "prepayment_event.payment.discount_voucher"
                    this.hasDiscountVouchers = this@PrepaymentEventPaymentViewModel.hasDiscountVouchers
                    if (hasDiscountVouchers) {
                        EventTracker.shared.sendPaymentVoucherActivation()
                    }
                }

                // Points are shown only in the prepayment flow and only when a payment was parsed.
                val pointInfo: PointInfo? = if(isOnsitePayment() || payment == null) null else payment?.pointInfo
                val discountBenefit = DiscountBenefit(discountVoucher, pointInfo).apply {
                        type = "prepayment_event.payment.discount_voucher"
                }
                models.add(discountBenefit)
                val separatorLine5 = SeparatorLine(8, R.color.grey_100)
                models.add(separatorLine5)
                val headerItem6 = SectionHeader()
                // The header and the amount row share SECTION_HEADER_PAYMENT_AMOUNT_ID, so a
                // toggle in updateByModel reaches both, and updateDiscountPoint finds the amount
                // row by this id.
                headerItem6.id = SECTION_HEADER_PAYMENT_AMOUNT_ID
                headerItem6.type = "section.header.toggle"
                headerItem6.title = Global.appContext.getString(R.string.title_payment_amount)
                headerItem6.subImage = R.drawable.arrow_up_down_22_btn
                models.add(headerItem6)
                val paymentAmount = GsonUtil.dateConvertGson.fromJson(data, Payment::class.java)
                paymentAmount.apply {
                    id = SECTION_HEADER_PAYMENT_AMOUNT_ID
                    type = "payment.detail.amount"
                    // Copies the consent value that was reset to 0 above.
                    sideEffectInsuranceAgree = this@PrepaymentEventPaymentViewModel.payment?.sideEffectInsuranceAgree
                    isOnsitePayment = this@PrepaymentEventPaymentViewModel.isOnsitePayment()
                    if (this@PrepaymentEventPaymentViewModel.isOnsitePayment()) {
                        // In the onsite flow the before price is the cost given to the view model,
                        // not the server's value.
                        beforePrice = this@PrepaymentEventPaymentViewModel.paymentCost
                    }
                }

                models.add(paymentAmount)
                val separatorLine6 =
                    SeparatorLine(
                        8,
                        R.color.grey_100
                    )
                models.add(separatorLine6)
                if(!isOnsitePayment()) {
                    models.add(SeparatorLine(8))
                    val headerItem7 = SectionHeader()
                    headerItem7.type = "section.header.toggle"
                    headerItem7.title = Global.appContext.getString(R.string.title_payment_hospital_request)
                    models.add(headerItem7)
                    val paymentHospitalRequest = GsonUtil.dateConvertGson.fromJson(data, Payment::class.java)
                    paymentHospitalRequest.type = "payment.detail.hospital_request"
                    models.add(paymentHospitalRequest)
                }
                val headerItem5 = SectionHeader()
                headerItem5.type = "section.header.toggle"
                headerItem5.title = Global.appContext.getString(R.string.title_payment_check_before_amount)
                headerItem5.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.grey_150)
                models.add(headerItem5)

                // Terms are joined by newlines, for example terms A and B give "A\nB"; with no
                // terms a flow-specific default description is used.
                val description = payment?.terms
                    ?.joinToString("\n") ?: Global.appContext.getString(
                    if (isOnsitePayment()) R.string.description_onsite_payment_amount
                    else R.string.description_payment_amount
                )

                val contentText = ContentText(description).apply {
                    type = "payment.detail.amount_description"
                }
                models.add(contentText)
                val headerItem8 = SectionHeader()
                headerItem8.type = "section.header.toggle"
                headerItem8.title = Global.appContext.getString(R.string.user_agree)
                models.add(headerItem8)
                val paymentTerms = GsonUtil.dateConvertGson.fromJson(data, Payment::class.java)
                paymentTerms.apply {
                    type = "payment.detail.term"
                    if(this@PrepaymentEventPaymentViewModel.isOnsitePayment()) {
                        refundTermTitle = "환불규정"
                    }
                }
                models.add(paymentTerms)
                val paymentButton =
                    ContentButton(text = "")
                paymentButton.type = "payment.detail.button"
                // The label is the formatted price followed by the purchase word, for example
                // 50000 gives the price text for "50,000" plus a space and the purchase label, if
                // toDefaultNumFormat groups digits; updateDiscountPoint later rebuilds it from
                // netPaymentPrice.
                paymentButton.text = String.format(
                    "%s %s",
                    String.format(
                        Global.appContext.getString(R.string.text_price),
                        StringUtil.toDefaultNumFormat(payment?.paymentPrice ?: 0)
                    ),
                    Global.appContext.getString(R.string.do_purchase)
                )
                models.add(paymentButton)

                // The next fetch query then carries the voucher the server applied, or none when
                // the response has no voucher.
                discountVoucherIssuedId = payment?.discountVoucherInfo?.discountVoucher?.discountVoucherIssuedId
                discountVoucherInfo.onNext(payment?.discountVoucherInfo)
                discountPointInfo.onNext(payment?.pointInfo)
            }
        } catch (e: Exception) {
        }
        return models
    }

    override fun updateByModel(model: Model) {
        // The edited Payment is handed to the shared payment's onUnbind.
        if (model is Payment) {
            val newData = model
            payment?.onUnbind(model)
            // An insurance consent change is also passed to the amount row and its position
            // emitted so the row redraws; with no amount row the method returns.
            if (newData.type == "payment.detail.insurance_side_effect") {
                dataList.withIndex().firstOrNull { it.value?.type == "payment.detail.amount" }
                    ?.also {
                        val (position, data) = it
                        data?.onUnbind(newData)
                        dataUpdated.onNext(position)
                    } ?: return
            }
        } else if (model is SectionHeader) {
            val newData = model
            // Every row with the header's id gets the collapsed state when it is a
            // SelectionListener, and each position is emitted, for example the amount header and
            // the amount row.
            dataList.withIndex().filter {
                it.value?.id == newData.id
            }.forEach { (position, data) ->
                if (data is SelectionListener) {
                    data.onSelectionChanged(newData.isCollapsed)
                }
                dataUpdated.onNext(position)
            }
        }
    }

    fun getCheckPopup(): Observable<Pair<String, String>> {
        // Callers get a read-only Observable, so only handlePaymentFail can push popups.
        return _checkPopup.asObservable()
    }

    private fun handlePaymentFail(it: Response<String>) {
        // Only the PAYMENT status code is read as a popup; a missing or unparseable error body
        // falls into the catch and gets the generic error handling.
        if (it.code() == NetworkErrorEnum.PAYMENT.statusCode) {
            try {
                val errorPopup = GsonUtil.dateConvertGson.fromJson(
                    it.errorBody()!!.string(),
                    NetworkErrorEnum.PAYMENT.ErrorPopup::class.java
                )
                if (errorPopup.getErrorCode() == NetworkErrorEnum.PAYMENT.ErrorCode.DISCOUNT_VOUCHER_ERROR.getCode()) {
                    // A voucher error clears the chosen voucher id so the next fetch query leaves
                    // it out.
                    discountVoucherIssuedId = null
                }
                _checkPopup.onNext(errorPopup.getTitle() to errorPopup.getDescription())
            } catch (e: Exception) {
                NetworkErrorHelper.handleError(it)
            }
        } else {
            NetworkErrorHelper.handleError(it)
        }
    }

    /**
     * Returns true at the first missing field in the order name, phone number, payment method,
     * showing one toast for that field only.
     */
    private fun checkInValid(data: HashMap<String, String?>): Boolean {
        if (data["name"].isNullOrEmpty()) {
            Global.appContext.showToast(Global.appContext.getString(R.string.input_name_message))

            return true
        } else if (data["phone_number"].isNullOrEmpty()) {
            Global.appContext.showToast(Global.appContext.getString(R.string.input_phone_message))

            return true
        } else if (data["payment_method"].isNullOrEmpty()) {
            Global.appContext.showToast(Global.appContext.getString(R.string.error_selected_payment_pg))

            return true
        }
        return false
    }

    /**
     * Every value is a string or null, and the creation calls use this map both for checkInValid
     * and as the request fields.
     */
    private fun createParamDataFromBy(payment: Payment?): HashMap<String, String?> {
        val hospitalRequests = payment?.checkedHospitalRequests
        val selectedPaymentPG = payment?.selectedPaymentPg
        // Phone numbers keep only digits, for example "(02) 555-0100" becomes "025550100";
        // hospital request ids are joined with ", ", so ids 3 and 7 give "3, 7", and no requests
        // give an empty string.
        return hashMapOf(
            "name" to payment?.paymentUser?.name,

            "phone_number" to payment?.paymentUser?.phoneNumber?.filter { it.isDigit() },

            "payment_pg" to selectedPaymentPG?.paymentPG,

            "payment_method" to selectedPaymentPG?.paymentMethod,

            "hospital_request" to hospitalRequests?.joinToString { it.id ?: "" }.
            orEmpty(),
            "hospital_request_comment" to hospitalRequests.orEmpty().run {
                // Only the first request marked writeComment supplies the comment; otherwise it is
                // empty.
                firstOrNull { it.writeComment == true }?.comment ?: ""
            },

            "side_effect_insurance_agree" to "${payment?.sideEffectInsuranceAgree ?: 0}",

            "term_refund" to (payment?.isCheckedTermRefund == true).toString(),

            "term_privacy_3rd" to (payment?.isCheckedTermPrivacy3rd == true).toString(),

            "total_price" to "${payment?.netPaymentPrice ?: 0}",

            "point_amount" to "${payment?.pointInfo?.applyDiscountPoint ?: 0}"
        ).also { params ->
            payment?.discountVoucherInfo?.discountVoucher?.discountVoucherIssuedId?.let {
                // The voucher id key is added only when the payment has one, so no null entry is
                // sent for it.
                params["discount_voucher_issued_id"] = it
            }
        }
    }

    /**
     * Runs only with an onsite id; validation comes before the in-flight check, so an incomplete
     * form still shows its toast.
     */
    fun createOnsiteMerchantUid(successHandler: Runnable?) {
        onsitePaymentEventId?.let { id ->
            val data = createParamDataFromBy(payment).apply {
                put("before_price", paymentCost.toString())
            }
            if (checkInValid(data)) return
            if (isCreatingOnsiteMerchantUid) return
            isCreatingOnsiteMerchantUid = true
            val body = hashMapOf<String, Any>()
            // Null values are dropped so only filled fields are posted.
            body.putAll(data.mapNotNull { (key, value) -> value?.let { key to it } })
            val endPoint = DataRequestService.api().postUrl("onsite_payment/${id}/payments", body)
            request(endPoint, null, {
                // On success the name is saved to the session, the PG is stored as "pg|method",
                // and the uid and callback URL are parsed before successHandler runs.
                SessionHelper.setUserName(data["name"])
                storeSelectPaymentPG("${data["payment_pg"]}|${data["payment_method"]}")
                merchantUid = parseMerchantUid(it.body())
                setOnsiteIamportCallbackUrl(parseOnsiteIamportCallbackUrl(it.body()))
                runCallback(successHandler)
            }, {
                // Failure goes through handlePaymentFail, which may clear the voucher id and raise
                // the popup.
                handlePaymentFail(it)
            }, {
                isCreatingOnsiteMerchantUid = false
            })
        }
    }

    fun createMerchantUid(successHandler: Runnable?) {
        // Runs only with an event id; the request is multipart, with the form fields as request
        // bodies.
        prepaymentEvent?.id?.let { id ->
            val data = createParamDataFromBy(payment)
            if (checkInValid(data)) return
            // The payment options go as a JSON part, the other fields as plain parts
            val body = hashMapOf(
                "payment_options" to payment?.paymentOptions?.let {
                    try {
                        // Options are written with Gson's adapter for a raw List into an Okio
                        // buffer and sent as an application/json part; any exception leaves this
                        // entry null.
                        val typeToken = TypeToken.get(List::class.java)
                        val buffer = Buffer()
                        val outputStreamWriter = OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8"))
                        val jsonWriter = GsonUtil.dateConvertGson.newJsonWriter(outputStreamWriter)
                        GsonUtil.dateConvertGson.getAdapter(typeToken).write(jsonWriter, it)
                        jsonWriter.close()
                        buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
                    } catch (e: Exception) {
                        null
                    }
                })
            // term_refund, term_privacy_3rd and payment_pg are kept out of the body, and null
            // values map to null parts.
            body.putAll(
                data.asSequence().filter { it.key !in listOf("term_refund", "term_privacy_3rd", "payment_pg") }
                    .map { it.key to it.value?.toRequestBody() }
                    .toList()
            )
            // The scheme's query parameters are added as parts too, overwriting form fields of the
            // same name.
            prepaymentEvent?.scheme?.let { scheme ->
                if (scheme.isNotEmpty()) {
                    val uri: Uri = Uri.parse(scheme)
                    uri.queryParameterNames
                        .mapNotNull { key -> uri.getQueryParameter(key)?.let { value -> key to value.toRequestBody() } }
                        .let { body.putAll(it) }
                }
            }

            // The in-flight check comes after validation and body building, so only the request
            // itself is guarded.
            if (isCreatingMerchantUid) return
            isCreatingMerchantUid = true

            // The map goes through CollectionUtils.removeNullValues before posting, which covers
            // the null options part and null form values.
            val endPoint = DataRequestService.api().postBodyResourcesTargetAction("prepayment_events", id, "payments", HashMap(CollectionUtils.removeNullValues(body)))
            request(endPoint, null, {
                SessionHelper.setUserName(data["name"])
                storeSelectPaymentPG("${data["payment_pg"]}|${data["payment_method"]}")
                merchantUid = parseMerchantUid(it.body())
                runCallback(successHandler)
            }, {
                handlePaymentFail(it)
            }, {
                // Clearing in the end callback allows another attempt after a failure.
                isCreatingMerchantUid = false
            })
        }
    }

    /**
     * Returns data.merchant_uid, or an empty string when parsing fails, data is not an object or
     * the field is missing.
     */
    internal fun parseMerchantUid(jsonString: String?): String {
        try {
            val `object` = JsonParser.parseString(jsonString).asJsonObject
            if (`object`["data"].isJsonObject) {
                val data = `object`["data"].asJsonObject
                return data["merchant_uid"].asString
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Same shape as parseMerchantUid, reading data.iamport_callback_url.
     */
    internal fun parseOnsiteIamportCallbackUrl(jsonString: String?): String {
        try {
            val `object` = JsonParser.parseString(jsonString).asJsonObject
            if (`object`["data"].isJsonObject) {
                val data = `object`["data"].asJsonObject
                return data["iamport_callback_url"].asString
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Returns the subject itself, so callers can subscribe to the replayed value and also emit to
     * it.
     */
    fun getDiscountVoucherInfo(): BehaviorSubject<DiscountVoucherInfo> {
        return discountVoucherInfo
    }

    fun getDiscountPointInfo(): BehaviorSubject<PointInfo> {
        return discountPointInfo
    }

    /**
     * For example a before price of 100000 and a discount of 20000 give 80000; onsite uses the
     * given cost with no discount; null when either value is missing, such as before a load.
     */
    fun getPaymentAmount(): Int? {
        val price = if (isOnsitePayment()) paymentCost else payment?.beforePrice
        val discountPrice = if (isOnsitePayment()) 0 else payment?.discountPrice
        return if (price != null && discountPrice != null) price - discountPrice else null
    }

    fun getPrepaymentEvent(): PrepaymentEvent? {
        return prepaymentEvent
    }

    fun setPrepaymentEvent(prepaymentEvent: PrepaymentEvent?) {
        this.prepaymentEvent = prepaymentEvent
    }

    fun getSelectPaymentOptions(): List<PaymentOption>? {
        return selectPaymentOptions
    }

    fun setSelectPaymentOptions(selectPaymentOptions: List<PaymentOption>?) {
        this.selectPaymentOptions = selectPaymentOptions
    }

    fun getOnsiteErrorConfirmHandler(): () -> Unit {
        return onsiteErrorConfirmHandler
    }

    fun setOnsiteErrorConfirmHandler(onErrorConfirmHandler: () -> Unit) {
        onsiteErrorConfirmHandler = onErrorConfirmHandler
    }

    fun requestPaymentModule(noticeUrl: List<String> = emptyList(), successHandler: Runnable?) {
        val merchantId = merchantUid
        // The onsite flow renames the shared payment to a fixed label before it goes to the
        // payment module.
        payment?.apply {
            if(this@PrepaymentEventPaymentViewModel.isOnsitePayment()) paymentName = "현장결제"
        }.let { payment ->
            if (!merchantId.isNullOrEmpty() && payment != null) {
                // The module is called only with a non-empty merchant uid and a loaded payment;
                // its result keeps the old merchant uid when it returns none and stores impUid.
                PaymentHelper.requestPayment(
                    PaymentHelper.PaymentRequest(
                        merchantId,
                        payment,
                        noticeUrl
                    )
                ) {
                    merchantUid = it.merchantUid ?: merchantUid
                    impUid = it.impUid
                    runCallback(successHandler)
                }
                return
            }
            // Without a merchant uid or payment, successHandler runs at once without opening the
            // module.
            runCallback(successHandler)
        }
    }

    /**
     * The number is written both to the shared payment and to the payer row, whose listener is
     * then told of the change.
     */
    fun notifyChangePhoneNumber(phoneNumber: String) {
        payment?.paymentUser?.phoneNumber = phoneNumber
        dataList
            .firstOrNull { it is Model && it.type == "payment.detail.payer" }
            .let { it as? Payment }
            ?.apply {
                paymentUser?.apply {
                    this.phoneNumber = phoneNumber
                    getOnChangePhoneNumberListener()?.invoke(phoneNumber)
                }
            }
    }

    /**
     * The "pg|method" value is remembered only when the user checked reuse; otherwise the stored
     * value is cleared.
     */
    internal fun storeSelectPaymentPG(paymentPG: String?) {
        if (payment?.isPrevUsedPaymentPgChecked == true) {
            PreferencesHelper.setPrevUsedPaymentPg(paymentPG.orEmpty())
        } else {
            PreferencesHelper.setPrevUsedPaymentPg("")
        }
    }

    fun completePaymentRequest(successHandler: ((Pair<Boolean, String?>) -> Unit)?) {
        // Nothing is sent without a merchant uid; imp_uid is added only when the module returned
        // one.
        if (!merchantUid.isNullOrEmpty()) {
            val body = hashMapOf<String, Any>().apply {
                merchantUid?.let { put("merchant_uid", it) }
                impUid?.let { put("imp_uid", it) }
            }
            val endPoint = DataRequestService.api().postUrl("/prepayment_events/payments/complete", body)
            request(endPoint, null, {
                try {
                    val `object` = JsonParser.parseString(it.body()).asJsonObject
                    if (`object`["data"].isJsonObject) {
                        val data = `object`["data"].asJsonObject
                        val paymentResult = GsonUtil.dateConvertGson.fromJson(data, PaymentResult::class.java)
                        // The handler gets the success flag and the raw body; a parse error or
                        // non-object data is swallowed and the handler is not called.
                        successHandler?.invoke(paymentResult.isPaymentSuccessful() to it.body())
                        if (paymentResult.isPaymentSuccessful()) {
                            // The coupon badge time is saved only after a successful payment.
                            MainBadgeHelper.saveMyCouponActionLatestTime()
                        }
                    }
                } catch (e: Exception) {
                }
            })
        }
    }

    /**
     * Same flow as completePaymentRequest on the onsite endpoint, without the badge update.
     */
    fun completeOnsitePaymentRequest(successHandler: ((Pair<Boolean, String?>) -> Unit)?) {
        if (!merchantUid.isNullOrEmpty()) {
            val body = hashMapOf<String, Any>().apply {
                merchantUid?.let { put("merchant_uid", it) }
                impUid?.let { put("imp_uid", it) }
            }
            val endPoint = DataRequestService.api().postUrl("/onsite_payment/payments/complete", body)
            request(endPoint, null, {
                try {
                    val `object` = JsonParser.parseString(it.body()).asJsonObject
                    if (`object`["data"].isJsonObject) {
                        val data = `object`["data"].asJsonObject
                        val paymentResult = GsonUtil.dateConvertGson.fromJson(data, PaymentResult::class.java)
                        successHandler?.invoke(paymentResult.isPaymentSuccessful() to it.body())
                    }
                } catch (e: Exception) {
                }
            })
        }
    }

    fun updateDiscountPoint(pointInfo: PointInfo?) {
        // A null value is ignored; otherwise the shared payment, the subject, the amount row and
        // the button label are all updated.
        if (pointInfo == null) return
        payment?.pointInfo = pointInfo
        discountPointInfo.onNext(pointInfo)
        (dataList.firstOrNull { it is Payment && it.id == SECTION_HEADER_PAYMENT_AMOUNT_ID } as? Payment)?.apply {
            this.pointInfo = pointInfo
        }?.run { notifyItemChanged(this) }

        (dataList.firstOrNull { it is ContentButton && it.type == "payment.detail.button" } as? ContentButton)?.apply {
            // The label is rebuilt from netPaymentPrice so it shows the price after the points are
            // applied.
            this.text = String.format(
                "%s %s",
                String.format(
                    Global.appContext.getString(R.string.text_price),
                    StringUtil.toDefaultNumFormat(payment?.netPaymentPrice ?: 0)
                ),
                Global.appContext.getString(R.string.do_purchase)
            )
        }?.run { notifyItemChanged(this) }
    }

    companion object {
        /**
         * Shared by the amount header and the amount row so both can be found by id.
         */
        private const val SECTION_HEADER_PAYMENT_AMOUNT_ID =
            "SECTION_HEADER_PAYMENT_AMOUNT_ID"
    }
}
