/*
 * Holds one event Q&A memo: the event, hospital, doctor, images, scores, counts and the writer
 * that come with it. Its type string is looked up in ModelType, and the result picks the XML
 * layout, the Compose component, the binder and the badge and title text. Like, scrap, comment and
 * view-update handlers are set from outside and stored; the action lambdas look them up only when
 * they run. onUpdate copies content fields from a newer memo and then calls the update-view
 * handler. The parcel writer and the parcel constructor must handle the same subset of fields in
 * the same order.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.binding2.EventAskMemoBinder
import app.binding2.EventAskMemoBinder2
import com.pritalix.bds.block.variable.BadgeDefault.ColorStyle
import com.pritalix.bds.block.variable.BadgeDefault.Size
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.EventAskMemoLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.eventAskMemoMediumItemBottomContent
import com.ixverel.beautyplastic.compose.component.item.EventAskMemoMediumItemComponent
import com.ixverel.beautyplastic.compose.component.item.eventAskMemoFeedItem
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctorGettable
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.RatingStarSize
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.openScheme
import java.util.Objects

/**
 * Content model that feeds both view binding and Compose, and exposes its related event, hospital
 * and doctor models as wrapped JSON objects.
 */
class EventAskMemo : Model, ModelLayoutBindable, ModelDataBindable, ModelComposable, EventAskMemoModelGettable {
    constructor() : this(null, "")
    constructor(scheme: String) : this(null, scheme)
    /**
     * Every nullable content property starts as null here, since the primary fields have no
     * initializers. The JSON-mapped wrappers and the scalar properties get their values later,
     * from parsing, from setters or from onUpdate.
     */
    constructor(id: String?, scheme: String) : super(id, scheme) {
        wEvent = null
        wSearchDoctor = null
        wHospital = null
        trustCheck = null
        trustScore = null
        starScore = null
        realPrice = null
        wDoctors = null
        text = null
        wImages = null
        category = null
    }
    constructor(id: String?, extra: String, scheme: String = "") : this(id, scheme)

    /**
     * These wrappers hold the nested JSON objects under the given keys; the getters below unwrap
     * them and return null when the wrapper is missing.
     */
    @SerializedName("event") private val wEvent: Wrapper.WEvent?
    @SerializedName("search_doctor") private val wSearchDoctor: Wrapper.WSearchDoctor?
    @SerializedName("hospitals") private val wHospital: Wrapper.WHospital?
    @SerializedName("user") private var wUser: Wrapper.WUser? = null

    private var service: String? = null
    /**
     * The JvmName annotations rename the generated property accessors. Without them they would
     * share a JVM signature with the explicit getTrustCheck, setStarScore and similar functions
     * declared below.
     */
    @get:JvmName("trustCheckValue") @set:JvmName("setTrustCheckValue") var trustCheck: List<String>?
    @get:JvmName("trustScoreValue") @set:JvmName("setTrustScoreValue") var trustScore: Int?
    @get:JvmName("starScoreValue") @set:JvmName("setStarScoreValue") var starScore: Int?
    @get:JvmName("realPriceValue") @set:JvmName("setRealPriceValue") var realPrice: Int?

    @SerializedName("doctors") private var wDoctors: Wrapper.SearchDoctors?

    @get:JvmName("textValue") @set:JvmName("setTextValue") var text: String?

    @SerializedName("images") private var wImages: Wrapper.Images?

    @get:JvmName("categoryValue") val category: String?

    @get:JvmName("firstWriteAtValue") var firstWriteAt: String? = null
    private var viewCount: Int = 0
    @set:JvmName("setLikeCountValue") var likeCount: Int = 0
    @set:JvmName("setScrapCountValue") var scrapCount: Int = 0

    @get:JvmName("isLikedValue") @set:JvmName("setIsLikedValue") var isLiked: Boolean = false
    @get:JvmName("isScrapedValue") @set:JvmName("setIsScrapedValue") var isScraped: Boolean = false

    private var isMine: Boolean = false
    @get:JvmName("isBlindValue") @set:JvmName("setIsBlindValue") var isBlind: Boolean = false
    @get:JvmName("isEventAskMemoWriteValue") var isEventAskMemoWrite: Boolean = false
    private var badgeTitle: String? = null

    private var eventName: String? = null
    @get:JvmName("hospitalNameValue") var hospitalName: String? = null

    @get:JvmName("regionValue") var region: String? = null
    @get:JvmName("askTypeValue") var askType: String? = null
    private var askCategories: List<FavoriteCategory>? = null

    @SerializedName("ask_simple") private var wAskSimple: Wrapper.WAskSimple? = null

    /**
     * Filled from the "reply_count" key. The setter is renamed so it does not clash with
     * setCommentCount, which also notifies listeners.
     */
    @SerializedName("reply_count") @set:JvmName("setCommentCountValue") var commentCount: Int = 0
    /**
     * Starts at 0 and changes only through setCommentCount. Parsing or assigning commentCount
     * directly leaves it unchanged.
     */
    @JvmField
    val commentCountVariable: ObservableValue<Int> = ObservableValue(0)
    private var doctorName: String? = null
    @get:JvmName("eventPriceValue") var eventPrice: Int? = null
    private var eventScheme: String? = null
    private var discountRate: Int? = null
    private var hospitalScheme: String? = null

    /**
     * Set by the screen that shows the memo; getLikeAction calls it with this memo.
     */
    @JvmField
    var likeHandler: ((EventAskMemo) -> Unit)? = null

    @JvmField
    var scrapHandler: ((EventAskMemo) -> Unit)? = null

    private var commentClickHandler: (() -> Unit)? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each wrapper is always created,
     * even when the inner parcelable is null. Fields that are not parcelled, such as the user,
     * counts, flags and handlers, keep their defaults.
     */
    @Suppress("DEPRECATION")
    constructor(parcel: Parcel) : super(parcel) {
        wEvent = Wrapper.WEvent(parcel.readParcelable(Event::class.java.classLoader))
        wSearchDoctor = Wrapper.WSearchDoctor(parcel.readParcelable(SearchDoctor::class.java.classLoader))
        wHospital = Wrapper.WHospital(parcel.readParcelable(Hospital::class.java.classLoader))
        trustCheck = parcel.createStringArrayList()
        // readValue pairs with writeValue, so a null score comes back as null instead of 0.
        trustScore = parcel.readValue(Int::class.java.classLoader) as? Int
        starScore = parcel.readValue(Int::class.java.classLoader) as? Int
        realPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        // Fills a fresh list with doctors from the parcel, then wraps it.
        wDoctors = Wrapper.SearchDoctors(ArrayList<SearchDoctor>().also {
            parcel.readList(it, SearchDoctor::class.java.classLoader)
        })
        text = parcel.readString()
        wImages = Wrapper.Images(ArrayList<Image>().also {
            parcel.readList(it, Image::class.java.classLoader)
        })
        category = parcel.readString()
    }

    /**
     * Gives callers a non-null list, while getTrustCheckValue returns the raw, possibly null,
     * value.
     */
    fun getTrustCheck(): List<String> = trustCheck ?: emptyList()
    fun getTrustCheckValue(): List<String>? = trustCheck
    fun setTrustCheck(trustCheck: List<String>?) {
        this.trustCheck = trustCheck
    }

    /**
     * A star score of 4 gives 4.0f, and a missing score gives 0f.
     */
    override fun GetRatingScore(): Float =
        starScore?.toFloat() ?: 0f

    fun getStarScore(): Int? = starScore

    fun setStarScore(starScore: Int?) {
        this.starScore = starScore
    }

    fun getStarAvgFloat(): Float = starScore?.toFloat() ?: 0f

    override fun GetRatingStarSize(): RatingStarSize = RatingStarSize.SMALL

    fun getRealPrice(): Int? = realPrice

    fun setRealPrice(realPrice: Int?) {
        this.realPrice = realPrice
    }

    /**
     * The event price serves as the discounted price and falls back to 0 when it is missing.
     */
    override fun getDiscountPrice(): Int = eventPrice ?: 0

    fun getPrice(): Int = realPrice ?: 0

    // Text size resource chosen by the number of digits in the real price
    fun getPriceTextSize(): Int {
        // Chooses by digit count. For example, 12000 has 5 characters and gets the large size,
        // while 1500000 has 7 and gets the small one. A null price gives a null length, which is
        // not in 0..5, so it falls to xsmall.
        return when (realPrice?.toString()?.length) {
            in 0..5 -> R.dimen.price_text_size_large
            6 -> R.dimen.price_text_size_medium
            7 -> R.dimen.price_text_size_small
            else -> R.dimen.price_text_size_xsmall
        }
    }

    fun getSearchDoctors(): List<SearchDoctor>? = wDoctors?.searchDoctors

    /**
     * Always wraps the value, so wDoctors is non-null afterwards even when the list passed in is
     * null.
     */
    fun setWDoctors(value: List<SearchDoctor>?) {
        wDoctors = Wrapper.SearchDoctors(value)
    }

    fun getText(): String? = text

    fun setText(text: String?) {
        this.text = text
    }

    fun getImages(): List<Image>? = wImages?.data

    fun setWImages(value: List<Image>?) {
        wImages = Wrapper.Images(value)
    }

    override fun GetModelLiked(): Boolean = isLiked
    fun isLiked(): Boolean = isLiked
    fun setLiked(liked: Boolean) {
        this.isLiked = liked
    }

    override fun GetModelLikable(): Boolean = true

    /**
     * The lambda reads likeHandler when it is invoked, so a handler set after the lambda was taken
     * is still used. With no handler, the click does nothing.
     */
    fun getLikeAction(): () -> Unit = {
        likeHandler?.invoke(this)
    }

    override fun GetLikeCount(): Int = likeCount

    /**
     * Notifies ContentUpdateHelper after storing the count; setLiked does not notify.
     */
    fun setLikeCount(value: Int) {
        likeCount = value
        ContentUpdateHelper.setUpdateVariable(this)
    }

    override fun GetModelScraped(): Boolean = isScraped
    fun isScraped(): Boolean = isScraped
    fun setScraped(scraped: Boolean) {
        this.isScraped = scraped
    }

    override fun GetModelScrapable(): Boolean = true

    fun getScrapAction(): () -> Unit = {
        scrapHandler?.invoke(this)
    }

    @JvmName("getEventModel")
    fun getEvent(): Event? = wEvent?.event

    // The memo's event for the card blocks; an empty event when the memo has none
    override val event: EventModelGettable get() = getEvent() ?: Event()

    override fun getTitle(): String = GetTitle()

    // The models the memo card is about: its event, hospital and doctor
    override fun getItems(): List<*> = getRelatedModels()

    /**
     * Falls back to an empty SearchDoctor, so callers always get an object.
     */
    override fun getDoctorSearch(): SearchDoctorGettable = getSearchDoctor() ?: SearchDoctor()

    override fun getHospital(): Hospital? = wHospital?.hospital
    fun getSearchDoctor(): SearchDoctor? = wSearchDoctor?.searchDoctor
    fun isMine(): Boolean = isMine
    fun isBlind(): Boolean = isBlind
    fun setBlind(blind: Boolean) {
        isBlind = blind
    }
    fun isEventAskMemoWrite(): Boolean = isEventAskMemoWrite
    /**
     * Actions are available only when the memo is not in write mode.
     */
    fun isActionAvailable(): Boolean = !isEventAskMemoWrite
    /**
     * A missing badge title is replaced by a string resource read through Global.instance, so in
     * practice this does not return null.
     */
    fun getBadgeTitle(): String? = badgeTitle ?: Global.instance.getString(R.string.layout_fallback)

    fun getCategory(): String? = category
    fun getFirstWriteAt(): String? = firstWriteAt
    fun getViewCount(): Int = viewCount
    override fun GetViewCount(): Int = viewCount
    fun getLikeCountValue(): Int = likeCount
    fun getScrapCountValue(): Int = scrapCount
    override fun GetScrapCount(): Int = scrapCount
    fun setScrapCount(value: Int) {
        scrapCount = value
        ContentUpdateHelper.setUpdateVariable(this)
    }
    fun getRegion(): String? = region
    override fun getRegionName(): String = region ?: ""
    fun getService(): String? = service

    fun getCommentCountValue(): Int = commentCount
    override fun GetCommentCount(): Int = commentCount
    /**
     * The order is store, notify ContentUpdateHelper, then push the value to the observable used
     * by views.
     */
    fun setCommentCount(value: Int) {
        commentCount = value
        ContentUpdateHelper.setUpdateVariable(this)
        commentCountVariable.value = value
    }

    fun setCommentClickHandler(commentClickHandler: (() -> Unit)?) {
        this.commentClickHandler = commentClickHandler
    }

    override fun getCommentClickAction(): () -> Unit = {
        commentClickHandler?.invoke()
    }

    /**
     * Images without a URL are dropped, and no image wrapper gives an empty list.
     */
    fun getEventImages(): List<String> = getImages()?.mapNotNull { it.image } ?: emptyList()
    fun getAskText(): String = askType ?: ""
    /**
     * Collects the event, the memo's hospital, the doctor and the doctor's hospital, skipping
     * nulls. Both hospitals are kept even when they are the same one.
     */
    fun getRelatedModels(): List<Model> {
        return listOfNotNull(
            getEvent(),
            getHospital(),
            getSearchDoctor(),
            getSearchDoctor()?.hospital
        )
    }

    fun getAskSimple(): AskSimple? = wAskSimple?.askSimple
    fun getAskType(): String? = askType

    fun getTrustScore(): Int? = trustScore
    fun setTrustScore(trustScore: Int?) {
        this.trustScore = trustScore
    }
    fun getEventPrice(): Int? = eventPrice
    fun getDiscountRate(): Int? = discountRate

    @JvmField
    var restoreReservationAt: String? = null

    /**
     * CELL and CELL_CAROUSEL share the carousel layout. CELL_FEED, an unknown type and a null type
     * all fall to the generic layout.
     */
    override fun getLayoutId(): Int? = when (ModelType.find(type)) {
        ModelType.CELL, ModelType.CELL_CAROUSEL -> R.layout.item_event_ask_memo_carousel
        ModelType.CELL_LARGE -> R.layout.item_event_ask_memo_large
        ModelType.CELL_MEDIUM -> R.layout.item_event_ask_memo_medium
        ModelType.DETAIL -> R.layout.item_event_ask_memo_detail
        else -> R.layout.fds_home_evt_qna
    }

    @Composable
    override fun ComposeModel() {
        // The carousel reuses the medium component. CELL and unknown types draw nothing in
        // Compose.
        when (ModelType.find(type)) {
            ModelType.CELL_LARGE -> EventAskMemoLargeItemComponent(this)
            ModelType.CELL_MEDIUM -> EventAskMemoMediumItemComponent(this)
            ModelType.CELL_CAROUSEL -> EventAskMemoMediumItemComponent(this)

            ModelType.CELL_FEED ->
                eventAskMemoFeedItem(this)

            ModelType.DETAIL -> eventAskMemoMediumItemBottomContent(this)
            else -> {}
        }
    }

    private var updateViewHandler: ((EventAskMemo) -> Unit)? = null

    fun setUpdateViewHandler(updateViewHandler: ((EventAskMemo) -> Unit)?) {
        this.updateViewHandler = updateViewHandler
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Card types go through EventAskMemoBinder and the detail type through
        // EventAskMemoBinder2. The feed type binds nothing; it only installs a detail handler.
        when (ModelType.find(type)) {
            ModelType.CELL, ModelType.CELL_CAROUSEL, ModelType.CELL_LARGE, ModelType.CELL_MEDIUM ->
                EventAskMemoBinder().bind(this, context, viewModel)
            ModelType.DETAIL -> EventAskMemoBinder2().bind(this, context, viewModel)
            // Feed cells open the memo's own scheme
            ModelType.CELL_FEED -> detailHandler = {
                if (!scheme.isNullOrEmpty()) {
                    // The scheme is checked when the handler runs, so an empty scheme turns the
                    // click into a no-op.
                    viewModel.openScheme(scheme)
                }
            }
            else -> {}
        }
    }

    /**
     * Runs the base update first, then copies only scores, doctors, text and images from another
     * memo. Counts and liked or scraped flags are not copied here. The update-view handler runs
     * last, after every field is current.
     */
    override fun onUpdate(model: Model?) {
        super.onUpdate(model)
        if (model is EventAskMemo) {
            trustCheck = model.trustCheck
            trustScore = model.trustScore
            starScore = model.starScore
            realPrice = model.realPrice
            setWDoctors(model.getSearchDoctors())
            text = model.text
            setWImages(model.getImages())
            updateViewHandler?.invoke(this)
        }
    }

    /**
     * Refreshing is the same as updating.
     */
    fun onRefresh(model: Model?) {
        onUpdate(model)
    }

    override fun getUserClickAction(): () -> Unit = {
        wUser?.user?.invokeDetailHandler()
    }

    // <editor-fold defaultState="collapsed" desc="Parcele">
    override fun describeContents(): Int = 0
    /**
     * The order of writes here defines the parcel format. Any field added must be read at the same
     * position in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(wEvent?.event, flags)
        dest.writeParcelable(wSearchDoctor?.searchDoctor, flags)
        dest.writeParcelable(wHospital?.hospital, flags)
        dest.writeStringList(trustCheck)
        dest.writeValue(trustScore)
        dest.writeValue(starScore)
        dest.writeValue(realPrice)
        dest.writeList(wDoctors?.searchDoctors)
        dest.writeString(text)
        dest.writeList(wImages?.data)
        dest.writeString(category)
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<EventAskMemo> {
        override fun createFromParcel(parcel: Parcel): EventAskMemo = EventAskMemo(parcel)
        override fun newArray(size: Int): Array<EventAskMemo?> = arrayOfNulls(size)
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="Model">
    override fun equals(other: Any?): Boolean {
        // Compares the content, the wrappers, the comment count and the like and scrap flags on
        // top of the base equality. The service field is included here even though it is never
        // parcelled.
        return super.equals(other)
            && other is EventAskMemo
            && (service == other.service)
            && (trustCheck == other.trustCheck)
            && (trustScore == other.trustScore)
            && (starScore == other.starScore)
            && (realPrice == other.realPrice)
            && (wDoctors == other.wDoctors)
            && (text == other.text)
            && (wImages == other.wImages)

            && (category == other.category)
            && (wEvent == other.wEvent)
            && (wSearchDoctor == other.wSearchDoctor)
            && (wHospital == other.wHospital)
            && (commentCount == other.commentCount)
            && (isLiked == other.isLiked)
            && (isScraped == other.isScraped)
    }

    /**
     * Hashes the id together with a few fields that equals also compares, so two equal memos share
     * a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id, isLiked, commentCount, isScraped,
            trustScore, starScore
        )
    }

    /**
     * Maps each type string the server sends to a display kind; value returns the same string as
     * type.
     */
    enum class ModelType(val type: String) {
        CELL("event_ask_memo.cell"),
        CELL_LARGE("event_ask_memo.cell.large"),
        CELL_MEDIUM("event_ask_memo.cell.medium"),
        CELL_FEED("event_ask_memo.cell.feed"),
        CELL_CAROUSEL("event_ask_memo.cell.carousel"),
        DETAIL("event_ask_memo.detail");

        val value: String
            get() = type

        companion object {
            /**
             * Returns null for a null or unknown type string, which every when above sends to its
             * else branch.
             */
            fun find(type: String?): ModelType? = entries.find { it.value == type }
            fun getValues(): List<String> {
                return entries.map { it.value }
            }
        }
    }
    // </editor-fold>

    override fun GetIdentityText(): String {
        // Each writer getter returns an empty string when the memo has no user.
        return getUser()?.getIdentityColorText()?.text ?: ""
    }
    override fun GetNickname(): String {
        return getUser()?.name ?: ""
    }
    override fun GetProfileImageThumbnail(): String {
        return getUser()?.image ?: ""
    }

    override fun GetDateTime(): String {
        // The first write time is shown as-is, with no date parsing.
        return firstWriteAt ?: ""
    }
    override fun getHospitalNameText(): String {
        return hospitalName ?: ""
    }
    fun getHospitalName(): String? = hospitalName

    fun getUser(): User? = wUser?.user

    override fun GetDescription(): String {
        // Blank or missing text is passed through orElseIfBlank with a fixed fallback text.
        return text.orElseIfBlank {
            "내용없음"
        }
    }

    /**
     * Takes only the first entry at each level. A missing level is left out, and a missing parent
     * leaves out child and subchild as well.
     */
    fun getHierarchyCategory(): FavoriteCategory.HierarchyCategory {
        // For example, a first category with no subcategories gives a hierarchy of just that one
        // category.
        val parent = askCategories?.firstOrNull()
        val child = parent?.subCategories?.firstOrNull()
        val subchild = child?.subCategories?.firstOrNull()

        return FavoriteCategory.HierarchyCategory(*listOfNotNull(parent, child, subchild).toTypedArray())
    }

    override fun GetSingleBadge(): BadgeData {
        // Feed cells get a small dimmed outline badge from a fixed string. Every other type uses
        // the badge title with the primary colour.
        return if (type == ModelType.CELL_FEED.value) {
            BadgeData(
                text = Global.instance.getString(R.string.adm_write),
                badgeSize = Size.SMALL,
                badgeColor = ColorStyle.DIMMED.outline
            )
        } else {
            BadgeData(getBadgeTitle() ?: "", badgeColor = BadgeColor.PRIMARY_100)
        }
    }

    override fun GetTitle(): String {
        // Large cells show the bare category. Other types insert the category into a format string
        // resource.
        return if (type == ModelType.CELL_LARGE.value) {
            category ?: ""
        } else {
            String.format(Global.instance.getString(R.string.blo_ask_post_title), category)
        }
    }

    /**
     * Each click lambda waits until it is invoked and then passes a fixed key to invokeHandlerFor.
     */
    override fun getHospitalClickAction(): () -> Unit = {
        invokeHandlerFor("goHospitalDetail")
    }
    override fun getEventClickAction(): () -> Unit = {
        invokeHandlerFor("goEventDetail")
    }
    override fun getDoctorClickAction(): () -> Unit = {
        invokeHandlerFor("goDoctorDetail")
    }
    fun getShowPriceAction(): () -> Unit = {
        invokeHandlerFor("request_show_event_ask_memo_price")
    }
}
