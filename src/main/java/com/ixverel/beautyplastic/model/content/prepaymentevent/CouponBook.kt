/*
 * Holds one coupon book entry and turns it into what list cells show: title, hospital, remaining
 * count, a date-and-status line, a badge and an optional review button. The `type` string
 * inherited from Model is matched against ModelType to choose the date wording, the review action,
 * the composable, the XML layout and the binder. These choices agree on which four cell types are
 * drawn. Parcelable support writes and reads the constructor-initialized fields in one fixed order
 * after the superclass's fields.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.TicketCell
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.TicketCellItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.databinder.prepaymentevent.CouponBookBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

class CouponBook : Model, ModelLayoutBindable, ModelComposable, ModelDataBindable, CouponBookGettable {

    val name: String
    var hospitalName: String
    private val remainedCouponCount: Int
    @get:JvmName("statusValue") val status: CouponBookStatus?
    private val statusStr: String
    @get:JvmName("expiredAtValue") val expiredAt: String
    private val usedAt: String
    /**
     * Gson reads this field from the JSON key timg rather than from eventImage.
     */
    @SerializedName("timg") private val eventImage: String
    @get:JvmName("sideEffectInsuranceAgreeValue") val sideEffectInsuranceAgree: Boolean
    @get:JvmName("sideEffectInsuranceSchemeValue") val sideEffectInsuranceScheme: String
    private val hospitalScheme: String
    @get:JvmName("hospitalPhoneValue") val hospitalPhone: String
    private val region: String

    /**
     * Defaults to true and changes only through setShowArrow; it is not parcelled, so a restored
     * copy shows the arrow again.
     */
    private var showArrow = true

    /**
     * Nothing in this class assigns the badge, option and review fields below beyond their initial
     * values, and none of them are parcelled, so a parcelled copy returns them to null or false.
     */
    var badgeText: String? = null
        private set
    var badgeSize: BadgeTextView.BadgeTextViewSize? = null
        private set
    var badgeColor: BadgeTextView.BadgeTextViewColor? = null
        private set

    private var optionType: PaymentOption.OptionType? = null

    private var hasReview: Boolean = false
    var reviewScheme: String? = null
        private set
    var reviewButtonText: String? = null
        private set
    private var reviewMissionPoint: Int? = null
    private var eventFcfsReviewPoint: Int? = null

    /**
     * Sets every constructor-assigned field to an empty string, zero, false or a null status.
     */
    constructor() : super() {
        name = ""
        hospitalName = ""
        remainedCouponCount = 0
        status = null
        statusStr = ""
        expiredAt = ""
        usedAt = ""
        eventImage = ""
        sideEffectInsuranceAgree = false
        sideEffectInsuranceScheme = ""
        hospitalScheme = ""
        hospitalPhone = ""
        region = ""
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass has read
     * its own; a null string becomes empty, and a status name that matches no constant makes
     * valueOf throw.
     */
    private constructor(source: Parcel) : super(source) {
        name = source.readString() ?: ""
        hospitalName = source.readString() ?: ""
        remainedCouponCount = source.readInt()
        status = source.readString()?.let { CouponBookStatus.valueOf(it) }
        statusStr = source.readString() ?: ""
        expiredAt = source.readString() ?: ""
        usedAt = source.readString() ?: ""
        eventImage = source.readString() ?: ""
        // The flag travels as one byte: 1 for true, 0 for false.
        sideEffectInsuranceAgree = source.readByte() != 0.toByte()
        sideEffectInsuranceScheme = source.readString() ?: ""
        hospitalScheme = source.readString() ?: ""
        hospitalPhone = source.readString() ?: ""
        region = source.readString() ?: ""
    }

    /*
    Data
     */

    override fun getRegion(): String {
        return region
    }

    override fun getHospitalDisplayName(): String {
        return hospitalName
    }

    override fun getTicketType(): TicketCell.Type {
        return TicketCell.Type.PREPAYMENT
    }

    override fun getShowArrow(): Boolean {
        return showArrow
    }

    fun setShowArrow(showArrow: Boolean) {
        this.showArrow = showArrow
    }

    override fun getRemainedCouponText(): String {
        // A count of 3 gives "3회 남음"; zero or a negative count gives an empty string.
        return if (remainedCouponCount > 0) "${remainedCouponCount}회 남음" else ""
    }

    override fun getStatusLabel(): String {
        return statusStr
    }

    override fun isUsable(): Boolean {
        // Only NOT_USED and IN_USE count as usable; a null status does not.
        return status in listOf(CouponBookStatus.IN_USE, CouponBookStatus.NOT_USED)
    }

    override fun GetImageThumbnail(): String {
        return eventImage
    }

    override fun getDateText(): String {
        return makeDateText()
    }

    // Used date for finished books (expiry date when none), followed by the status word
    fun makeDateText(): String {
        val isFinished = status in listOf(CouponBookStatus.COMPLETED, CouponBookStatus.REFUNDED)
        // Any status other than COMPLETED or REFUNDED, null included, gets the expiry word;
        // finished books get the longer used-up word only for PAYMENT_COUPON_BOOK_CELL and
        // TICKET_CELL.
        val statusText = if (!isFinished) {
            "만료"
        } else {
            if (ModelType.findByType(type) in ModelType.getAppPaymentTypes()) "사용완료" else "완료"
        }
        // The used date is taken only for finished books that have one; otherwise the expiry
        // string is parsed as yyyy-MM-dd.
        val date = DateUtils.parseDate("yyyy-MM-dd", if (isFinished && usedAt.isNotEmpty()) usedAt else expiredAt)
        // The status word is placed inside the output pattern after a two-digit year, month and
        // day; a null from formatDate becomes an empty string.
        return DateUtils.formatDate("yy.MM.dd $statusText", date) ?: ""
    }

    override fun GetDescription(): String {
        return hospitalName.orEmpty()
    }

    override fun GetTitle(): String {
        return name.orEmpty()
    }

    override fun getReviewMissionPoint(): Int? {
        return reviewMissionPoint
    }

    override fun getEventFcfsReviewPoint(): Int? = eventFcfsReviewPoint

    /**
     * Only the SPECIAL_DISCOUNT option yields a small PRIMARY_100 badge; every other option, null
     * included, yields a badge with empty text.
     */
    override fun GetSingleBadge(): BadgeData =
        if (optionType == PaymentOption.OptionType.SPECIAL_DISCOUNT){
            BadgeData(text = "1회체험가",
                badgeSize = BadgeSize.SMALL,
                badgeColor = BadgeColor.PRIMARY_100,)
        } else {
            BadgeData(
                text = ""
            )
        }

    fun getHospitalPhone(): String {
        return hospitalPhone
    }

    fun getHospitalScheme(): String {
        return hospitalScheme
    }

    /**
     * Returns the button label and its click action, or null for no button. The first three cell
     * types need reviewButtonText and use it as the label. EVENT_COUPON_BOOK_CELL and every other
     * type, including an unmatched one, need a non-empty reviewScheme and pick the label from
     * hasReview.
     */
    override fun getReviewAction(): Pair<String, () -> Unit>? {
        return when (ModelType.findByType(this.type)) {
            ModelType.PREPAYMENT_COUPON_BOOK_CELL ->
                this.reviewButtonText?.let { Pair(it) { detailHandler?.invoke(this) } }
            ModelType.PAYMENT_COUPON_BOOK_CELL -> 
                this.reviewButtonText?.let { 
                    Pair(it) {
                        // Looks up the handler under the key launch_review_scheme; if none is
                        // registered, the click does nothing.
                        handlers["launch_review_scheme"]?.invoke(this)
                    } 
                }
            ModelType.TICKET_CELL -> 
                this.reviewButtonText?.let { 
                    Pair(it) {
                        handlers["launch_review_scheme"]?.invoke(this)
                    } 
                }
            ModelType.EVENT_COUPON_BOOK_CELL -> {
                if (this.reviewScheme.isNullOrEmpty()) null else {
                    Pair(if (hasReview) "후기 보기" else "후기 쓰기"){
                        handlers["launch_review_scheme"]?.invoke(this)
                    }
                }
            }
            else -> {
                if (this.reviewScheme.isNullOrEmpty()) null else {
                    Pair(if (hasReview) "후기 보기" else "후기 쓰기"){
                        handlers["launch_review_scheme"]?.invoke(this)
                    }
                }
            }
        }
    }

    fun getStatus(): CouponBookStatus? {
        return status
    }

    fun getStatusStr(): String {
        return statusStr
    }

    fun getExpiredAt(): String {
        return expiredAt
    }

    fun getUsedAt(): String {
        return usedAt
    }

    fun getEventImage(): String {
        return eventImage
    }

    fun getSideEffectInsuranceAgree(): Boolean {
        return sideEffectInsuranceAgree
    }

    fun getSideEffectInsuranceScheme(): String {
        return sideEffectInsuranceScheme
    }

    /*
    Compose
     */

    @Composable
    override fun ComposeModel() {
        // Only the four cell types draw the ticket cell; the two non-cell types and unknown types
        // draw nothing, matching getLayoutId and bindData.
        when (ModelType.findByType(this.type)) {
            ModelType.PREPAYMENT_COUPON_BOOK_CELL,
            ModelType.EVENT_COUPON_BOOK_CELL,
            ModelType.PAYMENT_COUPON_BOOK_CELL,
            ModelType.TICKET_CELL -> TicketCellItemComponent(this)
            else -> {
                // do nothing
            }
        }
    }

    override fun getLayoutId(): Int? {
        // Types outside the four cells map to R.layout.b_empty.
        return when (ModelType.findByType(this.type)) {
            ModelType.PREPAYMENT_COUPON_BOOK_CELL,
            ModelType.EVENT_COUPON_BOOK_CELL,
            ModelType.PAYMENT_COUPON_BOOK_CELL,
            ModelType.TICKET_CELL -> R.layout.payment_coupon_book_cell
            else -> R.layout.b_empty
        }
    }

    override fun bindData(context: Context, viewModel: MemoViewModel) {
        when (ModelType.findByType(this.type)) {
            ModelType.PREPAYMENT_COUPON_BOOK_CELL,
            ModelType.EVENT_COUPON_BOOK_CELL,
            ModelType.PAYMENT_COUPON_BOOK_CELL,
            ModelType.TICKET_CELL -> {
                // A new binder is created on each call and given this model, the context and the
                // view model.
                CouponBookBinder().bind(this, context, viewModel)
            }
            else -> {
                
            }
        }
    }

    /*
    Parcelable
     */

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass writes first, so the private constructor's super(source) reads its fields
        // before these.
        super.writeToParcel(dest, flags)

        dest.writeString(name)
        dest.writeString(hospitalName)
        dest.writeInt(remainedCouponCount)
        // A null status is written as a null string, which the reading constructor turns back into
        // a null status.
        dest.writeString(status?.name)
        dest.writeString(statusStr)
        dest.writeString(expiredAt)
        dest.writeString(usedAt)
        dest.writeString(eventImage)
        dest.writeByte(if (sideEffectInsuranceAgree) 1 else 0)
        dest.writeString(sideEffectInsuranceScheme)
        dest.writeString(hospitalScheme)
        dest.writeString(hospitalPhone)
        dest.writeString(region)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CouponBook> = object : Parcelable.Creator<CouponBook> {
            override fun createFromParcel(parcel: Parcel): CouponBook {
                return CouponBook(parcel)
            }

            override fun newArray(size: Int): Array<CouponBook?> {
                return arrayOfNulls(size)
            }
        }

    }

    /*
    Definition
     */

    enum class CouponBookStatus {
        @SerializedName("0") NOT_USED, // 미사용
        @SerializedName("1") IN_USE, // 사용 중
        @SerializedName("2") COMPLETED, // 완료
        @SerializedName("3") REFUNDED, // 환급 완료
    }

    /**
     * Each constant carries the string that Model.type holds for that kind of item.
     */
    enum class ModelType(private val type: String) {
        PREPAYMENT_COUPON_BOOK_CELL("prepayment_coupon_book.cell"),
        EVENT_COUPON_BOOK_CELL("event_coupon_book.cell"),
        PAYMENT_COUPON_BOOK_CELL("payment_coupon_book.cell"),
        TICKET_CELL("ticket.cell"),
        PREPAYMENT_COUPON_BOOK("prepayment_event.coupon.book"),
        EVENT_COUPON_BOOK("event.coupon.book")
        ;

        fun getType() = type

        companion object {
            /**
             * Finished books of these two types are labelled with the used-up wording in
             * makeDateText.
             */
            private val APP_PAYMENT_TYPES = listOf(
                PAYMENT_COUPON_BOOK_CELL,
                TICKET_CELL
            )
            fun getAppPaymentTypes() = APP_PAYMENT_TYPES

            /**
             * Scans the constants in declaration order and returns the first whose string equals
             * type; null or unknown input returns null, which each when above sends to its else
             * branch.
             */
            fun findByType(type: String?): ModelType? {
                for (modelType in values()) {
                    if (modelType.getType() == type) {
                        return modelType
                    }
                }
                return null
            }

            /**
             * Builds a new list of all type strings on each access.
             */
            val allTypeNames: List<String>
                get() = values().map { it.getType() }
        }
    }
}
