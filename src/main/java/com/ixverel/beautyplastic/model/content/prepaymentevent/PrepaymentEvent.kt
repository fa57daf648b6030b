/*
 * Models a prepayment event shown in lists and on detail screens, and picks its UI by matching the
 * type string against ModelType. getLayoutId chooses the view holder layout, bindData runs
 * PrepaymentEventBinder for most types, and ComposeModel draws Compose items for some list cells.
 * The Get... overrides feed those components with titles, prices, badges, image sizes and
 * agreement text, mostly turning null into an empty string or zero. Like state flows through
 * isLiked, whose setter notifies isLikedHandler, while runLike and the scrap handler call
 * likeHandler. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.PriceInfoGettable
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceGettable
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceGettable
import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.AskCountGettable
import com.ixverel.beautyplastic.compose.component.block.UserAgreementGettable
import com.ixverel.beautyplastic.compose.component.block.SpecialDiscountGettable
import com.ixverel.beautyplastic.compose.component.block.EventPriceGettable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ExhibitionBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailFrameGettable
import com.ixverel.beautyplastic.compose.component.block.ViewControlGettable
import com.ixverel.beautyplastic.compose.component.item.EventCarouselLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventListLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeStyle
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.databinder.prepaymentevent.PrepaymentEventBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventExhibition
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlin.jvm.JvmField

class PrepaymentEvent : Model, ModelLayoutBindable, ModelDataBindable, ModelComposable, EventModelGettable, ExhibitionBadgeGettable, EventPriceGettable, SpecialDiscountGettable, UserAgreementGettable, AskCountGettable, HospitalNameGettable, DiscountPriceGettable, OriginalPriceGettable, PriceInfoGettable {
    /**
     * Each constant carries the raw type string the model is tagged with, and getLayoutId,
     * bindData, ComposeModel and the image size getters all switch on it.
     */
    enum class ModelType(val type: String) {
        CELL("prepayment_event.cell"),
        CELL_TAG("prepayment_event.cell.tag"),
        CELL_SMALL("prepayment_event.cell.small"),
        CELL_RANKING("prepayment_event.cell.ranking"),
        CELL_SIMPLE("prepayment_event.cell.simple"),
        CELL_TAG_SMALL("prepayment_event.cell.tag_small"),
        CELL_TAG_BOOKMARK_SMALL("prepayment_event.cell.tag_bookmark_small"),
        CELL_TAG_CLOSE_SMALL("prepayment_event.cell.tag_close_small"),
        CELL_VERTICAL_SMALL("prepayment_event.cell.vertical_small"),
        CELL_REVIEW("prepayment_event.cell.review"),
        DETAIL("prepayment_event.detail"),
        DETAIL_HEADER("prepayment_event.detail.header"),
        DETAIL_DISCLAIMER("prepayment_event.detail.disclaimer"),
        DETAIL_BENEFIT("prepayment_event.detail.benefit");

        companion object {
            /**
             * Scans the constants in declaration order and returns the first whose string equals
             * the input; a null or unknown string gives null, which every caller here sends to its
             * else branch.
             */
            fun of(type: String?): PrepaymentEvent.ModelType? {
                for (event in values()) {
                    if (event.type == type) {
                        return event
                    }
                }

                return null
            }

            /**
             * Returns every type string in declaration order, with the list sized up front to the
             * constant count.
             */
            fun types(): List<String> {
                val arr = values()
                val l = ArrayList<String>(arr.size)
                for (event in arr) {
                    l.add(event.type)
                }

                return l
            }
        }
    }

    /**
     * Written as an Int with null replaced by 0, so after a Parcel round trip it is never null.
     */
    val likeId: Int?


    var name: String? = null

    /**
     * The setter runs on every assignment, including those in the constructors and onUpdate, and
     * reports null as false to the handler.
     */
    var isLiked: Boolean? = null
        set(value) {
            field = value
            // Nothing is called while isLikedHandler is null, so assignments made before a handler
            // is attached go unreported.
            isLikedHandler?.invoke(value == true)
        }

    /**
     * Receives the new like state; onUpdate triggers it whenever a newer copy of the model is
     * merged in.
     */
    var isLikedHandler: ((Boolean) -> Unit)? = null

    var description: String? = null

    var price: Int? = 0 //정상가

    /**
     * The JvmName keeps the property getter from clashing on the JVM with the interface method
     * getDiscountPrice declared just below.
     */
    @get:JvmName("discountPriceValue") var discountPrice: Int? = 0 //할인가
    override fun getDiscountPrice(): Int? = discountPrice

    /**
     * Exposed as a plain Java field; GetOriginalPrice shows the original price only when this is
     * exactly true.
     */
    @JvmField
    var showOriginalPrice: Boolean? = null


    /**
     * Written with writeValue, so unlike price and discountPrice a null rate survives a Parcel
     * round trip as null.
     */
    var discountRate: Int? = -1 //할인률

    var image: String? = null

    val hospitalScheme: String?

    var startDate: String? = null

    var endDate: String? = null


    val voteBadge: String?


    @SerializedName("privacy_3rd_url")
    var privacy3rdUrl: String? = null


    @JvmField
    var privacyCommission: String? = null


    /**
     * The sectionSideeffectUrl to interestFreeUrl strings are only stored and parceled here; none
     * of the getters in this class reads them.
     */
    val sectionSideeffectUrl: String?


    val sectionRepayUrl: String?


    val sectionInterestFreeUrl: String?


    val interestFreeUrl: String?


    var hospitalName: String? = null


    val location: String?


    var target: String? = null


    var sideEffect: String? = null


    var categoryName: String? = null


    /**
     * GetThumbnailBadgeType shows the HOT badge only when this equals 1 and no region badge text
     * is set.
     */
    val isHot: Int?


    var region: String? = null


    val bannerImage: String?


    var paymentUserCount: Int? = null


    val isPrepayment: Boolean? // 실제 미리결제 이벤트 구분자


    private val hospitalData: Wrapper.WHospital?


    val remainedRefund: Boolean?


    @SerializedName("payment_options")
    private val wrapPaymentOptions: Wrapper.WPaymentOptions?


    var repurchaseScheme: String? = null


    /**
     * Parceled with writeFloat and null replaced by 0f, so a null score comes back as 0.
     */
    var reviewScore: Float? = null


    var reviewCount: Int? = null


    /**
     * Returned as the text info line only for the CELL_REVIEW type.
     */
    val couponBookName: String?


    val rank: Int?



    val reviewRewardPoint: Int?



    var mainCategory: List<String>? = null


    val isReservation: Boolean?


    val discountAmount: Long?


    val minimumPurchaseAmount: Long?


    @SerializedName("coupon_price")
    val couponPrice: Long?


    @SerializedName("exhibition")
    var eventExhibition: EventExhibition? = null


    /**
     * This and the private-set fields below it are never written to the Parcel, so a restored copy
     * keeps their defaults.
     */
    var askScheme: String? = null
        private set


    /**
     * Any value above zero adds the point badge in GetBadgeList and suppresses the vote badge.
     */
    var availablePoint: Int = 0
        private set


    /**
     * A non-empty value wins over the HOT and ranking badges in GetThumbnailBadgeType.
     */
    var badgeRegionName: String? = null
        private set


    var pointNudge: PointNudgeBanner? = null
        private set


    var subCategory: List<String>? = null
        private set


    var reviewScheme: String? = null



    //Composable 내부 래핑 전용
    private val composeDiscountPrice get() = discountPrice ?: 0
    /**
     * Both compose prices treat a null price as 0, which GetDiscountPercent relies on to skip the
     * division.
     */
    private val composeOriginalPrice get() = price ?: 0

    //DiscountVoucher 용 변수
    var discountVoucherAmount: Int = 0 // 계산된 할인 금액 저장용 (추가적인 할인 금액)
    /**
     * Neither voucher field is parceled or read by any getter in this class.
     */
    var isDiscountVoucherAvailable: Boolean = false

    /**
     * These collapse flags start collapsed and are not parceled, so a restored copy starts
     * collapsed again.
     */
    var isInsuranceViewCollapsed: Boolean = true
    var isRemainedRefundCollapsed: Boolean = true
    var isUnusedRefundCollapsed: Boolean = true
    /**
     * Defaults to false and is not parceled.
     */
    var isGeneratedImage:Boolean = false


    /**
     * Unwraps the hospital from its wrapper; the Parcel constructor always builds a wrapper, even
     * when the stored hospital was null.
     */
    val hospital: com.ixverel.beautyplastic.model.content.hospital.Hospital?
        get() = hospitalData?.hospital


    /**
     * Null when no wrapper is set, but a Parcel-restored copy always has a list, possibly empty.
     */
    val paymentOptions: List<PaymentOption>?
        get() = wrapPaymentOptions?.paymentOptions

    // 스킴 부분("scheme://")을 제거한 재구매 주소
    val repurchaseSchemeUrl: String
        get() {
            // A null scheme returns an empty string rather than null.
            val scheme = repurchaseScheme ?: return ""
            val uri = Uri.parse(scheme)
            return scheme.replace("${uri.scheme}://", "")
        }


    /**
     * Delegates with an empty id, so every val still gets assigned in the secondary constructor.
     */
    constructor() : this("")

    /**
     * With no primary constructor, every val must be assigned here; the vars are reset to null, 0
     * or -1 to match their declared defaults.
     */
    constructor(id: String?) : super(id) {
        likeId = 0
        name = null
        // The handler is still null at this point, so this assignment notifies nobody.
        isLiked = null
        description = null
        price = 0
        discountPrice = 0
        discountRate = -1
        image = null
        hospitalScheme = null
        startDate = null
        endDate = null
        voteBadge = null


        this.privacy3rdUrl = null
        this.privacyCommission = null
        sectionSideeffectUrl = null
        sectionRepayUrl = null
        sectionInterestFreeUrl = null
        interestFreeUrl = null
        this.hospitalName = null
        location = null
        this.target = null
        this.sideEffect = null
        this.categoryName = null
        isHot = null
        this.region = null
        bannerImage = null
        this.paymentUserCount = null
        isPrepayment = null
        this.hospitalData = null
        this.remainedRefund = null
        wrapPaymentOptions = null
        repurchaseScheme = null
        reviewScore = null
        reviewCount = null
        couponBookName = null
        rank = null
        reviewRewardPoint = null
        isReservation = null
        discountAmount = null
        couponPrice = null
        minimumPurchaseAmount = null
    }

    /**
     * The extra argument is ignored; it behaves the same as the single-id constructor.
     */
    constructor(id: String?, extra: String) : this(id)

    // for Parcelable
    private constructor(source: Parcel) : super(source) {
        likeId = source.readInt()
        name = source.readString()
        isLiked = source.readValue(Boolean::class.java.classLoader) as? Boolean
        description = source.readString()
        // Price and discountPrice were written with null replaced by 0, so they come back as 0,
        // never null.
        price = source.readInt()
        discountPrice = source.readInt()
        // readValue with an as? cast keeps a written null as null, and a value of another type
        // also becomes null.
        discountRate = source.readValue(Int::class.java.classLoader) as? Int
        image = source.readString()
        hospitalScheme = source.readString()
        startDate = source.readString()
        endDate = source.readString()
        voteBadge = source.readString()
        this.privacy3rdUrl = source.readString()
        this.privacyCommission = source.readString()
        sectionSideeffectUrl = source.readString()
        sectionRepayUrl = source.readString()
        sectionInterestFreeUrl = source.readString()
        interestFreeUrl = source.readString()
        this.hospitalName = source.readString()
        location = source.readString()
        this.target = source.readString()
        this.sideEffect = source.readString()
        this.categoryName = source.readString()
        isHot = source.readValue(Int::class.java.classLoader) as? Int
        this.region = source.readString()
        bannerImage = source.readString()
        this.paymentUserCount = source.readValue(Int::class.java.classLoader) as? Int
        isPrepayment = source.readValue(
            Boolean::class.java.classLoader
        ) as? Boolean

        // A hospital is always wrapped here, even a null one, so hospitalData is never null after
        // restore.
        hospitalData = Wrapper.WHospital(
            source.readParcelable(Hospital::class.java.classLoader)
        )
        remainedRefund = source.readValue(
            Boolean::class.java.classLoader
        ) as? Boolean

        // Always a fresh list, so paymentOptions is non-null after restore even if none were
        // written.
        val l: MutableList<PaymentOption> = ArrayList()
        source.readList(l, PaymentOption::class.java.classLoader)

        wrapPaymentOptions = Wrapper.WPaymentOptions(l)
        repurchaseScheme = source.readString()


        reviewScore = source.readFloat()
        reviewCount = source.readInt()
        couponBookName = source.readString()
        rank = source.readValue(Int::class.java.classLoader) as? Int
        reviewRewardPoint = source.readValue(Int::class.java.classLoader) as? Int
        // mainCategory likewise becomes a non-null list after restore, whatever was written.
        val categories = ArrayList<String>()
        source.readList(categories, String::class.java.classLoader)
        mainCategory = categories
        isReservation = source.readValue(Boolean::class.java.classLoader) as? Boolean
        discountAmount = source.readValue(Long::class.java.classLoader) as? Long
        minimumPurchaseAmount = source.readValue(Long::class.java.classLoader) as? Long
        couponPrice = source.readValue(Long::class.java.classLoader) as? Long
    }

    /**
     * Returns null when no likeHandler is attached, otherwise passes this model to it.
     */
    fun runLike(): Unit? {
        return likeHandler?.invoke(this)
    }

    /**
     * Set by the owner of the list; GetModelScrapHandler routes scrap taps here through runLike.
     */
    var likeHandler: ((PrepaymentEvent) -> Unit)? = null

    @Composable
    override fun ComposeModel() {
        // Only these three cell groups draw components from this class; every other type,
        // including CELL_REVIEW, is handed to the mapper.
        when (ModelType.of(type)) {
            ModelType.CELL, ModelType.CELL_TAG -> {
                EventListLargeItemComponent(this)
            }

            ModelType.CELL_SIMPLE -> {
                EventListSmallItemComponent(this)
            }

            ModelType.CELL_VERTICAL_SMALL -> {
                EventCarouselLargeItemComponent(this)
            }
            else -> ModelViewHolderMapper.mapComposable(this)
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Calls the ModelComposable default explicitly because several inherited interfaces may
        // declare this method.
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        when (ModelType.of(type)) {
            // These types skip the shared binder, so a DETAIL item gets no data binding from this
            // method.
            ModelType.CELL_REVIEW, ModelType.DETAIL_DISCLAIMER, ModelType.DETAIL -> {
                // 이 뷰타입들은 공통 binder 로 바인딩하지 않음
            }
            else -> {
                PrepaymentEventBinder().bind(this, context, viewModel)
            }
        }

    }

    /**
     * Compose-drawn cells share one generic compose view holder layout, and any unknown or null
     * type gets the empty view holder layout.
     */
    override fun getLayoutId(): Int {
        return when (ModelType.of(this.type)) {

            ModelType.CELL, ModelType.CELL_TAG, ModelType.CELL_VERTICAL_SMALL, ModelType.CELL_SIMPLE, ModelType.CELL_REVIEW -> R.layout.viewholder_compose_view

            ModelType.CELL_SMALL, ModelType.CELL_RANKING -> R.layout.viewholder_prepayment_event_old

            ModelType.CELL_TAG_BOOKMARK_SMALL, ModelType.CELL_TAG_CLOSE_SMALL, ModelType.CELL_TAG_SMALL -> R.layout.viewholder_prepayment_event_card_cell

            // 이벤트상세 뷰타입
            ModelType.DETAIL_HEADER -> R.layout.viewholder_prepayment_event_detail_header
            ModelType.DETAIL_DISCLAIMER -> R.layout.viewholder_event_detail_disclaimer
            ModelType.DETAIL_BENEFIT -> R.layout.viewholder_prepayment_event_benefit
            else -> R.layout.empty_view_holder
        }
    }

    /**
     * Returns 0, so no special content such as file descriptors is flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The superclass fields go first, then this class's fields in the order the Parcel constructor
     * reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Fields written with writeInt and a 0 fallback lose null on restore, while those written
        // with writeValue keep it.
        dest.writeInt(likeId ?: 0)
        dest.writeString(name)
        dest.writeValue(isLiked)
        dest.writeString(description)
        dest.writeInt(price ?: 0)
        dest.writeInt(discountPrice ?: 0)
        dest.writeValue(discountRate)
        dest.writeString(image)
        dest.writeString(hospitalScheme)
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(voteBadge)
        dest.writeString(this.privacy3rdUrl)
        dest.writeString(this.privacyCommission)
        dest.writeString(sectionSideeffectUrl)
        dest.writeString(sectionRepayUrl)
        dest.writeString(sectionInterestFreeUrl)
        dest.writeString(interestFreeUrl)
        dest.writeString(this.hospitalName)
        dest.writeString(location)
        dest.writeString(this.target)
        dest.writeString(this.sideEffect)
        dest.writeString(this.categoryName)
        dest.writeValue(isHot)
        dest.writeString(this.region)
        dest.writeString(bannerImage)
        dest.writeValue(paymentUserCount)
        dest.writeValue(isPrepayment)
        // Writes only the inner hospital, not the wrapper; the reader wraps it again.
        dest.writeParcelable(hospitalData?.hospital, flags)
        dest.writeValue(remainedRefund)
        dest.writeList(wrapPaymentOptions?.paymentOptions)
        dest.writeString(repurchaseScheme)


        dest.writeFloat(reviewScore ?: 0f)
        dest.writeInt(reviewCount ?: 0)
        dest.writeString(couponBookName)
        dest.writeValue(rank)
        dest.writeValue(reviewRewardPoint)
        dest.writeList(mainCategory)
        dest.writeValue(isReservation)
        dest.writeValue(discountAmount)
        dest.writeValue(minimumPurchaseAmount)
        dest.writeValue(couponPrice)
    }

    /**
     * Adds like state and payment count to the superclass comparison; if other is not a
     * PrepaymentEvent both casts give null, so it matches only when this model's two fields are
     * also null.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return super.isEqualTo(other) &&
                isLiked == (other as? PrepaymentEvent)?.isLiked &&
                paymentUserCount == (other as? PrepaymentEvent)?.paymentUserCount
    }

    /**
     * Copies only the like state from a newer PrepaymentEvent, which also runs isLikedHandler
     * through the setter.
     */
    override fun onUpdate(model: Model?) {
        super.onUpdate(model)
        if (model is PrepaymentEvent) {
            isLiked = model.isLiked
        }
    }




    //EventModelGettable implement

    override fun GetHeaderTitle(): String {
        return super.GetHeaderTitle()
    }

    override fun GetHeaderSubTitle(): String {
        return super.GetHeaderSubTitle()
    }

    /**
     * Missing name or colors become empty strings; null is returned only when there is no
     * exhibition.
     */
    override fun GetExhibitionBadgeData(): ExhibitionBadgeGettable.ExhibitionBadgeData? {
        return if (eventExhibition == null) {
            null
        } else {
            ExhibitionBadgeGettable.ExhibitionBadgeData(eventExhibition?.name ?: "", eventExhibition?.textColor ?: "", eventExhibition?.bgColor ?: "")
        }
    }

    override fun GetIsAdBadge(): Boolean {
        return false
    }

    override fun GetSubDescription(): String {
        // 할인가가 50,000 이상일 때만 할부 가격 안내
        return if (composeDiscountPrice >= 50000) {
            String.format(Global.appContext.getString(R.string.format_installment_price), com.ixverel.beautyplastic.utils.StringUtil.toInstallmentPriceFormat(this.composeDiscountPrice))
        } else ""
    }

    override fun GetEventPrice(): Int {
        return super.GetEventPrice()
    }

    override fun GetEventDiscountPercent(): Int {
        return super.GetEventDiscountPercent()
    }

    override fun GetSpecialDiscountPercent(): Int {
        return super.GetSpecialDiscountPercent()
    }

    override fun GetSpecialDiscountPrice(): Int {
        return super.GetSpecialDiscountPrice()
    }

    override fun GetUserAgreementTitle(): String {
        return "이용자 동의"
    }

    override fun GetUserAgreementInfoList(): List<String> {
        return listOf("• 상담 서비스 이용을 위한 개인정보 수집·이용 및 처리위탁 규정을 확인하였으며 이에 동의합니다.",
                        "• 본 신청은 병원에서 진행하는 이벤트를 신청하는 것으로 실제 진료는 내원 시 진행됩니다.")
    }

    /**
     * Each entry pairs a label with its URL, and a missing URL becomes an empty string.
     */
    override fun GetUserAgreementList(): List<Pair<String, String>> {
        return listOf(
                        Pair("개인정보 수집∙이용", privacy3rdUrl ?: ""),
                        Pair("개인정보 처리위탁", privacyCommission ?: "")
        )
    }

    /**
     * CELL_VERTICAL_SMALL uses 104 for both sizes, CELL_SIMPLE and CELL_REVIEW use 64 here and 56
     * in the small size, and every other type uses 90 and 64.
     */
    override fun GetEventImageLargeSize(): Dp {
        return when (ModelType.of(type)) {
            ModelType.CELL_VERTICAL_SMALL -> Dp(104f)
            ModelType.CELL_SIMPLE, ModelType.CELL_REVIEW -> Dp(64f)
            else -> Dp(90f)
        }
    }

    override fun GetEventImageSmallSize(): Dp {
        return when (ModelType.of(type)) {
            ModelType.CELL_VERTICAL_SMALL -> Dp(104f)
            ModelType.CELL_SIMPLE, ModelType.CELL_REVIEW -> Dp(56f)
            else -> Dp(64f)
        }
    }

    override fun GetAskCount(): Int {
        return super.GetAskCount()
    }

    /**
     * A null like state counts as not scraped.
     */
    override fun GetModelScraped(): Boolean {
        return isLiked ?: false
    }

    override fun GetHospitalName(): String {
        return hospitalName ?: ""
    }

    override fun GetDescription(): String {
        return description ?: ""
    }

    /**
     * CELL_REVIEW shows the coupon book name, CELL_SIMPLE shows the hospital name, and every other
     * type shows nothing.
     */
    override fun GetTextInfo(): String {
        return when (ModelType.of(type)) {
            ModelType.CELL_REVIEW -> couponBookName ?: ""
            ModelType.CELL_SIMPLE -> hospitalName ?: ""
            else -> ""
        }
    }

    /**
     * The checks run in priority order: region text, then HOT when isHot is 1, then RANKING when a
     * rank exists, otherwise NONE.
     */
    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType {
        return if (badgeRegionName?.isNotEmpty() == true) {
            // Sets the badge text and style on the shared TEXT constant before returning it.
            ThumbnailBadgeGettable.BadgeType.TEXT.also {
                it.badgeText = badgeRegionName
                it.thumbnailBadgeStyle = ThumbnailBadgeStyle.MINT
            }
        } else if (isHot == 1) {
                    ThumbnailBadgeGettable.BadgeType.HOT
                } else {
            rank?.let { rank ->
                ThumbnailBadgeGettable.BadgeType.RANKING.also {
                    // The rank is stored on the RANKING constant the same way before it is
                    // returned.
                    it.rankingValue = rank
                }
            }
                    ?: run {
                        ThumbnailBadgeGettable.BadgeType.NONE
                    }
        }
    }

    override fun GetEventImageThumbnail(): String {
        return image ?: ""
    }

    override fun GetTitle(): String {
        return name ?: ""
    }

    /**
     * Null becomes 0 through composeDiscountPrice.
     */
    override fun GetDiscountPrice(): Int {
        return composeDiscountPrice
    }

    /**
     * Example: original 1000000 and discount 650000 give (350000 * 100) / 1000000 = 35; integer
     * division drops fractions, and either price at 0 returns 0.
     */
    override fun GetDiscountPercent(): Int {
        return if (composeOriginalPrice != 0 && composeDiscountPrice != 0) {
            ((composeOriginalPrice - composeDiscountPrice) * 100) / composeOriginalPrice
        } else 0
    }

    override fun GetDiscountPercentIsBadge(): Boolean {
        // Compares this model's type with the CELL_PRICE type strings of Event.ModelType, so it is
        // true only when a prepayment event carries one of those strings.
        return listOf(Event.ModelType.CELL_PRICE.type, Event.ModelType.CELL_PRICE_SMALL.type).contains(type)
    }

    /**
     * Returns 0 unless showOriginalPrice is exactly true; null counts as false.
     */
    override fun GetOriginalPrice(): Int {
        return if (showOriginalPrice == true) composeOriginalPrice else 0
    }

    override fun GetButtonChip(): ButtonChipData? {
        return null
    }

    override fun GetPriceInfo(): String {
        return "VAT 포함"
    }

    override fun GetRatingCount(): Int {
        return reviewCount ?: 0
    }

    override fun GetRatingAvg(): Float {
        return reviewScore ?: 0f
    }

    override fun GetDateTime(): String {
        return ""
    }

    override fun GetDateTimeName(): String {
        return super.GetDateTimeName()
    }

    override fun GetExpirationDateTime(): String {
        return super.GetExpirationDateTime()
    }

    override fun GetRegionInfo(): String {
        return region ?: ""
    }

    override fun GetModelScrapable(): Boolean {
        return true
    }

    override fun GetModelScrapHandler(): () -> Unit {
        // Wraps runLike in a lambda, so the handler in use is the one set when the scrap is
        // tapped.
        return { runLike() }
    }

    override fun GetSubBadgeList(): List<BadgeData> {
        return emptyList()
    }

    override fun GetThumbnailFrameData(): ThumbnailFrameGettable.ThumbnailFrameData {
        return ThumbnailFrameGettable.ThumbnailFrameData("", BabiColorPalette.white, BabiColorPalette.grey900)
    }

    /**
     * The prepayment badge always comes first, and at most one more follows, so the list holds one
     * or two badges.
     */
    override fun GetBadgeList(): List<BadgeData> {
        val badges = mutableListOf<BadgeData>()
        badges.add(BadgeData(text = "미리결제", badgeColor = BadgeColor.TREATMENT_800, iconId = R.drawable.ic_prepayment, iconTint = BabiColorPalette.white))

        // The point badge outranks the vote badge, which appears only for the CELL type when vote
        // text is present.
        if (availablePoint > 0) {
            badges.add(BadgeData(text = "포인트사용가능", badgeColor = BadgeColor.WHITE_PINK, iconId = R.drawable.ic_point_solid, iconTint = BabiColorPalette.pink800))
        } else if (!voteBadge.isNullOrEmpty() && type == ModelType.CELL.type) {
            badges.add(BadgeData(voteBadge, badgeColor = BadgeColor.GREY_LINE_200, iconId = R.drawable.ic_check_xs, iconTint = BabiColorPalette.grey900))
        }
        return badges
    }

    companion object {
        /**
         * Exposed as a static Java field so Android's Parcelable machinery can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PrepaymentEvent> = object : Parcelable.Creator<PrepaymentEvent> {
            override fun createFromParcel(parcel: Parcel): PrepaymentEvent {
                // Delegates to the private Parcel constructor, so read order is kept in one place.
                return PrepaymentEvent(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentEvent?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a sample with original price 1000000 and discount price 650000, which gives a 35
         * percent discount and an installment line; the other fields keep their defaults.
         */
        fun testData(): PrepaymentEvent {
            val event = PrepaymentEvent()
            event.name = "미리결제 이벤트 명 미리결제 이벤트 명 미리결제 이벤트 명"
            event.image = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            event.description = "미리결제 이벤트 설명 미리결제 이벤트 설명 미리결제 이벤트 설명"
            event.region = "서울 강남역"
            event.hospitalName = "샘플성형외과"
            event.discountPrice = 650000
            event.price = 1000000
            return event
        }
    }
}
