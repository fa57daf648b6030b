/*
 * Represents one entry in a list of asks and adapts it to list rendering, through a view binder or
 * a Compose item, with the cell kind chosen by matching the `type` string against ModelType. The
 * Get* overrides supply display values: titles and dates fall back to empty strings, badges come
 * from reservation flags and a discount countdown, and the action chip depends on memo state or
 * payment status. The owner attaches payHandler, viewUpdateHandler and writeDetailHandler, and the
 * chip, onUpdate and runWriteDetail invoke them with this instance. onUpdate copies an incoming
 * memo, rebuilds scheme, then notifies the view. The object crosses process boundaries as a
 * Parcelable, so the Parcel constructor and writeToParcel must keep the same field order.
 */
package com.ixverel.beautyplastic.model.content.user

import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ViewControlGettable
import com.ixverel.beautyplastic.compose.component.item.AskedListItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.pritalix.com.core.ui.component.unit.RatingBarStyle
import com.ixverel.beautyplastic.databinder.event.AskedCellBinder
import com.ixverel.beautyplastic.databinder.searchdoctor.AskDoctorCellBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.utils.AppClockUtil
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel

class Asked : Model, ModelLayoutBindable, ModelDataBindable, ModelComposable, AskedModelGettable {
    /**
     * Each constant pairs a cell kind with the raw type string that of() matches exactly;
     * bindData, getLayoutId, GetBadgeList and GetButtonChip all branch on the result.
     */
    enum class ModelType(val type: String) {
        CELL("asked.cell"),
        EVENT_CELL("asked_event.cell"),
        DOCTOR_CELL("asked_doctor.cell"),
        HOSPITAL_CELL("asked_hospital.cell"),
        MEMO_CELL("asked_memo.cell");

        companion object {
            /**
             * Searches the constants one by one with case-sensitive equality; a null or
             * unrecognised string yields null, which callers here route to their fallback or
             * non-memo branch.
             */
            fun of(type: String?): ModelType? {
                return values().find { it.type == type }
            }

            /**
             * Lists every known type string in declaration order.
             */
            fun types(): List<String> {
                return values().map {
                    it.type
                }
            }
        }
    }

    var isDimmed: Boolean = false
    /**
     * Only an explicit false disables the memo-writing chip; null is treated like true.
     */
    var isWritable: Boolean? = null
    val askId: String? = null
    var eventId: String? = null
    var doctorId: String? = null
    var hospitalId: String? = null
    var selectType: SelectType? = null
    var isOfflinePromotion: Boolean = false
    var eventAskMemo: EventAskMemo? = null
    /**
     * Each callback receives this instance. payHandler runs from the action chip when a payment
     * status is set, viewUpdateHandler after every onUpdate, and writeDetailHandler from
     * runWriteDetail.
     */
    var payHandler: ((Asked) -> Unit)? = null
    var viewUpdateHandler: ((Asked) -> Unit)? = null
    var writeDetailHandler: ((Asked) -> Unit)? = null

    @JvmField
    var name: String? = null

    @JvmField
    var hospitalName: String? = null

    @JvmField
    var region: String? = null

    @JvmField
    var image: String? = null

    @JvmField
    var askedAt: String? = null

    @JvmField
    var doctorName: String? = null

    @JvmField
    var position: String? = null

    @JvmField
    var location: String? = null

    var askType: AskType? = null

    var price: Int? = null

    @JvmField
    var isAppReserved: Boolean? = null

    @JvmField
    var isVisitPaymentReserved: Boolean? = null

    @JvmField
    var paymentStatus: String? = null

    /**
     * Parsed with the pattern yyyy-MM-dd HH:mm:ss to drive the countdown badge in GetSubBadgeList.
     */
    @JvmField
    var expiryAt: String? = null

    @JvmField
    var visitPaymentScheme: String? = null

    constructor() : super()
    /**
     * Sets the memo up front, so memo-dependent badges and chips reflect it before any onUpdate.
     */
    constructor(id: String?, eventAskMemo: EventAskMemo? = null) : super(id) {
        this.eventAskMemo = eventAskMemo
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass part;
     * reordering or adding a field on only one side misaligns every later read. readValue with a
     * safe cast keeps a null Boolean as null.
     */
    constructor(parcel: Parcel) : super(parcel) {
        name = parcel.readString()
        hospitalName = parcel.readString()
        region = parcel.readString()
        image = parcel.readString()
        askedAt = parcel.readString()
        eventAskMemo = parcel.readParcelable(EventAskMemo::class.java.classLoader)
        doctorName = parcel.readString()
        position = parcel.readString()
        location = parcel.readString()
        askType = parcel.readSerializable() as AskType?
        hospitalId = parcel.readString()
        price = parcel.readInt()
        isAppReserved = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isVisitPaymentReserved = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        paymentStatus = parcel.readString()
        expiryAt = parcel.readString()
        visitPaymentScheme = parcel.readString()
    }

    @Composable
    override fun ComposeModel() {
        AskedListItemComponent(this)
    }

    override fun GetBadgeList(): List<BadgeData> {
        val badgeList = mutableListOf<BadgeData>()
        // Only a memo cell whose memo is still absent gets the not-yet-written badge; every other
        // combination returns an empty list.
        if (ModelType.of(type) == ModelType.MEMO_CELL && eventAskMemo == null)
            badgeList.add(BadgeData("발품후기 미작성", badgeColor = BadgeColor.PRIMARY_100))
        return badgeList
    }

    override fun GetBlindText(): String {
        return Global.appContext.getString(R.string.blind_post_temp)
    }

    override fun GetTitle(): String {
        return name ?: ""
    }

    override fun GetHospitalName(): String {
        return hospitalName ?: ""
    }

    override fun GetRegionInfo(): String {
        return region ?: ""
    }

    override fun GetDateTimeName(): String {
        // The label depends only on null, so an empty askedAt still produces the label with an
        // empty date.
        return if (askedAt == null) "" else "신청일"
    }

    override fun GetDateTime(): String {
        return askedAt ?: ""
    }

    override fun GetButtonChip(): ButtonChipData? {
        // Pays when a payment status is set, otherwise opens the detail
        val handler: () -> Unit = {
            if (paymentStatus.isNullOrEmpty())
                detailHandler?.invoke(this)
            else
                payHandler?.invoke(this)
        }

        // Memo cells pick the chip from memo state, checked in order: a blinded memo, then writing
        // disabled, then write versus modify. Other kinds show the select-type chip when one is
        // set, nothing when paymentStatus is null, and otherwise a payment chip. Example:
        // paymentStatus "expire" with no selectType gives a disabled chip with the expiry label
        // whose handler would call payHandler. paymentStatus "" gives an empty-text chip whose
        // handler opens the detail.
        return when (ModelType.of(type)) {
            ModelType.MEMO_CELL -> {
                if (eventAskMemo?.isBlind() == true) {
                    ButtonChipData(Global.appContext.getString(R.string.confirm), outlined = true, buttonType = ButtonChipColorType.COMMON_5, onClick = handler)
                } else if (isWritable == false) {
                    ButtonChipData(Global.appContext.getString(R.string.disable_event_ask_write_memo), enabled = false, buttonType = ButtonChipColorType.PLASTIC_SURGERY_9, onClick = handler)
                } else {
                    when (eventAskMemo) {
                        null -> ButtonChipData(Global.appContext.getString(R.string.do_write_asked_cell), leftIcon = R.drawable.ic_write_wh_xs, buttonType = ButtonChipColorType.PLASTIC_SURGERY_9, onClick = handler)
                        else -> ButtonChipData(Global.appContext.getString(R.string.modify), leftIcon = R.drawable.ic_write_wh_xs, outlined = true, buttonType = ButtonChipColorType.COMMON_5, onClick = handler)
                    }
                }
            }
            else -> {
                when {
                    selectType != null -> ButtonChipData(
                        text = selectType?.text ?: "",
                        leftIcon = selectType?.icon,
                        enabled = paymentStatus == "payment" || selectType != null,
                        buttonType = ButtonChipColorType.PLASTIC_SURGERY_9,
                        onClick = handler
                    )
                    paymentStatus == null -> null
                    else -> ButtonChipData(
                        text = paymentStatus?.let {
                            // Unrecognised statuses map to empty text, but the chip is still shown
                            // because only a null status suppresses it.
                            when (it) {
                                "expire" -> "기간만료"
                                "payment" -> "결제하기"
                                "complete" -> "결제완료"
                                else -> ""
                            }
                        } ?: "",
                        leftIcon = selectType?.icon,
                        enabled = paymentStatus == "payment" || selectType != null,
                        buttonType = ButtonChipColorType.SKIN_TREATMENT_9,
                        onClick = handler
                    )
                }
            }
        }
    }

    override fun GetImageThumbnail(): String {
        return image.orEmpty()
    }

    override fun GetIsBlindMine(): Boolean {
        // True only when a memo exists and reports itself blinded.
        return eventAskMemo?.isBlind() == true
    }

    /**
     * The score getters read through the memo and fall back to 0 when the memo or its value is
     * absent.
     */
    override fun GetTrustScore(): Int {
        return eventAskMemo?.trustScore ?: 0
    }

    override fun GetRatingScore(): Float {
        return eventAskMemo?.starScore?.toFloat() ?: 0F
    }

    override fun GetRealPrice(): Int {
        return eventAskMemo?.realPrice ?: 0
    }

    override fun GetSubBadgeList(): List<BadgeData> {
        val badgeList = mutableListOf<BadgeData>()
        // The two reservation badges come first, in this order, before any countdown badge.
        if (isAppReserved == true) badgeList.add(BadgeData("앱 예약", badgeColor = BadgeColor.GREY_LINE_200, iconId = R.drawable.ic_reservation))
        if (isVisitPaymentReserved == true) badgeList.add(BadgeData("나중에 결제", badgeColor = BadgeColor.GREY_LINE_200, iconId = R.drawable.ic_prepayment_line))
        // No countdown badge is added when expiryAt is null or parsing yields null. Only the
        // largest unit is shown: with day 2 the day badge appears even if hours is also nonzero;
        // with day 0 and hours 5 the hour badge appears; with both 0, the closing-soon badge
        // appears only while isRemaining is true.
        expiryAt?.let { time ->
            DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", time)?.let { targetTime ->
                DateUtil.calculateRemainTime(AppClockUtil.getCurrentTime(), targetTime).apply {
                    if (day > 0L) {
                        badgeList.add(BadgeData("할인 종료 ${day}일 남음", badgeColor = BadgeColor.TREATMENT_100))
                    } else if (hours > 0L) {
                        badgeList.add(BadgeData("할인 종료 ${hours}시간 남음", badgeColor = BadgeColor.TREATMENT_100))
                    } else if (isRemaining) {
                        badgeList.add(BadgeData("마감임박", badgeColor = BadgeColor.TREATMENT_100))
                    }
                }
            }
        }
        return badgeList
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Plain and memo cells use AskedCellBinder, the three other cell kinds use
        // AskDoctorCellBinder, and a new binder is created per call; an unknown type binds
        // nothing.
        when (ModelType.of(type)) {
            ModelType.CELL -> AskedCellBinder().bind(this, context, viewModel)
            ModelType.MEMO_CELL -> AskedCellBinder().bind(this, context, viewModel)
            ModelType.EVENT_CELL -> AskDoctorCellBinder().bind(this, context, viewModel)
            ModelType.DOCTOR_CELL -> AskDoctorCellBinder().bind(this, context, viewModel)
            ModelType.HOSPITAL_CELL -> AskDoctorCellBinder().bind(this, context, viewModel)
            else -> {

            }
        }
    }

    override fun onUpdate(model: Model?) {
        // The superclass update runs first, and the handler call comes last so the view sees the
        // new memo and scheme.
        super.onUpdate(model)
        // An Asked update replaces the memo, even with null, and rebuilds scheme from this item's
        // id or from the memo's id; a bare EventAskMemo replaces the memo but leaves scheme
        // unchanged.
        if (model is Asked) {
            eventAskMemo = model.eventAskMemo
            // Without a memo the scheme opens the write form, otherwise the memo itself
            if (model.eventAskMemo == null) {
                scheme = "babi://event_ask_memo/form?ask_id=${id}"
            } else {
                scheme = "babi://event_ask_memo/${model.eventAskMemo?.id}"
            }
        } else if (model is EventAskMemo) {
            eventAskMemo = model
        }
        viewUpdateHandler?.invoke(this)
    }

    override fun GetExpirationDateTime(): String {
        return super.GetExpirationDateTime()
    }

    override fun GetDescription(): String {
        return super.GetDescription()
    }

    override fun GetRatingStarSize(): RatingBarStyle {
        return super.GetRatingStarSize()
    }

    override fun GetRatingMaxStars(): Int {
        return super.GetRatingMaxStars()
    }

    override fun GetRatingSpaceBetween(): Dp {
        // Fixed at 2 dp rather than delegating to super as the surrounding overrides do.
        return 2.dp
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super.composeViewControlledModel(block)
    }

    override fun getLayoutId(): Int {
        // Only CELL keeps a dedicated XML layout; the other four kinds render through a Compose
        // host view, and an unknown type gets the empty holder. ModelType.of is recomputed for
        // each comparison.
        return if (ModelType.of(type) == ModelType.CELL) R.layout.viewholder_asked_event_cell
        else if (ModelType.of(type) == ModelType.EVENT_CELL) R.layout.viewholder_compose_view
        else if (ModelType.of(type) == ModelType.DOCTOR_CELL) R.layout.viewholder_compose_view
        else if (ModelType.of(type) == ModelType.HOSPITAL_CELL) R.layout.viewholder_compose_view
        else if (ModelType.of(type) == ModelType.MEMO_CELL) R.layout.viewholder_compose_view
        else R.layout.empty_view_holder
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents() = 0
    /**
     * Superclass fields go first, matching the Parcel constructor, which reads the superclass part
     * before these.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.apply {
            writeString(name)
            writeString(hospitalName)
            writeString(region)
            writeString(image)
            writeString(askedAt)
            writeParcelable(eventAskMemo, flags)
            writeString(doctorName)
            writeString(position)
            writeString(location)
            // askType travels through Java serialization and is cast back on read.
            writeSerializable(askType)
            writeString(hospitalId)
            // writeInt needs a non-null Int, so a null price is written as 0.
            writeInt(price ?: 0)
            // writeValue tags the value so that null survives the trip, matching readValue in the
            // constructor.
            writeValue(isAppReserved)
            writeValue(isVisitPaymentReserved)
            writeString(paymentStatus)
            writeString(expiryAt)
            writeString(visitPaymentScheme)
        }
    }

    override fun equals(other: Any?): Boolean {
        // When the other object is an EventAskMemo, the held memo is compared with it instead; any
        // other object uses the superclass equality.
        return if (other is EventAskMemo) eventAskMemo == other else super.equals(other)
    }

    override fun hashCode(): Int {
        // Folds each listed field in with the usual multiply-by-31 step; a null field contributes
        // 0.
        var result = super.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (hospitalName?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (askedAt?.hashCode() ?: 0)
        result = 31 * result + (eventAskMemo?.hashCode() ?: 0)
        result = 31 * result + (doctorName?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (writeDetailHandler?.hashCode() ?: 0)
        result = 31 * result + (askType?.hashCode() ?: 0)
        result = 31 * result + (hospitalId?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (isAppReserved?.hashCode() ?: 0)
        result = 31 * result + (isVisitPaymentReserved?.hashCode() ?: 0)
        result = 31 * result + (paymentStatus?.hashCode() ?: 0)
        result = 31 * result + (expiryAt?.hashCode() ?: 0)
        result = 31 * result + (visitPaymentScheme?.hashCode() ?: 0)
        return result
    }

    /**
     * Lets a view trigger the detail-writing callback without holding the handler itself; nothing
     * happens when none is set.
     */
    fun runWriteDetail() {
        writeDetailHandler?.invoke(this)
    }

    /**
     * Android looks up a static CREATOR to rebuild instances from a Parcel, and naming the
     * companion CREATOR exposes it under that name.
     */
    companion object CREATOR : Parcelable.Creator<Asked> {
        override fun createFromParcel(parcel: Parcel): Asked {
            return Asked(parcel)
        }

        override fun newArray(size: Int): Array<Asked?> {
            // Returns an array of nulls for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
