/*
 * Represents one event or prepayment-event option, either on sale or already bought. Gson builds
 * it from JSON, and it moves between Android components as a Parcelable. The ModelType matching
 * the model's type string chooses the Compose component in composeContent and the XML layout in
 * getLayoutId. The same type also changes how discountPercent and hasRemainingQuantity are worked
 * out. Price getters fall back from the discounted price to paymentPrice, and the parcel
 * constructor must read values in exactly the order writeToParcel writes them.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.EventOptionItemComponent
import com.ixverel.beautyplastic.compose.component.item.PrepaymentEventOptionItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import app.resources3.LayoutIds2
import app.resources3.ResourceIds2

data class PaymentOption(
    val refundStatus: RefundStatus?,
    val name: String,
    val discountRate: Int?,
    @SerializedName(value = "before_price", alternate = ["price"])
    val beforePrice: Int?,
    @get:JvmName("discountPriceValue") val discountPrice: Int?,
    val paymentPrice: Int,
    @get:JvmName("discountedPriceValue") val discountedPrice: Int?,
    val discountVoucherDiscountAmount: Int?,
    val pointDiscountAmount: Int?,
    val totalCount: Int?,
    val refundCount: Int?,
    val refundedAt: String?,
    var count: Int = 1,
    var optionNumber: Int = 1,
    val treatmentsTotalCount: Int?,
    @SerializedName(value = "prepayment_treatments", alternate = ["event_treatments"])
    val wrapperPaymentTreatments: Wrapper.WPaymentTreatments?,
    val availablePurchase: Boolean?,

    val optionType: OptionType?,
    val optionCount: Int?,
    @SerializedName("image") val thumbnailImage: String?,
    @SerializedName("option_unit_price") val unitPrice: Int?,
    val usedCount: Int?,
    val refundedCount: Int? = null,
    val status: Status? = null,
    val availableCount: Int?,
    val refundable: Boolean?,
    val usedOptionUnitPrice: Int?,
    val customerChargePrice: Int?,
    val expectedRefundPrice: Int?,
    @Expose
    var isChecked: Boolean = false,
    val number: Int? = null,
    val attributes: List<Event.TreatmentAttribute>? = null,
    val qty: Int = 0,
    val expectedPushpoint: Int = 0,
    val expectedBonusPoint: Int = 0,
    val deductedPoint: Int = 0,
    val partialRefundFee: Int? = null,
) : Model(), ModelComposable, ModelLayoutBindable, PaymentOptionGettable {

    // Reads positionally, mirroring writeToParcel line for line, so adding, removing or reordering
    // a field on one side corrupts every later value. discountRate is written with
    // writeInt(discountRate ?: 0), so a null rate comes back as 0. A blank option type name is
    // read back as DEFAULT through orElseIfBlank.
    constructor(source: Parcel) : this(
        refundStatus = source.readString()?.let { RefundStatus.valueOf(it) },
        name = source.readString().orEmpty(),
        discountRate = source.readInt(),
        beforePrice = source.readValue(Int::class.java.classLoader) as? Int,
        discountPrice = source.readValue(Int::class.java.classLoader) as? Int,
        paymentPrice = source.readInt(),
        count = source.readInt(),
        treatmentsTotalCount = source.readValue(Int::class.java.classLoader) as? Int,
        wrapperPaymentTreatments = Wrapper.WPaymentTreatments(
            mutableListOf<PaymentTreatment>().also {
                // The wrapper is always rebuilt here, so after unparcelling
                // wrapperPaymentTreatments is never null, even when the written list was.
                source.readList(
                    it,
                    PaymentTreatment::class.java.classLoader
                )
            }),
        availablePurchase = source.readValue(Boolean::class.java.classLoader) as? Boolean,
        discountedPrice = source.readValue(Int::class.java.classLoader) as? Int,
        discountVoucherDiscountAmount = source.readValue(Int::class.java.classLoader) as? Int,
        pointDiscountAmount = source.readValue(Int::class.java.classLoader) as? Int,
        totalCount = source.readValue(Int::class.java.classLoader) as? Int,
        refundCount = source.readValue(Int::class.java.classLoader) as? Int,
        refundedAt = source.readValue(String::class.java.classLoader) as? String,
        optionType = OptionType.valueOf(source.readString().orElseIfBlank { "DEFAULT" }),
        optionCount = source.readValue(Int::class.java.classLoader) as? Int,
        thumbnailImage = source.readValue(String::class.java.classLoader) as? String,
        unitPrice = source.readValue(Int::class.java.classLoader) as? Int,
        usedCount = source.readValue(Int::class.java.classLoader) as? Int,
        refundedCount = source.readValue(Int::class.java.classLoader) as? Int,
        status = source.readString()?.let { Status.valueOf(it) },
        availableCount = source.readValue(Int::class.java.classLoader) as? Int,
        refundable = source.readValue(Boolean::class.java.classLoader) as? Boolean,
        usedOptionUnitPrice = source.readValue(Int::class.java.classLoader) as? Int,
        customerChargePrice = source.readValue(Int::class.java.classLoader) as? Int,
        expectedRefundPrice = source.readValue(Int::class.java.classLoader) as? Int,
        number = source.readValue(Int::class.java.classLoader) as? Int,
        attributes = (source.readValue(Event.TreatmentAttribute::class.java.classLoader) as? List<*>)
            ?.filterIsInstance<Event.TreatmentAttribute>(),
        qty = source.readInt(),
        expectedPushpoint = source.readInt(),
        expectedBonusPoint = source.readInt(),
        deductedPoint = source.readInt(),
        partialRefundFee = source.readValue(Int::class.java.classLoader) as? Int
    ) {
        // Runs only after every field above has been consumed, matching writeToParcel, which calls
        // super.writeToParcel after writing this class's own fields.
        readFromParcel(source)
    }

    // Gson maps the JSON values "0", "1" and "2" to these constants through @SerializedName; the
    // parcel instead stores the constant name.
    enum class OptionType {
        @SerializedName("0") SPECIAL_DISCOUNT,
        @SerializedName("1") REPRESENTATIVE,
        @SerializedName("2") DEFAULT,
    }

    enum class Status {
        @SerializedName("unused") UNUSED,
        @SerializedName("in_use") IN_USE,
        @SerializedName("used") USED,
        @SerializedName("partial_refund") PARTIAL_REFUND,
        @SerializedName("full_refund") FULL_REFUND,
        @SerializedName("expired_refund") EXPIRED_REFUND
    }

    var isCheckable: Boolean = false

    /** The server's line on how many refunds this option still allows; null or empty hides it. */
    var availableRefundCountMessage: String? = null

    override fun getDiscountPrice(): Int? = discountPrice

    override fun getDiscountedPrice(): Int? = discountedPrice

    var onCheckedViewChangeHandler: ((Boolean) -> Unit)? = null

    var onIsCheckedChangeHandler: ((Boolean) -> Unit)? = null

    // Every update of the checked state is reported to onIsCheckedChangeHandler.
    @set:JvmName("setCheckedValue") var checked: Boolean
        get() = isChecked
        set(value) {
            // isChecked is assigned before the callback, so the handler also sees the new value
            // when it reads isChecked. The handler fires even when the value did not change.
            isChecked = value
            onIsCheckedChangeHandler?.invoke(value)
        }

    @Composable
    override fun composeContent() {
        // findByType returns null for a missing or unknown type, which falls through to
        // ModelViewHolderMapper.
        when(ModelType.findByType(type)) {
            ModelType.PREPAYMENT_EVENT_OPTION -> PrepaymentEventOptionItemComponent(gettable = this)
            ModelType.EVENT_OPTION -> EventOptionItemComponent(option = this)
            else -> ModelViewHolderMapper.mapComposable(this)
        }
    }

    // With discountedPrice = 35000 and paymentPrice = 50000 the result is 35000; with
    // discountedPrice null it is 50000.
    override fun getFinalPrice(): Int = discountedPrice ?: paymentPrice

    val beforePriceOrZero: Int
        get() = beforePrice ?: 0

    // Types without a case, EVENT_REFUND_OPTION_CELL among them, and a null lookup result all get
    // defaultModelLayout.
    override fun getLayoutId(): Int? =
        when(ModelType.findByType(type)) {
            ModelType.PREPAYMENT_EVENT_OPTION -> LayoutIds2.prepaymentEventOptionLayout
            ModelType.EVENT_OPTION -> LayoutIds2.eventOptionLayout
            ModelType.PAYMENT_DETAIL_SELECTED_OPTION -> LayoutIds2.paymentDetailSelectedOptionLayout
            ModelType.PAYMENT_DETAIL_OPTION_PRICE,  ModelType.PREPAYMENT_REFUND_OPTION_CELL -> LayoutIds2.optionPriceCellLayout
            else -> LayoutIds2.defaultModelLayout
        }

    // PARTIAL_REFUNDED reuses REFUNDED's string resource, so both show the same label. label
    // resolves the resource through the application context on every read.
    enum class RefundStatus(private val code: Int?, private val koResId: Int) {
        @SerializedName("0") PURCHASE_COMPLETED(0, ResourceIds2.refundStatusPurchaseCompleted),
        @SerializedName("1") USED(1, ResourceIds2.refundStatusUsed),
        @SerializedName("2") REFUNDED(2, ResourceIds2.refundStatusRefunded),
        @SerializedName("3") PARTIAL_REFUNDED(3, ResourceIds2.refundStatusRefunded),
        @SerializedName("4") EXPIRED(4, ResourceIds2.refundStatusExpired);

        val label: String
            get() = Global.appContext().getString(koResId)
    }

    override fun isEnabledByDefault(): Boolean = super<PaymentOptionGettable>.isEnabledByDefault()

    override fun GetDescription(): String = name

    override fun GetImageThumbnail(): String = thumbnailImage ?: ""

    // A null optionType and every type other than SPECIAL_DISCOUNT both yield BadgeData("").
    override fun GetSingleBadge(): BadgeData {
        return optionType?.let {
            if (it == OptionType.SPECIAL_DISCOUNT) {
                BadgeData("1\ud68c\uccb4\ud5d8\uac00", BadgeSize.SMALL, BadgeColor.PRIMARY_100)
            } else {
                BadgeData("")
            }
        } ?: BadgeData("")
    }

    // optionNumber is passed as the format argument of optionNumberTitle; it defaults to 1 when
    // not set.
    override fun GetTitle(): String = Global.appContext().getString(ResourceIds2.optionNumberTitle, optionNumber)
    override fun getDisplayCount(): Int = super<PaymentOptionGettable>.getDisplayCount()

    override fun isAvailable(): Boolean = availablePurchase == true
    // count is raised to at least 1, so count = 0 or a negative count gives 1.
    override fun getMinQuantity(): Int = count.coerceAtLeast(1)
    override fun isRecommended(): Boolean = optionType == OptionType.SPECIAL_DISCOUNT
    // A null optionCount means at most one unit can be chosen.
    override fun getMaxQuantity(): Int = optionCount ?: 1
    override fun getMinPointAmount(): Int = unitPrice ?: 0

    @Composable
    override fun composeViewControlledModel(cg: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(cg)
    }

    // For prepayment options the server's discountRate is used as is. Otherwise the percent is
    // derived with integer division: beforePrice 50000 and discountedPrice 35000 give (15000 *
    // 100) / 50000 = 30, while 10000 and 6667 give 33 after truncation. A null price, a zero
    // beforePrice or equal prices give 0.
    val discountPercent: Int
        get() = when(ModelType.findByType(type)) {
            ModelType.PREPAYMENT_EVENT_OPTION -> discountRate ?: 0
            else -> discountedPrice?.let {
                beforePrice?.takeIf { price ->
                    price != it && price != 0
                }?.let { price -> (price - it).times(100).div(price) } ?: 0
            } ?: 0
        }

    override fun GetDiscountPercent(): Int = discountPercent

    val usedCountOrZero: Int get() = usedCount ?: 0
    val isUsed: Boolean get() = usedCountOrZero > 0
    // Only an explicit false makes the option non-refundable; a null refundable counts as
    // refundable.
    fun isRefundable(): Boolean = refundable != false
    // For prepayment options the interface default decides. For other types the answer is true
    // only when both prices are present, beforePrice is positive and discountedPrice is lower. For
    // example, 50000 against 35000 is true, while 50000 against 50000 is false.
    override fun hasRemainingQuantity(): Boolean =
        when(ModelType.findByType(type)) {
            ModelType.PREPAYMENT_EVENT_OPTION -> super<PaymentOptionGettable>.hasRemainingQuantity()
            else -> {
                if (beforePrice == null || discountedPrice == null)
                    false
                else
                    (beforePrice > 0) && (discountedPrice < beforePrice)
            }
        }

    override fun getOriginalPrice(): Int? = beforePrice

    fun getOptionList(): List<Event.TreatmentAttribute>? = attributes

    fun getItemNumber(): Int? = number

    val treatments: List<PaymentTreatment>? get() {
        return wrapperPaymentTreatments?.paymentTreatments
    }

    // Returns null when treatmentsTotalCount is null, and the empty-description string when no
    // treatments are listed. Otherwise it formats the total and the count not listed: a total of 5
    // with 2 listed treatments formats "5" and "3", both passed through
    // FormatUtils.formatThousands.
    fun getTreatmentsDescription(): String? {
        if (treatmentsTotalCount == null) return null
        return if (treatments.isNullOrEmpty()) {
            Global.appContext().getString(ResourceIds2.treatmentsEmptyDescription)
        } else {
            val total = treatmentsTotalCount
            val count = total - (treatments?.size ?: 0)
            val pattern = Global.appContext().getString(ResourceIds2.treatmentsCountFormat)
            pattern.format(FormatUtils.formatThousands(treatmentsTotalCount), FormatUtils.formatThousands(count))
        }
    }

    override fun describeContents() = 0

    // Every nullable field goes through writeValue, or writeString for enum names, so null
    // survives the round trip. The non-null Ints use writeInt and must be read back with readInt
    // in the same position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(refundStatus?.name)
            writeString(name)
            writeInt(discountRate ?: 0)
            writeValue(beforePrice)
            writeValue(discountPrice)
            writeInt(paymentPrice)
            writeInt(count)
            writeValue(treatmentsTotalCount)
            writeList(wrapperPaymentTreatments?.paymentTreatments)
            writeValue(availablePurchase)
            writeValue(discountedPrice)
            writeValue(discountVoucherDiscountAmount)
            writeValue(pointDiscountAmount)
            writeValue(totalCount)
            writeValue(refundCount)
            writeValue(refundedAt)
            writeString(optionType?.name)
            writeValue(optionCount)
            writeValue(thumbnailImage)
            writeValue(unitPrice)
            writeValue(usedCount)
            writeValue(refundedCount)
            writeString(status?.name)
            writeValue(availableCount)
            writeValue(refundable)
            writeValue(usedOptionUnitPrice)
            writeValue(customerChargePrice)
            writeValue(expectedRefundPrice)
            writeValue(number)
            writeValue(attributes)
            writeInt(qty)
            writeInt(expectedPushpoint)
            writeInt(expectedBonusPoint)
            writeInt(deductedPoint)
            writeValue(partialRefundFee)
        }
        // The superclass data is appended after this class's fields, which is why the parcel
        // constructor calls readFromParcel last.
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentOption> {
            override fun createFromParcel(parcel: Parcel): PaymentOption {
                return PaymentOption(parcel)
            }

            override fun newArray(size: Int): Array<PaymentOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class ModelType(private val type: String) {
        PREPAYMENT_EVENT_OPTION("prepayment_event.option"),
        EVENT_OPTION("event.option"),
        PAYMENT_DETAIL_SELECTED_OPTION("payment.detail.selected_option"),
        PAYMENT_DETAIL_OPTION_PRICE("payment.detail.option.price"),
        PREPAYMENT_REFUND_OPTION_CELL("prepayment_refund_option.cell"),
        EVENT_REFUND_OPTION_CELL("event_refund_option.cell");

        companion object {
            /**
             * Scans all constants linearly and compares typeName exactly, so a null or unmatched
             * type string returns null.
             */
            fun findByType(type: String?): PaymentOption.ModelType? = values().firstOrNull {
                it.typeName == type
            }
        }

        val typeName: String get() = type

    }

}

/**
 * For a PaymentOption this is true when optionCount is above 1 and unitPrice is positive. For
 * example, optionCount 3 with unitPrice 1000 gives true, while a null optionCount gives a maximum
 * of 1 and so false.
 */
fun PaymentOptionGettable.hasMultipleOptionsWithPoints(): Boolean {
    return (getMaxQuantity() > 1) && (getMinPointAmount() > 0)
}
