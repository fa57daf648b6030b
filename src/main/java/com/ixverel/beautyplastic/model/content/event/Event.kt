/*
 * Holds one event as deserialized from JSON and turns its type string, via ModelType, into a
 * layout id, a binder in bindData or a Compose item in ComposeModel. The price, badge, thumbnail
 * and text getters feed those items from the same fields, and most of them branch on that type
 * string again. Events cross process and screen boundaries through writeToParcel and the private
 * Parcel constructor, which must keep one field order. The copy constructor, equals and hashCode
 * each cover their own set of fields, so a new field has to be added to each by hand. Top-level
 * helpers at the end build benefit-price checks and analytics parameters on top of the class.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.OptionBlock
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeVariant
import com.ixverel.beautyplastic.compose.component.block.ThumbnailFrameGettable.ThumbnailFrameData
import com.ixverel.beautyplastic.compose.component.item.EventCarouselBabiSaleItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventCarouselExtraLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventCarouselLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventCarouselSmallCItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventCarouselSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventCellBlockItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventCompareListItem
import com.ixverel.beautyplastic.compose.component.item.EventDetailHeaderListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventDisclaimerItemComponent
import com.ixverel.beautyplastic.compose.component.item.eventFeedItem
import com.ixverel.beautyplastic.compose.component.item.eventPaymentFeedItem
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeColor
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeStyle
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.BaseViewModel
import app.binding2.EventBinder
import com.ixverel.beautyplastic.viewmodel.search.EventDetailBinder
import app.resources2.ResourceIds
import app.resources2.ResourcePrimary
import impressions.DiffItem
import kotlinx.parcelize.Parcelize
import subject.SubjectItem
import theme.BadgeBackground
import java.util.Objects
import android.graphics.Color as AndroidColor
import app.ui.removeNullValues

/**
 * Open so screens can subclass it; equals still requires the exact same runtime class, so a
 * subclass instance never equals a plain Event.
 */
open class Event : Model, ModelLayoutBindable, ModelDataBindable, ModelComposable, EventModelGettable,
    DiffItem {
    companion object {
        /**
         * Parcelable lookup entry point; it delegates to the private Parcel constructor, so it
         * depends on that constructor reading in writeToParcel order.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            // Each call builds a new Event from the parcel's current read position; super(source)
            // reads the base fields first.
            override fun createFromParcel(parcel: Parcel): Event {
                return Event(parcel)
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Fills only display fields with fixed sample text and numbers; with price 1000000 and
         * discountPrice 650000, getDiscountRate gives (1000000 - 650000) * 100 / 1000000 = 35, and
         * isBoosting makes the single badge the BEST label.
         */
        fun createSample(): Event {
            val event = Event()
            event.name = "이벤트명 EventName 이벤트명 EventName 이벤트명 EventName"
            event.image =
                "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            event.description = "이벤트설명 EventDescription 이벤트설명 EventDescription 이벤트설명 EventDescription"
            event.region = "서울 강남역"
            event.hospitalName = "샘플성형외과"
            event.setRatingScore(4.3f)
            event.setReviewsCount(9999)
            event.setTotalReviewCount(9999)
            event.discountPrice = 650000
            event.price = 1000000
            event.isBoosting = true
            return event
        }
    }

    /**
     * Prefers the numeric eventId as text and falls back to the base model id; GetModelId turns a
     * null from both into an empty string.
     */
    val eventIdText: String?
        get() = eventId?.toString() ?: id

    /**
     * The JvmName on this and similar getters and setters renames the generated JVM accessor so it
     * does not clash with the explicit getX/setX functions declared further down.
     */
    @SerializedName("header")
    @get:JvmName("eventHeaderValue") var eventHeader: EventHeader? = null

    // 이벤트 id
    var eventId: Int? = null

    // 좋아요 id
    var likeId: Int? = 0

    // 이벤트를 좋아요했는지 여부
    @set:JvmName("setIsLikedValue") var isLiked: Boolean? = null

    /**
     * Non-null mirror of isLiked for observers; it stays in step only when the like state is
     * changed through setLiked, which maps null to false.
     */
    var isLikedVariable: ObservableValue<Boolean> = ObservableValue(false)

    // 이벤트 명
    var name: String? = null

    // 이벤트 설명
    var description: String? = null

    // 정가
    var price: Int? = 0

    // 단위 가격
    val unitPrice: Int?

    // 할인된 가격
    @get:JvmName("discountPriceValue") var discountPrice: Int? = 0
    /**
     * Returns the field directly, so a null discount price stays null here, unlike getSalePrice,
     * which turns it into 0.
     */
    override fun getDiscountPrice(): Int? = discountPrice

    // 쿠폰 가격
    @SerializedName("coupon_price")
    var couponPrice: Int? = null

    // 부가세 포함 여부
    @get:JvmName("includeVatValue") val includeVat: Boolean?

    val viewPrice: Int?

    // 이미지
    var image: String? = null

    // 이벤트가 등록된 병원 스킴
    val hospitalScheme: String?

    // 시작일
    var startDate: String? = null

    // 종료일
    var endDate: String? = null

    // AGREEMENT_URL(약관 URL)
    val agreementUrl: String?

    // PRIVACY_URL(개인정보 처리)
    val privacyUrl: String?

    // PRIVACY_THIRD_URL(개인정보 수집·이용)
    @SerializedName("privacy_3rd_url")
    var privacy3rdUrl: String? = null

    /**
     * Shown as the second entry of agreementList; a null value there becomes an empty URL.
     */
    var privacyCommission: String? = null

    // 이벤트 신청 시 제공 약관 URL
    val agreementEventUrl: String?

    // 민감정보 수집 동의 URL
    private val agreementSensitiveInfoUrl: String?

    @SerializedName("exhibition")
    @get:JvmName("eventExhibitionValue") var eventExhibition: EventExhibition? = null
    /**
     * Nothing in this class assigns it beyond its declaration, so getHospitalId returns whatever
     * deserialization set; it is not parceled or copied by the copy constructor.
     */
    private var hospitalId: String? = null

    // 병원 명
    var hospitalName: String? = null

    // 병원 주소
    val location: String?

    // 병원 스토리 제목
    val storyTitle: String?

    // 이벤트 타겟
    var target: String? = null

    /**
     * 부작용 정보
     */
    var sideEffect: String? = null

    // 이벤트 카테고리
    var categoryName: String? = null

    /**
     * Written to and read from the parcel, but no getter in this class uses it.
     */
    var categoryScheme: String? = null

    // 이벤트의 hot 구분자 (1: hot)
    var isHot: Int? = null

    // 광고 여부
    var isAd: Boolean? = null

    /**
     * 지역
     */
    var region: String? = null

    /**
     * 모델 이벤트 여부
     */
    var isModel: Boolean? = null

    /**
     * 마감 임박 여부 (true/false)
     */
    val isClosing: Boolean?

    /**
     * 남은 인원수
     */
    val remainCount: Int?

    /**
     * 상세 이미지
     */
    var bannerImage: String? = null

    /**
     * 실시간 톡 여부 (true/false)
     */
    val isLive: Boolean?

    /**
     * 이벤트의 공유 시 필요한 아이디(key)
     */
    var shareId: String? = null

    /**
     * 이벤트 신청 유저 수
     */
    var askUserCount: Int? = null

    /**
     * 정가 기준 할인 비율
     */
    var priceRatio: Int? = null

    // 임시 아이디
    val tempId: String?

    // header 에 띄워줄 할인 정보
    @get:JvmName("specialDiscountValue") @set:JvmName("setSpecialDiscountValue") var specialDiscount: SpecialDiscount? = null

    // 예약문의 기능키
    private var isReservation: Boolean = false

    // 병원 영업정보
    private var operationTime: List<Hospital.OperationTime>? = null

    /**
     * Turns on the single recommendation entry in GetSubBadgeList only when exactly true; null and
     * false show nothing.
     */
    @SerializedName("is_babi_recommendation")
    var isBabiRecommendation: Boolean? = null

    // KM 여부
    var isKakao: Boolean = false

    /**
     * Carried through the parcel and the copy constructor and compared in equals, but not read by
     * any getter here.
     */
    private var shownPolicy: String? = null

    // 카테고리명(탭메뉴, 큰 카테고리)
    @get:JvmName("mainCategoryValue") @set:JvmName("setMainCategoryValue") var mainCategory: List<String>? = null

    // 카테고리명(탭메뉴, 큰 카테고리) id
    @get:JvmName("mainCategoryIdValue") @set:JvmName("setMainCategoryIdValue") var mainCategoryId: List<String>? = null

    // 카테고리명(중간 카테고리)
    @get:JvmName("midCategoryValue") @set:JvmName("setMidCategoryValue") var midCategory: List<String>? = null

    // 카테고리명(작은 카테고리)
    @get:JvmName("subCategoryValue") @set:JvmName("setSubCategoryValue") var subCategory: List<String>? = null

    /** 최소 예상견적가 */
    private var minEstimatedPrice: Int? = null

    /** 최대 예상견적가 */
    private var maxEstimatedPrice: Int? = null

    /**
     * Premium and premium-target values make GetIsAdBadge return true outside compare and rank
     * cells; toAnalyticsParams reports standard the same as absent.
     */
    @SerializedName("bidding_type")
    @get:JvmName("biddingTypeValue") @set:JvmName("setBiddingTypeValue") var biddingType: BiddingType? = null

    @SerializedName("ad_score")
    @get:JvmName("adScoreValue") var adScore: Double? = null

    /**
     * Parceled by enum name and read back through BiddingType.fromValue, which uppercases before
     * matching, so the name survives the round trip.
     */
    @SerializedName("next_event_id")
    private var nextEventId: String? = null

    @SerializedName("next_event_bidding_type")
    private var nextEventBiddingType: BiddingType? = null

    /**
     * Only the first attribute's values are used by GetSubjectList; hasTreatmentAttributes only
     * checks that the list is non-empty.
     */
    var attributes: List<TreatmentAttribute>? = null

    /**
     * Drives isSelectable, which is true only when this is exactly true.
     */
    var hasAdditionalTreatments: Boolean? = null

    /** 단가 환산 정보 */
    var unitConversion: UnitConversion? = null

    /**
     * Read once into badges by GetTagBadgeList; after that first build the cached badges are
     * reused even if this list is replaced.
     */
    var aiTags: List<String>? = null

    // AI 태그 배지 리스트 캐시 (Composable 렌더링 시 매번 재생성 방지)
    private var aiTagsBadgeList: List<BadgeData>? = null

    /**
     * Gson accepts either JSON key for this flag; it is neither parceled nor copied by the copy
     * constructor, so both paths leave it false.
     */
    @SerializedName(value = "event_payment", alternate = ["is_event_payment"])
    private var eventPayment: Boolean = false

    /**
     * Only exposed through getSpecialEventInfo and compared in equals; it is not parceled.
     */
    @get:JvmName("specialEventInfoValue") var specialEventInfo: SpecialEventInfo? = null

    /**
     * These three 30-day counters default to 0, take part in equals and are not parceled or
     * copied.
     */
    @SerializedName("before_30days_ask_count")
    var before30daysAskCount: Int? = 0

    @SerializedName("before_30days_ask_user_count")
    var before30daysAskUserCount: Int? = 0

    @SerializedName("before_30days_view_user_count")
    var before30daysViewUserCount: Int? = 0

    /**
     * Builds an event with a null base id; all defaults come from the single-id constructor.
     */
    constructor() : this(null as String?)

    constructor(id: String?, extra: String) : this(id)

    /**
     * Sets the same defaults as the declarations plus the vals that have no initializer; setLiked
     * is used instead of assigning isLiked so isLikedVariable starts at false too.
     */
    constructor(id: String?) : super(id) {
        likeId = 0
        name = null
        setLiked(false)
        description = null
        price = 0
        unitPrice = 0
        discountPrice = 0
        image = null
        hospitalScheme = null
        startDate = null
        endDate = null
        agreementUrl = null
        privacyUrl = null
        privacy3rdUrl = null
        privacyCommission = null
        agreementEventUrl = null
        agreementSensitiveInfoUrl = null
        hospitalName = null
        location = null
        storyTitle = null
        target = null
        sideEffect = null
        categoryName = null
        categoryScheme = null
        isHot = null
        isAd = null
        region = null
        isModel = null
        isClosing = false
        remainCount = 0
        bannerImage = null
        isLive = null
        shareId = null
        askUserCount = null
        priceRatio = null
        tempId = null
        specialDiscount = null
        badge = null
        operationTime = null
        isKakao = false
        includeVat = null
        viewPrice = null
        shownPolicy = null
        mainCategory = null
        mainCategoryId = null
        midCategory = null
        subCategory = null
        minEstimatedPrice = null
        maxEstimatedPrice = null
        biddingType = null
        adScore = null
        nextEventId = null
        nextEventBiddingType = null
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added, removed or
     * moved on one side must be mirrored on the other, or every later field is read from the wrong
     * bytes. Some nulls come back as values: a null likeId, price, unitPrice or isHot returns as
     * 0, and a null isModel or isLive as false.
     */
    private constructor(source: Parcel) : super(source) {
        // Reads are positional: each line here must stay at the same index as the matching write
        // in writeToParcel.
        likeId = source.readInt()
        name = source.readString()
        setLiked(source.readByte() == 1.toByte())
        description = source.readString()
        price = source.readInt()
        unitPrice = source.readInt()
        // A real discount price of -1 cannot be told apart from null after a round trip, since
        // both come back as null.
        discountPrice = source.readInt().takeIf { it != -1 }
        image = source.readString()
        hospitalScheme = source.readString()
        startDate = source.readString()
        endDate = source.readString()
        agreementUrl = source.readString()
        privacyUrl = source.readString()
        privacy3rdUrl = source.readString()
        privacyCommission = source.readString()
        agreementEventUrl = source.readString()
        agreementSensitiveInfoUrl = source.readString()
        hospitalName = source.readString()
        location = source.readString()
        storyTitle = source.readString()
        target = source.readString()
        sideEffect = source.readString()
        categoryName = source.readString()
        categoryScheme = source.readString()
        // A null isHot was written as 0, so after unparceling it is 0 and still not the hot value
        // 1.
        isHot = source.readInt()
        // readValue keeps null, so isAd survives a round trip as null, true or false.
        isAd = source.readValue(Boolean::class.java.classLoader) as? Boolean
        region = source.readString()
        isModel = source.readByte() != 0.toByte()
        isClosing = source.readByte() != 0.toByte()
        remainCount = source.readInt()
        bannerImage = source.readString()
        isLive = source.readByte() != 0.toByte()
        shareId = source.readString()
        askUserCount = source.readValue(Int::class.java.classLoader) as? Int
        priceRatio = source.readValue(Int::class.java.classLoader) as? Int
        tempId = source.readString()
        specialDiscount = source.readParcelable(SpecialDiscount::class.java.classLoader)
        operationTime = source.createTypedArrayList(Hospital.OperationTime.CREATOR)
        isKakao = source.readByte() != 0.toByte()
        includeVat = source.readValue(Boolean::class.java.classLoader) as? Boolean
        viewPrice = source.readValue(Int::class.java.classLoader) as? Int
        shownPolicy = source.readString()
        // readStringList fills the given list; an empty result is stored as null, so after a round
        // trip an empty list and a null list both read as null.
        val mainCategoryList = ArrayList<String>()
        source.readStringList(mainCategoryList)
        mainCategory = if (mainCategoryList.isEmpty()) null else mainCategoryList
        val mainCategoryIdList = ArrayList<String>()
        source.readStringList(mainCategoryIdList)
        mainCategoryId = if (mainCategoryIdList.isEmpty()) null else mainCategoryIdList
        val midCategoryList = ArrayList<String>()
        source.readStringList(midCategoryList)
        midCategory = if (midCategoryList.isEmpty()) null else midCategoryList
        val subCategoryList = ArrayList<String>()
        source.readStringList(subCategoryList)
        subCategory = if (subCategoryList.isEmpty()) null else subCategoryList
        minEstimatedPrice = source.readValue(Int::class.java.classLoader) as? Int
        maxEstimatedPrice = source.readValue(Int::class.java.classLoader) as? Int
        // Null or unknown names give null because fromValue returns null instead of throwing.
        biddingType = BiddingType.fromValue(source.readString())
        adScore = source.readValue(Double::class.java.classLoader) as? Double
        nextEventId = source.readString()
        nextEventBiddingType = BiddingType.fromValue(source.readString())
        couponPrice = source.readValue(Int::class.java.classLoader) as? Int
        // Like the string lists, an empty attribute list comes back as null.
        val attributeList = ArrayList<TreatmentAttribute>()
        source.readList(attributeList, TreatmentAttribute::class.java.classLoader)
        attributes = if (attributeList.isEmpty()) null else attributeList
        hasAdditionalTreatments = source.readValue(Boolean::class.java.classLoader) as? Boolean
        unitConversion = source.readParcelable(UnitConversion::class.java.classLoader)
    }

    /**
     * Shallow copy of the fields named here: lists and nested objects are shared with the source.
     * Fields not named, such as eventId, ratingScore, reviewsCount, isBoosting, eventPayment,
     * aiTags, ranking, the handlers and the scrap flags, keep their declared defaults in the copy.
     */
    constructor(event: Event) : super(event.id) {
        likeId = event.likeId
        name = event.name
        setLiked(event.isLiked)
        description = event.description
        price = event.price
        unitPrice = event.unitPrice
        discountPrice = event.discountPrice
        couponPrice = event.couponPrice
        image = event.image
        hospitalScheme = event.hospitalScheme
        startDate = event.startDate
        endDate = event.endDate
        agreementUrl = event.agreementUrl
        privacyUrl = event.privacyUrl
        privacy3rdUrl = event.privacy3rdUrl
        privacyCommission = event.privacyCommission
        agreementEventUrl = event.agreementEventUrl
        agreementSensitiveInfoUrl = event.agreementSensitiveInfoUrl
        hospitalName = event.hospitalName
        location = event.location
        storyTitle = event.storyTitle
        target = event.target
        sideEffect = event.sideEffect
        categoryName = event.categoryName
        categoryScheme = event.categoryScheme
        isHot = event.isHot
        isAd = event.isAd
        region = event.region
        isModel = event.isModel
        isClosing = event.isClosing
        remainCount = event.remainCount
        bannerImage = event.bannerImage
        isLive = event.isLive
        shareId = event.shareId
        askUserCount = event.askUserCount
        priceRatio = event.priceRatio
        tempId = event.tempId
        specialDiscount = event.specialDiscount
        badge = event.badge
        operationTime = event.operationTime
        isKakao = event.isKakao
        includeVat = event.includeVat
        viewPrice = event.viewPrice
        shownPolicy = event.shownPolicy
        mainCategory = event.mainCategory
        mainCategoryId = event.mainCategoryId
        midCategory = event.midCategory
        subCategory = event.subCategory
        minEstimatedPrice = event.minEstimatedPrice
        maxEstimatedPrice = event.maxEstimatedPrice
        biddingType = event.biddingType
        adScore = event.adScore
        nextEventId = event.nextEventId
        nextEventBiddingType = event.nextEventBiddingType
        attributes = event.attributes
        hasAdditionalTreatments = event.hasAdditionalTreatments
        unitConversion = event.unitConversion
    }

    /**
     * Returns the fixed object type for impressions rather than the event's own id.
     */
    override val itemId: String
        get() = ublImpressionObjectType

    override val impressionCategory: String
        get() = ublImpressionCategory

    /**
     * A null askUserCount counts as 0.
     */
    override val askCount: Int
        get() = askUserCount ?: 0

    /**
     * Reports the JSON benefit flag, which is also what isEventPayment returns.
     */
    override val isBenefitEnabled: Boolean
        get() = eventPayment

    /**
     * True only after setSearchResultScreen(true) has been called on this instance.
     */
    override fun isExposed(): Boolean {
        return isSearchResultScreen
    }

    /** 공통 스크랩 발송 시 사용되었던 카테고리 */
    var ublScrapObjectSection: String? = null

    /** 공통 스크랩 발송 시 선납이벤트 진입 여뷰 */
    var ublScrapAsPrepaymentEvent: Boolean = false

    /** Set on search-result prepayment events, whose cells show the scrap icon. */
    private var scrapIconShown: Boolean = false

    /**
     * Stored on the instance, so the list that shows the cell has to set it before the cell reads
     * isShowScrapIcon.
     */
    fun setShowScrapIcon(show: Boolean) {
        scrapIconShown = show
    }

    fun isShowScrapIcon(): Boolean = scrapIconShown

    /**
     * Server badge read only by GetSingleBadge for the two feed cell types; when null those cells
     * show an empty label.
     */
    private var badge: Badge? = null

    /**
     * Label, color name and type come as strings; GetSingleBadge looks the color name up in the
     * design-system styles and treats a type of OUTLINE, in any case, as outlined.
     */
    data class Badge(
        private val label: String,
        private val color: String,
        private val type: String,
    ) {
        fun getColor(): String = color
        fun getLabel(): String = label
        fun getType(): String = type
    }

    /**
     * Parceled through Parcelize; both color strings are later passed to
     * android.graphics.Color.parseColor, so they must be in a format it accepts or badge and frame
     * rendering throws.
     */
    @Parcelize
    data class SpecialDiscount(
        private val price: Int,
        private val type: String,
        private val text: String,
        @SerializedName("text_color") private val textColor: String,
        @SerializedName("bg_color") private val bgColor: String,
    ) : Parcelable {

        fun getPrice(): Int = price
        fun getType(): String = type
        fun getText(): String = text
        fun getTextColor(): String = textColor
        fun getBgColor(): String = bgColor
    }

    /**
     * These comparison fields are only exposed through getters for the compare cell; they are
     * neither parceled nor copied.
     */
    private var comparisonReview: ComparisonReview? = null

    @SerializedName("event_options")
    private var comparisonOptions: List<ComparisonOption>? = null

    @SerializedName("hospital")
    private var comparisonHospital: ComparisonHospital? = null

    @SerializedName("category_names")
    private var comparisonCategoryNames: List<String>? = null

    /**
     * Backed by Compose state, so composables reading it recompose when it changes; it does not
     * take part in equals.
     */
    var isCompareSelected: Boolean by mutableStateOf(false)

    // 평점
    @SerializedName("review_score")
    @get:JvmName("ratingScoreValue") @set:JvmName("setRatingScoreValue") var ratingScore: Float? = null

    /**
     * The count getReviewCount returns; reviewsCount is a separate field used by hashCode and
     * equals.
     */
    @SerializedName("review_count")
    @get:JvmName("totalReviewCountValue") @set:JvmName("setTotalReviewCountValue") var totalReviewCount = 0

    // 리뷰 수
    private var reviewsCount: Int = 0

    /**
     * Set and read only through setAskMemoCount and getAskMemoCount, and compared in equals.
     */
    private var askMemoCount: Int = 0

    /**
     * Empty when there is no header or no title, so GetHeaderTitle and equals never see null.
     */
    private fun getEventHeaderTitle(): String {
        return eventHeader?.getTitle() ?: ""
    }

    private fun discountPriceOrZero(): Int {
        return discountPrice ?: 0
    }

    private fun priceOrZero(): Int {
        return price ?: 0
    }

    fun getSpecialDiscount(): SpecialDiscount? {
        return specialDiscount
    }

    fun setSpecialDiscount(specialDiscount: SpecialDiscount?) {
        this.specialDiscount = specialDiscount
    }

    /**
     * Feed itemId and impressionCategory, so every event reports the same impression type and
     * category.
     */
    private val ublImpressionCategory: String = "event_impression"
    private val ublImpressionObjectType: String = "event"

    var pictures: Wrapper.Pictures? = null

    /**
     * Always true, so it never makes two events unequal.
     */
    val isAsk: Boolean = true

    private var visitUserCount: Int = 0

    /**
     * Invoked by onLikeClick with this event; when unset a like click does nothing and returns
     * null.
     */
    var likeHandler: ((Event) -> Unit)? = null

    var shareHandler: ((Event) -> Unit)? = null

    /**
     * Defaults to a no-op, so a rating box click is harmless until a screen sets it.
     */
    var ratingBoxClickHandler: () -> Unit = {}

    /**
     * Empty text when neither eventId nor the base id is set.
     */
    override fun GetModelId(): String = eventIdText ?: ""

    /**
     * Header and disclaimer rows are drawn in Compose and need no binding, detail and model-detail
     * rows use the detail binder, and every other type, including an unknown type string, uses the
     * general event binder.
     */
    override fun bindData(context: Context, viewModel: BaseViewModel) {
        when (ModelType.fromTypeName(type)) {
            ModelType.DETAIL_HEADER, ModelType.DETAIL_DISCLAIMER -> {
                // Compose로 처리
            }

            ModelType.DETAIL, ModelType.DETAIL_MODEL -> {
                EventDetailBinder().bind(this, context, viewModel)
            }

            else -> {
                EventBinder().bind(this, context, viewModel)
            }
        }
    }

    /**
     * Compared in equals but not parceled or copied.
     */
    var showOriginalPrice: Boolean? = null

    var isBoosting: Boolean = false

    /**
     * Only set through setDarkBadge and compared in equals.
     */
    private var isDarkBadge: Boolean? = false

    /**
     * Returns the nullable flag; GetModelScraped reports null as false.
     */
    fun getLiked() = isLiked

    // 모델의 타입
    enum class ModelType(val type: String) {
        CELL("event.cell"),
        CELL_RECENT("event.recent.cell"),
        CELL_BOOKMARK_SMALL("event.cell.bookmark_small"),
        CELL_PRICE("event.cell.price"),
        CELL_PRICE_SMALL("event.cell.price_small"),
        CELL_VERTICAL_SMALL("event.cell.vertical_small"),
        CELL_VERTICAL_XLARGE("event.cell.vertical_special_large"),
        CELL_VERTICAL_EXHIBITION("event.cell.vertical_exhibition"),
        CELL_TAG("event.cell.tag"),
        CELL_TAG_SMALL("event.cell.tag_small"),
        CELL_TAG_BOOKMARK_SMALL("event.cell.tag_bookmark_small"),
        CELL_TAG_CLOSE_SMALL("event.cell.tag_close_small"),
        CELL_SIMPLE("event.cell.simple"),
        CELL_SPECIAL("special_event.cell"),
        DETAIL("event.detail"),
        DETAIL_HEADER("event.detail.header"),
        DETAIL_DISCLAIMER("event.detail.disclaimer"),
        DETAIL_MODEL("model.detail"),
        CELL_COMPOSE_TEMP("event.cell_compose_temp"),
        CELL_VERTICAL_SMALL_B("event.cell.vertical_small_b"),
        CELL_VERTICAL_SMALL_C("event.cell.vertical_small_c"),
        CELL_FEED("event.cell.feed"),
        CELL_PAYMENT_FEED("event_payment.cell.feed"),
        CELL_COMPARE("event.cell.compare"),
        CELL_CAROUSEL("event.cell.carousel"),
        CELL_CAROUSEL_RANKING("event.cell.carousel.ranking"),
        CELL_RANK("event.cell.rank"),
        CELL_CAROUSEL_BABI_SALE("event.cell.carousel.babi_sale");

        fun getTypeName() = type

        companion object {
            /**
             * Exact, case-sensitive match on the type string; an unknown or null type gives null,
             * which every when in this class sends to its else branch.
             */
            fun fromTypeName(typeName: String?): ModelType? {
                return values().find { it.getTypeName() == typeName }
            }

            /**
             * Lists the type strings in declaration order.
             */
            fun getTypeNames(): List<String> {
                return values().map { it.getTypeName() }
            }
        }
    }

    /**
     * These are compared in equals but no code here assigns them.
     */
    private var maxMissionPrice: Int? = null
    private var lastAskUserName: String? = null
    private var lastAskTime: String? = null
    var ranking: Int? = null
    /**
     * Switched by setSearchResultScreen and read back through isExposed.
     */
    private var isSearchResultScreen: Boolean = false
    private var firstVisit: Boolean = false
    @get:JvmName("serviceValue") @set:JvmName("setServiceValue") var service: String? = null

    /**
     * A non-empty value adds a region tag badge in GetTagBadgeList and replaces every later
     * thumbnail badge choice in GetThumbnailBadgeType.
     */
    private var badgeRegionName: String? = null

    fun getHospitalId(): String? {
        return hospitalId
    }

    fun getIncludeVat(): Boolean? {
        return includeVat
    }

    fun getMainCategory(): List<String>? {
        return mainCategory
    }

    fun getMainCategoryId(): List<String>? {
        return mainCategoryId
    }

    fun getMidCategory(): List<String>? {
        return midCategory
    }

    fun getService(): String? {
        return service
    }

    fun getSubCategory(): List<String>? {
        return subCategory
    }

    fun getComparisonCategoryNames(): List<String>? {
        return comparisonCategoryNames
    }

    fun getComparisonHospital(): ComparisonHospital? {
        return comparisonHospital
    }

    fun getComparisonOptions(): List<ComparisonOption>? {
        return comparisonOptions
    }

    // The option a card shows as chosen, and whether the card shows its option selector. Both are
    // set by the list that shows the card, never read from JSON.
    @Transient
    private var selectedOption: ComparisonOption? = null

    @Transient
    private var showOption: Boolean = false

    /**
     * Both selection fields are transient, so Gson skips them and they start empty until the list
     * sets them.
     */
    fun getSelectedOption(): ComparisonOption? = selectedOption

    fun setSelectedOption(option: ComparisonOption?) {
        selectedOption = option
    }

    fun isShowOption(): Boolean = showOption

    fun setShowOption(show: Boolean) {
        showOption = show
    }

    /**
     * The option the scheme's option_id names, else the first option; null without options.
     */
    fun getDefaultOption(): ComparisonOption? {
        // The option id comes from the query string of the base scheme; a null scheme or a scheme
        // without the parameter leaves it null, and then only the first option is taken.
        val optionId = scheme?.let { Uri.parse(it) }?.getQueryParameter("option_id")
        return comparisonOptions?.firstOrNull { optionId != null && it.id == optionId }
            ?: comparisonOptions?.firstOrNull()
    }

    fun getComparisonReview(): ComparisonReview? {
        return comparisonReview
    }

    fun setDarkBadge(darkBadge: Boolean?) {
        this.isDarkBadge = darkBadge
    }

    /**
     * Keeps isLiked and isLikedVariable in step; null is stored as null but shown to observers as
     * false.
     */
    fun setLiked(liked: Boolean?) {
        this.isLiked = liked
        isLikedVariable.value = liked == true
    }

    fun setMainCategory(mainCategory: List<String>?) {
        this.mainCategory = mainCategory
    }

    fun setMainCategoryId(mainCategoryId: List<String>?) {
        this.mainCategoryId = mainCategoryId
    }

    fun setMidCategory(midCategory: List<String>?) {
        this.midCategory = midCategory
    }

    /**
     * Also decides isExposed, which returns this flag.
     */
    fun setSearchResultScreen(searchResultScreen: Boolean) {
        isSearchResultScreen = searchResultScreen
    }

    fun setService(service: String?) {
        this.service = service
    }

    fun setSubCategory(subCategory: List<String>?) {
        this.subCategory = subCategory
    }

    fun getRatingScore(): Float? {
        return ratingScore
    }

    fun setRatingScore(ratingScore: Float?) {
        this.ratingScore = ratingScore
    }

    fun getTotalReviewCount(): Int {
        return totalReviewCount
    }

    fun setTotalReviewCount(totalReviewCount: Int) {
        this.totalReviewCount = totalReviewCount
    }

    fun getReviewsCount(): Int {
        return reviewsCount
    }

    fun setReviewsCount(reviewsCount: Int) {
        this.reviewsCount = reviewsCount
    }

    fun getMaxMissionPrice(): Int? {
        return maxMissionPrice
    }

    fun getAgreementSensitiveInfoUrl(): String? {
        return agreementSensitiveInfoUrl
    }

    fun isEventPayment(): Boolean {
        return eventPayment
    }

    class EventHeader {
        private var title: String? = null
        private var subTitle: String? = null
        fun getTitle(): String? {
            return title
        }

        fun getSubTitle(): String? {
            return subTitle
        }
    }

    @Parcelize
    data class TreatmentAttribute(
        private val id: Int?,
        private val categoryName: String?,
        private val values: List<AttributeValue>?,
    ) : Parcelable {
        fun getCategoryName(): String? {
            return categoryName
        }

        fun getValues(): List<AttributeValue>? {
            return values
        }
    }

    /**
     * The SerializedName values map the lowercase JSON strings onto these constants.
     */
    enum class BiddingType {
        @SerializedName("standard")
        STANDARD,
        @SerializedName("premium")
        PREMIUM,
        @SerializedName("premium_target")
        PREMIUM_TARGET;

        /**
         * Inverse of the JSON names: each constant maps back to the lowercase string it was read
         * from.
         */
        fun getApiValue(): String {
            return when (this) {
                STANDARD -> "standard"
                PREMIUM -> "premium"
                PREMIUM_TARGET -> "premium_target"
            }
        }

        /**
         * Same strings as getApiValue except that STANDARD gives null, so callers can treat
         * standard and absent alike.
         */
        fun getNonStandardApiValue(): String? {
            return when (this) {
                STANDARD -> null
                PREMIUM -> "premium"
                PREMIUM_TARGET -> "premium_target"
            }
        }

        companion object {
            /**
             * Matches the constant name after uppercasing, so both the JSON value premium_target
             * and the parceled name PREMIUM_TARGET map to PREMIUM_TARGET.
             */
            fun fromValue(value: String?): BiddingType? {
                if (value == null) return null
                return try {
                    // valueOf throws on unknown names; the catch turns that into null.
                    valueOf(value.uppercase())
                } catch (e: Throwable) {
                    null
                }
            }
        }
    }

    @Parcelize
    data class AttributeValue(
        private val name: String?,
        private val value: List<String>?,
    ) : Parcelable {
        fun getName(): String? {
            return name
        }

        fun getValues(): List<String>? {
            return value
        }
    }

    /**
     * Supplies base unit, name and price for defaultText; without a price defaultText stays empty.
     */
    @Parcelize
    data class UnitConversion(
        private val baseUnit: String?,
        private val name: String?,
        private val price: Int?,
    ) : Parcelable {
        fun getBaseUnit(): String? {
            return baseUnit
        }

        fun getName(): String? {
            return name
        }

        fun getPrice(): Int? {
            return price
        }
    }

    fun getAdScore(): Double? {
        return adScore
    }

    fun getBiddingType(): BiddingType? {
        return biddingType
    }

    fun setBiddingType(biddingType: BiddingType?) {
        this.biddingType = biddingType
    }

    fun setNextEventId(nextEventId: String?) {
        this.nextEventId = nextEventId
    }

    fun setNextEventBiddingType(nextEventBiddingType: BiddingType?) {
        this.nextEventBiddingType = nextEventBiddingType
    }

    fun getAskMemoCount(): Int {
        return askMemoCount
    }

    fun setAskMemoCount(askMemoCount: Int) {
        this.askMemoCount = askMemoCount
    }

    fun getSpecialEventInfo() = specialEventInfo

    fun getEventExhibition() = eventExhibition

    fun getEventHeader() = eventHeader

    /**
     * Cuts the title to its first 7 characters; a title of 10 characters gives characters 0 to 6,
     * and a title of 7 or fewer is returned whole.
     */
    override fun GetHeaderTitle(): String {
        if (getEventHeaderTitle().length > 7) {
            return getEventHeaderTitle().substring(0, 7)
        }
        return getEventHeaderTitle()
    }

    override fun GetHeaderSubTitle(): String {
        return eventHeader?.getSubTitle() ?: ""
    }

    /**
     * Empty unless both the conversion and its price exist; a missing base unit or name becomes an
     * empty string in the formatted text.
     */
    override val defaultText: String get() {
        val unitConversion = unitConversion ?: return ""
        val price = unitConversion.getPrice() ?: return ""
        return Global.appContext.getString(
            R.string.unit_conversion_price_format,
            unitConversion.getBaseUnit() ?: "",
            unitConversion.getName() ?: "",
            FormatUtils.formatThousands(price),
        )
    }

    /**
     * Null and false both mean not selectable.
     */
    override fun isSelectable(): Boolean {
        return this.hasAdditionalTreatments == true
    }

    /**
     * 가격범위
     * min_estimated_price ~ max_estimated_price 값이 있을 경우 반환, 없을 경우 null
     */
    override fun getPriceRange(): String? {
        // Copies to locals so the null checks hold for the formatting below.
        val minPrice = minEstimatedPrice
        val maxPrice = maxEstimatedPrice
        return if (minPrice == null || maxPrice == null) null
        else {
            val minPriceText = FormatUtils.formatPrice(minPrice)
            val maxPriceText = FormatUtils.formatPrice(maxPrice)
            // When both bounds format to the same text, one price is shown instead of a range with
            // identical ends.
            if (minPriceText == maxPriceText) maxPriceText
            else "$minPriceText~$maxPriceText"
        }
    }

    override val countText: String
        get() = "이용자 동의"

    /**
     * Only an explicit true gives the VAT text; false and null both give an empty string.
     */
    override fun getVatText(): String {
        if (includeVat == true) {
            return "VAT 포함"
        }
        return ""
    }

    override fun GetTitle(): String = name ?: ""

    override fun GetDescription(): String = description ?: ""

    override fun GetDateTime(): String = ""

    override fun getSideEffectText(): String = sideEffect ?: ""

    override fun getStartDateText(): String = startDate ?: ""

    /**
     * A null end date shows a fixed fallback text instead of being blank.
     */
    override fun getEndDateText(): String = endDate ?: "이벤트 종료시까지"

    override fun getRegionText(): String = region ?: ""

    /**
     * Detail headers show the banner image, all other types the list image; either falls back to
     * an empty string.
     */
    override fun getImageUrl(): String {
        if (ModelType.fromTypeName(type) == ModelType.DETAIL_HEADER) {
            return bannerImage ?: ""
        }
        return image ?: ""
    }

    /**
     * Only the simple cell shows the hospital name as a caption; other types get an empty caption.
     */
    override fun getHospitalCaption(): String {
        if (ModelType.fromTypeName(type) == ModelType.CELL_SIMPLE) {
            return hospitalName ?: ""
        }
        return ""
    }

    override fun getAppliedCouponPrice(): Int? = couponPrice

    override fun getSpecialDiscountPrice(): Int {
        return specialDiscount?.getPrice() ?: 0
    }

    override fun getSalePrice(): Int = discountPriceOrZero()

    override fun getOriginalPrice(): Int = priceOrZero()

    // option_id 가 있는 경우 옵션 가격을 그대로 사용
    override fun getFinalPrice(): Int {
        // A non-empty option_id in the scheme means the discount price already belongs to the
        // chosen option, so the special discount is ignored.
        val queryParameter = scheme?.let { Uri.parse(it) }?.getQueryParameter("option_id")
        if (!queryParameter.isNullOrEmpty()) {
            return discountPriceOrZero()
        }
        // With discountPrice 650000 and a special price of 600000 the result is 600000; with a
        // null discountPrice it is min(0, special price) = 0.
        val specialDiscount = specialDiscount
        if (specialDiscount != null) {
            return Math.min(discountPriceOrZero(), specialDiscount.getPrice())
        }
        return discountPriceOrZero()
    }

    /**
     * Uses the special discount price in preference to discountPrice; returns -1 when price is 0
     * or null, or when both sale prices are null.
     */
    fun getDiscountPercent(): Int {
        val price = this.price ?: 0
        // The elvis chain returns -1 from the function at once if neither sale price exists.
        val salePrice = specialDiscount?.getPrice() ?: discountPrice ?: return -1
        if (price == 0) {
            return -1
        }
        // Integer division drops the fraction: price 1000000 and sale price 650000 give 35; the
        // difference times 100 must fit in an Int.
        return (price - salePrice) * 100 / price
    }

    /**
     * A zero or null price divides by zero; the resulting ArithmeticException is caught and the
     * rate becomes 0.
     */
    override fun getDiscountRate(): Int {
        return try {
            (priceOrZero() - discountPriceOrZero()) * 100 / priceOrZero()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Same zero-price fallback as getDiscountRate, subtracting getSpecialDiscountPrice, which is 0
     * when there is no special discount.
     */
    override fun getSpecialDiscountRate(): Int {
        return try {
            (priceOrZero() - getSpecialDiscountPrice()) * 100 / priceOrZero()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Checks for zero first instead of catching; with price 1000000 and final price 600000 the
     * rate is 40.
     */
    override fun getFinalDiscountRate(): Int {
        if (priceOrZero() != 0 && getFinalPrice() != 0) {
            return (priceOrZero() - getFinalPrice()) * 100 / priceOrZero()
        }
        return 0
    }

    /**
     * The vertical small and both carousel cells use a square 104 dp thumbnail; every other type,
     * including unknown ones, uses 64 dp height.
     */
    override fun getThumbnailHeight(): Dp {
        return when (ModelType.fromTypeName(type)) {
            ModelType.CELL_VERTICAL_SMALL, ModelType.CELL_CAROUSEL, ModelType.CELL_CAROUSEL_RANKING -> 104.dp
            else -> 64.dp
        }
    }

    /**
     * Width mirrors the height choice for the square types, keeps 64 dp for the simple cell and
     * uses 90 dp otherwise.
     */
    override fun getThumbnailWidth(): Dp {
        return when (ModelType.fromTypeName(type)) {
            ModelType.CELL_VERTICAL_SMALL, ModelType.CELL_CAROUSEL, ModelType.CELL_CAROUSEL_RANKING -> 104.dp
            ModelType.CELL_SIMPLE -> 64.dp
            else -> 90.dp
        }
    }

    /**
     * Null URLs become empty strings, so the list always has the same two entries.
     */
    override val agreementList: List<Pair<String, String>>
        get() {
        return listOf(
            Pair("개인정보 수집∙이용", privacy3rdUrl ?: ""),
            Pair("개인정보 처리위탁", privacyCommission ?: ""),
        )
    }

    override val descriptions: List<String>
        get() {
        return listOf(
            "• 상담 서비스 이용을 위한 개인정보 수집·이용 및 처리위탁 규정을 확인하였으며 이에 동의합니다.",
            "• 본 신청은 병원에서 진행하는 이벤트를 신청하는 것으로 실제 진료는 내원 시 진행됩니다.",
        )
    }

    /**
     * Takes at most three name and value pairs from the first attribute; each pair's values are
     * joined with a comma and a space, and missing names or values become empty text.
     */
    override fun GetSubjectList(): List<SubjectItem> {
        val values = attributes?.firstOrNull()?.getValues() ?: emptyList()
        return values.map { value ->
            SubjectItem(
                value.getName() ?: "",
                (value.getValues() ?: emptyList()).joinToString(", ") { it },
            )
        }.take(3)
    }

    override fun getOptionData(): OptionBlock.Data? = null

    /**
     * Adds the like state and ask count to the base comparison, so a change in either makes the
     * item differ; the safe casts give null when other is not an Event, which only matches a null
     * field here.
     */
    override fun isEqualTo(other: Model?): Boolean {

        if (super.isEqualTo(other) && isLiked == (other as? Event)?.isLiked && askUserCount == (other as? Event)?.askUserCount) {
            return true
        }

        return false
    }

    /**
     * Copies the like state from the incoming model through setLiked so isLikedVariable stays in
     * step.
     */
    override fun onBind(other: Model?) {
        super.onBind(other)
        if (other is Event) setLiked(other.isLiked)
    }

    /**
     * Returns null when no likeHandler is set, so callers can tell that nothing ran.
     */
    fun onLikeClick(): Unit? {
        return likeHandler?.invoke(this)
    }

    /**
     * Each call builds a new lambda that calls onLikeClick at the time it is invoked, so it uses
     * whichever likeHandler is set then.
     */
    override fun GetModelScrapHandler(): () -> Unit = { onLikeClick() }

    /**
     * Only true becomes false; both false and null become true.
     */
    fun toggleLiked() {
        setLiked(isLiked != true)
    }

    /**
     * Builds a fresh list on each call with at most two badges: the benefit badge for paid events
     * in the listed cells, then the ask-count badge for the extra-large vertical cell.
     */
    override fun GetBadgeList(): List<BadgeData> = buildList {
        val modelType = ModelType.fromTypeName(type)

        // The benefit badge needs both the payment flag and one of these cell types; an unknown
        // type never matches.
        if (eventPayment && modelType in listOf(
                ModelType.CELL,
                ModelType.CELL_VERTICAL_SMALL,
                ModelType.CELL_COMPARE,
                ModelType.CELL_CAROUSEL,
                ModelType.CELL_CAROUSEL_RANKING,
                ModelType.CELL_PRICE,
                ModelType.CELL_PRICE_SMALL,
                ModelType.CELL_BOOKMARK_SMALL,
                ModelType.CELL_TAG,
                ModelType.CELL_RANK,
                ModelType.CELL_CAROUSEL_BABI_SALE,
            )
        ) {
            add(
                BadgeData(
                    text = Global.appContext.getString(R.string.benefit_enabled),
                    badgeSize = BadgeSize.SMALL,
                    badgeColor = BadgeColor.WHITE_BLACK,
                    iconId = R.drawable.ic_event_payment,
                ),
            )
        }

        // The ask-count badge appears only on the extra-large vertical cell and only when the
        // count is above 0; the count is formatted with thousands grouping.
        if (modelType == ModelType.CELL_VERTICAL_XLARGE) {
            if ((askUserCount ?: 0) > 0) {
                val countText = String.format(
                    Global.appContext.getString(R.string.ask_user_count_format),
                    FormatUtils.formatThousands(askUserCount ?: 0),
                )
                // One of two fixed gradients is chosen by the app service type; every service
                // other than TREATMENTS gets the second.
                val gradient: Brush = if (appServiceType == AppServiceType.Type.TREATMENTS) {
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFFFF387D),
                            Color(0xFFF0FF45),
                        ),
                    )
                } else {
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFF604AFF),
                            Color(0xFF00FFA4),
                        ),
                    )
                }
                add(
                    BadgeData(
                        text = countText,
                        badgeSize = BadgeSize.SMALL,
                        gradientBackground = gradient,
                        iconId = R.drawable.ic_talk,
                        iconTint = Color.White,
                    ),
                )
            }
        }
    }

    /**
     * Feed cells draw their badge from the server badge; all other types pick a fixed label by
     * priority: hot first, then boosting, else the category label with the dimmed style.
     */
    override fun GetSingleBadge(): BadgeData {
        return when (ModelType.fromTypeName(type)) {
            ModelType.CELL_PAYMENT_FEED, ModelType.CELL_FEED -> {
                // A null badge passes a null color name to fromName, so the style chosen then
                // depends on that lookup alone.
                val style = BadgeDefault.ColorStyle.fromName(badge?.getColor())
                // Compared in uppercase, so outline in any case selects the outline variant;
                // anything else, including null, uses the fill variant.
                val isOutlineType = badge?.getType()?.uppercase() == "OUTLINE"
                val appliedColor = if (isOutlineType) {
                    style.outline
                } else {
                    style.fill
                }
                BadgeData(
                    text = badge?.getLabel() ?: "",
                    badgeSize = BadgeDefault.Size.SMALL,
                    badgeColor = appliedColor,
                )
            }
            else -> {

                // Order matters: an event that is both hot and boosting shows the hot label.
                val (text, badgeColor) = when {
                    isHot == 1 -> Global.appContext.getString(R.string.hot) to BadgeDefault.ColorStyle.PRIMARY_DEFAULT.fill
                    isBoosting -> Global.appContext.getString(R.string.badge_best) to BadgeDefault.ColorStyle.PRIMARY_DEFAULT.fill
                    else -> Global.appContext.getString(R.string.category_event) to BadgeDefault.ColorStyle.DIMMED.fill
                }

                BadgeData(
                    text = text,
                    badgeSize = BadgeDefault.Size.SMALL,
                    badgeColor = badgeColor,
                )
            }
        }
    }

    /**
     * Chooses one sub badge by priority: special discount, then the KM channel flag, then the
     * exhibition; with none of them the badge has empty text.
     */
    override fun GetSingleSubBadge(): BadgeData {
        val specialDiscount = specialDiscount
        val eventExhibition = eventExhibition
        if (specialDiscount != null) {
            return BadgeData(
                text = specialDiscount.getText(),
                badgeSize = BadgeSize.SMALL,
                badgeColor = object : BadgeColorStyle {
                    // Colors are parsed inside the getter, so a bad color string throws when the
                    // badge is drawn, not when it is built.
                    override val colors: Pair<Color, Color>
                        get() = Color(AndroidColor.parseColor(specialDiscount.getTextColor())) to
                            Color(AndroidColor.parseColor(specialDiscount.getBgColor()))
                },
            )
        }
        // The icon tint reuses the first color of the KM style pair, so icon and text match.
        if (isKakao) {
            val badgeColor: BadgeColorStyle = BadgeColor.KAKAO
            return BadgeData(
                text = Global.appContext.getString(R.string.channel_km),
                badgeSize = BadgeSize.SMALL,
                badgeColor = badgeColor,
                iconId = R.drawable.ic_km,
                iconTint = badgeColor.colors.first,
            )
        }
        // Missing exhibition colors fall back to fixed defaults; a present but unparsable value
        // still throws when the colors are read.
        if (eventExhibition != null) {
            return BadgeData(
                text = eventExhibition.name ?: "",
                badgeSize = BadgeSize.SMALL,
                badgeColor = object : BadgeColorStyle {
                    override val colors: Pair<Color, Color>
                        get() = Color(AndroidColor.parseColor(eventExhibition.textColor ?: "#FFFFFF")) to
                            Color(AndroidColor.parseColor(eventExhibition.bgColor ?: "#000000"))
                },
            )
        }
        // An empty label stands for no sub badge; callers get a BadgeData rather than null.
        return BadgeData(
            text = "",
        )
    }

    /**
     * At most one entry, added only when the recommendation flag is exactly true.
     */
    override fun GetSubBadgeList(): List<BadgeData> = buildList {
        if (isBabiRecommendation == true) {
            add(
                BadgeData(
                    text = "손품필수 리스트",
                    gradientBackground = SolidColor(BadgeBackground.recommendation),
                    iconId = ResourceIds.icRecommendation,
                    iconTint = Color.White,
                ),
            )
        }
    }

    override fun GetSubDescription(): String {
        return ""
    }

    /**
     * The region badge is rebuilt on every call; only the AI tag badges are cached.
     */
    override fun GetTagBadgeList(): List<BadgeData> = buildList {
        // badgeRegionName 추가
        val regionName = badgeRegionName
        if (regionName != null && regionName.isNotEmpty()) {
            add(
                BadgeData(
                    text = regionName,
                    iconId = ResourcePrimary.ic(),
                    iconTint = SemanticColorToken.Content.Neutral.default,
                ),
            )
        }

        // AI 태그: 배지 리스트를 한 번만 생성하고 캐시 (Composable 재구성 시 매번 재생성 방지)
        val cachedBadges = aiTagsBadgeList
        // Once cached, the same badges come back on every call, so the random pick below stays
        // fixed for this instance.
        if (cachedBadges != null) {
            addAll(cachedBadges)
        } else {
            val aiTagBadges = mutableListOf<String>()
            val tags = this@Event.aiTags
            // With null or empty tags nothing is cached, so each later call checks the tags again.
            if (!tags.isNullOrEmpty()) {
                if (tags.size == 1) {
                    aiTagBadges.add(tags.first())
                } else {
                    val firstTag = tags.first()
                    // With two or more tags the first is always kept and exactly one of the
                    // remaining tags is picked at random, so at most two AI badges appear.
                    val randomTag = tags.subList(1, tags.size).shuffled().random()
                    aiTagBadges.addAll(listOf(firstTag, randomTag))
                }

                val newBadges = aiTagBadges.mapIndexed { index, s ->
                    BadgeData(
                        text = s,
                        badgeSize = BadgeSize.SMALL,
                        badgeColor = if (index == 0) BadgeColor.PRIMARY_200 else BadgeColor.GREY_LINE_200,
                        iconId = ResourceIds.icAiTag,
                        iconTint = SemanticColorToken.Content.Neutral.default,
                    )
                }
                // Cached before adding so the next recomposition reuses these objects; index 0
                // gets the primary style and the random pick the grey outline style.
                aiTagsBadgeList = newBadges
                addAll(newBadges)
            }
        }
    }

    /**
     * Compare and rank cells never show the ad badge; elsewhere any of the ad flag, boosting or a
     * premium bidding type turns it on.
     */
    override fun GetIsAdBadge(): Boolean {
        if (ModelType.fromTypeName(type) != ModelType.CELL_COMPARE && ModelType.fromTypeName(type) != ModelType.CELL_RANK) {
            return isAd == true || isBoosting ||
                biddingType == BiddingType.PREMIUM || biddingType == BiddingType.PREMIUM_TARGET
        }
        return false
    }

    /**
     * Compare and rank cells cannot be scrapped; any other type string, including null, can.
     */
    override fun GetModelScrapable(): Boolean {
        return type != ModelType.CELL_COMPARE.getTypeName() && type != ModelType.CELL_RANK.getTypeName()
    }

    override fun GetModelScraped(): Boolean {
        return isLiked ?: false
    }

    /**
     * Rank and small C cells never get a thumbnail badge; after that a non-empty region wins over
     * hot, best and ranking.
     */
    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType {
        if (type == ModelType.CELL_RANK.getTypeName()) return ThumbnailBadgeGettable.BadgeType.NONE

        if (type == ModelType.CELL_VERTICAL_SMALL_C.getTypeName()) return ThumbnailBadgeGettable.BadgeType.NONE

        // badgeRegionName이 있으면 TextBadge 노출
        badgeRegionName?.let { region ->
            if (region.isNotEmpty()) {
                // The region text and mint style are set on the returned TEXT value each time this
                // branch runs.
                return ThumbnailBadgeGettable.BadgeType.TEXT.apply {
                    badgeText = region
                    thumbnailBadgeStyle = ThumbnailBadgeStyle.MINT
                }
            }
        }

        // Copied to a local so the smart cast to non-null holds inside the when.
        val ranking = ranking
        return when {
            // 1. HOT 배지
            isHot == 1 -> ThumbnailBadgeGettable.BadgeType.HOT

            // 2. BEST 배지
            isBoosting -> ThumbnailBadgeGettable.BadgeType.BEST

            // 3. 랭킹 배지 (순위 정보가 있을 경우)
            ranking != null -> {
                // This literal is the small B type string, which gets the grey ranking badge; all
                // other types get the normal ranking badge.
                if (type == "event.cell.vertical_small_b") {
                    // 특정 타입이면 회색 랭킹 배지
                    ThumbnailBadgeGettable.BadgeType.RANKING_GREY.apply { rankingValue = ranking }
                } else {
                    // 일반 랭킹 배지
                    ThumbnailBadgeGettable.BadgeType.RANKING.apply { rankingValue = ranking }
                }
            }

            // 4. 아무 배지도 없음
            else -> ThumbnailBadgeGettable.BadgeType.NONE
        }
    }

    /**
     * Small C cells hide the discount text; without a special discount the text is empty and the
     * colors fall back to white on a fixed dark color.
     */
    override fun GetThumbnailFrameData(): ThumbnailFrameData {
        val discountPercentText = if (type == ModelType.CELL_VERTICAL_SMALL_C.getTypeName()) ""
        else specialDiscount?.getText() ?: ""

        val colorString = specialDiscount?.getTextColor()
        // Only a present color string is parsed; an unparsable one throws here.
        val textColor = if (colorString != null) Color(AndroidColor.parseColor(colorString)) else Color.White

        val bgColorString = specialDiscount?.getBgColor()
        val bgColor = if (bgColorString != null) Color(AndroidColor.parseColor(bgColorString)) else Color(0xFF373649)

        return ThumbnailFrameData(
            text = discountPercentText,
            textColor = textColor,
            color = bgColor,
        )
    }

    override val targetText: String
        get() = target ?: ""

    override fun getHospitalNameText(): String {
        return hospitalName ?: ""
    }

    override fun isFirstVisit(): Boolean {
        return firstVisit
    }

    override fun getRatingValue(): Float {
        return ratingScore ?: 0f
    }

    override fun getReviewCount(): Int {
        return totalReviewCount
    }

    override val composeBlock: ComposeBlock?
        get() = null

    /**
     * Most cell types share the generic Compose host layout; tag-small, extra-large, special,
     * disclaimer and non-special detail headers use their own layouts, and unknown types fall back
     * to the classic event layout.
     */
    override fun getLayoutId(): Int? {
        return when (ModelType.fromTypeName(type)) {
            ModelType.CELL -> R.layout.item_compose_model
            ModelType.CELL_PRICE, ModelType.CELL_PRICE_SMALL, ModelType.CELL_BOOKMARK_SMALL, ModelType.CELL_TAG -> R.layout.item_compose_model
            ModelType.CELL_TAG_BOOKMARK_SMALL, ModelType.CELL_TAG_CLOSE_SMALL, ModelType.CELL_TAG_SMALL -> R.layout.item_event_tag_small
            ModelType.CELL_VERTICAL_SMALL, ModelType.CELL_CAROUSEL, ModelType.CELL_CAROUSEL_BABI_SALE -> R.layout.item_compose_model
            ModelType.CELL_CAROUSEL_RANKING -> R.layout.item_compose_model
            ModelType.CELL_VERTICAL_XLARGE -> R.layout.item_event_vertical_xlarge
            ModelType.CELL_VERTICAL_EXHIBITION -> R.layout.item_compose_model
            ModelType.CELL_SPECIAL -> R.layout.item_special_event
            // A detail header moves to the Compose host only when a special discount with a type
            // exists; otherwise it keeps the classic header layout.
            ModelType.DETAIL_HEADER -> {
                if (specialDiscount?.getType() != null) R.layout.item_compose_model else R.layout.item_event_detail_header
            }
            ModelType.DETAIL_DISCLAIMER -> R.layout.item_event_detail_disclaimer
            ModelType.CELL_COMPOSE_TEMP -> R.layout.item_compose_model
            ModelType.CELL_VERTICAL_SMALL_B -> R.layout.item_compose_model
            ModelType.CELL_COMPARE -> R.layout.item_compose_model
            else -> R.layout.item_event
        }
    }

    /**
     * 그 외 타입의 매핑은 ModelViewHolderMapper 참고 부탁드립니다.
     */
    @Composable
    override fun ComposeModel() {
        // Maps each Compose-hosted type to its item composable; unlisted types, including null,
        // are handed to ModelViewHolderMapper.
        when (ModelType.fromTypeName(type)) {
            ModelType.CELL, ModelType.CELL_PRICE, ModelType.CELL_PRICE_SMALL, ModelType.CELL_BOOKMARK_SMALL, ModelType.CELL_TAG -> {
                EventCellBlockItemComponent(event = this)
            }
            ModelType.CELL_VERTICAL_SMALL, ModelType.CELL_CAROUSEL, ModelType.CELL_CAROUSEL_RANKING -> {
                EventCarouselLargeItemComponent(event = this)
            }
            ModelType.CELL_CAROUSEL_BABI_SALE -> {
                EventCarouselBabiSaleItemComponent(event = this)
            }
            ModelType.CELL_VERTICAL_XLARGE -> {
                EventCarouselExtraLargeItemComponent(event = this)
            }
            ModelType.CELL_VERTICAL_EXHIBITION -> {
                EventCarouselLargeItemComponent(event = this)
            }
            ModelType.DETAIL_HEADER -> {
                EventDetailHeaderListSmallItemComponent(event = this)
            }
            ModelType.DETAIL_DISCLAIMER -> {
                EventDisclaimerItemComponent(model = this)
            }
            ModelType.CELL_VERTICAL_SMALL_B -> {
                EventCarouselSmallItemComponent(event = this)
            }
            ModelType.CELL_COMPARE -> {
                EventCompareListItem(event = this)
            }
            ModelType.CELL_VERTICAL_SMALL_C -> {
                EventCarouselSmallCItemComponent(event = this)
            }
            ModelType.CELL_FEED -> {
                eventFeedItem(getter = this)
            }
            ModelType.CELL_PAYMENT_FEED -> {
                eventPaymentFeedItem(getter = this)
            }
            else -> ModelViewHolderMapper.mapComposable(model = this@Event)
        }
    }

    /**
     * Base fields go first, mirroring super(source) in the Parcel constructor; the order below
     * must match that constructor line by line.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Nulls in likeId, price, unitPrice, isHot and remainCount are written as 0 and cannot be
        // restored as null.
        dest.writeInt(likeId ?: 0)
        dest.writeString(name)
        dest.writeByte(if (isLiked == true) 1.toByte() else 0.toByte())
        dest.writeString(description)
        dest.writeInt(price ?: 0)
        dest.writeInt(unitPrice ?: 0)
        // A null discountPrice is written as -1, which the Parcel constructor reads back
        // as null.
        dest.writeInt(discountPrice ?: -1)
        dest.writeString(image)
        dest.writeString(hospitalScheme)
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(agreementUrl)
        dest.writeString(privacyUrl)
        dest.writeString(privacy3rdUrl)
        dest.writeString(privacyCommission)
        dest.writeString(agreementEventUrl)
        dest.writeString(agreementSensitiveInfoUrl)
        dest.writeString(hospitalName)
        dest.writeString(location)
        dest.writeString(storyTitle)
        dest.writeString(target)
        dest.writeString(sideEffect)
        dest.writeString(categoryName)
        dest.writeString(categoryScheme)
        dest.writeInt(isHot ?: 0)
        dest.writeValue(isAd)
        dest.writeString(region)
        dest.writeByte(if (isModel == true) 1.toByte() else 0.toByte())
        dest.writeByte(if (isClosing == true) 1.toByte() else 0.toByte())
        dest.writeInt(remainCount ?: 0)
        dest.writeString(bannerImage)
        dest.writeByte(if (isLive == true) 1.toByte() else 0.toByte())
        dest.writeString(shareId)
        dest.writeValue(askUserCount)
        dest.writeValue(priceRatio)
        dest.writeString(tempId)
        dest.writeParcelable(specialDiscount, 0)
        dest.writeTypedList(operationTime)
        dest.writeByte(if (isKakao) 1.toByte() else 0.toByte())
        dest.writeValue(includeVat)
        dest.writeValue(viewPrice)
        dest.writeString(shownPolicy)
        dest.writeStringList(mainCategory)
        dest.writeStringList(mainCategoryId)
        dest.writeStringList(midCategory)
        dest.writeStringList(subCategory)
        dest.writeValue(minEstimatedPrice)
        dest.writeValue(maxEstimatedPrice)
        // Written by enum name, or null when absent; fromValue accepts the name because it
        // uppercases before matching.
        dest.writeString(biddingType?.name)
        dest.writeValue(adScore)
        dest.writeString(nextEventId)
        dest.writeString(nextEventBiddingType?.name)
        dest.writeValue(couponPrice)
        // writeList writes each attribute as a generic value, which readList restores with the
        // TreatmentAttribute class loader.
        dest.writeList(attributes)
        dest.writeValue(hasAdditionalTreatments)
        dest.writeParcelable(unitConversion, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses only id, isLiked, ratingScore and reviewsCount; any field added here must also be
     * compared in equals so equal events keep equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, isLiked, ratingScore, reviewsCount)
    }


    /**
     * Compares a wide set of fields, including handlers, which are lambdas compared by reference,
     * and the cached AI badge list, so two otherwise identical events with different handler
     * instances are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so a subclass never equals a plain Event even with
        // identical fields.
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false
        val that = other as Event
        // eventId is compared here although the copy constructor and parcel do not carry it, so a
        // copy of an event with an eventId is not equal to its source.
        return eventId == that.eventId &&
                likeId == that.likeId &&
                isLiked == that.isLiked &&
                price == that.price &&
                unitPrice == that.unitPrice &&
                viewPrice == that.viewPrice &&
                discountPrice == that.discountPrice &&
                couponPrice == that.couponPrice &&
                isHot == that.isHot &&
                isAd == that.isAd &&
                isBoosting == that.isBoosting &&
                isDarkBadge == that.isDarkBadge &&
                isModel == that.isModel &&
                isClosing == that.isClosing &&
                remainCount == that.remainCount &&
                ranking == that.ranking &&
                isLive == that.isLive &&
                askUserCount == that.askUserCount &&
                priceRatio == that.priceRatio &&
                before30daysAskCount == that.before30daysAskCount &&
                before30daysAskUserCount == that.before30daysAskUserCount &&
                before30daysViewUserCount == that.before30daysViewUserCount &&
                isBabiRecommendation == that.isBabiRecommendation &&
                ratingScore == that.ratingScore &&
                totalReviewCount == that.totalReviewCount &&
                reviewsCount == that.reviewsCount &&
                askMemoCount == that.askMemoCount &&
                showOriginalPrice == that.showOriginalPrice &&
                maxMissionPrice == that.maxMissionPrice &&
                visitUserCount == that.visitUserCount &&
                minEstimatedPrice == that.minEstimatedPrice &&
                maxEstimatedPrice == that.maxEstimatedPrice &&
                isReservation == that.isReservation &&
                isKakao == that.isKakao &&
                includeVat == that.includeVat &&
                eventPayment == that.eventPayment &&
                isAsk == that.isAsk &&
                firstVisit == that.firstVisit &&
                service == that.service &&
                tempId == that.tempId &&
                name == that.name &&
                description == that.description &&
                image == that.image &&
                hospitalScheme == that.hospitalScheme &&
                startDate == that.startDate &&
                endDate == that.endDate &&
                agreementUrl == that.agreementUrl &&
                privacyUrl == that.privacyUrl &&
                privacy3rdUrl == that.privacy3rdUrl &&
                privacyCommission == that.privacyCommission &&
                agreementEventUrl == that.agreementEventUrl &&
                agreementSensitiveInfoUrl == that.agreementSensitiveInfoUrl &&
                hospitalId == that.hospitalId &&
                hospitalName == that.hospitalName &&
                location == that.location &&
                storyTitle == that.storyTitle &&
                target == that.target &&
                sideEffect == that.sideEffect &&
                categoryName == that.categoryName &&
                pictures == that.pictures &&
                region == that.region &&
                bannerImage == that.bannerImage &&
                likeHandler == that.likeHandler &&
                shareHandler == that.shareHandler &&
                isLikedVariable == that.isLikedVariable &&
                shareId == that.shareId &&
                eventHeader == that.eventHeader &&
                specialEventInfo == that.specialEventInfo &&
                eventExhibition == that.eventExhibition &&
                ratingBoxClickHandler == that.ratingBoxClickHandler &&
                badgeRegionName == that.badgeRegionName &&
                aiTags == that.aiTags &&
                mainCategory == that.mainCategory &&
                mainCategoryId == that.mainCategoryId &&
                midCategory == that.midCategory &&
                subCategory == that.subCategory &&
                lastAskUserName == that.lastAskUserName &&
                lastAskTime == that.lastAskTime &&
                specialDiscount == that.specialDiscount &&
                operationTime == that.operationTime &&
                shownPolicy == that.shownPolicy &&
                aiTagsBadgeList == that.aiTagsBadgeList &&
                discountPriceOrZero() == that.discountPriceOrZero() &&
                priceOrZero() == that.priceOrZero() &&
                getEventHeaderTitle() == that.getEventHeaderTitle() &&
                biddingType == that.biddingType &&
                adScore == that.adScore &&
                nextEventId == that.nextEventId &&
                nextEventBiddingType == that.nextEventBiddingType &&
                attributes == that.attributes &&
                hasAdditionalTreatments == that.hasAdditionalTreatments &&
                unitConversion == that.unitConversion
    }
}

/**
 * Only these five list cell types can show the maximum benefit price; isMaxBenefitPriceTarget also
 * needs the payment flag and a coupon price above 0, a null coupon counting as 0.
 * toAnalyticsParams reports a standard bidding type as absent, passes the map through
 * removeNullValues, and reports the standard procedure flag as true only for a non-empty attribute
 * list.
 */
private val MAX_BENEFIT_PRICE_CELL_TYPES: Set<Event.ModelType> = setOf(
    Event.ModelType.CELL,
    Event.ModelType.CELL_PRICE,
    Event.ModelType.CELL_PRICE_SMALL,
    Event.ModelType.CELL_BOOKMARK_SMALL,
    Event.ModelType.CELL_TAG
)

/**
 * 최대혜택을 노출해야하는 조건을 만족하는지 여부
 */
fun Event.isMaxBenefitPriceTarget(): Boolean =
    isEventPayment() && (couponPrice ?: 0) > 0 && MAX_BENEFIT_PRICE_CELL_TYPES.contains(Event.ModelType.fromTypeName(type))

/**
 * 표준 시술 정보 여부
 */
fun Event.hasTreatmentAttributes(): Boolean = !attributes.isNullOrEmpty()

/**
 * 애널리틱스 공통 파라미터 구성
 */
fun Event.toAnalyticsParams(isMaxBenefitPriceExposed: Boolean?) = mapOf(
    "bidding_type" to biddingType?.getNonStandardApiValue(),
    "ad_score" to adScore,
    "is_max_benefit_price_exposed" to isMaxBenefitPriceExposed,
    "is_standard_procedure_information" to hasTreatmentAttributes()
).removeNullValues()
