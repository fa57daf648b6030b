/*
 * Holds one hospital as read from JSON through Gson field names and as carried between Android
 * components through a Parcel, and turns it into a list cell either through an XML layout id or
 * through Compose, picking the form from the inherited type string. Counters and like state change
 * through setter methods that also pass the new value to an optional callback or an
 * ObservableValue, so anything attached to those sees each change; onBind copies the same values
 * over from a newer model. The badge and label builders read infos, operationTime and the category
 * name lists each time they are called and return new lists. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and it ends by rebuilding categoryList
 * from the two comma-separated category strings. The nested OperationTime class and the two enums
 * describe opening hours per day.
 */
package com.ixverel.beautyplastic.model.content.hospital

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import app.talk.cell.BadgeParams
import app.hospital.ui.HospitalCellBinder
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.HospitalCarouselItemComponent
import com.ixverel.beautyplastic.compose.component.item.HospitalDetailInfoCellComponent
import com.ixverel.beautyplastic.compose.component.item.HospitalDetailInfoIconComponent
import com.ixverel.beautyplastic.compose.component.item.HospitalListEventDetailSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.hospitalFeedItem
import com.ixverel.beautyplastic.compose.component.item.HospitalListLargeItemComponent
import com.ixverel.beautyplastic.compose.component.item.HospitalListSmallItemComponent
import com.ixverel.beautyplastic.compose.component.item.HospitalMapItemComponent
import com.ixverel.beautyplastic.compose.component.item.HospitalPopularEventRow
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.TagListView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import impressions.DiffItem
import app.ui.toAnnotatedString
import java.util.Calendar
import java.util.Objects

/**
 * Equality comes in three strengths. hashCode covers id and five live values. isEqualTo compares
 * only the live values after the base check. equals compares nearly every stored field, so objects
 * that are equal also hash alike whenever the base equals agrees.
 */
class Hospital : Model, Cloneable, ModelLayoutBindable, ModelDataBindable, ModelComposable, HospitalCarouselGettable, DiffItem {

    @JvmField val image: String?
    @JvmField var name: String? = null
    @JvmField var logoImage: String? = null
    @JvmField val description: String?
    @JvmField var majorCategories: String? = null
    @JvmField var categories: String? = null
    /**
     * Stays null until initCategories runs. That method appends to this list and never replaces
     * it.
     */
    @JvmField var categoryList: MutableList<TagListView.TagViewItem>? = null
    @JvmField val visitingHours: String?
    @JvmField val visitingHoursMore: String?
    @JvmField var address: String? = null
    @JvmField var region: String? = null
    @JvmField var location: String? = null

    @JvmField var locationMapUrl: String? = null
    /**
     * Several properties here also have a hand-written get or set method with the same JVM name.
     * The JvmName annotations rename the generated accessors so the two signatures don't clash,
     * and Java callers reach the plain name through the hand-written method.
     */
    @get:JvmName("latitudeValue") @set:JvmName("setLatitudeValue") var latitude: Double? = null
    @get:JvmName("longitudeValue") @set:JvmName("setLongitudeValue") var longitude: Double? = null
    fun setLatitude(latitude: Double?) {
        this.latitude = latitude
    }
    fun setLongitude(longitude: Double?) {
        this.longitude = longitude
    }
    /**
     * Sets the same backing property as the Kotlin setter below. That setter is renamed so both
     * can exist side by side.
     */
    fun setLaunchMapViewHandler(handler: ((String) -> Unit)?) {
        this.launchMapViewHandler = handler
    }
    @set:JvmName("setLaunchMapViewHandlerValue") var launchMapViewHandler: ((String) -> Unit)? = null

    /**
     * Does nothing when either locationMapUrl or the handler is null. Otherwise the handler
     * receives the URL itself, not this model.
     */
    fun launchMapView() {
        locationMapUrl?.let { l -> launchMapViewHandler?.invoke(l) }
    }

    @JvmField val isGoodreply: Boolean

    /**
     * The callback only fires through setReviewCount. Writing reviewCount directly skips it.
     */
    @JvmField var reviewCountHandler: ((Int) -> Unit)? = null
    fun setReviewCount(reviews: Int) {
        reviewCount = reviews
        reviewCountHandler?.invoke(reviews)
    }


    /**
     * Nullable, but writeToParcel stores it as a byte, so a null comes back as false after a
     * parcel round trip.
     */
    @JvmField var isAsk: Boolean? = false
    @JvmField var isHospitalAsk: Boolean? = false
    @JvmField var hospitalEventId: String? = null
    @JvmField val privacyUrl: String?
    @SerializedName("privacy_3rd_url")
    @JvmField var privacy3rdUrl: String? = null
    @JvmField var privacyCommission: String? = null
    /**
     * Private, so Java and Kotlin callers read it through getAgreementSensitiveInfoUrl.
     */
    private val agreementSensitiveInfoUrl: String?
    @JvmField val youtubeChannelId: String?
    @JvmField val youtubeUploads: String?
    @JvmField var youtubeVideoCount = 0
    @JvmField var youtubeThumbnails: String? = null
    @JvmField var youtubeTitle: String? = null

    @JvmField val askBadge: Boolean?
    var askUserCount: Int? = null
        private set
    @JvmField val hospitalAskBadge: Boolean?


    @JvmField var isKakao = false
    @JvmField var realtalkScheme: String? = null

    /**
     * These moderation fields take their values from the JSON keys in the annotations, not from
     * the Kotlin names. The no-arg constructor gives notice and scheme an empty string and the
     * flag false, so they read as non-null until JSON or a parcel replaces them.
     */
    @SerializedName("defamation_count")
    @JvmField val blindCount: Int?

    @SerializedName("defamation_notice")
    @JvmField val blindNotice: String?

    @SerializedName("defamation_scheme")
    @JvmField val blindInfoScheme: String?

    @SerializedName("is_defamation_notice")
    @JvmField val isBlindNotice: Boolean?

    @SerializedName("defamation_restore_count")
    @JvmField val blindRestoreCount: Int

    @SerializedName("defamation_rank")
    @JvmField val blindRank: Int

    /**
     * Nullable, but writeToParcel writes 0 for null, so a null rank comes back from a parcel as 0.
     */
    @JvmField val rank: Int?

    fun getMedicalDepartment(): String? { return medicalDepartment }

    /**
     * The same pattern repeats below: the property getter is renamed with a Value suffix, and a
     * hand-written getX method returns the field under the usual name.
     */
    @get:JvmName("medicalDepartmentValue") var medicalDepartment: String? = null
    fun getWay(): String? { return way }
    @get:JvmName("wayValue") var way: String? = null
    fun getVisitUserCount(): Int { return visitUserCount }
    @get:JvmName("visitUserCountValue") var visitUserCount = 0
    fun getLastAskUserName(): String? { return lastAskUserName }
    @get:JvmName("lastAskUserNameValue") var lastAskUserName: String? = null
    fun getLastAskTime(): String? { return lastAskTime }
    @get:JvmName("lastAskTimeValue") var lastAskTime: String? = null
    /**
     * askCount is reachable three ways: getAskCountRaw, the overridden getAskCount, and the
     * renamed property accessor. All three return the same field.
     */
    fun getAskCountRaw(): Int { return askCount }
    @get:JvmName("askCountValue") @set:JvmName("setAskCountValue") var askCount = 0
    fun setAskCount(askCount: Int) { this.askCount = askCount }
    fun getDoctorCountValue(): Int { return doctorCount }
    var doctorCount = 0
    override fun getAskCount(): Int { return askCount }
    /**
     * The overridden getValue reports doctorCount, while getValue2 further down reports
     * eventCount.
     */
    override fun getValue(): Int { return doctorCount }

    @get:JvmName("categoryNamesValue") var categoryNames: List<String>? = null
    fun getCategoryNames(): List<String>? { return categoryNames }
    @get:JvmName("mainCategoryNamesValue") var mainCategoryNames: List<String>? = null
    fun getMainCategoryNames(): List<String>? { return mainCategoryNames }

    @JvmField var eventCountHandler: ((Int) -> Unit)? = null

    /**
     * Updates the field first, then notifies the optional callback with the same number.
     */
    fun setEventCount(events: Int) {
        eventCount = events
        eventCountHandler?.invoke(events)
    }

    override fun getValue2(): Int {
        return eventCount
    }


    fun getEventCount(): Int {
        return eventCount
    }

    /**
     * The counters below have renamed accessors so they don't clash with the hand-written
     * getViewCount, setViewCount and similar methods in this class.
     */
    @get:JvmName("eventCountValue") @set:JvmName("setEventCountValue") var eventCount = 0
    @get:JvmName("viewCountValue") @set:JvmName("setViewCountValue") var viewCount = 0
    @get:JvmName("likeCountValue") @set:JvmName("setLikeCountValue") var likeCount = 0
    /**
     * Assigning isLiked directly leaves isLikedVariable unchanged. setLiked is the path that keeps
     * the two in step.
     */
    @set:JvmName("setIsLikedValue") var isLiked = false
    /**
     * The value is stored in isLikeable, declared near the end of the class, and GetModelScrapable
     * returns it.
     */
    fun setLikeable(likeable: Boolean) {
        isLikeable = likeable
    }

    /**
     * Private with no setter in this class. getEvent and the carouselEvent property both return
     * it.
     */
    private var event: HospitalCarouselEvent? = null
    fun getEvent(): HospitalCarouselEvent? { return event }

    fun getAgreementSensitiveInfoUrl(): String? { return agreementSensitiveInfoUrl }

    fun getEvents(): List<HospitalPopularEvent>? { return popularEvents }
    @JvmField val prepaymentEventCount: Int?

    @SerializedName("events")
    var popularEvents: List<HospitalPopularEvent>? = null

    @JvmField var viewCountHandler: ((Int) -> Unit)? = null

    /**
     * Filled from the JSON key "tel".
     */
    @SerializedName("tel")
    var phoneNumber: String? = null
    /**
     * Like setEventCount: the field first, then the optional callback.
     */
    fun setViewCount(vcount: Int) {
        viewCount = vcount
        viewCountHandler?.invoke(vcount)
    }

    fun getViewCount(): Int { return viewCount }

    @JvmField var likeHandler: ((Hospital) -> Unit)? = null

    /**
     * Only hands this model to likeHandler. It doesn't flip isLiked itself, so the handler or a
     * later setLiked call decides the new state.
     */
    fun notifyLike() {
        likeHandler?.invoke(this)
    }
    /**
     * Start as false and 0. Only setLiked and setLikeCount push new values into them.
     */
    @JvmField val isLikedVariable = ObservableValue(false)
    @JvmField val likeCountVariable = ObservableValue(0)
    fun setLiked(liked: Boolean) {
        isLiked = liked
        isLikedVariable.value = liked
    }

    /**
     * Goes through setLiked, so both the field and the observable change.
     */
    fun toggleLike() {
        setLiked(!isLiked)
    }

    fun setLikeCount(likes: Int) {
        likeCount = likes
        likeCountVariable.value = likes
    }

    fun getLikeCount(): Int { return likeCount }

    @JvmField val operationTime: List<OperationTime>?

    @get:JvmName("starAvgValue") @set:JvmName("setStarAvgValue") var starAvg = 0.0
    /**
     * Filled from the JSON key "review_score" and kept separate from starAvg. The rating getters
     * in this class read starAvg, not this field.
     */
    @SerializedName("review_score")
    private var ratingScore: Float? = null
    @get:JvmName("reviewCountValue") @set:JvmName("setReviewCountValue") var reviewCount = 0

    fun getStarAvg(): Double { return starAvg }
    fun getRatingScore(): Float? { return ratingScore }
    fun setStarAvg(starAvg: Double) { this.starAvg = starAvg }
    fun getReviewTotal(): Int { return reviewCount }
    override fun getReviewCount(): Int { return reviewCount }
    /**
     * The setter is renamed so it doesn't clash with the hand-written setCanCollapseOperationTime
     * below.
     */
    @set:JvmName("setCanCollapseOperationTimeValue") var canCollapseOperationTime = true
    private var isCollapsedOperationTime = true

    var isAd: Boolean? = null
    private var isDarkBadge: Boolean? = false

    fun getLatitude(): Double? { return latitude }
    fun getLongitude(): Double? { return longitude }
    fun setCollapsedOperationTime(collapsed: Boolean) { isCollapsedOperationTime = collapsed }
    fun setDarkBadge(darkBadge: Boolean?) { isDarkBadge = darkBadge }
    fun getIsDarkBadge(): Boolean? { return isDarkBadge }

    /**
     * Source for the cctv badges in buildStatusBadges, buildInfoBadges and GetTagBadgeList, and
     * for getInfoLabelsFromInfos.
     */
    @JvmField var infos: Wrapper.Infos? = null
    @JvmField var images: Wrapper.Images? = null

    /**
     * Each day carries a ko label, used when GetTagBadgeList groups days, and the matching
     * java.util.Calendar day constant. Gson maps the lowercase JSON names in the annotations onto
     * these entries.
     */
    enum class DayName(val ko: String, val dateInt: Int) {
        @SerializedName("monday")
        MONDAY("월", Calendar.MONDAY),

        @SerializedName("tuesday")
        TUESDAY("화", Calendar.TUESDAY),

        @SerializedName("wednesday")
        WEDNESDAY("수", Calendar.WEDNESDAY),

        @SerializedName("thursday")
        THURSDAY("목", Calendar.THURSDAY),

        @SerializedName("friday")
        FRIDAY("금", Calendar.FRIDAY),

        @SerializedName("saturday")
        SATURDAY("토", Calendar.SATURDAY),

        @SerializedName("sunday")
        SUNDAY("일", Calendar.SUNDAY)
    }

    /**
     * Gson reads the uppercase names given in the annotations. GetTagBadgeList checks for WEEKEND.
     */
    enum class DayType(val ko: String) {
        @SerializedName("WEEKDAY")
        WEEKDAY("주중"),

        @SerializedName("WEEKEND")
        WEEKEND("휴일"),

        @SerializedName("LAUNCH_TIME")
        LAUNCH_TIME("점심시간")
    }

    /**
     * One row of opening hours. dayNight and dayOff are plain ints that GetTagBadgeList compares
     * with 1 and 0.
     */
    class OperationTime : Model {
        val dayType: DayType?
        val dayName: DayName?

        val dayFrom: String?

        val dayTo: String?

        val dayNight: Int?

        val dayOff: Int?

        constructor() : super() {
            dayType = null
            dayName = null
            dayFrom = null
            dayTo = null
            dayNight = null
            dayOff = null
        }
        /**
         * Reads values in the same order writeToParcel writes them. The safe casts turn a value of
         * an unexpected type into null instead of throwing.
         */
        constructor(source: Parcel) : super(source) {
            dayType = source.readValue(DayType::class.java.classLoader) as? DayType
            dayName = source.readValue(DayName::class.java.classLoader) as? DayName
            dayFrom = source.readValue(String::class.java.classLoader) as? String
            dayTo = source.readValue(String::class.java.classLoader) as? String
            dayNight = source.readValue(Int::class.java.classLoader) as? Int
            dayOff = source.readValue(Int::class.java.classLoader) as? Int
        }

        /**
         * The base fields go first, so they come first when the Parcel constructor's super call
         * reads them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeValue(dayType)
            dest.writeValue(dayName)
            dest.writeValue(dayFrom)
            dest.writeValue(dayTo)
            dest.writeValue(dayNight)
            dest.writeValue(dayOff)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<OperationTime> {
            override fun createFromParcel(parcel: Parcel): OperationTime = OperationTime(parcel)
            override fun newArray(size: Int): Array<OperationTime?> = arrayOfNulls(size)
        }
    }

    @JvmField val nearbyStation: String?
    @JvmField val nearbyStationIconUrl: String?
    @JvmField val isParking: Int?
    @JvmField val virtualNumber: String?
    private var isList = true
    /**
     * Picks an XML layout from the type string. Any type not listed, including the carousel, feed,
     * map and info.icon types that ComposeModel handles, gets the default layout.
     */
    override fun getLayoutId(): Int? {
        return when (type) {
            "hospital.cell.ranking" -> R.layout.item_hospital_ranking
            "hospital.cell.ranking_small" -> R.layout.item_hospital_ranking_small
            "hospital.cell.tag_small", "hospital.cell.tag_close_small" -> R.layout.item_hospital_tag_small
            "hospital.cell.a", "hospital.cell.b", "hospital.cell.lg" -> R.layout.item_hospital_cell_large
            "hospital.cell.c", "hospital.cell.sm", "hospital.cell.sm.notinstore" -> R.layout.item_hospital_cell_small
            "hospital.detail" -> R.layout.item_hospital_detail
            "hospital.cell.eventdetail.sm" -> R.layout.item_hospital_event_detail_small
            "hospital.info.cell" -> R.layout.item_hospital_info_cell
            else -> R.layout.item_model_default
        }
    }


    /**
     * Every type except "hospital.detail" is bound through HospitalCellBinder. The detail type is
     * left unbound here.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        if (type != "hospital.detail") {
            HospitalCellBinder().bind(this, context, viewModel)
        }
    }

    /**
     * Splits majorCategories and then categories on commas, so the main tags come first in primary
     * style and the others follow in grey. For example, majorCategories "Eye, Nose" gives the tags
     * "Eye" and "Nose". A null string adds nothing. Each call appends, so calling it twice lists
     * every tag twice.
     */
    fun initCategories() {
        if (categoryList == null) categoryList = ArrayList()
        majorCategories?.split(",")?.filter { it.isNotEmpty() }?.map {
            TagListView.TagViewItem(TagListView.TagViewType.TAG, it.trim(), R.style.TagPrimary).apply {
                size = BadgeTextView.BadgeTextViewSize.MEDIUM
                color = BadgeTextView.BadgeTextViewColor.PRIMARY_100
            }
        }?.let { categoryList?.addAll(it) }
        categories?.split(",")?.filter { it.isNotEmpty() }?.map {
            TagListView.TagViewItem(TagListView.TagViewType.TAG, it.trim(), R.style.TagGrey).apply {
                size = BadgeTextView.BadgeTextViewSize.MEDIUM
                color = BadgeTextView.BadgeTextViewColor.GREY_100
            }
        }?.let { categoryList?.addAll(it) }
    }

    /**
     * The same fixed consent sentence for every hospital.
     */
    override val descriptions: List<String>
        get() {
        return listOf("• 상담 서비스 이용을 위한 개인정보 수집·이용 및 처리위탁 규정을 확인하였으며 이에 동의합니다.")
    }

    /**
     * Maps each info type to a string resource from the app context and skips any type not listed.
     * Null infos, or a null list, give an empty result.
     */
    fun getInfoLabelsFromInfos(): List<String> {
        val labels = ArrayList<String>()
        if (infos == null) return labels
        val list = infos?.hospitalInfoList ?: return labels
        for (info in list) {
            val label = when (info.type) {
                "female" -> Global.getAppContext().getString(R.string.hospital_info_female)
                "night" -> Global.getAppContext().getString(R.string.hospital_info_night)
                "after_care" -> Global.getAppContext().getString(R.string.hospital_info_after_care)
                "recovery_room" -> Global.getAppContext().getString(R.string.hospital_info_recovery_room)
                "anes" -> Global.getAppContext().getString(R.string.hospital_info_anesthesia)
                "specialist" -> if (info.data != null) String.format(Global.getAppContext().getString(R.string.hospital_info_specialist_count), info.data) else Global.getAppContext().getString(R.string.hospital_info_specialist)
                "cctv" -> Global.getAppContext().getString(R.string.hospital_info_cctv)
                else -> null
            }
            if (label != null) labels.add(label)
        }
        return labels
    }

    fun setCanCollapseOperationTime(canCollapseOperationTime: Boolean) {
        this.canCollapseOperationTime = canCollapseOperationTime
    }

    fun isLikedStatus(): Boolean { return isLiked }

    fun isNotInStoreCell(): Boolean { return type == "hospital.cell.sm.notinstore" }

    /**
     * Chooses a Compose item from the type string and falls back to ModelViewHolderMapper for
     * anything else. Inside Column, plain this would refer to the column scope, which is why the
     * model is passed as this@Hospital.
     */
    @Composable
    override fun ComposeModel() {
        when (type) {
            "hospital.cell.eventdetail.sm" -> HospitalListEventDetailSmallItemComponent(this)
            "hospital.cell.carousel" -> HospitalCarouselItemComponent(this)
            "hospital.info.cell" -> HospitalDetailInfoCellComponent(
                this,
                { handlers["copy_address"]?.invoke(this) },
                { handlers["show_map"]?.invoke(this) }
            )
            "hospital.info.icon" -> HospitalDetailInfoIconComponent(this)
            "hospital.cell.feed" -> hospitalFeedItem(this)
            "hospital.map.cell" -> HospitalMapItemComponent(this)
            "hospital.cell.a", "hospital.cell.b", "hospital.cell.lg" -> {
                Column {
                    // The large cell gets the status badges, while the small cell below gets the
                    // info badges. The two sets differ in their Kakao and ask rules.
                    HospitalListLargeItemComponent(this@Hospital, buildCategoryBadges(), buildStatusBadges())
                    HospitalPopularEventRow(popularEvents ?: emptyList())
                }
            }
            "hospital.cell.c", "hospital.cell.sm", "hospital.cell.sm.notinstore" -> {
                Column {
                    HospitalListSmallItemComponent(this@Hospital, buildCategoryBadges(), buildInfoBadges(), isList)
                    HospitalPopularEventRow(popularEvents ?: emptyList())
                }
            }
            else -> ModelViewHolderMapper.mapComposable(this)
        }
    }

    // Shows at most three names, the rest as "+N".
    fun buildCategoryBadges(): List<BadgeParams> {
        val names = getMainAndCategoryNames()
        // Five names give the first three plus "+2". Exactly three or fewer are shown unchanged
        // with no count badge.
        val displayNames = if (names.size > 3) names.take(3) + "+${names.size - 3}" else names.take(3)
        return displayNames.map {
            BadgeParams(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                text = it,
            )
        }
    }

    /**
     * The order is fixed: cctv, then Kakao, then ask, then hospital ask. At most one cctv badge is
     * added, because the search stops at the first info of type "cctv" with isSafe equal to 1.
     */
    fun buildStatusBadges(): List<BadgeParams> {
        var found = false
        val hospitalInfoList = infos?.hospitalInfoList
        if (!hospitalInfoList.isNullOrEmpty()) {
            for (info in hospitalInfoList) {
                if (info.type == "cctv" && info.isSafe == 1) {
                    found = true
                    break
                }
            }
        }
        val list = mutableListOf<BadgeParams>()
        if (found) {
            list.add(BadgeParams(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.PRIMARY_DEFAULT,
                text = Global.getAppContext().getString(R.string.hospital_badge_cctv_safe),
                iconId = R.drawable.ic_cctv_wh_xs,
            ))
        }
        // The Kakao badge appears here only for "hospital.cell.a", even though "b" and "lg" use
        // the same large component.
        if (type == "hospital.cell.a" && isKakao) {
            list.add(BadgeParams(
                type = BadgeDefault.Type.OUTLINE,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                text = Global.getAppContext().getString(R.string.hospital_badge_kakao),
                iconId = R.drawable.ic_kakao,
            ))
        }
        if (askBadge == true) {
            list.add(BadgeParams(type = BadgeDefault.Type.OUTLINE, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK, text = Global.getAppContext().getString(R.string.hospital_badge_ask), iconId = R.drawable.ic_qna))
        }
        if (hospitalAskBadge == true) {
            list.add(BadgeParams(type = BadgeDefault.Type.OUTLINE, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK, text = Global.getAppContext().getString(R.string.hospital_badge_hospital_ask), iconId = R.drawable.ic_chat2))
        }
        return list
    }

    /**
     * Uses the same order as buildStatusBadges. The Kakao badge is added for every type here, and
     * the hospital-ask flag gives a different badge depending on the cell type.
     */
    fun buildInfoBadges(): List<BadgeParams> {
        val list = mutableListOf<BadgeParams>()
        val hospitalInfoList = infos?.hospitalInfoList
        if (!hospitalInfoList.isNullOrEmpty()) {
            for (info in hospitalInfoList) {
                if (info.type == "cctv" && info.isSafe == 1) {
                    list.add(BadgeParams(type = BadgeDefault.Type.FILL, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.PRIMARY_DEFAULT, text = Global.getAppContext().getString(R.string.hospital_badge_cctv_safe), iconId = R.drawable.ic_cctv_wh_xs))
                    break
                }
            }
        }
        if (isKakao) {
            list.add(BadgeParams(type = BadgeDefault.Type.OUTLINE, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK, text = Global.getAppContext().getString(R.string.hospital_badge_kakao), iconId = R.drawable.ic_kakao))
        }
        if (askBadge == true) {
            list.add(BadgeParams(type = BadgeDefault.Type.OUTLINE, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK, text = Global.getAppContext().getString(R.string.hospital_badge_ask), iconId = R.drawable.ic_qna))
        }
        // Exactly one of these two branches runs when hospitalAskBadge is true. The not-in-store
        // cell gets the fixed phone-style label and icon instead of the chat badge.
        if (hospitalAskBadge == true && !isNotInStoreCell()) {
            list.add(BadgeParams(type = BadgeDefault.Type.OUTLINE, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK, text = Global.getAppContext().getString(R.string.hospital_badge_hospital_ask), iconId = R.drawable.ic_chat2))
        }
        if (hospitalAskBadge == true && isNotInStoreCell()) {
            list.add(BadgeParams(type = BadgeDefault.Type.OUTLINE, size = BadgeDefault.Size.SMALL, color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK, text = "전화문의", iconId = R.drawable.call_out_icon))
        }
        return list
    }

    /**
     * Main names come first, then the others. Duplicates are kept, and null lists count as empty.
     */
    fun getMainAndCategoryNames(): List<String> {
        return (mainCategoryNames ?: emptyList()) + (categoryNames ?: emptyList())
    }

    /**
     * Builds tags like initCategories, but from the name lists instead of the comma strings. It
     * returns a new list and never touches categoryList.
     */
    fun getCategoryTags(): List<TagListView.TagViewItem> {
        val mainTags = mainCategoryNames?.filter { it.isNotEmpty() }?.map {
            TagListView.TagViewItem(TagListView.TagViewType.TAG, it.trim(), R.style.TagPrimary).apply {
                size = BadgeTextView.BadgeTextViewSize.MEDIUM
                color = BadgeTextView.BadgeTextViewColor.PRIMARY_100
            }
        } ?: emptyList()
        val subTags = categoryNames?.filter { it.isNotEmpty() }?.map {
            TagListView.TagViewItem(TagListView.TagViewType.TAG, it.trim(), R.style.TagGrey).apply {
                size = BadgeTextView.BadgeTextViewSize.MEDIUM
                color = BadgeTextView.BadgeTextViewColor.GREY_100
            }
        } ?: emptyList()
        return mainTags + subTags
    }

    /**
     * These Get overrides turn null into an empty string or false, so callers never receive null.
     */
    override fun GetImageThumbnail(): String { return image ?: "" }

    override fun GetIsAdBadge(): Boolean { return isAd ?: false }

    override fun GetLogoImage(): String { return logoImage ?: "" }

    override fun GetModelScrapable(): Boolean { return isLikeable }

    override fun GetModelScraped(): Boolean { return isLiked }

    override fun GetTitle(): String { return name ?: "" }

    /**
     * Adds at most one cctv badge, then up to two badges derived from operationTime, then a
     * parking badge when isParking is 1. A null operationTime adds no hours badges.
     */
    override fun GetTagBadgeList(): List<BadgeData> {
        val list = ArrayList<BadgeData>()
        val hospitalInfoList = infos?.hospitalInfoList
        if (!hospitalInfoList.isNullOrEmpty()) {
            for (info in hospitalInfoList) {
                if (info.type == "cctv" && info.isSafe == 1) {
                    list.add(BadgeData("대리수술안심존", BadgeSize.SMALL, BadgeColor.PRIMARY_100))
                    break
                }
            }
        }
        operationTime?.let { times ->
            // Groups matching days by their "from~to" range, one line per range.
            val joinTimes: (List<OperationTime>, (OperationTime) -> Boolean) -> String = { list, condition ->
                list.asSequence()
                    .filter(condition)
                    .groupBy({ "${it.dayFrom}~${it.dayTo}" }, { it.dayName?.ko })
                    .map { "${it.value.joinToString(",")} ${it.key}" }
                    .joinToString("\n")
            }
            // joinTimes is used only to test for emptiness. For example, MONDAY and TUESDAY both
            // open 10:00 to 21:00 would join into one line of their ko names followed by
            // "10:00~21:00", and any such line means at least one row with dayNight 1 and dayOff 0
            // exists.
            if (joinTimes(times, { it.dayNight == 1 && it.dayOff == 0 }).isNotEmpty()) {
                list.add(BadgeData("야간진료", BadgeSize.SMALL, BadgeColor.GREY_100))
            }
            // A weekend row counts only if both dayFrom and dayTo are non-empty, so a weekend row
            // without hours adds no badge.
            if (joinTimes(times, { it.dayType == DayType.WEEKEND && !it.dayFrom.isNullOrEmpty() && !it.dayTo.isNullOrEmpty() }).isNotEmpty()) {
                list.add(BadgeData("휴일진료", BadgeSize.SMALL, BadgeColor.GREY_100))
            }
        }
        if (isParking == 1) {
            list.add(BadgeData("주차가능", BadgeSize.SMALL, BadgeColor.GREY_100))
        }
        return list
    }

    override fun getImpressionObjectType(): String { return ublImpressionObjectType }

    /**
     * Computed once, on first access, and kept for the life of this object. The timestamp makes
     * two hospitals with the same coordinates get different keys, and changing latitude later
     * leaves the key unchanged.
     */
    val mapCacheKey: String by lazy {
        "${id}_${latitude},${longitude}_${System.currentTimeMillis()}"
    }

    /**
     * Each consent label is paired with its URL, and a missing URL becomes an empty string.
     */
    override val agreementList: List<Pair<String, String>>
        get() {
        return listOf(
            "개인정보 수집∙이용" to (privacy3rdUrl ?: ""),
            "개인정보 처리위탁" to (privacyCommission ?: "")
        )
    }

    override val impressionCategory: String get() { return ublImpressionCategory }

    /**
     * Returns a new lambda on each call. invokeDetailHandler runs only when that lambda is
     * invoked.
     */
    override fun getDetailAction(): (() -> Unit)? { return { invokeDetailHandler() } }

    override fun GetModelScrapHandler(): () -> Unit { return { notifyLike() } }

    /**
     * The text is the region, then a divider and the first four space-separated words of the
     * address. For region "Seoul", the divider starts at index 5, and the span from 6 to 10
     * colours " |  ". Everything except the first space takes the address_divider colour.
     */
    override fun GetStyledText(): AnnotatedString {
        val ssb = SpannableStringBuilder(region ?: "")
        if (!address.isNullOrEmpty()) {
            val startNum = ssb.length
            // The isNullOrEmpty check above makes address non-null here. An address with fewer
            // than four words is kept whole.
            ssb.append("  |  " + address!!.split(" ").take(4).joinToString(" "))
            ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.getAppContext(), R.color.address_divider)), startNum + 1, startNum + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb.toAnnotatedString()
    }

    override val carouselEvent: HospitalCarouselEvent?
        get() = event

    override val title: String
        get() {
        return "이용자 동의"
    }

    override fun objectId(): String? {
        return id
    }

    override fun getShortAddress(): String {
        // Same four-word cut as GetStyledText. A null address gives "".
        return address?.split(" ")?.take(4)?.joinToString(" ") ?: ""
    }

    override fun GetAddressInfo(): String = address ?: ""

    /**
     * Converts starAvg to a Float. GetRatingAvg returns the same value.
     */
    override fun getRating(): Float {
        return starAvg.toFloat()
    }

    // The rating blocks read the star average over the reviews, as the small list item shows it.
    override fun GetRatingAvg(): Float = getRating()

    override fun GetRatingCount(): Int = reviewCount

    /**
     * Marked as a JVM transient field, so Gson's default setup skips it.
     */
    @Transient
    override var carouselEventClickHandler: ((HospitalCarouselEvent) -> Unit)? = null


    /**
     * Fills every val that Gson or the Parcel constructor would otherwise set. The moderation text
     * fields and flag get an empty string and false rather than null.
     */
    constructor() : super() {
        image = null
        description = null
        visitingHours = null
        visitingHoursMore = null
        isGoodreply = false
        privacyUrl = null
        agreementSensitiveInfoUrl = null
        youtubeChannelId = null
        youtubeUploads = null
        askBadge = null
        hospitalAskBadge = null
        blindCount = null
        blindNotice = ""
        blindInfoScheme = ""
        isBlindNotice = false
        blindRestoreCount = 0
        blindRank = 0
        rank = 0
        operationTime = null
        nearbyStation = null
        nearbyStationIconUrl = null
        isParking = null
        prepaymentEventCount = null
        virtualNumber = null
    }
    constructor(id: String?) : this() {
        this.id = id
    }

    /**
     * The second argument is ignored; it behaves exactly like the id-only constructor.
     */
    constructor(id: String?, extra: String) : this(id)

    /**
     * Reads in the exact order writeToParcel writes. Adding, removing or reordering a field on one
     * side without the other misaligns every read after it. No handlers are attached yet when the
     * counter setters run here, so those setters only update the fields and the like observables.
     */
    constructor(parcel: Parcel) : super(parcel) {
        image = parcel.readString()
        name = parcel.readString()
        description = parcel.readString()
        majorCategories = parcel.readString()
        categories = parcel.readString()
        visitingHours = parcel.readString()
        visitingHoursMore = parcel.readString()
        address = parcel.readString()
        region = parcel.readString()
        location = parcel.readString()
        locationMapUrl = parcel.readString()
        setViewCount(parcel.readInt())
        setLikeCount(parcel.readInt())
        setEventCount(parcel.readInt())
        setReviewCount(parcel.readInt())
        isGoodreply = parcel.readByte().toInt() != 0
        setLiked(parcel.readByte().toInt() != 0)
        isAsk = parcel.readByte().toInt() != 0
        isHospitalAsk = parcel.readByte().toInt() != 0
        hospitalEventId = parcel.readString()
        privacyUrl = parcel.readString()
        privacy3rdUrl = parcel.readString()
        privacyCommission = parcel.readString()
        agreementSensitiveInfoUrl = parcel.readString()
        youtubeChannelId = parcel.readString()
        youtubeUploads = parcel.readString()
        youtubeVideoCount = parcel.readInt()
        youtubeThumbnails = parcel.readString()
        youtubeTitle = parcel.readString()
        askBadge = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        askUserCount = parcel.readValue(Int::class.java.classLoader) as? Int
        hospitalAskBadge = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        blindCount = parcel.readValue(Int::class.java.classLoader) as? Int
        blindNotice = parcel.readString()
        blindInfoScheme = parcel.readString()
        isBlindNotice = parcel.readByte().toInt() != 0
        blindRestoreCount = parcel.readInt()
        blindRank = parcel.readInt()
        rank = parcel.readInt()

        // An empty list is stored as null, so empty and null operation times both come back from a
        // parcel as null.
        val temp = ArrayList<OperationTime>()
        parcel.readList(temp, OperationTime::class.java.classLoader)
        operationTime = if (temp.isEmpty()) null else temp
        nearbyStation = parcel.readValue(String::class.java.classLoader) as? String
        nearbyStationIconUrl = parcel.readValue(String::class.java.classLoader) as? String
        isParking = parcel.readValue(Int::class.java.classLoader) as? Int
        prepaymentEventCount = parcel.readValue(Int::class.java.classLoader) as? Int
        virtualNumber = parcel.readString()
        // Only a byte of exactly 1 counts as true, which matches the 1 or 0 that writeToParcel
        // writes.
        isKakao = parcel.readByte().toInt() == 1
        isLive = parcel.readByte().toInt() == 1

        // categoryList is not parceled. It is rebuilt here from majorCategories and categories.
        initCategories()
    }

    /**
     * Made public so callers outside the class can call it. The copy is whatever the parent clone
     * returns.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    private var isLive = false
    fun isLive(): Boolean {
        return isLive
    }

    fun setList(list: Boolean) { isList = list }

    /**
     * True when either ask flag is true. Null counts as false.
     */
    fun hasAsk(): Boolean { return isAsk == true || isHospitalAsk == true }

    /**
     * Only the fields listed here survive a parcel round trip. logoImage, the coordinates, infos,
     * images, the category name lists, popularEvents, phoneNumber, isAd and starAvg come back at
     * their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(image)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(majorCategories)
        dest.writeString(categories)
        dest.writeString(visitingHours)
        dest.writeString(visitingHoursMore)
        dest.writeString(address)
        dest.writeString(region)
        dest.writeString(location)
        dest.writeString(locationMapUrl)
        dest.writeInt(viewCount)
        dest.writeInt(likeCount)
        dest.writeInt(eventCount)
        dest.writeInt(reviewCount)
        // Booleans are written as bytes 1 or 0, and nullable ones treat null as 0.
        dest.writeByte(if (isGoodreply) 1.toByte() else 0.toByte())
        dest.writeByte(if (isLiked) 1.toByte() else 0.toByte())
        dest.writeByte(if (isAsk == true) 1.toByte() else 0.toByte())
        dest.writeByte(if (isHospitalAsk == true) 1.toByte() else 0.toByte())
        dest.writeString(hospitalEventId)
        dest.writeString(privacyUrl)
        dest.writeString(privacy3rdUrl)
        dest.writeString(privacyCommission)
        dest.writeString(agreementSensitiveInfoUrl)
        dest.writeString(youtubeChannelId)
        dest.writeString(youtubeUploads)
        dest.writeInt(youtubeVideoCount)
        dest.writeString(youtubeThumbnails)
        dest.writeString(youtubeTitle)
        dest.writeValue(askBadge)
        dest.writeValue(askUserCount)
        dest.writeValue(hospitalAskBadge)
        dest.writeValue(blindCount)
        dest.writeString(blindNotice)
        dest.writeString(blindInfoScheme)
        dest.writeByte(if (isBlindNotice == true) 1.toByte() else 0.toByte())
        dest.writeInt(blindRestoreCount)
        dest.writeInt(blindRank)
        // Always writes an int, which matches readInt in the Parcel constructor even when rank is
        // null.
        dest.writeInt(rank ?: 0)
        // Written with writeList and read back into a fresh ArrayList with OperationTime's class
        // loader.
        dest.writeList(operationTime)
        dest.writeValue(nearbyStation)
        dest.writeValue(nearbyStationIconUrl)
        dest.writeValue(isParking)
        dest.writeValue(prepaymentEventCount)
        dest.writeString(virtualNumber)
        dest.writeByte(if (isKakao) 1.toByte() else 0.toByte())
        dest.writeByte(if (isLive) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int { return 0 }

    private var isLikeable = true
    private val ublImpressionCategory = "hospital_impression"
    private val ublImpressionObjectType = "hospital"

    /**
     * Copies the live values from a Hospital through the setters, so attached callbacks and
     * observables fire with the new numbers. A model of another type only goes through the parent
     * onBind.
     */
    override fun onBind(cm: Model?) {
        super.onBind(cm)
        if (cm is Hospital) {
            setLiked(cm.isLiked)
            setViewCount(cm.viewCount)
            setLikeCount(cm.likeCount)
            setEventCount(cm.eventCount)
            setReviewCount(cm.reviewCount)
        }
    }

    override fun getReviewTotal2(): Int {
        return reviewCount
    }

    override fun getRegionName(): String {
        return region ?: ""
    }

    fun getIsAd() = isAd

    /**
     * A model that isn't a Hospital makes each safe cast null, and null never equals a Boolean or
     * Int, so the result is false.
     */
    override fun isEqualTo(other: Model?): Boolean {
        if (!super.isEqualTo(other)) return false
        return (other as? Hospital)?.isLiked == isLiked &&
               (other as? Hospital)?.viewCount == viewCount &&
               (other as? Hospital)?.likeCount == likeCount &&
               (other as? Hospital)?.eventCount == eventCount &&
               (other as? Hospital)?.reviewCount == reviewCount

    }

    /**
     * Uses id plus the five live values that equals also compares, so objects that equals accepts
     * always hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id, isLiked, viewCount, likeCount,
            eventCount, reviewCount
        )
    }

    /**
     * Requires the parent equals and the same class, then compares almost every stored field,
     * including operationTime by list equality.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other) || other !is Hospital) return false
        return id == other.id &&
               image == other.image &&
               logoImage == other.logoImage &&
               name == other.name &&
               description == other.description &&
               majorCategories == other.majorCategories &&
               categories == other.categories &&
               visitingHours == other.visitingHours &&
               visitingHoursMore == other.visitingHoursMore &&
               address == other.address &&
               region == other.region &&
               location == other.location &&
               locationMapUrl == other.locationMapUrl &&
               viewCount == other.viewCount &&
               likeCount == other.likeCount &&
               eventCount == other.eventCount &&
               reviewCount == other.reviewCount &&
               isGoodreply == other.isGoodreply &&
               isLiked == other.isLiked &&
               isAsk == other.isAsk &&
               isHospitalAsk == other.isHospitalAsk &&
               hospitalEventId == other.hospitalEventId &&
               privacyUrl == other.privacyUrl &&
               privacy3rdUrl == other.privacy3rdUrl &&
               privacyCommission == other.privacyCommission &&
               agreementSensitiveInfoUrl == other.agreementSensitiveInfoUrl &&
               youtubeChannelId == other.youtubeChannelId &&
               youtubeUploads == other.youtubeUploads &&
               youtubeVideoCount == other.youtubeVideoCount &&
               youtubeThumbnails == other.youtubeThumbnails &&
               youtubeTitle == other.youtubeTitle &&
               askBadge == other.askBadge &&
               askUserCount == other.askUserCount &&
               hospitalAskBadge == other.hospitalAskBadge &&
               blindCount == other.blindCount &&
               blindNotice == other.blindNotice &&
               blindInfoScheme == other.blindInfoScheme &&
               isBlindNotice == other.isBlindNotice &&
               blindRestoreCount == other.blindRestoreCount &&
               blindRank == other.blindRank &&
               rank == other.rank &&
               operationTime == other.operationTime &&
               nearbyStation == other.nearbyStation &&
               nearbyStationIconUrl == other.nearbyStationIconUrl &&
               isParking == other.isParking &&
               prepaymentEventCount == other.prepaymentEventCount &&
               virtualNumber == other.virtualNumber &&
               isKakao == other.isKakao &&
               isLive == other.isLive
    }

    companion object {
        /**
         * A JvmField in the companion, so Parcelable finds a static CREATOR field on Hospital.
         */
        @JvmField val CREATOR: Parcelable.Creator<Hospital> = object : Parcelable.Creator<Hospital> {
            override fun createFromParcel(parcel: Parcel): Hospital = Hospital(parcel)
            override fun newArray(size: Int): Array<Hospital?> = arrayOfNulls(size)
        }
    }
}
