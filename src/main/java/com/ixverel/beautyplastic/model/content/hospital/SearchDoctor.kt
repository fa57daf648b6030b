/*
 * Holds one doctor's search data, filled by Gson through the serialized names, passed between
 * Android components as a Parcelable, and drawn either through a layout id or a Compose component.
 * The choice of layout or component comes from the model's type string. Raw counts are nullable
 * fields read through getters that turn null into 0, and text getters format them. The setters for
 * view count and like state pass each non-null value to an optional handler. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, and onBind copies
 * like state and counts from a newer instance of the same doctor.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.R
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.DoctorQnaItemComponent
import com.ixverel.beautyplastic.compose.component.item.SearchDoctorDetailItemComponent
import com.ixverel.beautyplastic.compose.component.item.SearchDoctorItemComponent
import com.ixverel.beautyplastic.compose.component.item.SearchDoctorSubjectTagListItemComponent
import com.ixverel.beautyplastic.compose.component.item.SearchDoctorVerticalSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.doctorFeedItem
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.formatKoreanCount
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import impressions.DiffItem
import doctor.actions.SearchDoctorHandlers
import java.util.Calendar
import java.util.Date
import java.util.Objects
import kotlin.math.ceil
import app.ui.formatDurationMonths
import app.talk.cell.BadgeParams
import com.ixverel.beautyplastic.model.content.talk.Talk
import app.resources2.ResourcePrimary
import app.resources3.DrawableRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds2

class SearchDoctor : Model, ModelDataBindable, ModelLayoutBindable, ModelComposable, SearchDoctorGettable, DiffItem {
    /**
     * Stays null when the JSON has no "ask_count"; askCount, askCountOrZero and askCountText all
     * read it as 0.
     */
    @SerializedName("ask_count")
    private var _askCount: Int? = null

    @SerializedName("doctor_answer_list")
    private var _doctorAnswerList: List<Wrapper.WDoctorAnswerList>? = null

    @SerializedName("qna_answer_count")
    private var _qnaAnswerCount: Int? = null

    @SerializedName("view_count")
    private var _viewCount: Int? = null
        set(value) {
            // Gson fills this field by reflection and skips the setter, so the handler fires only
            // on assignments in code, such as onBind or the constructors.
            field = value
            if (value != null) {
                viewCountHandler?.invoke(value)
            }
        }

    var hospitalScheme: String? = null
        private set
    var isAd: Boolean? = null
        private set
    private var isDoctorCounseling = false
    private var isLikedHandler: ((Boolean) -> Unit)? = null
    var lastAskTime: String? = null
        private set
    var lastAskUserName: String? = null
        private set
    /**
     * The renamed JVM setter keeps the property setter from clashing with the explicit
     * setLaunchMapViewHandler function, which has the same signature.
     */
    @set:JvmName("setLaunchMapViewHandlerValue") var launchMapViewHandler: ((String) -> Unit)? = null
    @set:JvmName("setLikeHandlerValue") var likeHandler: ((Model) -> Unit)? = null

    // The privacy links keep a value once one is set; only an empty one is replaced.
    @SerializedName("privacy_3rd_url")
    var privacy3rdUrl: String? = null
        set(value) {
            // Worked case: the id constructor stores "", so a later "a" replaces it, but a
            // following "b" leaves "a". Gson writes the backing field directly, so values parsed
            // from JSON skip this rule.
            field = if (!field.isNullOrEmpty()) field else value
        }

    var privacyCommission: String? = null
        set(value) {
            field = if (!field.isNullOrEmpty()) field else value
        }

    var privacyUrl: String? = null
        set(value) {
            field = if (!field.isNullOrEmpty()) field else value
        }

    /**
     * Filled from "review_score" and only read by callers; the rating property below formats
     * career years, not this value.
     */
    @SerializedName("review_score")
    var ratingScore: Float? = null
        private set
    private var stopHandler: (() -> Unit)? = null
    private var viewCountHandler: ((Int) -> Unit)? = null
    var visitUserCount: Int = 0
        private set
    var writeName: String? = null

    @SerializedName("video_count")
    private var _videoCount: Int? = 0

    /**
     * Assigning a non-null value also passes it to isLikedHandler when one is set; null is stored
     * without calling it.
     */
    var isLiked: Boolean? = false
        set(value) {
            field = value
            if (value != null) {
                isLikedHandler?.invoke(value)
            }
        }

    var isDarkBadge: Boolean? = false
    var searchMatchWord: String? = ""
    /**
     * Written to the parcel by enum name and compared in equals.
     */
    var viewType: ViewType = ViewType.DEFAULT
    /**
     * These constants back the impression category and object type values that the DiffItem
     * overrides report.
     */
    private val ublImpressionCategory: String = "doctor_impression"
    override val ublImpressionCategoryValue: String = ublImpressionCategory
    private val ublImpressionObjectType: String = "doctor"
    override val ublImpressionObjectTypeValue: String = ublImpressionObjectType
    var name: String? = null
    var position: String? = null
    var subject: List<String>? = null
    var subjectRank: List<SubjectRank>? = null
        private set
    /**
     * This val and the other vals with no initializer are assigned in both the id constructor and
     * the Parcel constructor, so any new val needs an assignment in both.
     */
    val specialties: String?

    @SerializedName("hospital")
    private var _hospital: Wrapper.WHospital? = null
    /**
     * Setting this does nothing while _hospital is null, because only an existing wrapper is
     * updated; fillHospitalFromJson or the Parcel constructor creates the wrapper.
     */
    var hospital: Hospital?
        get() = _hospital?.hospital
        set(value) { _hospital?.hospital = value }

    val profilePhoto: String?

    @SerializedName("review_count")
    private var _reviewCount: Int? = null

    @SerializedName("operation_time")
    val operationTime: List<Hospital.OperationTime>?
    private val since: String?
    val profileVideo: String?
    val profileVideoThumbnail: String?
    private val career: String?
    val isAsk: Boolean?
    var doctorEventId: String? = null
    val agreementSensitiveInfoUrl: String?
    val askBadge: Boolean?
    var askUserCount: Int? = null
    /**
     * Only ranks 1 to 3 produce a visible badge in GetSingleBadge.
     */
    val rank: Int?
    var isSelected: Boolean? = null
    /**
     * Also exposed as imageUrl.
     */
    val rankBadgeType: String?

    @JvmField
    var isKakao = false

    constructor() : this(null as String?)

    /**
     * Sets defaults for a doctor with no data: empty subject lists, zero counts, false flags and
     * empty privacy links.
     */
    constructor(id: String?) : super(id) {
        name = null
        position = ""
        specialties = null
        subject = ArrayList()
        subjectRank = ArrayList()
        profilePhoto = null
        _reviewCount = 0
        _viewCount = 0
        _videoCount = 0
        operationTime = null
        isLiked = false
        since = null
        profileVideo = null
        profileVideoThumbnail = null
        career = null
        isAsk = false
        doctorEventId = ""
        privacyUrl = ""
        privacy3rdUrl = ""
        privacyCommission = ""
        agreementSensitiveInfoUrl = null
        // isAsk was set to false just above, so askBadge also starts as false.
        askBadge = isAsk
        askUserCount = null
        rank = null
        isSelected = null
        rankBadgeType = null
    }

    /**
     * The extra argument is ignored; this behaves exactly like the id constructor.
     */
    constructor(id: String?, extra: String) : this(id)

    /**
     * Each read below matches one write in writeToParcel, in the same position and with the same
     * kind of call; reordering either side shifts every later field.
     */
    constructor(source: Parcel) : super(source) {
        name = source.readString()
        position = source.readString()
        subject = ArrayList<String>().apply { source.readList(this, String::class.java.classLoader) }
        subjectRank = ArrayList<SubjectRank>().apply { source.readList(this, SubjectRank::class.java.classLoader) }
        specialties = source.readString()
        // The hospital is wrapped even when the parcel held null, so after unparceling _hospital
        // is never null.
        _hospital = Wrapper.WHospital(source.readParcelable(Hospital::class.java.classLoader))
        profilePhoto = source.readString()
        _reviewCount = source.readInt()
        _viewCount = source.readInt()
        _videoCount = source.readInt()
        operationTime = arrayListOf<Hospital.OperationTime>().apply { source.readList(this, Hospital.OperationTime::class.java.classLoader) }
        // A single byte carries each boolean: 1 means true and anything else means false.
        isLiked = source.readByte() == 1.toByte()
        since = source.readString()
        profileVideo = source.readString()
        profileVideoThumbnail = source.readString()
        career = source.readString()
        // A null name falls back to DEFAULT, while a name that matches no constant makes
        // enumValueOf throw.
        viewType = enumValueOf(source.readString() ?: "DEFAULT")
        isAsk = source.readByte() == 1.toByte()
        doctorEventId = source.readString()
        // These fields start null in this constructor, so the keep-first setters accept whatever
        // was written.
        privacyUrl = source.readString()
        privacy3rdUrl = source.readString()
        privacyCommission = source.readString()
        agreementSensitiveInfoUrl = source.readString()
        askBadge = source.readByte() == 1.toByte()
        // readValue pairs with writeValue, so a null count comes back as null rather than 0.
        askUserCount = source.readValue(Int::class.java.classLoader) as? Int
        rank = source.readValue(Int::class.java.classLoader) as? Int
        isSelected = source.readValue(Boolean::class.java.classLoader) as? Boolean
        rankBadgeType = source.readString()
        isKakao = source.readByte() == 1.toByte()
    }

    /**
     * Does the same as assigning the likeHandler property; runLike calls the handler with this
     * model.
     */
    fun setLikeHandler(likeHandler: ((Model) -> Unit)?) {
        this.likeHandler = likeHandler
    }

    fun setIsDoctorCounseling(value: Boolean) {
        this.isDoctorCounseling = value
    }

    fun setLaunchMapViewHandler(launchMapViewHandler: ((String) -> Unit)?) {
        this.launchMapViewHandler = launchMapViewHandler
    }

    /**
     * Same value as the model id.
     */
    val doctorId: String?
        get() = id

    /**
     * For example, name "X" and position "Y" give "X Y"; a null position leaves a trailing space.
     */
    override fun GetTitle(): String {
        return String.format("%s %s", name, position ?: "")
    }

    override val subtitle: String
        get() = specialties ?: ""

    /**
     * Lists the doctor's answers, or an empty list when "doctor_answer_list" was absent.
     */
    override val tags: List<Talk>
        get() = doctorAnswers ?: emptyList()

    override val description: String?
        get() = profileVideo

    /**
     * Empty when since is missing or unparsable, or when less than one whole month has passed;
     * otherwise it is the month count formatted by formatDurationMonths.
     */
    override val location: String
        get() {
            val careerMonths = getCareerMonths() ?: 0
            return if (careerMonths > 0) formatDurationMonths(careerMonths) else ""
        }

    val region: String
        get() = _hospital?.hospital?.region ?: ""

    /**
     * Passes the rank badge type through the image URL slot.
     */
    override val imageUrl: String?
        get() = rankBadgeType

    override val profileUrl: String?
        get() = profilePhoto

    override fun GetIsAdBadge(): Boolean = isAd == true

    override fun GetModelScraped(): Boolean = isLiked == true

    override fun GetProfileImageThumbnail(): String = profilePhoto ?: ""

    /**
     * Ranks 1, 2 and 3 map to gold, silver and bronze brushes, and the badge text is the rank
     * formatted into a string resource. Any other rank, including null, yields a badge with empty
     * text.
     */
    override fun GetSingleBadge(): BadgeData {
        val gradient = when (rank) {
            1 -> DiagonalGradient.GOLD.brush
            2 -> DiagonalGradient.SILVER.brush
            3 -> DiagonalGradient.BRONZE.brush
            else -> null
        }
        return gradient?.let {
            BadgeData(Global.newImageLoader().getString(R.string.doctor_rank_format, rank), gradientBackground = it, iconId = R.drawable.ic_rank_badge)
        } ?: run { BadgeData("") }
    }

    // The doctor items wrap their content and hold no fixed height, as TestSearchDoctor reports.
    override fun height(): Int = 0

    /**
     * Falls back to a default string resource when there is no hospital or its name is null or
     * empty.
     */
    val hospitalName: String
        get() {
            if (!hospital?.name.isNullOrEmpty()) {
                return hospital?.name!!
            }
            return Global.newImageLoader().getString(R.string.hospital_name_default)
        }

    /**
     * The consent screen names the hospital as its target, with the same fallback as hospitalName.
     */
    val consentTarget: String get() = hospitalName
    override fun GetRegionInfo(): String = region
    override fun GetHospitalName(): String = hospitalName
    /**
     * Fixed title used together with descriptions and agreementList for the consent screen.
     */
    override val title: String get() = "이용자 동의"

    /**
     * Always a list with one fixed entry.
     */
    override val descriptions: List<String>
        get() = listOf("\u2022 \uc0c1\ub2f4 \uc11c\ube44\uc2a4 \uc774\uc6a9\uc744 \uc704\ud55c \uac1c\uc778\uc815\ubcf4 \uc218\uc9d1\u00b7\uc774\uc6a9 \ubc0f \ucc98\ub9ac\uc704\ud0c1 \uaddc\uc815\uc744 \ud655\uc778\ud558\uc600\uc73c\uba70 \uc774\uc5d0 \ub3d9\uc758\ud569\ub2c8\ub2e4.")

    val reviewCount: Int get() = _reviewCount ?: 0
    val videoCount: Int get() = _videoCount ?: 0
    override val askCount: Int get() = _askCount ?: 0
    /**
     * Each text getter formats the raw count with formatKoreanCount and treats null as 0.
     */
    val viewCountText: String get() = formatKoreanCount(_viewCount ?: 0)
    val qnaAnswerCountText: String get() = formatKoreanCount(_qnaAnswerCount ?: 0)
    val askCountText: String get() = formatKoreanCount(_askCount ?: 0)
    val reviewCountText: String get() = formatKoreanCount(_reviewCount ?: 0)
    /**
     * For ["A", "B"] this gives a newline followed by "A, B"; an empty list still gives the
     * newline alone, and a null list gives "".
     */
    val subjectText: String get() { return subject?.joinToString(prefix = "\n",  separator = ", ") ?: "" }
    val videoCountText: String get() = formatKoreanCount(_videoCount ?: 0)
    /**
     * True whenever since is non-null, even if it cannot be parsed as a date.
     */
    val hasSince: Boolean get() = since != null

    val subjectNames: String
        get() = subject?.joinToString(separator = ", ") ?: ""

    /**
     * Despite its name, this formats career years from getCareerYears. For 13 months, ceil(13 /
     * 12) gives 2.
     */
    val rating: String
        get() = String.format(Global.newImageLoader().getString(R.string.career_years_format), getCareerYears().toInt())

    val askCountOrZero: Int
        get() = _askCount ?: 0

    /**
     * Reports the Q&A answer count, with null read as 0.
     */
    override val count: Int
        get() = _qnaAnswerCount ?: 0

    val reviewCountOrZero: Int
        get() = _reviewCount ?: 0

    /**
     * Each entry's string is matched against the model's type; fromType returns null for null or
     * unknown strings, and callers then take their default branch.
     */
    enum class ModelType(val type: String) {
        CELL("search_doctor.cell"),
        CELL_RANKING("search_doctor.cell.ranking"),
        CELL_RANKING_SMALL("search_doctor.cell.ranking_small"),
        CELL_TAG_SMALL("search_doctor.cell.tag_small"),
        CELL_TAG_CLOSE_SMALL("search_doctor.cell.tag_close_small"),
        DETAIL("search_doctor.detail"),
        CELL_DOCTOR_ANSWER("doctor_answer.cell"),
        CELL_TAG_LIST("search_doctor.tag.list"),
        CELL_GRID("search_doctor.cell.feed"),
        CELL_VERTICAL_SMALL("search_doctor.cell.vertical_small");

        companion object {
            fun fromType(type: String?): ModelType? {
                return entries.find { it.type == type }
            }
        }
    }

    enum class ViewType {
        DEFAULT, SEARCH, NOT_FOUND
    }

    /**
     * CELL_GRID, CELL_VERTICAL_SMALL and unknown types all fall through to item_default.
     */
    override fun getLayoutId(): Int? {
        val type = ModelType.fromType(type)
        return when (type) {
            ModelType.CELL_RANKING -> LayoutIds2.item_search_doctor_ranking
            ModelType.CELL_RANKING_SMALL -> LayoutIds2.item_search_doctor_ranking_small
            ModelType.CELL_TAG_SMALL, ModelType.CELL_TAG_CLOSE_SMALL -> LayoutIds2.item_search_doctor_tag_small
            ModelType.CELL_TAG_LIST -> LayoutIds2.item_search_doctor_tag_list
            // A plain cell, in every view type, uses the layout the doctor cell holder binds.
            ModelType.CELL -> R.layout.search_doctor
            ModelType.CELL_DOCTOR_ANSWER -> LayoutIds2.item_doctor_answer
            ModelType.DETAIL -> LayoutIds2.item_search_doctor_detail
            else -> LayoutIds2.item_default
        }
    }

    // Whole months from "since" up to tomorrow, counting a month as 32 day slots.
    fun getCareerMonths(): Int? {
        // Returns null when parseDate yields nothing, for example when since is null.
        val created = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", since) ?: return null
        // Measuring to tomorrow counts today as a full day.
        val now = nextDay(Date())

        fun Date.split(): Triple<Int, Int, Int> {
            val c = Calendar.getInstance()
            c.time = this
            return Triple(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)
            )
        }
        val (cy, cm, cd) = created.split()
        val (ny, nm, nd) = now.split()

        // For example, since 2020-01-15 and tomorrow 2020-03-15 give keys 24240*32+15 and
        // 24242*32+15, a gap of 64, which is 2 months. Since 2020-01-31 and tomorrow 2020-02-29
        // give a gap of 30, which is 0 months.
        val createdKey = toMonthIndex(cy, cm) * 32L + cd
        val nowKey = toMonthIndex(ny, nm) * 32L + nd
        val deltaDays = nowKey - createdKey

        // Integer division drops a partial month, and a since date after tomorrow gives a negative
        // gap that truncates toward zero.
        return (deltaDays / 32).toInt()
    }

    /**
     * Counts months from year 0, for example (2020, 1) gives 24240 and (2020, 3) gives 24242.
     */
    private fun toMonthIndex(year: Int, month: Int): Long = year * 12L + month - 1

    private fun nextDay(date: Date): Date {
        val c = Calendar.getInstance()
        c.time = date
        // Calendar.add carries into the next month or year, so 12-31 becomes 01-01 of the next
        // year.
        c.add(Calendar.DATE, 1)
        return c.time
    }

    /**
     * Rounds up, so 1 to 12 months give 1 year, 13 months give 2, and no career data gives 0.
     */
    fun getCareerYears(): Float {
        return ceil((getCareerMonths() ?: 0) / 12.0f)
    }

    val subjectBadges: List<BadgeParams>
        get() {
            val subjects = this.subject ?: return emptyList()
            // Shows at most three subjects plus a counter; five subjects give the first three and
            // "+2".
            val displayedTags = if (subjects.size > 3) {
                subjects.take(3) + "+${subjects.size - 3}"
            } else {
                subjects
            }
            return displayedTags.map { tag ->
                BadgeParams(
                    type = BadgeDefault.Type.FILL,
                    size = BadgeDefault.Size.SMALL,
                    color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                    text = tag
                )
            }
        }

    override val badges: List<SubjectRank>
        get() = subjectRank ?: emptyList()

    /**
     * Null when the answer list is absent, which the tags getter turns into an empty list.
     */
    val doctorAnswers: List<Talk>?
        get() = _doctorAnswerList?.map { it.Talk }

    /**
     * Always two entries whose labels are fixed; a missing link becomes "", and privacyUrl is not
     * part of this list.
     */
    override val agreementList: List<Pair<String, String>>
        get() = listOf(
            Pair("개인정보 수집∙이용", privacy3rdUrl ?: ""),
            Pair("개인정보 처리위탁", privacyCommission ?: "")
        )

    /**
     * Builds up to three outline badges in a fixed order. The isKakao badge appears only for the
     * plain CELL type, the ask badge when askBadge is true, and the video badge when videoCount is
     * above 0.
     */
    val badges2: List<BadgeParams>
        get() {
            val badges = mutableListOf<BadgeParams>()
            if (type == ModelType.CELL.type && isKakao) {
                badges.add(BadgeParams(
                    type = BadgeDefault.Type.OUTLINE,
                    size = BadgeDefault.Size.SMALL,
                    color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                    text = Global.newImageLoader().getString(R.string.badge_kakao),
                    iconId = ResourcePrimary.instance.kakaoBadgeIcon())
                )
            }
            if (askBadge == true) {
                badges.add(BadgeParams(
                    type = BadgeDefault.Type.OUTLINE,
                    size = BadgeDefault.Size.SMALL,
                    color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                    text = Global.newImageLoader().getString(R.string.badge_ask),
                    iconId = ResourcePrimary.instance.askBadgeIcon())
                )
            }
            if (videoCount > 0) {
                badges.add(BadgeParams(
                    type = BadgeDefault.Type.OUTLINE,
                    size = BadgeDefault.Size.SMALL,
                    color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                    text = "1분닥터",
                    iconId = ResourcePrimary.instance.primaryN1)
                )
            }
            return badges
        }

    override fun GetModelScrapHandler(): () -> Unit {
        // The function reference reads likeHandler when it is called, so a handler set after this
        // returns is still used.
        return ::runLike
    }

    fun fillHospitalFromJson(json: JsonObject) {
        try {
            // Acts only when no hospital exists and the name is not JSON null. A missing key makes
            // get return null and the member call throws, and the catch swallows that, leaving
            // _hospital unchanged.
            if (hospital == null && !json.get("hospital_name").isJsonNull) {
                _hospital = Wrapper.WHospital(Hospital().apply {
                    name = json.get("hospital_name").asString
                    // The region stays null when hospital_location is missing or JSON null.
                    region = if (json.get("hospital_location")?.isJsonNull == false) json.get("hospital_location").asString else null
                })
            }
        } catch (ignored: Exception) { }
    }

    fun launchMapView() {
        // Nothing happens unless the hospital, its map URL and the handler are all present.
        hospital?.locationMapUrl?.let {
            launchMapViewHandler?.invoke(it)
        }
    }

    fun runLike() {
        likeHandler?.invoke(this)
    }

    /**
     * A narrower check than equals: after super's check it compares only the fields that change on
     * screen, such as like state, counts, rank, selection and operation time.
     */
    override fun isEqualTo(other: Model?): Boolean {
        val doctor = other as? SearchDoctor
        return super.isEqualTo(other) &&
            isLiked == doctor?.isLiked &&
            _reviewCount == doctor?._reviewCount &&
            _viewCount == doctor?._viewCount &&
            _videoCount == doctor?._videoCount &&
            rank == doctor?.rank &&
            isSelected == doctor?.isSelected &&
            operationTime == doctor?.operationTime
    }

    override fun describeContents(): Int = 0

    override fun GetModelScrapable(): Boolean {
        return true
    }

    @Composable
    override fun ComposeModel() {
        // DETAIL, CELL_DOCTOR_ANSWER, CELL_TAG_LIST, CELL_GRID and CELL_VERTICAL_SMALL each have
        // their own component; CELL, the other types and unknown types use
        // SearchDoctorItemComponent.
        when (ModelType.fromType(this.type)) {
            ModelType.DETAIL -> SearchDoctorDetailItemComponent(model = this)
            ModelType.CELL_DOCTOR_ANSWER -> DoctorQnaItemComponent(searchDoctor = this)
            ModelType.CELL_TAG_LIST -> SearchDoctorSubjectTagListItemComponent(model = this)
            // The feed cell reuses the subject badges at the extra-small size.
            ModelType.CELL_GRID -> doctorFeedItem(getter = this, categoryBadgeList = subjectBadges.map { it.copy(size = BadgeDefault.Size.X_SMALL) })
            ModelType.CELL_VERTICAL_SMALL -> SearchDoctorVerticalSmallItemComponent(model = this)
            else -> SearchDoctorItemComponent(searchDoctor = this)
        }
    }

    override fun onBind(bindableModel: Model?) {
        super.onBind(bindableModel)
        if (bindableModel is SearchDoctor) {
            // Like state is copied only while this model's own value is non-null, and the setter
            // then fires the like handler.
            if (isLiked != null) isLiked = bindableModel.isLiked
            _reviewCount = bindableModel._reviewCount
            // Going through the setter also passes the new view count to viewCountHandler.
            _viewCount = bindableModel._viewCount
            _videoCount = bindableModel._videoCount
        }
    }

    fun onStop() {
        stopHandler?.invoke()
    }

    override fun bindData(context: Context, viewModel: MemoViewModel) {
        val type = ModelType.fromType(this.type)
        // The detail type is never bound through SearchDoctorHandlers; every other type, including
        // unknown ones, is.
        if (type != ModelType.DETAIL) {
            SearchDoctorHandlers().bind(this, context, viewModel)
        }
    }

    /**
     * Null counts are written as 0 and a null isLiked as false, so those values come back non-null
     * after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(position)
        dest.writeList(subject)
        dest.writeList(subjectRank)
        dest.writeString(specialties)
        // A null hospital is written as a null parcelable; the reading side still wraps it.
        dest.writeParcelable(_hospital?.hospital, flags)
        dest.writeString(profilePhoto)
        dest.writeInt(_reviewCount ?: 0)
        dest.writeInt(_viewCount ?: 0)
        dest.writeInt(_videoCount ?: 0)
        dest.writeList(operationTime)
        dest.writeByte(if (isLiked == true) 1 else 0)
        dest.writeString(since)
        dest.writeString(profileVideo)
        dest.writeString(profileVideoThumbnail)
        dest.writeString(career)
        dest.writeString(viewType.name)
        dest.writeByte(if (isAsk == true) 1 else 0)
        dest.writeString(doctorEventId)
        dest.writeString(privacyUrl)
        dest.writeString(privacy3rdUrl)
        dest.writeString(privacyCommission)
        dest.writeString(agreementSensitiveInfoUrl)
        dest.writeByte(if (askBadge == true) 1 else 0)
        // writeValue keeps null distinct for these nullable fields, matching readValue in the
        // Parcel constructor.
        dest.writeValue(askUserCount)
        dest.writeValue(rank)
        dest.writeValue(isSelected)
        dest.writeString(rankBadgeType)
        dest.writeByte(if (isKakao) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        // Requires super's equality first, then compares nearly every stored field, including
        // private counts and the view type.
        if (!super.equals(other) || other !is SearchDoctor) {
            return false
        }
        val model = other
        return Objects.equals(id, model.id) && Objects.equals(name, model.name) &&
                Objects.equals(position, model.position) && Objects.equals(subject, model.subject) &&
                Objects.equals(subjectRank, model.subjectRank) && Objects.equals(specialties, model.specialties) &&
                Objects.equals(_hospital, model._hospital) && Objects.equals(profilePhoto, model.profilePhoto) &&
                Objects.equals(_reviewCount, model._reviewCount) && Objects.equals(_viewCount, model._viewCount) &&
                Objects.equals(_videoCount, model._videoCount) && Objects.equals(operationTime, model.operationTime) &&
                Objects.equals(isLiked, model.isLiked) && Objects.equals(_askCount, model._askCount) &&
                Objects.equals(_qnaAnswerCount, model._qnaAnswerCount) && Objects.equals(_doctorAnswerList, model._doctorAnswerList) &&
                Objects.equals(since, model.since) && Objects.equals(profileVideo, model.profileVideo) &&
                Objects.equals(profileVideoThumbnail, model.profileVideoThumbnail) && Objects.equals(career, model.career) &&
                Objects.equals(isAsk, model.isAsk) && Objects.equals(isDarkBadge, model.isDarkBadge) &&
                Objects.equals(doctorEventId, model.doctorEventId) && Objects.equals(privacyUrl, model.privacyUrl) &&
                Objects.equals(privacy3rdUrl, model.privacy3rdUrl) && Objects.equals(privacyCommission, model.privacyCommission) &&
                Objects.equals(agreementSensitiveInfoUrl, model.agreementSensitiveInfoUrl) && Objects.equals(isAd, model.isAd) &&
                Objects.equals(askBadge, model.askBadge) && Objects.equals(askUserCount, model.askUserCount) &&
                Objects.equals(rank, model.rank) && Objects.equals(isSelected, model.isSelected) &&
                Objects.equals(rankBadgeType, model.rankBadgeType) && Objects.equals(lastAskUserName, model.lastAskUserName) &&
                Objects.equals(lastAskTime, model.lastAskTime) && viewType == model.viewType &&
                Objects.equals(hospitalScheme, model.hospitalScheme) && isKakao == model.isKakao
    }

    override fun hashCode(): Int {
        // Every value hashed here is either compared by equals or formatted from a raw count that
        // equals compares, so equal objects always hash alike.
        return Objects.hash(
            id, isLiked, viewCountText, askCountText,
            reviewCountText, askUserCount, qnaAnswerCountText,
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchDoctor> = object : Parcelable.Creator<SearchDoctor> {
            override fun createFromParcel(source: Parcel): SearchDoctor {
                return SearchDoctor(source)
            }

            override fun newArray(size: Int): Array<SearchDoctor?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the raw view count with null treated as 0.
     */
    val viewCount: Int get() = _viewCount ?: 0
}
