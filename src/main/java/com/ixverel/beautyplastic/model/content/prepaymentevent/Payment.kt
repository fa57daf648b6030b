/*
 * Describes one payment as Gson-parsed data that also renders as one of many list sections, chosen
 * by the model's type string through ModelType. That type decides the XML layout in getLayoutId,
 * whether ComposeModel draws a cell, and whether bindData hands the object to PaymentBinder.
 * Editable sections copy the user's choices back into the owning payment through onUnbind: payer
 * name, hospital requests, PG selection, insurance agreement and term checks. Many JSON fields
 * arrive inside Wrapper objects and are exposed through unwrapping getters. A fixed subset of
 * fields travels through Parcel in one order shared by writeToParcel and the Parcel constructor.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.PayListCellItemComponent
import com.ixverel.beautyplastic.databinder.prepaymentevent.PaymentBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.SelectionListener
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import resources.LayoutIds
import resources.ResourceIds

const val CONDITION_INSTALLMENT_PRICE: Int = 50_000

/**
 * The vals without initializers are filled by Gson during parsing or by the Parcel constructor.
 * The no-argument and id constructors set them all to null.
 */
open class Payment : Model, SelectionListener, ModelLayoutBindable, ModelDataBindable, ModelComposable {

    /**
     * Raw wrappers as they arrive under their JSON keys. Callers read the unwrapped lists through
     * paymentPgs, hospitalRequests and paymentOptions instead.
     */
    @SerializedName("payment_pg")
    private val wrapPaymentPG: Wrapper.WPaymentPG?

    @SerializedName("hospital_requests")
    private val wrapHospitalRequest: Wrapper.WHospitalRequest?
    @SerializedName("payment_options")
    var wrapPaymentOptions: Wrapper.WPaymentOptions? = null

    @SerializedName("payment_user")
    var wrapPaymentUser: Wrapper.WPaymentUser? = null

    @SerializedName("discount_voucher_info")
    private var wrapDiscountVoucherInfo: WDiscountVoucherInfo? = null
    /**
     * Null when either the wrapper or its data is missing.
     */
    val discountVoucherInfo: DiscountVoucherInfo?
        get() = wrapDiscountVoucherInfo?.data

    /**
     * - coupon_books 가 있으면 그걸 우선
     * - 없으면 payment_options 로 대체
     * - 그래도 없으면 빈 리스트
     */
    @SerializedName("coupon_books")
    @get:JvmName("couponBooksValue") var couponBooks: List<PaymentOption>? = null
    /**
     * The JvmName on couponBooks' getter frees the JVM name getCouponBooks for this method. The
     * fallback takes the first non-null list, so an empty but present coupon_books still wins over
     * payment_options. With coupon_books absent and two payment options, the two options are
     * returned.
     */
    fun getCouponBooks(): List<PaymentOption> = couponBooks ?: paymentOptions ?: emptyList()


    @SerializedName("event")
    private val wEvent: Wrapper.WEvent?

    @SerializedName("prepayment_event")
    private val wrapPrepaymentEvent: Wrapper.WPrepaymentEvent?
    fun getEvent(): Event? {
        return wEvent?.event
    }
    fun getPrepaymentEvent(): PrepaymentEvent? {
        return wrapPrepaymentEvent?.prepaymentEvent
    }

    val terms: List<String>?

    var availableCount: Int? = null
    var usedCount: Int? = null
    var totalCount: Int? = null
    var expireTerm: Boolean? = null
    var expireCount: Int? = null
    var refundCount: Int? = null

    var refundTermTitle: String = "시술권 환불규정"
    var refundScheme: String? = null
    var repurchaseScheme: String? = null
    var interestFreeCardCount: Int? = null
    var interestFreeUrl: String? = null
    var cashReceiptUrl: String? = null

    var reviewButtonText: String? = null
    var noticeMessage: String? = null

    val sideEffectInsuranceAgreeUrl: String?
    val refundUrl: String?
    @SerializedName("privacy_3rd_url")
    val privacy3rdUrl: String?

    var beforePrice: Int? = null
    var discountPrice: Int? = null
    var discountVoucherDiscountAmount: Int? = null
    var paymentPrice: Int? = null
    var sideEffectInsuranceAgree: Int? = null
    var pointInfo: PointInfo? = null
    var pointDiscountAmount: Int? = null
    val paymentOptions: List<PaymentOption>?
        get() = wrapPaymentOptions?.paymentOptions
    var paymentName: String? = null
    var paymentMethod: String? = null
    var cardNumber: String? = null
    var cardName: String? = null
    var cardPaymentType: String? = null
    val purchasedAt: String?
    val merchantUid: String?

    // ui
    private var customPaymentPayerWarningText: String? = null
    /**
     * Reads the payment_payer_warning string resource until a custom text has been set; after
     * that, the set text is returned.
     */
    var customPaymentPayerWarningTextOrDefault: String
        get() = customPaymentPayerWarningText ?: Global.instance().getString(ResourceIds.payment_payer_warning)
        set(value) {
            customPaymentPayerWarningText = value
        }
    /**
     * Null means no explicit choice has been made yet, which lets isPrevUsedPaymentPgChecked fall
     * back to the stored preference.
     */
    private var customIsCheckedPrevUsedPaymentPG: Boolean? = null
    /**
     * Keeps only requests whose isSelected is exactly true; a null isSelected counts as unchecked.
     */
    val checkedHospitalRequests: List<HospitalRequest>?
        get() = hospitalRequests?.filter { it.isSelected == true }

    /**
     * Null when the PG list is missing or no PG is checked.
     */
    val selectedPaymentPg: PaymentPG?
        get() = paymentPgs?.firstOrNull { it.isChecked() }

    /**
     * Null amounts count as 0, so this is true only for a positive voucher amount or a positive
     * applied point count. For example, a voucher of 0 with 1000 applied points gives true.
     */
    val hasDiscount: Boolean
        get() = (discountVoucherDiscountAmount ?: 0) > 0 ||
                (pointInfo?.applyDiscountPoint ?: 0) > 0



    var isCheckedTermRefund: Boolean = false
    var isCheckedTermPrivacy3rd: Boolean = false

    /**
     * The JvmName annotations keep the property accessors from clashing with the open
     * isCollapsed() function below.
     */
    @get:JvmName("isCollapsedValue") @set:JvmName("setIsCollapsedValue") var isCollapsed: Boolean = false

    var isOnsitePayment: Boolean = false
    var onsiteHospitalName: String? = null

    var onRepurchaseClickHandler: ((Payment) -> Unit)? = null
    var onRefundClickHandler: ((Payment) -> Unit)? = null
    var onReviewClickHandler: ((Payment) -> Unit)? = null

    /**
     * Leaves every JSON-only val null. The two plain constructors differ only in whether an id is
     * passed to Model.
     */
    constructor() {
        sideEffectInsuranceAgreeUrl = null
        refundUrl = null
        privacy3rdUrl = null
        wrapPaymentPG = null
        wrapHospitalRequest = null
        purchasedAt = null
        merchantUid = null
        wrapPrepaymentEvent = null
        wEvent = null
        terms = null
    }
    constructor(id: String): super(id) {
        sideEffectInsuranceAgreeUrl = null
        refundUrl = null
        privacy3rdUrl = null
        wrapPaymentPG = null
        wrapHospitalRequest = null
        purchasedAt = null
        merchantUid = null
        wrapPrepaymentEvent = null
        wEvent = null
        terms = null
    }
    /**
     * Each entry pairs a section with the type string stored on the model. fromType returns null
     * for a null or unmatched string; getLayoutId maps that to empty_view, and bindData and
     * ComposeModel do nothing for it.
     */
    enum class ModelType constructor(val type: String) {
        PREPAYMENT_EVENT_PAYMENT_CELL("prepayment_event_payment.cell"),
        EVENT_PAYMENT_CELL("event_payment.cell"),
        PAYMENT_RESULT_INFO("payment.result.info"),
        PAYMENT_RESULT_AMOUNT("payment.result.amount"),
        PAYMENT_DETAIL_HOSPITAL_REQUEST("payment.detail.hospital_request"),
        PAYMENT_DETAIL_PAYER("payment.detail.payer"),
        PAYMENT_DETAIL_PG("payment.detail.pg"),
        PAYMENT_DETAIL_INSURANCE_SIDE_EFFECT("payment.detail.insurance_side_effect"),
        PAYMENT_DETAIL_AMOUNT("payment.detail.amount"),
        PAYMENT_DETAIL_TERM("payment.detail.term"),
        PAYMENT_DETAIL_BUTTONS("payment.detail.buttons"),
        REFUND_DETAIL_OPTIONS("refund.detail.options"),
        REFUND_DETAIL_AMOUNT("refund.detail.amount"),
        REFUND_DETAIL_INFO("refund.detail.info"),
        REFUND_DETAIL_SELECT_REASON("refund.detail.select_reason"),
        REFUND_DETAIL_EXPECTED_INFO("refund.detail.expected_info"),
        ;

        companion object {
            fun fromType(type: String?): ModelType? {
                return entries.find { it.type == type }
            }

            fun getAllTypes(): List<String> {
                return entries.map { it.type }
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the Model part read by
     * super. Changing the order on one side alone would misread every later field. The wrappers
     * are always rebuilt here, so after a round trip they are non-null even when their lists are
     * empty.
     */
    constructor(source: android.os.Parcel) : super(source) {
        sideEffectInsuranceAgreeUrl = source.readString()
        refundUrl = source.readString()
        privacy3rdUrl = source.readString()
        // readValue gives back null where writeValue stored null, and as? Int keeps that null
        // instead of throwing.
        beforePrice = source.readValue(Int::class.java.classLoader) as? Int
        discountPrice = source.readValue(Int::class.java.classLoader) as? Int
        paymentPrice = source.readValue(Int::class.java.classLoader) as? Int
        sideEffectInsuranceAgree = source.readValue(Int::class.java.classLoader) as? Int

        val listPaymentPG: MutableList<PaymentPG> = mutableListOf()
        source.readList(listPaymentPG as List<*>, PaymentPG::class.java.classLoader)
        wrapPaymentPG = Wrapper.WPaymentPG(listPaymentPG)

        val listHospitalRequest: MutableList<HospitalRequest> = mutableListOf()
        source.readList(listHospitalRequest as List<*>, HospitalRequest::class.java.classLoader)
        wrapHospitalRequest = Wrapper.WHospitalRequest(listHospitalRequest)

        val listPaymentOption: MutableList<PaymentOption> = mutableListOf()
        source.readList(listPaymentOption as List<*>, PaymentOption::class.java.classLoader)
        wrapPaymentOptions = Wrapper.WPaymentOptions(listPaymentOption)

        val paymentUser = source.readParcelable<PaymentUser>(PaymentUser::class.java.classLoader)
        wrapPaymentUser = Wrapper.WPaymentUser(paymentUser)

        purchasedAt = source.readString()
        merchantUid = source.readString()

        val prepaymentEvent = source.readParcelable<PrepaymentEvent>(PrepaymentEvent::class.java.classLoader)
        wrapPrepaymentEvent = Wrapper.WPrepaymentEvent(prepaymentEvent)

        val event = source.readParcelable<Event>(Event::class.java.classLoader)
        wEvent = Wrapper.WEvent(event)

        val discountVoucherInfo = source.readParcelable<DiscountVoucherInfo>(DiscountVoucherInfo::class.java.classLoader)
        wrapDiscountVoucherInfo = WDiscountVoucherInfo(discountVoucherInfo)

        // terms is always a list object after unparceling, since it is assigned the list that
        // readStringList filled.
        val termList = mutableListOf<String>()
        source.readStringList(termList)
        this.terms = termList

        discountVoucherDiscountAmount = source.readValue(Int::class.java.classLoader) as? Int
        pointInfo = source.readParcelable<PointInfo>(PointInfo::class.java.classLoader)
        pointDiscountAmount = source.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * The two cell types share payment_cell, and the three amount types share payment_amount. An
     * unknown type falls back to empty_view.
     */
    override fun getLayoutId(): Int?
        = when (ModelType.fromType(type)) {
            ModelType.PAYMENT_DETAIL_PAYER -> LayoutIds.payment_detail_payer
            ModelType.PAYMENT_DETAIL_HOSPITAL_REQUEST -> LayoutIds.payment_detail_hospital_request
            ModelType.PAYMENT_DETAIL_PG -> LayoutIds.payment_detail_pg
            ModelType.PAYMENT_DETAIL_TERM -> LayoutIds.payment_detail_term
            ModelType.PAYMENT_DETAIL_INSURANCE_SIDE_EFFECT -> LayoutIds.payment_detail_insurance_side_effect
            ModelType.PREPAYMENT_EVENT_PAYMENT_CELL,
            ModelType.EVENT_PAYMENT_CELL -> LayoutIds.payment_cell
            ModelType.PAYMENT_RESULT_INFO -> LayoutIds.payment_result_info
            ModelType.PAYMENT_RESULT_AMOUNT,
            ModelType.PAYMENT_DETAIL_AMOUNT,
            ModelType.REFUND_DETAIL_AMOUNT -> LayoutIds.payment_amount
            ModelType.PAYMENT_DETAIL_BUTTONS -> LayoutIds.payment_detail_buttons
            ModelType.REFUND_DETAIL_OPTIONS -> LayoutIds.refund_detail_options
            ModelType.REFUND_DETAIL_INFO,
            ModelType.REFUND_DETAIL_EXPECTED_INFO -> LayoutIds.refund_detail_info
            ModelType.REFUND_DETAIL_SELECT_REASON -> LayoutIds.refund_detail_select_reason
            else -> LayoutIds.empty_view
        }

    /**
     * Only the two payment cell types draw anything here; every other type composes nothing.
     */
    @Composable
    override fun ComposeModel() {
        val modelType = ModelType.fromType(type)
        if (modelType == ModelType.PREPAYMENT_EVENT_PAYMENT_CELL || modelType == ModelType.EVENT_PAYMENT_CELL) {
            PayListCellItemComponent(payment = this@Payment)
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super.composeViewControlledModel(block)
    }

    /**
     * Every type except PAYMENT_RESULT_INFO and PAYMENT_RESULT_AMOUNT goes to a new PaymentBinder.
     * Those two types and unknown types bind nothing here.
     */
    override fun bindData(context: Context, actionViewModel: ActionViewModel) {
        when (ModelType.fromType(type)) {
            ModelType.PREPAYMENT_EVENT_PAYMENT_CELL,
            ModelType.EVENT_PAYMENT_CELL,
            ModelType.PAYMENT_DETAIL_HOSPITAL_REQUEST,
            ModelType.PAYMENT_DETAIL_PAYER,
            ModelType.PAYMENT_DETAIL_PG,
            ModelType.PAYMENT_DETAIL_INSURANCE_SIDE_EFFECT,
            ModelType.PAYMENT_DETAIL_TERM,
            ModelType.PAYMENT_DETAIL_AMOUNT,
            ModelType.PAYMENT_DETAIL_BUTTONS,
            ModelType.REFUND_DETAIL_OPTIONS,
            ModelType.REFUND_DETAIL_AMOUNT,
            ModelType.REFUND_DETAIL_INFO,
            ModelType.REFUND_DETAIL_EXPECTED_INFO,
            ModelType.REFUND_DETAIL_SELECT_REASON -> {
                PaymentBinder().bind(this, context, actionViewModel)
            }
            else -> {}
        }
    }

    val paymentUser: PaymentUser?
        get() = wrapPaymentUser?.paymentUser

    /**
     * Keeps isCollapsed in step with the collapsed state reported by the selection view.
     */
    override fun onSelectionChanged(collapsed: Boolean) {
        isCollapsed = collapsed
    }

    open fun isCollapsed(): Boolean = isCollapsed

    /**
     * Subtracts only the applied points, treating nulls as 0; a paymentPrice of 30000 with 5000
     * applied points gives 25000. The voucher discount amount is not subtracted here.
     */
    val netPaymentPrice: Int
        get() = (paymentPrice ?: 0) - (pointInfo?.applyDiscountPoint ?: 0)

    /**
     * A non-empty paymentName wins. Otherwise one option yields its own name, and two or more
     * yield the payment_name_with_others text formatted with the first name and the count of the
     * rest; three options pass the first name and 2. No options yield an empty string.
     */
    val displayName: String
        get() {
            if (!paymentName.isNullOrEmpty()) return paymentName!!

            return when (paymentOptions?.size ?: 0) {
                1 -> paymentOptions?.getOrNull(0)?.name ?: ""
                in 2..Int.MAX_VALUE -> {
                    val first = paymentOptions?.getOrNull(0)?.name
                    val other = (paymentOptions?.size ?: 0) - 1
                    String.format(Global.instance().getString(ResourceIds.payment_name_with_others), first, other)
                }
                else -> ""
            }
        }

    /**
     * True only when card number, card name and card payment type are all non-empty.
     */
    val hasCardInfo: Boolean
        get() {
            return !cardNumber.isNullOrEmpty() &&
                    !cardName.isNullOrEmpty() &&
                    !cardPaymentType.isNullOrEmpty()
        }

    /**
     * boundModel is the section model that was shown, and its type picks which edited value is
     * copied back into this payment. A model that is not a Payment stops after the super call. For
     * the payer section, the name is copied only when this payment already has a paymentUser.
     */
    override fun onUnbind(boundModel: Model?) {
        super.onUnbind(boundModel)
        val payer = boundModel as? Payment ?: return
        when (ModelType.fromType(payer.type)) {
            ModelType.PAYMENT_DETAIL_PAYER -> {
                paymentUser?.name = payer.paymentUser?.name
            }
            ModelType.PAYMENT_DETAIL_HOSPITAL_REQUEST -> {
                // The list is replaced only when the section holds one; a null list keeps the
                // current requests.
                payer.hospitalRequests?.let { checkbox ->
                    wrapHospitalRequest?.hospitalRequests = checkbox
                }
            }
            ModelType.PAYMENT_DETAIL_PG -> {
                // Reading the section's flag may fall back to the preference, and assigning it
                // here pins that value on this payment. A missing PG list becomes an empty list.
                isPrevUsedPaymentPgChecked = payer.isPrevUsedPaymentPgChecked
                wrapPaymentPG?.paymentPG = payer.paymentPgs ?: emptyList()
            }
            ModelType.PAYMENT_DETAIL_INSURANCE_SIDE_EFFECT -> {
                this.sideEffectInsuranceAgree = payer.sideEffectInsuranceAgree
            }
            ModelType.PAYMENT_DETAIL_TERM -> {
                isCheckedTermRefund = payer.isCheckedTermRefund
                isCheckedTermPrivacy3rd = payer.isCheckedTermPrivacy3rd
            }
            else -> {}
        }
    }

    val hospitalRequests: List<HospitalRequest>?
        get() = wrapHospitalRequest?.hospitalRequests
    val paymentPgs: List<PaymentPG>?
        get() = wrapPaymentPG?.paymentPG
    /**
     * Before any assignment, the flag is true whenever a previously used PG is stored in
     * preferences. After an assignment, the assigned value wins.
     */
    var isPrevUsedPaymentPgChecked: Boolean
        get() = customIsCheckedPrevUsedPaymentPG ?: (PreferencesHelper.getPrevUsedPaymentPg().isNotEmpty())
        set(value) {
            customIsCheckedPrevUsedPaymentPG = value
        }

    // 선택 상태가 없는 PG 는 "name|paymentMethod" 키로 선택 여부를 정하고, 선택된 PG 가 없으면 첫 번째를 선택
    fun applySelectedPaymentPg(currentSelectedKey: String?) {
        // With no key given, the stored previous PG is matched. Only PGs whose checked state is
        // still null are decided, so earlier explicit choices stay as they are. A PG named A with
        // method B matches the key A|B.
        val keyToUse = currentSelectedKey ?: PreferencesHelper.getPrevUsedPaymentPg()
        paymentPgs?.forEach { pg ->
            if (pg.getChecked() == null) {
                val key = pg.name + "|" + pg.paymentMethod
                pg.setChecked(key == keyToUse)
            }
        }
        // If nothing ended up checked, including when no key matched or every PG was set to false
        // earlier, the first PG is checked.
        if (paymentPgs?.none { it.isChecked() } == true) {
            paymentPgs?.firstOrNull()?.setChecked(true)
        }
    }

    /**
     * The write order must stay identical to the Parcel constructor's read order. super writes the
     * Model part first, just as super(source) reads it first. couponBooks, the count fields, the
     * handlers and the UI flags are not written, so they come back at their defaults.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(sideEffectInsuranceAgreeUrl)
        dest.writeString(refundUrl)
        dest.writeString(privacy3rdUrl)
        dest.writeValue(beforePrice)
        dest.writeValue(discountPrice)
        dest.writeValue(paymentPrice)
        dest.writeValue(sideEffectInsuranceAgree)
        dest.writeList(paymentPgs)
        dest.writeList(hospitalRequests)
        dest.writeList(paymentOptions)
        dest.writeParcelable(paymentUser, flags)
        dest.writeString(purchasedAt)
        dest.writeString(merchantUid)
        dest.writeParcelable(getPrepaymentEvent(), flags)
        dest.writeParcelable(getEvent(), flags)
        dest.writeParcelable(discountVoucherInfo, flags)
        dest.writeStringList(terms)
        dest.writeValue(discountVoucherDiscountAmount)
        dest.writeParcelable(pointInfo, flags)
        dest.writeValue(pointDiscountAmount)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives Payment the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: android.os.Parcel): Payment = Payment(parcel)
        override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
    }
}
