/*
 * Models a prepayment-event review that arrives as JSON through Gson-annotated wrapper fields,
 * moves between Android components as a Parcelable, and draws itself in Compose. Wrapped lists
 * (tags, votes, vote summary, doctors, images) live in private wrapper fields and are exposed
 * through unwrapping properties, while the parcel code reads and writes the wrappers directly. The
 * type string picks which item component renders the review, and the Get* overrides feed a generic
 * thumbnail block. UI callbacks are plain lambda fields: triggerLike and triggerMore pass this
 * review to them, and setting isLiked notifies isLikedHandler.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.block.ThumbnailBadgeGettable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeVariant
import com.ixverel.beautyplastic.compose.component.item.PrepaymentEventBestReviewItemComponent
import com.ixverel.beautyplastic.compose.component.item.PrepaymentEventReviewItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.Wrapper.SearchDoctors
import com.ixverel.beautyplastic.model.Wrapper.WContentTags
import com.ixverel.beautyplastic.model.Wrapper.WPrepaymentReviewVoteContent
import com.ixverel.beautyplastic.model.Wrapper.WPrepaymentReviewVotes
import com.ixverel.beautyplastic.model.Wrapper.WPrepaymentReviewVotesBrief
import com.ixverel.beautyplastic.model.Wrapper.WUser
import com.ixverel.beautyplastic.model.content.etc.BlindInfo
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.user.User

class PrepaymentReview : Model, ModelComposable, PrepaymentEventReviewGettable {

    // enum
    enum class ModelType(val type: String) {
        /**
         * Each constant pairs with the raw type string carried by the model; ComposeModel and
         * isCellSmall compare against these strings through findByType.
         */
        CELL("prepayment_event_review.cell"),
        CELL_SMALL("prepayment_event_review.cell.small"),
        CELL_BEST("prepayment_event_best_review.cell"),
        DETAIL("prepayment_event_review.detail");

        companion object {
            /**
             * Returns null for a null or unrecognised string, so callers fall into their else
             * branch instead of failing.
             */
            fun findByType(type: String?) = values().firstOrNull { it.type == type }
        }
    }


    val blindInfo: BlindInfo? = null

    var onClickImageDetailHandler: ((Image?) -> Unit)? = null

    val isBlind: Boolean?

    val isMine: Boolean?
    var moreHandler: ((PrepaymentReview) -> Unit)? = null

    // like
    var isLiked: Boolean? = null
        set(value) {
            field = value
            // Fires on every assignment, including onBind and parcel restore, so a registered
            // handler sees each change; null and false both reach it as false.
            isLikedHandler?.invoke(value == true)
        }

    // like
    var isLikedHandler: ((Boolean) -> Unit)? = null
    var isSingleCoupon: Boolean? = null
    /**
     * True only when isSingleCoupon is explicitly false; an unknown (null) value gives false here
     * as well.
     */
    val isNotSingleCoupon get() = isSingleCoupon == false
    /**
     * Votes and tags are not checked, so a review with only votes or tags still counts as empty.
     */
    val isEmptyContent get() = imageGridItems.isNullOrEmpty() && text.isNullOrEmpty() && searchDoctors.isNullOrEmpty() && votesBrief.isNullOrEmpty()
    /**
     * Goes through findByType, so a type string with no matching constant gives false.
     */
    val isCellSmall get() = PrepaymentReview.ModelType.findByType(type) == PrepaymentReview.ModelType.CELL_SMALL
    var isSelected = false
    var number: Int? = null
    var score: Int? = null
    var rating: PrepaymentReviewRating? = null
    val couponName: String?

    fun hasTags(): Boolean {
        // Only skin type and skin problem tags count; age and gender tags alone give false.
        return (skinTypeTags.isNullOrEmpty() && skinProblemTags.isNullOrEmpty()).not()
    }

    /**
     * Returns the text of the first tag flagged selected, or null when the list is null or has no
     * selected tag.
     */
    private fun firstSelectedText(tags: List<ContentTag>?): String? = tags?.firstOrNull { it.isSelected == true }?.text
    val tagTexts: List<String>
        get() {
            val age = firstSelectedText(ageGroupTags)
            val gender = firstSelectedText(genderTags)
            // Example: age "20s" and gender "F" give "20s F"; only age gives "20s"; neither gives
            // gender's null turned into "", which the filter below then drops.
            val tag1 = if (!age.isNullOrEmpty() && !gender.isNullOrEmpty()) "%s %s".format(age, gender) else if (!age.isNullOrEmpty()) age else gender ?: ""
            val tag2 = firstSelectedText(skinTypeTags)
            // The skin problem text gets a space and a localized suffix appended, so this needs
            // the app context to be set up before first use.
            val skinProblem = firstSelectedText(skinProblemTags)?.let { it + " %s".format(Global.appContext.getString(R.string.skin_problem_suffix)) }
            // 태깅 우선순위 나이성별>피부타입>피부고민
            return listOfNotNull(tag1, tag2, skinProblem).filter { it.isNotEmpty() }
        }

    /**
     * Example: tag texts ["20s F", "dry"] give "20s F|dry"; no selected tags give an empty string.
     */
    override val tagSummary: String
        get() = tagTexts.joinToString("|")

    @SerializedName("skin_type")
    private var wSkinType: WContentTags? = null
    var skinTypeTags: List<ContentTag>?
        get() = wSkinType?.contentTags
        set(value) {
            // A null list is stored as a wrapper around an empty list rather than as a null
            // wrapper; the three tag setters below follow the same rule.
            wSkinType = WContentTags(value ?: emptyList())
        }

    @SerializedName("skin_problem")
    private var wSkinProblem: WContentTags? = null
    var skinProblemTags: List<ContentTag>?
        get() = wSkinProblem?.contentTags
        set(value) {
            wSkinProblem = WContentTags(value ?: emptyList())
        }

    @SerializedName("gender")
    private var wGender: WContentTags? = null
    var genderTags: List<ContentTag>?
        get() = wGender?.contentTags
        set(value) {
            wGender = WContentTags(value ?: emptyList())
        }

    @SerializedName("age_group")
    private var wAgeGroup: WContentTags? = null
    var ageGroupTags: List<ContentTag>?
        get() = wAgeGroup?.contentTags
        set(value) {
            wAgeGroup = WContentTags(value ?: emptyList())
        }

    @SerializedName("votes")
    private var wrapVotes: WPrepaymentReviewVotes? = null
    var votes: List<PrepaymentReviewVote>?
        get() = wrapVotes?.votes
        set(value) {
            wrapVotes = WPrepaymentReviewVotes(value ?: emptyList())
        }

    /**
     * Finds the first vote group containing an entry whose name matches the given content and
     * returns that group's whole contents list, or null when no group matches or votes is null.
     */
    fun findVoteTags(voteContent: PrepaymentReviewVoteContent): List<PrepaymentReviewVoteContent>? {
        val vote = votes?.firstOrNull { it.contents?.any { content -> content.name == voteContent.name } == true }
        return vote?.contents
    }

    @SerializedName("votes_brief")
    private var wrapVotesBrief: WPrepaymentReviewVotesBrief? = null

    /**
     * Elements are nullable, so callers must skip null entries in the summary.
     */
    val votesBrief: List<PrepaymentReviewVoteBrief?>?
        get() = wrapVotesBrief?.brief

    /**
     * Drops the vote summary, so the screen shows the vote items again and the user can vote anew.
     */
    fun refreshVotes() {
        wrapVotesBrief = null
    }

    @SerializedName("doctors")
    private var wrapDoctors: SearchDoctors? = null
    var searchDoctors: List<SearchDoctor>?
        get() = wrapDoctors?.searchDoctors
        set(value) {
            wrapDoctors = SearchDoctors(value ?: emptyList())
        }

    var text: String? = null

    @SerializedName("images")
    private var wrapImages: ImageGrid? = null
    /**
     * The getter returns a fresh list copy, so changing it leaves the stored grid alone; the
     * setter passes null through to ImageGrid unlike the other setters.
     */
    var imageGridItems: List<ImageGridItem>?
        get() = wrapImages?.imageGridItemList?.toList()
        set(value) {
            wrapImages = ImageGrid(value)
        }

    /**
     * Both filters return null when there are no images and an empty list when none match the
     * surgery type.
     */
    fun getAfterImages() = imageGridItems?.filter { it.surgery == Image.SurgeryType.AFTER }
    fun getBeforeImages() = imageGridItems?.filter { it.surgery == Image.SurgeryType.BEFORE }

    val usedAt: String?
    val userName: String?

    @SerializedName("user")
    private val wrapUser: WUser?
    val user: User? get() = wrapUser?.user
    /**
     * The read-only fields from here on have no initializer, so every constructor must assign each
     * one.
     */
    val voteTitle: String?
    val voteTexts: List<String>?
    var likeCount: Int? = null
    val couponBookName: String?
    val firstWriteAt: String?

    private val createdAt: String?
    val categoryName: String?

    fun clearVotesBrief() {
        // Same effect as refreshVotes: votesBrief returns null until new data is set.
        wrapVotesBrief = null
    }

    fun triggerLike() {
        // Does nothing when no handler is set; the handler gets this instance, not a copy.
        likeHandler?.invoke(this)
    }

    var likeHandler: ((PrepaymentReview) -> Unit)? = null

    fun triggerMore() {
        moreHandler?.invoke(this)
    }

    val eventThumbnailImage: String?

    constructor(itemId: String? = null, itemScheme: String?) : super(itemId, itemScheme) {
        // Every read-only field starts as null here; the mutable fields keep their declared
        // defaults.
        isMine = null
        isBlind = null
        couponName = null
        usedAt = null
        userName = null
        wrapUser = null
        voteTitle = null
        voteTexts = null
        couponBookName = null
        firstWriteAt = null
        createdAt = null
        categoryName = null
        eventThumbnailImage = null
    }

    constructor() : this(null, null)

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the base state; adding,
     * removing or reordering a field in one place without the other shifts every later read.
     */
    private constructor(source: Parcel) : super(source) {
        isSingleCoupon = source.readValue(Boolean::class.java.classLoader) as? Boolean
        isMine = source.readValue(Boolean::class.java.classLoader) as? Boolean
        isBlind = source.readValue(Boolean::class.java.classLoader) as? Boolean
        number = source.readValue(Int::class.java.classLoader) as? Int
        score = source.readValue(Int::class.java.classLoader) as? Int
        rating = source.readParcelable(PrepaymentReviewRating::class.java.classLoader)
        couponName = source.readString()
        // Each list is read into a fresh ArrayList and rewrapped, so after a restore these
        // wrappers are built again here rather than taken from the parcel.
        wrapVotes = WPrepaymentReviewVotes(ArrayList<PrepaymentReviewVote>().apply {
            source.readList(this, PrepaymentReviewVote::class.java.classLoader)
        })
        wrapVotesBrief = WPrepaymentReviewVotesBrief(ArrayList<PrepaymentReviewVoteBrief>().apply {
            source.readList(this, PrepaymentReviewVoteBrief::class.java.classLoader)
        })
        wSkinType = WContentTags(ArrayList<ContentTag>().apply {
            source.readList(this, ContentTag::class.java.classLoader)
        })
        wSkinProblem = WContentTags(ArrayList<ContentTag>().apply {
            source.readList(this, ContentTag::class.java.classLoader)
        })
        wGender = WContentTags(ArrayList<ContentTag>().apply {
            source.readList(this, ContentTag::class.java.classLoader)
        })
        wAgeGroup = WContentTags(ArrayList<ContentTag>().apply {
            source.readList(this, ContentTag::class.java.classLoader)
        })
        wrapDoctors = SearchDoctors(ArrayList<SearchDoctor>().apply {
            source.readList(this, SearchDoctor::class.java.classLoader)
        })
        text = source.readString()
        wrapImages = ImageGrid(ArrayList<ImageGridItem>().apply {
            source.readList(this, ImageGridItem::class.java.classLoader)
        })
        usedAt = source.readString()
        userName = source.readString()
        // The User read may be null; it is still wrapped, so the wrapper itself is non-null after
        // a restore.
        wrapUser = WUser(source.readParcelable<User>(User::class.java.classLoader))
        voteTitle = source.readString()
        voteTexts = ArrayList<String>().apply {
            source.readStringList(this)
        }
        couponBookName = source.readString()
        firstWriteAt = source.readString()
        // This assignment goes through the isLiked setter, which calls isLikedHandler only if one
        // is already set.
        isLiked = source.readValue(Boolean::class.java.classLoader) as? Boolean
        likeCount = source.readValue(Int::class.java.classLoader) as? Int
        createdAt = source.readString()
        categoryName = source.readString()
        eventThumbnailImage = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base state goes first, matching the order the parcel constructor reads it.
        super.writeToParcel(dest, flags)
        with(dest) {
            writeValue(isSingleCoupon)
            writeValue(isMine)
            writeValue(isBlind)
            writeValue(number)
            writeValue(score)
            writeParcelable(rating, flags)
            writeString(couponName)
            // The wrapped lists are written unwrapped, which is why the parcel constructor
            // rebuilds each wrapper.
            writeList(wrapVotes?.votes)
            writeList(wrapVotesBrief?.brief)
            writeList(wSkinType?.contentTags)
            writeList(wSkinProblem?.contentTags)
            writeList(wGender?.contentTags)
            writeList(wAgeGroup?.contentTags)
            writeList(wrapDoctors?.searchDoctors)
            writeString(text)
            writeList(wrapImages?.imageGridItemList)
            writeString(usedAt)
            writeString(userName)
            writeParcelable(wrapUser?.user, flags)
            writeString(voteTitle)
            writeStringList(voteTexts)
            writeString(couponBookName)
            writeString(firstWriteAt)
            writeValue(isLiked)
            writeValue(likeCount)
            writeString(createdAt)
            writeString(categoryName)
            writeString(eventThumbnailImage)
        }
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents(): Int = 0

    @Composable
    override fun ComposeModel() {
        // DETAIL, or a type string that matches no constant, draws nothing.
        when(ModelType.findByType(this.type)) {
            ModelType.CELL, ModelType.CELL_SMALL -> PrepaymentEventReviewItemComponent(prepaymentReview = this)
            ModelType.CELL_BEST -> PrepaymentEventBestReviewItemComponent(prepaymentReview = this)
            else -> Unit
        }
    }

    /**
     * Prefers the small version of the first after-surgery image, then the event thumbnail, then
     * an empty string.
     */
    override fun GetImageThumbnail(): String = this.getAfterImages()?.firstOrNull()?.smallImage ?: this.eventThumbnailImage ?: ""

    /**
     * A missing category name gives an empty title rather than null.
     */
    override fun GetTitle(): String = categoryName.orEmpty()

    override fun GetDescription(): String = this.text.orEmpty()

    override fun GetThumbnailBadgeType(): ThumbnailBadgeGettable.BadgeType =
        if(this.getAfterImages().isNullOrEmpty().not()) ThumbnailBadgeVariant.Text("후") else ThumbnailBadgeVariant.None()

    /**
     * Example: score 4 gives 4.0f; a missing score gives 0f.
     */
    override fun GetRatingScore(): Float = score?.toFloat() ?: 0f

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Names ModelComposable explicitly so its default implementation runs.
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun onBind(newModel: Model?) {
        super.onBind(newModel)
        // A null model or one of another type stops after the base bind.
        val review = newModel as? PrepaymentReview ?: return
        // Only non-null like data from the new model overwrites the current values, so a refresh
        // lacking like info keeps the existing count and state; the isLiked write also fires
        // isLikedHandler.
        review.likeCount?.let { likeCount = it }
        review.isLiked?.let { isLiked = it }
    }

    override fun isEqualTo(newModel: Model?): Boolean {
        val review = newModel as? PrepaymentReview
        // Two reviews count as equal only when the base check passes and their blind flags match,
        // so toggling blind status forces a rebind.
        return super.isEqualTo(newModel) && (isBlind == review?.isBlind)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrepaymentReview> = object : Parcelable.Creator<PrepaymentReview> {
            override fun createFromParcel(parcel: Parcel): PrepaymentReview {
                return PrepaymentReview(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentReview?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds coupon name, use time and view count for a review; equality and hash use all three.
     */
    class PrepaymentReviewRating(
        val couponName: String?,
        val usedAt: String?,
        val prepaymentEventViewCount: Int?
    ) : Model() {
        /**
         * Reads its own three fields before readFromParcel fills the base state, matching
         * writeToParcel, which writes its own fields before calling super; this order is the
         * reverse of the outer class.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as? Int
        ) {
            readFromParcel(source)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(couponName)
            dest.writeString(usedAt)
            dest.writeValue(prepaymentEventViewCount)
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion object itself is named CREATOR, so it serves as the required static
         * creator.
         */
        companion object CREATOR : Parcelable.Creator<PrepaymentReviewRating> {
            override fun createFromParcel(parcel: Parcel): PrepaymentReviewRating {
                return PrepaymentReviewRating(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentReviewRating?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrepaymentReviewRating) return false

            if (couponName != other.couponName) return false
            if (usedAt != other.usedAt) return false
            if (prepaymentEventViewCount != other.prepaymentEventViewCount) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combine with nulls as 0; example: all fields null give 0.
            var result = couponName?.hashCode() ?: 0
            result = 31 * result + (usedAt?.hashCode() ?: 0)
            result = 31 * result + (prepaymentEventViewCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PrepaymentReviewRating(couponName=$couponName, usedAt=$usedAt, prepaymentEventViewCount=$prepaymentEventViewCount)"
        }
    }

    /**
     * A data class, so equality and hashing come only from title and the contents wrapper.
     */
    data class PrepaymentReviewVote(
        val title: String?,
        @SerializedName("contents")
        private val wrapContents: WPrepaymentReviewVoteContent?,
    ) : Model() {
        /**
         * Unwraps the contents; null when the wrapper is missing.
         */
        val contents: List<PrepaymentReviewVoteContent>? get() = wrapContents?.contents

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            WPrepaymentReviewVoteContent(parcel.createTypedArrayList(PrepaymentReviewVoteContent.CREATOR))
        ) {
            readFromParcel(parcel)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeTypedList(wrapContents?.contents)
            super.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PrepaymentReviewVote> {
            override fun createFromParcel(parcel: Parcel): PrepaymentReviewVote {
                return PrepaymentReviewVote(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentReviewVote?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One summary entry shown after voting: title, image, remaining count and tag texts.
     */
    class PrepaymentReviewVoteBrief(
        val title: String?,
        val image: String?,
        val remainCount: Int?,
        val tags: List<String>?
    ) : Model() {

        /**
         * Own fields are read before the base state, mirroring writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.createStringArrayList()
        ) {
            readFromParcel(parcel)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(image)
            parcel.writeValue(remainCount)
            parcel.writeStringList(tags)
            super.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PrepaymentReviewVoteBrief> {
            override fun createFromParcel(parcel: Parcel): PrepaymentReviewVoteBrief {
                return PrepaymentReviewVoteBrief(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentReviewVoteBrief?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrepaymentReviewVoteBrief) return false

            if (title != other.title) return false
            if (image != other.image) return false
            if (remainCount != other.remainCount) return false
            // List equality compares tags element by element, in order.
            if (tags != other.tags) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (image?.hashCode() ?: 0)
            result = 31 * result + (remainCount?.hashCode() ?: 0)
            // Example: all fields null give 0, and equal objects give equal hashes because the
            // same four fields feed both methods.
            result = 31 * result + (tags?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PrepaymentReviewVoteBrief(title=$title, image=$image, remainCount=$remainCount, tags=$tags)"
        }
    }

}
