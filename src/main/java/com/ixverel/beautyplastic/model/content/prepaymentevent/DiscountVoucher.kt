/*
 * Wraps a prepayment-event discount voucher as a UI model. The voucher's amounts and dates feed
 * localized title, description and expiry strings. The inherited type value picks both the XML
 * layout and the Compose item used to show it. Through DiscountVoucherGettable,
 * CheckableDiscountVoucherItemComponent reads state such as applied, enabled and detail-view flags
 * straight from the voucher. Parceling writes the voucher fields first and then the Model part,
 * and the parcel constructor reads them back in that same order.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.CheckableDiscountVoucherItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.activity.prepaymentevent.DiscountVoucherBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.AppClockUtil
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.resources3.LayoutIds2
import app.resources3.ResourceIds2
import java.util.Date

data class DiscountVoucher(
    /** 할인권 사용 id (사용 시에 주는 id) */
    var discountVoucherIssuedId: String?,

    /** 할인권 id (마스터 기본키) */
    val discountVoucherId: String,

    /** 할인권 이름 */
    val name: String,

    /** 할인권 사용 최소 금액 */
    val minimumPurchaseAmount: Int,

    /** 할인권 금액 */
    var discountAmount: Int,

    /** 할인권 구분값 */
    private val discountVoucherType: String,

    /** 신규 가입 쿠폰 형태 구분값 */
    val newJoinScheme: String,

    /** 이슈일 */
    var issuedAt: Date? = null,

    /** 만료일 */
    var expiryAt: Date? = null,

    /** 발행기한 */
    val issueUntil: Date? = null,

    /** 플로팅 타이틀 설정 있으면 쓰는값 */
    val floatingTitle: String? = null,

    /** 적용 되었나 ? */
    var applied: Boolean = false,

    /** issueMethod : 지급 수단, **new_join**: 신규가입시 지급되는 쿠폰 */
    private val issueMethod: String? = null,
) : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable,
    DiscountVoucherGettable {

    /**
     * These four flags are not in the constructor, so they are left out of parceling and equals.
     * isEnabled reports the inverse of disable.
     */
    var disable = false

    /** Prepayment Event에서 할인권 목록 페이지에서 쓰이는 지 여부 */
    var isDetail = false

    /** Drawer로 접근한 페이지 여부 */
    var fromDrawer = false

    /** 할인권 존재 여부 */
    var hasDiscountVouchers = false

    override val isIssuable: Boolean
        get() = type == DISCOUNT_ISSUABLE_VOUCHER_LIST_TYPE

    override val isCheckableVoucherList: Boolean
        get() = type == CHECKABLE_DISCOUNT_VOUCHER_LIST_TYPE

    override val isNewJoinMethod: Boolean
        get() = issueMethod == ISSUE_METHOD_NEW_JOIN

    override val expiryDate: Date?
        get() = expiryAt

    /** Time left until expiryAt by the app clock; nothing remains when there is no expiry. */
    val remainTime: DateUtil.RemainTime
        get() = AppClockUtil.getCurrentTime().let { now -> DateUtil.calculateRemainTime(now, expiryAt ?: now) }

    /**
     *
     *
     *  Constructor(s)
     *
     *
     */
    constructor() : this(
        "",
        "",
        "",
        0,
        0,
        "",
        "",
        Date(0),
        Date(0),
        Date(0),
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side alone
     * shifts every later value. Null strings come back as empty strings. A null date stays null,
     * because writeValue stored null and the as? Long cast yields null. floatingTitle and applied
     * are not read, so they take their defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { Date(it) },
        (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { Date(it) },
        (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { Date(it) },
        issueMethod = parcel.readString(),
    ) {
        // Reads the Model part that super.writeToParcel appends after the voucher fields.
        readFromParcel(parcel)
    }

    /**
     * The three list types share the checkable list-item layout. The payment type uses the
     * one-button item, and any other type falls back to the error layout.
     */
    override fun getLayoutId(): Int?
        = when (type) {
            DISCOUNT_ISSUABLE_VOUCHER_LIST_TYPE -> LayoutIds2.layout_checkable_list_item
            CHECKABLE_DISCOUNT_VOUCHER_LIST_TYPE -> LayoutIds2.layout_checkable_list_item
            DISCOUNT_VOUCHER_LIST_TYPE -> LayoutIds2.layout_checkable_list_item
            PAYMENT_VOUCHER_TYPE -> LayoutIds2.fragment_one_button_item
            else -> LayoutIds2.error_layout
        }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Each call binds this voucher to the view model through a fresh binder built with an
        // empty lambda.
        DiscountVoucherBinder { }.bind(this, viewModel)
    }

    override fun GetTitle(): String {
        // Formats discountAmount as a won amount into the title resource. Strings come from
        // Global.appContext, not from a caller's context.
        return Global.appContext.getString(ResourceIds2.prepayment_event_discount_voucher_title_01,
            FormatUtils.formatWonAmount(discountAmount))
    }

    override fun GetDescription(): String {
        // States the minimum purchase amount, formatted the same way as the title.
        return Global.appContext.getString(ResourceIds2.prepayment_event_discount_voucher_description, FormatUtils.formatWonAmount(minimumPurchaseAmount))
    }

    /**
     * Issuable vouchers show issueUntil, the issuing deadline, in the issuable resource; every
     * other type shows expiryAt. Both use the yy.MM.dd HH:mm pattern, and formatDateNullable
     * receives a null date unchanged.
     */
    override fun GetExpirationDateTime(): String = when (type) {
        DISCOUNT_ISSUABLE_VOUCHER_LIST_TYPE ->
            Global.appContext.getString(
                ResourceIds2.discountvoucherissuable_expirationDate,
                DateUtils.formatDateNullable("yy.MM.dd HH:mm", issueUntil)
            )

        else ->
            Global.appContext.getString(
                ResourceIds2.discountvoucher_expirationDate,
                DateUtils.formatDateNullable("yy.MM.dd HH:mm", expiryDate))
    }

    override fun GetSubDescription() = name

    override fun GetSingleBadge(): BadgeData {
        // Every voucher gets the same small expire_left badge, whatever its dates.
        return BadgeData("expire_left", BadgeSize.SMALL, BadgeColor.TREATMENT_100)
    }

    @Composable
    override fun ComposeModel() {
        // The three list types render the checkable voucher item with this voucher as its data
        // source. The payment type and any unknown type go through ModelViewHolderMapper.
        when (type) {
            DISCOUNT_ISSUABLE_VOUCHER_LIST_TYPE -> CheckableDiscountVoucherItemComponent(gettable = this)
            DISCOUNT_VOUCHER_LIST_TYPE -> CheckableDiscountVoucherItemComponent(gettable = this)
            CHECKABLE_DISCOUNT_VOUCHER_LIST_TYPE -> CheckableDiscountVoucherItemComponent(gettable = this)
            else -> ModelViewHolderMapper.mapComposable(model = this)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(discountVoucherIssuedId)
        dest.writeString(discountVoucherId)
        dest.writeString(name)
        dest.writeInt(minimumPurchaseAmount)
        dest.writeInt(discountAmount)
        dest.writeString(discountVoucherType)
        dest.writeString(newJoinScheme)
        // Dates are written as nullable longs through writeValue, so a missing date round-trips as
        // null rather than as a zero time.
        dest.writeValue(issuedAt?.time)
        dest.writeValue(expiryAt?.time)
        dest.writeValue(issueUntil?.time)
        dest.writeString(issueMethod)
        // Must stay last, to match readFromParcel running after the voucher fields in the parcel
        // constructor.
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiscountVoucher> {
        /**
         * These constants are compared against the inherited type value. They choose the layout,
         * the composable, and the isIssuable and isCheckableVoucherList flags.
         */
        const val PAYMENT_VOUCHER_TYPE = "prepayment_event.payment.discount_voucher"

        const val DISCOUNT_VOUCHER_LIST_TYPE = "prepayment_event.detail.discount_voucher_list"

        const val CHECKABLE_DISCOUNT_VOUCHER_LIST_TYPE = "prepayment_event.detail.checkable_discount_voucher_list"

        /// 개별 발행
        const val DISCOUNT_ISSUABLE_VOUCHER_LIST_TYPE = "prepayment_event.detail.issuable_discount_voucher_list"

        /**
         * The issueMethod value that makes isNewJoinMethod true.
         */
        const val ISSUE_METHOD_NEW_JOIN = "new_join"

        override fun createFromParcel(parcel: Parcel): DiscountVoucher {
            return DiscountVoucher(parcel)
        }

        override fun newArray(size: Int): Array<DiscountVoucher?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares every constructor property, private ones included, but not the four flags declared
     * in the body. Because discountAmount, applied and the dates are var, changing them changes
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DiscountVoucher

        if (discountVoucherIssuedId != other.discountVoucherIssuedId) return false
        if (discountVoucherId != other.discountVoucherId) return false
        if (name != other.name) return false
        if (minimumPurchaseAmount != other.minimumPurchaseAmount) return false
        if (discountAmount != other.discountAmount) return false
        if (discountVoucherType != other.discountVoucherType) return false
        if (newJoinScheme != other.newJoinScheme) return false
        if (issuedAt != other.issuedAt) return false
        if (expiryAt != other.expiryAt) return false
        if (issueUntil != other.issueUntil) return false
        if (floatingTitle != other.floatingTitle) return false
        if (applied != other.applied) return false
        if (issueMethod != other.issueMethod) return false

        return true
    }

    override val isApplied: Boolean
        get() = applied

    override val isEnabled: Boolean
        get() = !disable

    override val isDetailView: Boolean
        get() = isDetail

    override val isFromDrawer: Boolean
        get() = fromDrawer
}
