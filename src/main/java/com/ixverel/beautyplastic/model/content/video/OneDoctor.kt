/*
 * Models a short doctor-answer video item that arrives from JSON through Gson and travels between
 * components as a Parcelable. Its inherited `type` string picks a ModelType, and that choice
 * drives the layout id, the data binder and the composable used to draw the item. The setters of
 * views, favs, isLiked, isScored and isScraped pass each non-null value to a private observer
 * registered through a set*Handler call, so UI state follows onBind copies and favs changes. Click
 * listeners exposed through OneDoctorGettable look up the action handlers at click time. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.ixverel.beautyplastic.model.content.video

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.doctor.OneDoctorBinder
import app.doctor.ScoreDelegate
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.OneMinDoctorInfoItemComponent
import com.ixverel.beautyplastic.compose.component.item.OneMinDoctorShortsItemComponent
import com.ixverel.beautyplastic.compose.component.item.OneMinDoctorSmallItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import resources.LayoutIds
import java.util.Locale

class OneDoctor : Model, ModelLayoutBindable, ModelDataBindable, ModelComposable, OneDoctorGettable {

    /**
     * Maps the server type string to one of three render variants. fromType returns null for a
     * null or unknown string; bindData then binds nothing, getLayoutId picks the shorts layout,
     * and ComposeModel defers to ModelViewHolderMapper.
     */
    enum class ModelType(val type: String){
        CELL("one_min_doctor.cell"),
        DETAIL("one_min_doctor.detail"),
        CELL_SHORTS("one_min_doctor.shorts_cell");
        companion object {
            fun fromType(type: String?): ModelType? {
                return entries.find { it.type == type }
            }

            fun allTypes(): List<String> {
                return entries.map { it.type }
            }
        }
    }

    /**
     * ViewType takes part in equals and hashCode, so the same item held as DEFAULT and as RELATED
     * compares unequal.
     */
    enum class ViewType{
        DEFAULT,
        RELATED
    }

    val categoryName: String?
    val title: String?
    var thumbnail: String? = null
        private set
    val category: Int?
    var views: Int? = null
        set(value) {
            field = value
            if (value != null) {
                viewsHandler?.invoke(value)
            }
        }
    /**
     * increaseFavs and decreaseFavs assign through this setter, so likeCountHandler sees each
     * change to the count.
     */
    var favs: Int? = null
        set(value) {
            field = value
            if (value != null) {
                likeCountHandler?.invoke(value)
            }
        }
    var isLiked: Boolean? = null
        set(value) {
            field = value
            if (value != null) {
                isLikedHandler?.invoke(value)
            }
        }
    /**
     * scoreCount and totalScore have plain setters with no observer; formatAverageScore divides
     * totalScore by scoreCount.
     */
    var scoreCount: Int? = null
    var totalScore: Int? = null
    var isScored: Boolean? = null
        set(value) {
            field = value
            if (value != null) {
                rateHandler?.invoke(value)
            }
        }
    var isScraped: Boolean? = null
        set(value) {
            field = value
            if (value != null) {
                isScrapedHandler?.invoke(value)
            }
        }
    var scrapCount: Int? = null
    val questioner: String?
    val videoPath: String?
    var profilePhoto: String? = null
        private set

    /**
     * Gson fills this wrapper from the "doctor" key; the Parcel constructor rebuilds it the same
     * way.
     */
    @SerializedName("doctor")
    private var _searchDoctor: Wrapper.WSearchDoctor? = null

    /**
     * Computed on first read and then cached, so a later change to _searchDoctor is not reflected
     * here.
     */
    val searchDoctor: SearchDoctor? by lazy {
        _searchDoctor?.searchDoctor
    }

    /**
     * A missing "tags" key leaves the wrapper null, and tags then yields an empty list.
     */
    @SerializedName("tags")
    private val _tags: Wrapper.Tags?

    @get:JvmName("tagsValue") val tags: List<Tag>
        get() = _tags?.tags ?: emptyList()

    /**
     * The property getter is renamed to tagsValue on the JVM, so this explicit override does not
     * clash with it.
     */
    override fun getTags(): List<Tag> = tags

    /**
     * Tags titled "a" and "b" give "#a #b"; with no tags the result is an empty string.
     */
    fun joinTagTitles(): String {
        return tags.joinToString(" ") { "#${it.title}" }
    }

    /**
     * Written to and restored from the Parcel by enum name.
     */
    var viewType: ViewType = ViewType.RELATED


    // Action 관련

    @set:JvmName("setLikeHandlerValue") var likeHandler: ((OneDoctor) -> Unit)? = null
    /**
     * The property setter is renamed through JvmName so that this Java-style setter can exist
     * beside it; the other handler pairs below use the same scheme.
     */
    fun setLikeHandler(handler: ((OneDoctor) -> Unit)?) {
        likeHandler = handler
    }
    fun invokeLikeHandler() {
        likeHandler?.invoke(this)
    }

    @set:JvmName("setScoreHandlerValue") var scoreHandler: ((OneDoctor) -> Unit)? = null
    fun setScoreHandler(handler: ((OneDoctor) -> Unit)?) {
        scoreHandler = handler
    }
    fun invokeScoreHandler() {
        scoreHandler?.invoke(this)
    }

    /**
     * The lambda reads scoreHandler when clicked, not when built, so a handler assigned after this
     * call is still used.
     */
    override fun getRateClickListener(): () -> Unit {
        return { invokeScoreHandler() }
    }

    @set:JvmName("setOptionHandlerValue") var optionHandler: ((OneDoctor) -> Unit)? = null
    fun setOptionHandler(handler: ((OneDoctor) -> Unit)?) {
        optionHandler = handler
    }

    @set:JvmName("setShareHandlerValue") var shareHandler: ((OneDoctor) -> Unit)? = null
    fun setShareHandler(handler: ((OneDoctor) -> Unit)?) {
        shareHandler = handler
    }
    fun invokeShareHandler() {
        shareHandler?.invoke(this)
    }

    /**
     * detailHandler is likewise read at click time.
     */
    override fun getDetailClickListener(): () -> Unit {
        return { detailHandler?.invoke(this) }
    }

    @set:JvmName("setSelectTagHandlerValue") var selectTagHandler: ((Tag) -> Unit)? = null
    fun setSelectTagHandler(handler: ((Tag) -> Unit)?) {
        selectTagHandler = handler
    }
    fun invokeSelectTagHandler(tag: Tag) {
        selectTagHandler?.invoke(tag)
    }

    override fun getTagClickListener(): (Tag) -> Unit {
        return { tag: Tag -> invokeSelectTagHandler(tag) }
    }

    /**
     * Unlike the other action handlers, this one receives no model argument.
     */
    @set:JvmName("setGoOneDoctorHomeHandlerValue") var goOneDoctorHomeHandler: (() -> Unit)? = null
    fun setGoOneDoctorHomeHandler(handler: (() -> Unit)?) {
        goOneDoctorHomeHandler = handler
    }
    fun invokeGoHomeHandler() {
        goOneDoctorHomeHandler?.invoke()
    }

    @set:JvmName("setScrapHandlerValue") var scrapHandler: ((OneDoctor) -> Unit)? = null
    fun setScrapHandler(handler: ((OneDoctor) -> Unit)?) {
        scrapHandler = handler
    }
    fun invokeScrapHandler() {
        scrapHandler?.invoke(this)
    }

    override fun getScrapClickListener(): () -> Unit {
        return { invokeScrapHandler() }
    }

    private val _createdAt: String?

    fun formatCreatedDate(): String {
        // Parses the stored "yyyy-MM-dd HH:mm:ss" text and reformats it as two-digit year, month
        // and day. If formatDateNullable yields null, the result is an empty string.
        return DateUtils.formatDateNullable("yy.MM.dd", DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", _createdAt)) ?: ""
    }

    private var likeCountHandler: ((Int) -> Unit)? = null
    /**
     * These observers are fed by the property setters above and are kept apart from the action
     * handlers, which react to user clicks.
     */
    private var isLikedHandler: ((Boolean) -> Unit)? = null
    fun setIsLikedHandler(handler: ((Boolean) -> Unit)?) {
        isLikedHandler = handler
    }
    private var rateHandler: ((Boolean) -> Unit)? = null
    fun setRateHandler(handler: ((Boolean) -> Unit)?) {
        rateHandler = handler
    }
    private var viewsHandler: ((Int) -> Unit)? = null
    fun setViewsHandler(handler: ((Int) -> Unit)?) {
        viewsHandler = handler
    }
    private var isScrapedHandler: ((Boolean) -> Unit)? = null
    fun setIsScrapedHandler(handler: ((Boolean) -> Unit)?) {
        isScrapedHandler = handler
    }

    /**
     * A null count stays null.
     */
    fun decreaseFavs() {
        favs = favs?.let { it - 1 }
    }

    fun increaseFavs() {
        favs = favs?.let { it + 1 }
    }

    fun formatViews(): String {
        // A null view count is formatted as 0.
        return FormatUtils.formatCount(views ?: 0)
    }

    fun formatAverageScore(): String {
        // With scoreCount 4 and totalScore 18 the average is 4.5, shown as "4.5", or "4,5" in
        // locales that use a comma. A null or zero count gives "", and a null total with a
        // positive count gives "0.0".
        return scoreCount?.takeIf { it > 0 }?.let { count ->
            val average = totalScore?.let { it.toFloat() / count } ?: 0.0f
            String.format(Locale.getDefault(), "%.1f", average)
        } ?: ""
    }

    /**
     * Fills in defaults. The observed setters run here, but the handlers are still null, so
     * nothing is notified.
     */
    constructor() : super() {
        categoryName = ""
        title = ""
        thumbnail = ""
        category = -1
        views = 0
        favs = 0
        scoreCount = 0
        totalScore = 0
        isLiked = false
        isScored = false
        isScraped = false
        scrapCount = 0
        questioner = ""
        videoPath = ""
        profilePhoto = null
        _createdAt = ""
        _tags = null
    }

    constructor(id: String?) : this() {
        this.id = id
    }

    /**
     * extra is ignored; this behaves exactly like the id-only constructor.
     */
    constructor(id: String?, @Suppress("UNUSED_PARAMETER") extra: String) : this(id)

    /**
     * Booleans arrive as 1 or 0 ints. Nullable numbers come back as the defaults that
     * writeToParcel substituted (-1 for category, 0 for the others), so null does not survive a
     * round trip.
     */
    constructor(other: Parcel) : super(other) {
        categoryName = other.readString()
        title = other.readString()
        thumbnail = other.readString()
        category = other.readInt()
        views = other.readInt()
        favs = other.readInt()
        scoreCount = other.readInt()
        totalScore = other.readInt()
        isLiked = other.readInt() == 1
        isScored = other.readInt() == 1
        isScraped = other.readInt() == 1
        scrapCount = other.readInt()
        questioner = other.readString()
        videoPath = other.readString()
        profilePhoto = other.readString()
        _createdAt = other.readString()

        // The doctor is read with SearchDoctor's class loader and wrapped, so the lazy
        // searchDoctor unwraps it the same way as after Gson parsing.
        _searchDoctor = Wrapper.WSearchDoctor(
            other.readParcelable(SearchDoctor::class.java.getClassLoader()))

        val tags = mutableListOf<Tag>()
        // Rebuilds the list with Tag.CREATOR to match the writeTypedList call in writeToParcel.
        other.readTypedList(tags, Tag.CREATOR)
        _tags = Wrapper().Tags(tags)

        // A null name falls back to RELATED; an unknown name makes valueOf throw
        // IllegalArgumentException.
        viewType = ViewType.valueOf(other.readString() ?: "RELATED")
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Android Parcelable machinery looks
         * it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OneDoctor> = object : Parcelable.Creator<OneDoctor> {
            override fun createFromParcel(source: Parcel): OneDoctor {
                return OneDoctor(source)
            }

            override fun newArray(size: Int): Array<OneDoctor?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written first because the Parcel constructor reads the base fields through super(other)
        // before anything else.
        super.writeToParcel(dest, flags)

        dest.writeString(categoryName)
        dest.writeString(title)
        dest.writeString(thumbnail)
        dest.writeInt(category ?: -1)
        dest.writeInt(views ?: 0)
        dest.writeInt(favs ?: 0)
        dest.writeInt(scoreCount ?: 0)
        dest.writeInt(totalScore ?: 0)
        dest.writeInt(if (isLiked == true) 1 else 0)
        dest.writeInt(if (isScored == true) 1 else 0)
        dest.writeInt(if (isScraped == true) 1 else 0)
        dest.writeInt(scrapCount ?: 0)
        dest.writeString(questioner)
        dest.writeString(videoPath)
        dest.writeString(profilePhoto)
        dest.writeString(_createdAt)

        // Writes the unwrapped doctor so that readParcelable can read it back.
        dest.writeParcelable(_searchDoctor?.searchDoctor, flags)

        dest.writeTypedList(tags)

        dest.writeString(viewType.name)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // DETAIL binds through ScoreDelegate, while CELL and CELL_SHORTS bind through
        // OneDoctorBinder; a fresh instance is created for each call.
        when (ModelType.fromType(type)) {
            ModelType.DETAIL -> {
                ScoreDelegate().bindWithContext(this, context, viewModel)
            }
            ModelType.CELL -> {
                OneDoctorBinder().bindWithContext(this, context, viewModel)
            }
            ModelType.CELL_SHORTS -> OneDoctorBinder().bindWithContext(this, context, viewModel)
            else -> {}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // If other is not a OneDoctor, its viewType reads as null and the result is false.
        return super.equals(other) && viewType == (other as? OneDoctor)?.viewType
    }

    /**
     * Compares the same eight mutable counters and flags that onBind copies, so the check covers
     * what onBind transfers.
     */
    override fun isEqualTo(other: Model?): Boolean {
        val one = other as? OneDoctor
        return super.isEqualTo(other)
                && isLiked == one?.isLiked
                && views == one?.views
                && scoreCount == one?.scoreCount
                && totalScore == one?.totalScore
                && isScored == one?.isScored
                && favs == one?.favs
                && isScraped == one?.isScraped
                && scrapCount == one?.scrapCount
    }

    /**
     * Copies through the setters, so registered observers fire for each non-null value. A model
     * that is not a OneDoctor is ignored.
     */
    override fun onBind(other: Model?) {
        if (other is OneDoctor) {
            isLiked = other.isLiked
            views = other.views
            scoreCount = other.scoreCount
            totalScore = other.totalScore
            isScored = other.isScored
            favs = other.favs
            isScraped = other.isScraped
            scrapCount = other.scrapCount
        }
    }

    override fun hashCode(): Int {
        // Includes viewType so that hashing stays consistent with equals.
        return 31 * super.hashCode() + viewType.hashCode()
    }

    override fun getLayoutId(): Int? {
        // CELL and DETAIL share one layout; CELL_SHORTS and any unknown type get the shorts
        // layout.
        return when (ModelType.fromType(type)) {
            ModelType.CELL, ModelType.DETAIL -> LayoutIds.oneMinDoctorItem
            else -> LayoutIds.oneMinDoctorShortsItem
        }
    }


    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Explicitly selects the ModelComposable implementation of this member.
        super<ModelComposable>.composeViewControlledModel(block)
    }

    @Composable
    override fun ComposeModel() {
        when (ModelType.fromType(type)) {
            ModelType.CELL -> {
                OneMinDoctorSmallItemComponent(this)
            }
            ModelType.DETAIL -> {
                OneMinDoctorInfoItemComponent(this)
            }
            ModelType.CELL_SHORTS -> {
                OneMinDoctorShortsItemComponent(this)
            }
            else -> {
                ModelViewHolderMapper.mapComposable(this)
            }
        }
    }


    override fun GetDateTime(): String = this.formatCreatedDate()
    /**
     * A fixed label shown next to the date from GetDateTime.
     */
    override fun GetDateTimeName(): String = "게시일"

    override fun GetCategoryName(): String = this.categoryName ?: ""
    override fun GetTitle(): String = this.title ?: ""
    override fun GetViewCount(): Int = this.views ?: 0
    override fun GetImageThumbnail(): String = this.thumbnail ?: ""
    override fun GetProfileImageThumbnail(): String = this.profilePhoto ?: ""
    override fun GetModelScrapable(): Boolean = true
    override fun GetModelScraped(): Boolean = this.isScraped == true

    override fun getAuthorName(): String = this.questioner ?: ""
    override fun getDisplayScrapCount(): Int = this.scrapCount ?: 0
    /**
     * A null scoreCount reports 1 here, while the other getters fall back to 0.
     */
    override fun getRatingCount(): Int = this.scoreCount ?: 1
    override fun isRated(): Boolean = this.isScored == true
    override fun getTagItems(): List<Tag> = tags

    // Average score parsed back from its formatted text, -1 when there is none
    override fun getRatingScore(): Float {
        if (formatAverageScore().isNotEmpty()) {
            // Replacing the comma undoes locale formatting, so "4,5" parses as 4.5. A text that
            // still fails to parse falls through to -1.
            val score = formatAverageScore().replace(',', '.').toFloatOrNull()
            if (score != null) {
                return score
            }
        }
        return -1.0f
    }

    override fun getDoctorInfo(): String {
        // When both the name and the hospital name are missing, the result is a single space.
        return "${searchDoctor?.name ?: ""} ${searchDoctor?.hospitalName ?: ""}"
    }


    fun getSingleLineTitle(): String? {
        // Newlines become spaces, so "a\nb" gives "a b"; a null title stays null.
        return this.title?.replace("\n", " ")
    }
}
