/*
 * Models a procedure review post that Gson fills from JSON, that Android components pass around as
 * a Parcelable, and that the UI renders through view binders or Compose. The type string, such as
 * "review.detail" or "review.cell.feed", picks the layout, binder, composable, banner, star size
 * and price rule, so one instance behaves differently per screen. Hospital, doctor and event data
 * sit inside wrapper objects and are read through getHospital, getSearchDoctor and getEvent.
 * askType decides which of those three supplies counts and scores. Click and blur callbacks are
 * mutable lambdas that the UI sets after creation, and onBind and onUpdate merge newer server
 * state into an existing instance.
 */
package com.ixverel.beautyplastic.model.content.review

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.databinder.review.ReviewCellBinder
import com.ixverel.beautyplastic.databinder.review.ReviewDetailBinder
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.BlockGettable
import com.ixverel.beautyplastic.compose.component.item.ReviewDetailItem
import com.ixverel.beautyplastic.compose.component.item.ReviewItem
import com.ixverel.beautyplastic.compose.component.item.ReviewItemSmall
import com.ixverel.beautyplastic.compose.component.item.ReviewDetailEventOption
import com.ixverel.beautyplastic.compose.component.item.ReviewDetailHospitalInfo
import com.ixverel.beautyplastic.compose.component.item.SearchDoctorInfo
import com.ixverel.beautyplastic.compose.component.item.reviewFeedItem
import com.ixverel.beautyplastic.compose.component.item.ReportContentHiddenBItemComponent
import com.ixverel.beautyplastic.compose.component.item.ReviewDetailAdditionalInfo
import com.ixverel.beautyplastic.compose.component.unit.RatingStarSize
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.etc.Concern
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.user.AskType
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import res.Layouts
import resources.Strings
import java.util.Objects

/**
 * Most getters here build UI values from reviewTags, prices and the related models rather than
 * storing them, so changing a source field changes several displayed values.
 */
class Review: Post, ReviewImageBlur, Parcelable, ModelLayoutBindable, ModelDataBindable, ModelComposable,
    ReviewGettable, BlockGettable {

    @JvmField
    var categories: List<String>? = null
    @JvmField
    var categoryNames: List<String>? = null
    private var mainCategory: List<String>? = null
    private var midCategory: List<String>? = null
    private var subCategory: List<String>? = null
    @JvmField
    var concerns: List<Concern>? = null
    private var mainLocation: String? = null
    private var midLocation: String? = null
    private var subLocation: String? = null
    private var categoryDepth2: List<String>? = null
    private var categoryDepth3: List<String>? = null
    private var categoryDepth4: List<String>? = null

    @JvmField
    @SerializedName("surgery_re")
    var surgeryRe: List<String>? = null
    @JvmField
    var surgeryTime: String? = null
    /**
     * The generated getter is given the JVM name askTypeValue so it does not collide with the
     * explicit getAskType override below.
     */
    @get:JvmName("askTypeValue") var askType: AskType? = null
    private var isShowTooltip: Boolean = false
    /**
     * Both accessors are renamed so the property does not collide with the explicit getRating and
     * setRating functions at the JVM level.
     */
    @get:JvmName("ratingValue") @set:JvmName("setRatingValue") var rating: Int? = null
    /**
     * Fixed at construction. Both public constructors copy isAppPayment into it, and the Parcel
     * constructor reads it back from a byte. It feeds getImageBlur and equals.
     */
    private val imageBlur: Boolean?
    var isImageBlur: Boolean? = null
        set(value) {
            // Every assignment notifies the handler, with null passed as false. This includes the
            // constructors and onUpdate. During construction the handler is still null, so nothing
            // fires.
            field = value
            isImageBlurHandler?.invoke(value == true)
        }
    var isImageBlurHandler: ((Boolean) -> Unit)? = null

    override fun getIsImageBlur(): Boolean? = isImageBlur

    override fun setIsImageBlur(isImageBlur: Boolean?) {
        this.isImageBlur = isImageBlur
    }

    override fun setIsImageBlurHandler(isImageBlurHandler: ((Boolean) -> Unit)?) {
        this.isImageBlurHandler = isImageBlurHandler
    }

    /**
     * The renamed getter avoids a JVM clash with the explicit getDate; price below follows the
     * same pattern with getPrice.
     */
    @get:JvmName("dateValue") var date: String? = null
    private var service: String? = null
    private var isModified: Boolean? = null
    /**
     * Defaults to a no-op so callers can invoke it without a null check. The setter is renamed
     * because setConcernClickHandler is also declared explicitly.
     */
    @set:JvmName("setConcernClickHandlerValue") var concernClickHandler: (Concern) -> Unit = { }
    /**
     * Null until set; getOnImageClick substitutes a no-op when it is missing.
     */
    @set:JvmName("setImageClickHandlerValue") var imageClickHandler: ((Int) -> Unit)? = null
    private var commentClickHandler: (() -> Unit)? = null
    private var onShowTooltipListener: (() -> Unit)? = null
    private var categoryIds: List<String>? = null

    /**
     * Each tag carries a numeric type. The getters below take the first tag of a given type and
     * read its tags or its comment, so any later tags of that type are ignored.
     */
    @SerializedName("review_tags")
    private var reviewTags: List<ReviewTag>? = null
    @SerializedName("hospital_reply")
    private var hospitalReply: HospitalReply? = null
    /**
     * Wrapped JSON objects. Read them through getSearchDoctor, getHospital and getEvent, which
     * unwrap them and return null when the wrapper is missing.
     */
    @SerializedName("search_doctor")
    private var _searchDoctor: Wrapper.WSearchDoctor? = null
    @SerializedName("hospitals")
    private var _hospital: Wrapper.WHospital? = null
    @get:JvmName("priceValue") var price: Int? = null
    private var eventId: String? = null
    private var eventOption: PaymentOption? = null
    var certificatedReviewBadge: Boolean = false
    @SerializedName("event")
    private var _event: Wrapper.WEvent? = null
    private var shownPolicy: String? = null
    @JvmField
    var summary: String? = null
    // The review body: the post's text, empty when there is none.
    private val description: String get() = text ?: ""
    /**
     * Read by getAppPayment, getTypePrice and getDiscountPrice, and copied into imageBlur by the
     * public constructors.
     */
    private val isAppPayment: Boolean? = false


    fun getMainCategory(): List<String>? {
        return mainCategory
    }

    /**
     * Prefers the doctor's scheme and falls back to the hospital's when there is no doctor or its
     * scheme is null. The result is compared in equals and isEqualTo.
     */
    fun getSchemeValue(): String? {
        return getSearchDoctor() ?.scheme ?: getHospital() ?.scheme
    }

    fun getAskTypeValue(): AskType? {
        return askType
    }

    fun getCertificatedReviewBadgeValue(): Boolean {
        return certificatedReviewBadge
    }

    fun getConcernClickHandlerValue(): (Concern) -> Unit {
        return concernClickHandler
    }

    fun getRating(): Int? {
        return rating
    }

    fun getPrice(): Int? {
        return price
    }

    fun getService(): String? {
        return service
    }

    fun getDate(): String? {
        return date
    }

    fun getHospitalReplyValue(): HospitalReply? {
        return hospitalReply
    }

    fun getEventOption(): PaymentOption? {
        return eventOption
    }

    fun getEvent(): Event? {
        return _event ?.event
    }

    fun getIsModified(): Boolean? {
        return isModified
    }

    fun getCategoryDepth2Value(): List<String>? {
        return categoryDepth2
    }

    fun getCategoryDepth3Value(): List<String>? {
        return categoryDepth3
    }

    fun getCategoryDepth4Value(): List<String>? {
        return categoryDepth4
    }

    fun getReviewTagsValue(): List<ReviewTag>? {
        return reviewTags
    }

    fun getIsShowTooltip(): Boolean {
        return isShowTooltip
    }

    fun setImageClickHandler(imageClickHandler: ((Int) -> Unit)?) {
        this.imageClickHandler = imageClickHandler
    }

    fun setOnShowTooltipListener(onShowTooltipListener: (() -> Unit)?) {
        this.onShowTooltipListener = onShowTooltipListener
    }

    fun setCommentClickHandler(commentClickHandler: (() -> Unit)?) {
        this.commentClickHandler = commentClickHandler
    }

    fun setShowTooltip(value: Boolean) {
        this.isShowTooltip = value
    }

    fun setRating(rating: Int?) {
        this.rating = rating
    }

    fun setConcernClickHandler(concernClickHandler: (Concern) -> Unit) {
        this.concernClickHandler = concernClickHandler
    }

    /**
     * Empty when the user wrapper, the user or the name is missing; GetNickname returns this
     * value.
     */
    fun getNicknameOrEmpty(): String {
        return wUser ?.user ?.name ?: ""
    }

    /**
     * The isImageBlur assignment runs after the property initializers, so it passes through the
     * setter while no handler is registered.
     */
    constructor() : super() {
        imageBlur = isAppPayment
        isImageBlur = imageBlur
    }

    constructor(id: String?) : super(id) {
        imageBlur = isAppPayment
        isImageBlur = imageBlur
    }

    /**
     * The extra argument is ignored; this behaves like the id-only constructor.
     */
    constructor(id: String?, extra: String) : this(id)

    override fun GetModelScraped(): Boolean {
        return isScraped
    }

    override fun GetModelLiked(): Boolean {
        return isLiked
    }

    override fun GetModelLikable(): Boolean {
        return true
    }

    override fun GetScrapCount(): Int {
        return scrapCount
    }

    override fun GetLikeCount(): Int {
        return likeCount
    }

    override fun GetViewCount(): Int {
        return viewCount
    }

    override fun GetCommentCount(): Int {
        return commentCount
    }

    override fun GetNickname(): String {
        return getNicknameOrEmpty()
    }

    override fun GetProfileImageThumbnail(): String {
        return wUser ?.user ?.image ?: ""
    }

    /**
     * Types not listed here, including "review.cell.feed", fall back to the grid layout.
     */
    override fun getLayoutId(): Int? {
        return when (type) {
            "review.cell.blind", "review.cell", "review.cell.small" -> Layouts.item_review_cell
            "review.detail" -> Layouts.item_review_detail
            "review.cell.home" -> Layouts.item_review_cell_home
            else -> Layouts.item_review_grid
        }

    }

    override fun getAskType(): AskType? {
        return askType
    }

    override fun getImageBlur(): Boolean? {
        return imageBlur
    }

    override fun getLikeCountValue(): Int {
        return likeCount
    }

    /**
     * Only detail reviews get a banner. A payment option outranks the certificated badge, so a
     * review that has both shows the payment text.
     */
    override fun GetReviewBanner(): String {
        return if (type == "review.detail") {
            when {
                eventOption != null -> {
                    // 결제 후기
                    "샘플앱으로 결제한 회원이 직접 쓴 후기예요"
                }

                certificatedReviewBadge -> {
                    // 상담 신청 후기
                    "샘플앱으로 상담 신청한 회원이 직접 쓴 후기에요"
                }

                else -> {
                    ""
                }
            }
        } else {
            ""
        }
    }

    /**
     * Builds a new badge on every call, with the string resolved through Global.navView.
     */
    override fun GetSingleBadge(): BadgeData {
        return BadgeData(
            Global.navView.getString(Strings.review_single_badge),
            BadgeDefault.Size.SMALL,
            BadgeDefault.ColorStyle.DIMMED.fill
        )
    }

    override fun GetRatingStarSize(): RatingStarSize {
        if (type == "review.cell.feed") {
            return RatingStarSize.SMALL
        }
        return RatingStarSize.MEDIUM
    }

    /**
     * Types without a branch bind nothing, including those that getLayoutId sends to the grid
     * layout.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        when (type) {
            "review.cell.blind", "review.cell", "review.cell.small", "review.cell.home" -> {
                ReviewCellBinder().bind(this, context, viewModel)
            }
            "review.cell.feed" -> {
                ReviewCellBinder().bind(this, context, viewModel)
            }
            "review.detail" -> {
                ReviewDetailBinder().bind(this, context, viewModel)
            }
        }
    }

    /**
     * Merges counters, blind state and blur state from a newer copy; a model that is not a Review
     * stops after the base update. Category lists are replaced only when the incoming list is
     * non-empty, so an update carrying an empty list keeps the old names. Assigning isImageBlur
     * notifies the blur handler.
     */
    override fun onUpdate(model: Model?) {
        super.onUpdate(model)

        val review = model as? Review ?: return
        isImageBlur = review.isImageBlur
        isModified = review.isModified
        categoryIds = review.categoryIds
        if (!review.categories.isNullOrEmpty()) categories = review.categories
        if (!review.categoryNames.isNullOrEmpty()) categoryNames = review.categoryNames
        isLiked = review.isLiked
        likeCount = review.likeCount
        viewCount = review.viewCount
        isScraped = review.isScraped
        scrapCount = review.scrapCount
        isBlind = review.isBlind
        blindMessage = review.blindMessage
        isBlindPage = review.isBlindPage
        isReportBlind = review.isReportBlind
    }

    override fun getScrapCountValue(): Int {
        return scrapCount
    }

    /**
     * Returns the comment of the first tag of type 3, the same entry whose tags getExtraTags
     * returns.
     */
    override fun getFooter(): String? {
        val type = 3
        return reviewTags ?.firstOrNull { it.type == type } ?.comment
    }

    /**
     * Runs the base binding first, then the same merge that onUpdate performs, which includes its
     * call to super.onUpdate.
     */
    override fun onBind(model: Model?) {
        super.onBind(model)
        onUpdate(model)
    }

    /**
     * Extends the base comparison with blur state and the related doctor, hospital and scheme, so
     * a change in any of these counts as a content change. When other is not a Review, its side of
     * each check is null.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return super.isEqualTo(other)
                && isImageBlur == (other as? Review) ?.isImageBlur
                && getSchemeValue() == (other as? Review) ?.getSchemeValue()
                && getSearchDoctor() == (other as? Review) ?.getSearchDoctor()
                && getHospital() == (other as? Review) ?.getHospital()
    }

    /**
     * A reported-blind cell shows the hidden-content component instead of the review.
     * "review.cell.home" and any other unlisted type go to the shared mapper.
     */
    @Composable
    override fun ComposeModel() {
        when (type) {
            "review.cell.blind", "review.cell" -> {
                if (isReportBlind) {
                    ReportContentHiddenBItemComponent(this)
                } else {
                    ReviewItem(this)
                }
            }
            "review.cell.small" -> {
                ReviewItemSmall(this)
            }
            "review.detail" -> {
                ReviewDetailItem(this)
            }
            "review.cell.feed" -> {
                reviewFeedItem(this)
            }
            else -> {
                ModelViewHolderMapper.mapComposable(this)
            }
        }
    }

    /**
     * Logs the more-button click against the detail navigation, with this review's id as a
     * parameter.
     */
    override fun logMoreClick(objectSection: String) {
        EventTracker.logClick(
            url = UblNavigation.REVIEW_PROCEDURE_DETAIL.withParams(mapOf("review_id" to id)),
            section = objectSection,
            objectType = "button",
            objectName = "더보기"
        )
    }

    /**
     * Returns nothing when the event's id is null or empty, even if an event exists.
     */
    override fun getEventModel(): EventModelGettable? {
        return getEvent() ?.takeIf { !it.id.isNullOrEmpty() }
    }

    /**
     * Picks the count source by askType: the hospital's review total, the doctor's askUserCount,
     * or the event total for NORMAL, null or any other value. A missing source gives 0.
     */
    override fun getCount(): Int {
        return when(askType) {
            AskType.HOSPITAL -> getHospital() ?.getReviewTotal() ?: 0
            AskType.DOCTOR -> getSearchDoctor() ?.askUserCount ?: 0
            else -> getEvent() ?.getTotalReviewCount() ?: 0
        }
    }

    /**
     * The score is truncated to one decimal, not rounded. For example, 4.37 scales to 43.7, toInt
     * gives 43, and dividing gives 4.3; likewise 4.99 becomes 4.9.
     */
    override fun getScore(): Float {
        return when(askType) {
            AskType.HOSPITAL -> {
                getHospital() ?.getRatingScore() ?: 0f
            }
            AskType.DOCTOR -> {
                getSearchDoctor() ?.ratingScore ?: 0f
            }
            else -> {
                getEvent() ?.getRatingScore() ?: 0f
            }
        }.let {
            (it * 10).toInt() / 10f
        }
    }

    /**
     * True only for the viewer's own blinded review shown with the "review.cell.blind" type.
     */
    override val isBlindFlag: Boolean
        get() = GetIsBlindMine() && type == "review.cell.blind"

    fun invokeOnShowTooltipListener() {
        onShowTooltipListener ?.invoke()
    }

    /**
     * Comment of the first tag of type 803; getSubCategories reads the tag list of that same
     * entry.
     */
    override fun getReplyText(): String? {
        val type = 803
        return reviewTags ?.firstOrNull { it.type == type } ?.comment
    }

    override fun getHospitalReply(): HospitalReply? {
        return hospitalReply
    }

    /**
     * Always four entries in this fixed order, and any of them may be null. The last entry is the
     * doctor's hospital, not the review's own.
     */
    override fun getEventModels(): List<Model?> {
        return listOf(
            getEvent(),
            getHospital(),
            getSearchDoctor(),
            getSearchDoctor() ?.hospital
        )
    }

    /**
     * Uses the payment option's name only when an event exists. A SPECIAL_DISCOUNT option gets the
     * prefix, so an option named X becomes "1회체험가) X". Without an event or an option, the base
     * value is returned.
     */
    override fun getEventOptionName(): ReviewDetailEventOption {
        val prefix = when (eventOption ?.optionType) {
            PaymentOption.OptionType.SPECIAL_DISCOUNT -> "1회체험가) "
            else -> ""
        }
        return when {
            getEvent() != null -> {
                eventOption ?.let { ReviewDetailEventOption(prefix + it.name) }
                    ?: super.getEventOptionName()
            }
            else -> {
                super.getEventOptionName()
            }
        }
    }

    /**
     * For detail reviews, the result is null when both the price and the option's before-price are
     * null. Otherwise, a true isAppPayment selects the before-price and a false one selects the
     * review price. Every other type returns price directly.
     */
    override fun getTypePrice(): Int? {
        return when (type) {
            "review.detail" -> {
                if (price == null && eventOption ?.beforePrice == null) {
                    null
                } else {
                    val isAppPayment = isAppPayment ?: false
                    return when {
                        isAppPayment -> eventOption ?.beforePrice
                        else -> price
                    }
                }
            }

            "review.cell.blind" -> price
            "review.cell" -> price
            else -> {
                price
            }
        }
    }

    override fun isBlindPage(): Boolean {
        return isBlindPage
    }

    override fun getCategoryNames(): List<String> {
        return categoryNames ?: listOf()
    }

    override fun hasEndBadge(): Boolean {
        return certificatedReviewBadge
    }

    override fun GetIsImageBlurred(): Boolean {
        return isImageBlur == true
    }

    override fun getAppPayment(): Boolean? {
        return isAppPayment
    }

    /**
     * Prefers the review price, then the option's before-price, formatted by FormatUtils. Empty
     * when both are null.
     */
    override fun getPriceText(): String {
        return (price ?: eventOption ?.beforePrice)
            ?.let { FormatUtils.formatPrice(it) }
            ?: ""
    }

    /**
     * Returns bound references, so calling the result invokes the inherited handler as it stands
     * at that moment.
     */
    override fun GetModelLikeHandler(): () -> Unit {
        return ::invokeLikeHandler
    }

    override fun GetModelScrapHandler(): () -> Unit {
        return ::invokeScrapHandler
    }

    /**
     * The lambda reads commentClickHandler when invoked, so a handler set later still takes
     * effect. getOnImageClick instead returns the handler held at call time, or a no-op.
     */
    override fun getOnCommentClick(): () -> Unit {
        return { invokeCommentClick() }
    }

    override fun getOnUserClick(): () -> Unit {
        return { onUserClicked() }
    }

    override fun getOnImageClick(): (Int) -> Unit {
        return imageClickHandler ?: { _: Int -> }
    }

    override fun GetImageGrid(): List<ImageGridItem> = getImages()

    override fun GetImageClickHandler(): (Int) -> Unit = getOnImageClick()

    /**
     * No discount with app payment. Otherwise only the NORMAL ask type shows the event's discount,
     * which may itself be null.
     */
    override fun getDiscountPrice(): Int? {
        if (isAppPayment == true) {
            return null
        }
        if (getAskType() == AskType.NORMAL) {
            return getEvent() ?.discountPrice
        }
        return null
    }

    override fun getEventDiscountPrice(): Int {
        return getEvent() ?.discountPrice ?: 0
    }

    /**
     * An event price of 0 or null falls back to the review price. For example, event price 0 and
     * price 30000 give 30000, and the result is 0 when both are missing.
     */
    override fun getEventPrice(): Int {
        val eventPrice = getEvent() ?.price
        if (eventPrice != null && eventPrice != 0) {
            return eventPrice
        }
        return price ?: 0
    }

    /**
     * Tag types 1, 2, 3 and 803 each feed two getters, one reading the tag list and one reading
     * the comment, so editing a tag type affects both.
     */
    override fun getKeywords(): List<String> {
        val type = 2
        return reviewTags ?.firstOrNull { it.type == type } ?.tags ?: listOf()
    }

    override fun getCategoryDepth1(): List<String> {
        val type = 1
        return reviewTags ?.firstOrNull { it.type == type } ?.tags ?: listOf()
    }

    override fun getExtraTags(): List<String> {
        val type = 3
        return reviewTags ?.firstOrNull { it.type == type } ?.tags ?: listOf()
    }

    override fun getKeywordText(): String? {
        val type = 2
        return reviewTags ?.firstOrNull { it.type == type } ?.comment
    }

    override fun getSubCategories(): List<String> {
        val type = 803
        return reviewTags ?.firstOrNull { it.type == type } ?.tags ?: listOf()
    }

    override fun getImages(): List<ImageGridItem> {
        return images ?.imageGridItemList ?.toList() ?: listOf()
    }

    override fun getDateText(): String? {
        val type = 1
        return reviewTags ?.firstOrNull { it.type == type } ?.comment
    }

    /**
     * Joins the category names followed by surgeryRe; ["A"] and ["B", "C"] give "A, B, C". When
     * categoryNames is null the result is empty, even if surgeryRe has entries.
     */
    override fun GetTitle(): String {
        return categoryNames ?.plus(surgeryRe ?: listOf()) ?.joinToString(", ")
            ?: ""
    }

    /**
     * A null, empty or "선택안함" surgery time gives the fixed not-chosen text; otherwise the time is
     * followed by " 시술". getSurgeryText produces the same result.
     */
    override fun GetDateTime(): String {
        return surgeryTime
            ?.takeIf {
                it != "선택안함" && it.isNotEmpty()
            }
            ?.let {
                "$surgeryTime 시술"
            } ?: "시술일 선택 안함"
    }

    override fun getSurgeryText(): String {
        return surgeryTime
            ?.takeIf {
                it.isNotEmpty() && it != "선택안함"
            }
            ?.let {
                "$surgeryTime 시술"
            } ?: "시술일 선택 안함"
    }

    /**
     * Empty when createdAt is null or empty.
     */
    override fun GetPostUserProfileDateTime(): String {
        return createdAt
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                "$createdAt 작성"
            } ?: ""
    }

    override fun GetDescription(): String {
        return description
    }

    /**
     * Visibility follows summary, not the description text that GetDescription returns.
     */
    override fun isDescriptionVisible(): Boolean {
        return !summary.isNullOrEmpty()
    }

    /**
     * Falls back to the temporary blind text when blindMessage is null or empty.
     */
    override fun GetBlindText(): String {
        return blindMessage.ifNullOrEmpty { getTemporaryBlindText() }
    }

    override fun GetIsBlind(): Boolean {
        return isBlind
    }

    override fun GetIsBlindMine(): Boolean {
        return isBlind && isMine
    }

    fun getHospital(): Hospital? {
        return _hospital ?.hospital
    }

    fun getSearchDoctor(): SearchDoctor? {
        return _searchDoctor ?.searchDoctor
    }

    /**
     * The hospital card shows the doctor's hospital for DOCTOR asks and the review's own hospital
     * otherwise, with a null askType treated as NORMAL. When specialties is null or empty, subText
     * passes that value through instead of adding the suffix.
     */
    override fun getInfoBox(): ReviewDetailAdditionalInfo {
        val hospital =  when (askType ?: AskType.NORMAL) {
            AskType.DOCTOR -> getSearchDoctor() ?.hospital
            else -> getHospital()
        }
        // The second clause requires a doctor or a hospital, so the box is visible exactly when
        // one of them is present; an event alone is not enough.
        val isVisible = (getEvent() != null
                || getSearchDoctor() != null
                || getHospital() != null) && (getSearchDoctor() != null || getHospital() != null)
        return ReviewDetailAdditionalInfo(
            visible = isVisible,
            searchDoctorInfo = SearchDoctorInfo(
                visible = (getSearchDoctor() != null),
                image = getSearchDoctor() ?.profilePhoto ?: "https://image-test.example/",
                text = "${(getSearchDoctor() ?.name ?: "")} ${(getSearchDoctor() ?.position ?: "")}",
                subText = if (!getSearchDoctor() ?.specialties.isNullOrEmpty()) {
                    "${getSearchDoctor() ?.specialties} 전문의"
                } else {
                    getSearchDoctor() ?.specialties
                },
                visibleSpecialties = !getSearchDoctor() ?.specialties.isNullOrEmpty(),
                onClickDoctorDetail = { onDoctorDetailClicked() },
                onClickSearchDoctor = { onSearchDoctorClicked() }
            ),
            hospitalInfo = ReviewDetailHospitalInfo(
                visible = hospital != null,
                image = hospital ?.image ?: "https://image-test.example/",
                name = hospital ?.name ?: "",
                region = hospital ?.region ?: "",
                onClickHospitalDetail = { onHospitalDetailClicked() },
                onClickHospital = { onHospitalClicked(hospital) }
            )
        )
    }

    override fun GetRatingScore(): Float {
        return rating?.toFloat() ?: 0f
    }

    /**
     * Detail clicks for the doctor and hospital go through the named handler lookup, while the
     * other click methods call the related model's own detail handler.
     */
    private fun onDoctorDetailClicked() {
        invokeHandlerFor("goDoctorDetail")
    }

    private fun onSearchDoctorClicked() {
        getSearchDoctor() ?.invokeDetailHandler()
    }

    private fun onHospitalDetailClicked() {
        invokeHandlerFor("goHospitalDetail")
    }

    private fun onHospitalClicked(hospital: Hospital?) {
        hospital ?.invokeDetailHandler()
    }

    private fun getTemporaryBlindText(): String {
        return "임시 게시중단"
    }

    private fun onUserClicked() {
        wUser ?.user ?.invokeDetailHandler()
    }

    private fun invokeCommentClick() {
        commentClickHandler?.invoke()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after the base data; changing
     * either side alone corrupts every later read. Fields not written there, such as askType and
     * reviewTags, stay at their declared defaults. The event is wrapped even when the parcel held
     * null.
     */
    private constructor(source: Parcel) : super(source) {
        categories = source.createStringArrayList()
        categoryNames = source.createStringArrayList()
        surgeryRe = source.createStringArrayList()
        surgeryTime = source.readString()
        imageBlur = source.readByte() == 1.toByte()
        isImageBlur = source.readByte() == 1.toByte()
        _event =  Wrapper.WEvent(source.readParcelable(Event::class.java.classLoader))
    }

    /**
     * Compares many fields beyond the base. The tooltip listener is compared by reference, so
     * copies holding separate listener lambdas are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is Review
                && categories == other.categories
                && categoryNames == other.categoryNames
                && surgeryRe == other.surgeryRe
                && surgeryTime == other.surgeryTime
                && imageBlur == other.imageBlur
                && isImageBlur == other.isImageBlur
                && _event == other._event
                && askType == other.askType
                && mainLocation == other.mainLocation
                && midLocation == other.midLocation
                && subLocation == other.subLocation
                && isModified == other.isModified
                && categoryIds == other.categoryIds
                && isLiked == other.isLiked
                && likeCount == other.likeCount
                && viewCount == other.viewCount
                && isScraped == other.isScraped
                && scrapCount == other.scrapCount
                && isBlind == other.isBlind
                && blindMessage == other.blindMessage
                && isBlindPage == other.isBlindPage
                && wUser == other.wUser
                && getSchemeValue() == other.getSchemeValue()
                && commentCount == other.commentCount
                && onShowTooltipListener == other.onShowTooltipListener
                && isMine == other.isMine
    }

    /**
     * Hashes the id together with the counter and blind fields.
     */
    override fun hashCode(): Int {
        return Objects.hash(id,
            isLiked,
            likeCount,
            commentCount,
            isScraped,
            scrapCount,
            viewCount,
            isBlind,
            blindMessage,
            isBlindPage
        )
    }

    /**
     * Writes the base data, then a fixed sequence that the Parcel constructor reads back. Each
     * boolean becomes one byte with null stored as 0, so a null blur value returns as false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeStringList(categories)
        dest.writeStringList(categoryNames)
        dest.writeStringList(surgeryRe)
        dest.writeString(surgeryTime)
        dest.writeByte(if (imageBlur == true) 1.toByte() else 0.toByte())
        dest.writeByte(if (isImageBlur == true) 1.toByte() else 0.toByte())
        dest.writeParcelable(getEvent(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Review> {

            override fun newArray(size: Int): Array<Review?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): Review {
                return Review(source)
            }

        }
    }

    /**
     * Hospital reply data parsed from JSON. Two replies are equal when both text and createdAt
     * match, and hashCode combines the two with a 31 multiplier, treating null as 0.
     */
    class HospitalReply(
        val text: String? = null,
        @SerializedName("created_at")
        val createdAt: String? = null
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HospitalReply) return false

            if (text != other.text) return false
            if (createdAt != other.createdAt) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text?.hashCode() ?: 0
            result = 31 * result + (createdAt?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HospitalReply(text=$text, createdAt=$createdAt)"
        }

    }

}
