/*
 * Promotion models a promotion list cell: it supplies the title, type badge, category badges and
 * rating that PromotionItemComponent draws, builds the link opened on tap, and round-trips through
 * Parcel. buildCategoryBadges moves the selected category to the front. GetBadgeList then keeps
 * CATEGORY_BADGE_COUNT of them and appends a "+N" overflow badge. The caller sets
 * currentCategoryId and regionId after construction. The detail handler reads them only when it
 * runs, so later changes still reach the link.
 */
package com.ixverel.beautyplastic.model.content.region

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import navigation.openUrl
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.item.PromotionItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class Promotion(
    @JvmField val name: String = "",
    @JvmField val typeName: String = "",
    @JvmField val images: List<String> = emptyList(),
    @JvmField val categories: List<PromotionCategory> = emptyList(),
    @JvmField val hospital: Hospital? = null,
    @JvmField val bottomPopupInfo: BottomPopupInfo? = null
): Model(), ModelComposable, ModelDataBindable, PromotionModelGettable {
    /**
     * Set by the caller and left out of writeToParcel, equals and hashCode, so a copy rebuilt from
     * a Parcel starts with both null.
     */
    var currentCategoryId: String? = null
    var regionId: String? = null

    /**
     * Disclaimer text and source link for a bottom popup, parceled as three nullable strings
     * followed by the base Model fields.
     */
    class BottomPopupInfo(
        val typeText: String?,
        val disclaimerText: String?,
        val sourceUrl: String?
    ): Model() {

        /**
         * Reads the three strings in the same order writeToParcel writes them, then lets
         * readFromParcel take the base fields; changing either order breaks unparceling.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString()) {
            readFromParcel(parcel)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(typeText)
            dest.writeString(disclaimerText)
            dest.writeString(sourceUrl)
            // Base model fields are read after this class's own fields
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality and hashCode cover only the three strings, not inherited Model fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BottomPopupInfo) return false

            if (typeText != other.typeText) return false
            if (disclaimerText != other.disclaimerText) return false
            if (sourceUrl != other.sourceUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = typeText?.hashCode() ?: 0
            result = 31 * result + (disclaimerText?.hashCode() ?: 0)
            result = 31 * result + (sourceUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BottomPopupInfo(typeText=$typeText, disclaimerText=$disclaimerText, sourceUrl=$sourceUrl)"
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that
         * readParcelable looks up when Promotion unparcels bottomPopupInfo.
         */
        companion object CREATOR : Parcelable.Creator<BottomPopupInfo> {
            override fun createFromParcel(parcel: Parcel): BottomPopupInfo {
                return BottomPopupInfo(parcel)
            }

            override fun newArray(size: Int): Array<BottomPopupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds an otherwise empty promotion that carries only the inherited id and scheme, with
     * every display field at its default.
     */
    constructor(id: String, scheme: String = ""): this() {
        this.id = id
        this.scheme = scheme
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and missing strings or lists
     * fall back to empty values. readFromParcel runs last because the base fields follow the
     * promotion's own.
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: emptyList(),
        parcel.createTypedArrayList(PromotionCategory.CREATOR) ?: emptyList(),
        parcel.readParcelable(Hospital::class.java.classLoader),
        parcel.readParcelable(BottomPopupInfo::class.java.classLoader)
    ) {
        readFromParcel(parcel)
    }

    override fun getCountDisplayFormat(): RatingGettable.CountDisplayFormat {
        return super.getCountDisplayFormat()
    }

    @Composable
    override fun composeContent() {
        // For any other type value the composable emits nothing.
        if (type == "promotion.cell") {
            PromotionItemComponent(this)
        }
    }

    override fun GetBadgeList(): List<BadgeData> {
        // Example: categories A, B, C, D, E with currentCategoryId pointing at C give C in the
        // treatment colour, then A, B, D in grey, then "+1". Null names are dropped after the
        // take, so fewer than four category badges can appear while the "+N" count still uses the
        // full list.
        val badgeData = buildCategoryBadges(currentCategoryId)
            .take(CATEGORY_BADGE_COUNT)
            .mapNotNull { (name, sorted) ->
                if (name == null) return@mapNotNull null
                when (sorted) {
                    SortResult.SORTED -> BadgeData(name, BadgeSize.SMALL, BadgeColor.TREATMENT_100)
                    SortResult.DEFAULT -> BadgeData(name, BadgeSize.SMALL, BadgeColor.GREY_100)
                    else -> null
                }
            }.toMutableList()
        if (categories.size > CATEGORY_BADGE_COUNT) {
            val moreText = "+${categories.size - CATEGORY_BADGE_COUNT}"
            // The "+N" badge counts every category beyond four. For example, 8 categories give
            // four badges plus "+4" at the end.
            badgeData.add(BadgeData(moreText, BadgeSize.SMALL, BadgeColor.GREY_100))
        }
        return badgeData
    }

    /**
     * One medium badge showing typeName, which is empty when left at its default.
     */
    override fun GetSingleBadge(): BadgeData {
        return BadgeData(typeName, BadgeSize.MEDIUM, BadgeColor.GREY_LINE_200)
    }

    override fun GetTitle(): String {
        return name
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super.composeViewControlledModel(block)
    }

    fun getViewType(): Int {
        return 0
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        detailHandler = { _: Model ->
            scheme?.let { scheme ->
                if (scheme.isNotEmpty()) {
                    val destinationUri = Uri.parse(scheme).buildUpon().apply {
                        currentCategoryId?.let {
                            appendQueryParameter("category_id", it)
                        }
                        appendQueryParameter("region_id", regionId ?: "0")
                    }.build()
                    openUrl(viewModel, destinationUri.toString())
                }
            }
        }
    }

    // The selected category comes first and is marked as sorted
    fun buildCategoryBadges(selectedCategoryId: String?): List<Pair<String?, SortResult>> {
        // A null or empty selection, like an id that matches no category, keeps the original order
        // with every entry DEFAULT.
        if(selectedCategoryId.isNullOrEmpty()) {
            return categories.map { it.name to SortResult.DEFAULT }
        }

        val selectedCategory = categories.find { it.id == selectedCategoryId }
        if(selectedCategory == null) {
            return categories.map { it.name to SortResult.DEFAULT }
        }
        // minus removes only the first element equal to the selected category, so any duplicates
        // of it stay in place as DEFAULT before the selection is inserted at index 0. Example:
        // [A(1), B(2), A(1)] with id "1" gives [A SORTED, B DEFAULT, A DEFAULT].
        return categories.minus(selectedCategory).map { it.name to SortResult.DEFAULT }.toMutableList().apply {
            add(0, selectedCategory.name to SortResult.SORTED)
        }
    }

    override fun GetRatingAvg(): Float {
        // A missing hospital or starAvg yields 0; the value goes through
        // FormatUtils.formatTwoDecimals and is converted back to Float.
        return FormatUtils.formatTwoDecimals(hospital?.starAvg?.toFloat() ?: 0f).toFloat()
    }

    /**
     * The write order must mirror the Parcel constructor, and super goes last because
     * readFromParcel runs after the promotion's own fields are read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(typeName)
        dest.writeStringList(images)
        dest.writeTypedList(categories)
        dest.writeParcelable(hospital, flags)
        dest.writeParcelable(bottomPopupInfo, flags)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only the six constructor fields, so inherited fields such as id and scheme, and the
     * mutable currentCategoryId and regionId, never affect equality. hashCode combines the same
     * fields with factor 31, so equal promotions hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Promotion) return false

        if (name != other.name) return false
        if (typeName != other.typeName) return false
        if (images != other.images) return false
        if (categories != other.categories) return false
        if (hospital != other.hospital) return false
        if (bottomPopupInfo != other.bottomPopupInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + typeName.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + (hospital?.hashCode() ?: 0)
        result = 31 * result + (bottomPopupInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Promotion(name=$name, typeName=$typeName, images=$images, categories=$categories, hospital=$hospital, bottomPopupInfo=$bottomPopupInfo)"
    }

    enum class SortResult{
        SORTED,
        DEFAULT
    }

    companion object {
        /**
         * Preview data whose eight categories repeat two ids, which brings out the overflow badge.
         * The hospital is passed positionally as the fifth argument, and bottomPopupInfo stays
         * null.
         */
        fun createSample(): Promotion {
            return Promotion(
                name = "가나다에서 예뻐져1",
                typeName = "이달의 특가",
                images = listOf("https://images.clinic.example/promotion/164f2b5a1f22b12285445bcaba78d717/promotion1713158688.png"),
                categories = listOf(
                    PromotionCategory("보톡스/필러").apply { id = "50027" },
                    PromotionCategory("지방분해/윤곽주사").apply { id = "50029" },
                    PromotionCategory("보톡스/필러").apply { id = "50027" },
                    PromotionCategory("지방분해/윤곽주사").apply { id = "50029" },
                    PromotionCategory("보톡스/필러").apply { id = "50027" },
                    PromotionCategory("지방분해/윤곽주사").apply { id = "50029" },
                    PromotionCategory("보톡스/필러").apply { id = "50027" },
                    PromotionCategory("지방분해/윤곽주사").apply { id = "50029" }
                ),
                Hospital().apply {
                    id = "3108"
                    name = "가나다의원"
                    region = "서울 교대"
                    askCount = 19
                    starAvg = 4.0
                }
            )
        }

        /**
         * Most category badges shown before the rest are collapsed into one "+N" badge.
         */
        const val CATEGORY_BADGE_COUNT = 4

        @JvmField
        val CREATOR = object : Parcelable.Creator<Promotion> {
            override fun createFromParcel(parcel: Parcel): Promotion {
                return Promotion(parcel)
            }

            override fun newArray(size: Int): Array<Promotion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
