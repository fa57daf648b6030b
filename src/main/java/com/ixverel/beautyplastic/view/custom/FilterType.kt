/*
 * Describes the filter chips of a list screen as one sealed hierarchy, where each subtype carries
 * an optional icon drawable and a label. Four marker interfaces sort the subtypes by behaviour:
 * plain toggles, toggles that carry a value, filters that open a content panel fragment, and sort
 * filters whose label text can change. toFilterDataV6Key turns a filter into the FilterDataV6 keys
 * it writes, toTabFilterType rebuilds it as the compose-side FilterType, and
 * makeDefaultValueForEventTracker supplies its unselected value for tracking. Several conversions
 * go through valueOf(name), so enum constant names here must match the compose and manager enums,
 * or an IllegalArgumentException is thrown.
 */
package com.ixverel.beautyplastic.view.custom

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.filter.FilterType as TabFilterType
import com.ixverel.beautyplastic.compose.filter.FilterType.BodyPartsProcedure.Type as PanelBodyPartsType
import com.ixverel.beautyplastic.fragment.filter.InnerFilterBodyPartsFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionComposeFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterHierarchyBodyPartsProcedureFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterPriceComposeFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterTagTypeFragment
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel
import com.ixverel.beautyplastic.viewmodel.filter.TagTypeSelectMode

/**
 * The icon is null only for Exhibition and PrepaymentExhibition. name is open so that the data
 * subclasses can expose it as a constructor property.
 */
sealed class FilterType(val icon: Int?, open val name: String) {
    /**
     * text is passed to the base class as name once, at construction. Later assignments to text
     * change the tab label but leave name unchanged.
     */
    class Sort(val types: List<Type>, override var text: String = Type.POPULAR.text) :
        FilterType(R.drawable.ic_sort_gr_xs, text), ActionableFilter {
        /**
         * text is the displayed label; key is the string that from matches against.
         */
        enum class Type(val text: String, val key: String) {
            DEFAULT("기본순", "related"), POPULAR("인기순", "popular"), RECENT("최신순", "recent"),
            MAX_SCORE("별점 높은순", "maxScore"), MIN_SCORE("별점 낮은순", "minScore"),
            PAYMENT("판매순", "payment"),
            LOW_PRICE("저가순", "low_price"), HIGH_PRICE("고가순", "high_price"),
            ASK_COUNT("상담신청 많은순", "ask_count"), REVIEW_COUNT("후기 많은순", "review_count"),
            CAREER("경력 높은순", "career"), OPENED_AT("신규 병원순", "opened_at");

            companion object {
                /**
                 * Matches the argument exactly against each key, not the label: "low_price" gives
                 * LOW_PRICE, while "저가순" or any unknown string gives null.
                 */
                fun from(sortText: String) = when (sortText) {
                    DEFAULT.key -> DEFAULT
                    POPULAR.key -> POPULAR
                    RECENT.key -> RECENT
                    MAX_SCORE.key -> MAX_SCORE
                    MIN_SCORE.key -> MIN_SCORE
                    PAYMENT.key -> PAYMENT
                    LOW_PRICE.key -> LOW_PRICE
                    HIGH_PRICE.key -> HIGH_PRICE
                    ASK_COUNT.key -> ASK_COUNT
                    REVIEW_COUNT.key -> REVIEW_COUNT
                    CAREER.key -> CAREER
                    OPENED_AT.key -> OPENED_AT
                    else -> null
                }
            }
        }
    }

    /**
     * Reuses Sort.Type but maps to the PREPAYMENT_EVENT_SORT key and to its own tab type.
     * makeDefaultValueForEventTracker has no branch for it, so it returns null.
     */
    class PrepaymentEventSort(val types: List<Sort.Type>, override var text: String = Sort.Type.POPULAR.text) : FilterType(R.drawable.ic_sort_gr_xs, text), ActionableFilter

    /**
     * type chooses both the panel and the keys written. specificCategoryId and appServiceType
     * reach the panel only for REVIEW and SEARCH.
     */
    class BodyPartsProcedure(val type: Type, val specificCategoryId: String? = null, val appServiceType: AppServiceType.Type? = null) :
        FilterType(R.drawable.ic_part_xs, "부위/시술"), MultiSelectableFilter {
        enum class Type {
            REVIEW, SIDE_EFFECT_REVIEW, PREPAYMENT_EVENT, SEARCH, BEAUTY_PROBLEM_QNA, BEAUTY_PROBLEM_DOCTOR;

            /**
             * Example: REVIEW and SEARCH both write two keys, SUB_CATEGORIES and SURGERY_RE, while
             * BEAUTY_PROBLEM_QNA writes only BEAUTY_PROBLEM.
             */
            fun toFilterDataKeys() = when (this) {
                PREPAYMENT_EVENT -> listOf(FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS)
                BEAUTY_PROBLEM_QNA, BEAUTY_PROBLEM_DOCTOR -> listOf(FilterDataV6.Key.BEAUTY_PROBLEM)
                else -> listOf(FilterDataV6.Key.SUB_CATEGORIES, FilterDataV6.Key.SURGERY_RE)
            }
        }

        /**
         * The when covers every Type constant without an else, so adding a constant forces a
         * choice of panel here. The result is paired with this so the caller knows which filter
         * opened the panel.
         */
        override fun getContentFilterFragment(): Pair<InnerContentFilters, FilterType> = when (type) {
            // These four types go to the flat body-parts panel, converted by constant name into
            // the compose enum.
            Type.SIDE_EFFECT_REVIEW,
            Type.PREPAYMENT_EVENT,
            Type.BEAUTY_PROBLEM_QNA,
            Type.BEAUTY_PROBLEM_DOCTOR -> InnerFilterBodyPartsFragment.newInstance(PanelBodyPartsType.valueOf(type.name))
            // For REVIEW, a missing appServiceType falls back to the current service type, and
            // that value is converted by name into the manager enum; SEARCH always passes null.
            Type.REVIEW, Type.SEARCH -> InnerFilterHierarchyBodyPartsProcedureFragment.newInstance(
                specificCategoryId, if (type == Type.REVIEW) (appServiceType ?: AppServiceType.currentServiceType.value)?.let { com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(it.name) } else null
            )
        } to this
    }

    /**
     * Equality compares id and name. The value sent for filtering is id.
     */
    data class Exhibition(val id: String, override val name: String) : FilterType(null, name), CheckableValueFilter {
        override fun getValue() = id
    }

    data class PrepaymentExhibition(val id: String, override val name: String) : FilterType(null, name), CheckableValueFilter {
        override fun getValue() = id
    }

    /**
     * Opens the region panel in NORMAL mode.
     */
    class Locations : FilterType(R.drawable.ic_area_xs, "지역"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterFavoriteRegionComposeFragment.create(InnerFilterRegionComposeViewModel.RegionMode.NORMAL) to this
    }

    class Price : FilterType(R.drawable.ic_price_xs, "가격"), MultiSelectableFilter {
        override fun getContentFilterFragment() = InnerFilterPriceComposeFragment.newInstance() to this
    }

    /**
     * Plain toggle with no panel. It is the only subtype whose toTabFilterType result is null.
     */
    class AppReservation : FilterType(R.drawable.ic_filter_check_xs, "앱예약"), CheckableFilter

    /**
     * Shares BodyPartsProcedure.Type for its panel, but its key is always BEAUTY_PROBLEM whatever
     * the type.
     */
    class BeautyProblem(val type: BodyPartsProcedure.Type, val categoryId: String? = null) : FilterType(R.drawable.ic_beautyproblem_xs, "뷰티고민"), MultiSelectableFilter {
        override fun getContentFilterFragment() = InnerFilterBodyPartsFragment.newInstance(PanelBodyPartsType.valueOf(type.name), categoryId) to this
    }

    class DoctorAnswer : FilterType(R.drawable.ic_filter_check_xs, "의사답변만 보기"), CheckableFilter
    class Steroid : FilterType(R.drawable.ic_filter_check_xs, "스테로이드 포함"), CheckableFilter
    class TreatmentMaterials : FilterType(R.drawable.ic_material_xs, "시술재료"), MultiSelectableFilter {
        /**
         * Returns null rather than a pair, so callers of getContentFilterFragment must handle a
         * filter with no panel.
         */
        override fun getContentFilterFragment(): Pair<InnerContentFilters?, FilterType>? = null
    }

    class Feature : FilterType(R.drawable.ic_usp_xs, "특장점"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.FEATURE) to this
    }

    class OperatingTime : FilterType(R.drawable.ic_time_xs, "진료시간"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.OPERATING_TIME) to this
    }

    /**
     * The four Treatment filters pass subCategory into the tag panel. toTabFilterType replaces a
     * null subCategory with an empty Category.
     */
    class TreatmentType(val subCategory: Category?) : FilterType(R.drawable.ic_type_xs, "종류"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.TREATMENT_TYPE, subCategory) to this
    }

    class TreatmentStyle(val subCategory: Category?) : FilterType(R.drawable.ic_style_xs, "디자인"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.TREATMENT_STYLE, subCategory) to this
    }

    class TreatmentMethod(val subCategory: Category?) : FilterType(R.drawable.ic_procedure_method_xs, "시술방식"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.TREATMENT_METHOD, subCategory) to this
    }

    class TreatmentBodyParts(val subCategory: Category?) : FilterType(R.drawable.ic_part_xs, "부위"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.TREATMENT_BODY_PARTS, subCategory) to this
    }

    /**
     * Declared multi-selectable, yet its tag panel runs in SINGLE mode; Career does the same.
     */
    class Gender : FilterType(R.drawable.ic_gender_xs, "성별"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.GENDER, null, TagTypeSelectMode.SINGLE) to this
    }

    class Career : FilterType(R.drawable.ic_career_xs, "경력"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.CAREER, null, TagTypeSelectMode.SINGLE) to this
    }

    /**
     * getValue returns specialDiscountType, not id, while equality compares all three fields.
     */
    data class SpecialDiscount(val id: String, override val name: String, val specialDiscountType: String) :
        FilterType(R.drawable.ic_check_xs, name), CheckableValueFilter {
        override fun getValue() = specialDiscountType
    }

    class Cctv : FilterType(R.drawable.ic_filter_check_xs, "대리수술안심존"), CheckableFilter
    class DoctorEventStatus : FilterType(R.drawable.ic_filter_check_xs, "의사상담"), CheckableFilter
    class HospitalEventStatus : FilterType(R.drawable.ic_filter_check_xs, "병원상담"), CheckableFilter
    class Specialist : FilterType(R.drawable.ic_filter_check_xs, "전문의"), CheckableFilter
    /**
     * Builds a new FavoriteCategory whose subCategories is a copied list of the given category's
     * treatmentMethod. If subCategory is not a FavoriteCategory, subCategories is null.
     */
    class DoctorHospitalTreatmentMethod(val subCategory: Category?) : FilterType(R.drawable.ic_part_xs, "시술방식"), MultiSelectableFilter {
        override fun getContentFilterFragment() =
            InnerFilterTagTypeFragment.newInstance(FilterDataV6.Key.SUB_CATEGORIES, FavoriteCategory().also {
                it.subCategories =
                    (subCategory as? FavoriteCategory)?.treatmentMethod?.toMutableList()
            }) to this
    }

    /**
     * Sort yields the text of its first type, and throws NoSuchElementException if types is empty.
     * Gender and Career read localized strings, so Global.appContext must already be set. Toggles
     * give false, region and beauty-problem filters give an empty list, and all others give null.
     */
    fun makeDefaultValueForEventTracker(): Any? {
        return when (this) {
            is Sort -> types.first().text
            is Gender -> Global.appContext.getString(R.string.all_gender)
            is Career -> Global.appContext.getString(R.string.all_career)
            is HospitalEventStatus, is DoctorEventStatus, is Specialist, is Cctv -> false
            is Locations, is BeautyProblem -> emptyList<Any>()
            else -> null
        }
    }

    /**
     * Marker for on/off filters that have no panel and no value.
     */
    interface CheckableFilter

    /**
     * getValue must return a non-null value identifying the selected item.
     */
    interface CheckableValueFilter {
        fun getValue(): Any
    }

    /**
     * The pair holds the panel to show and the filter that produced it; null means no panel.
     */
    interface MultiSelectableFilter {
        fun getContentFilterFragment(): Pair<InnerContentFilters?, FilterType>?
    }

    /**
     * Implemented by Sort and PrepaymentEventSort, whose text holds the currently chosen sort
     * label.
     */
    interface ActionableFilter {
        var text: String
    }

    /**
     * Price writes three keys and BodyPartsProcedure defers to its type; every other subtype
     * writes one key. Because of the else branch, a new subtype compiles without a case here and
     * throws at runtime, unlike toTabFilterType, which has no else.
     */
    fun toFilterDataV6Key() = when (this) {
        is PrepaymentEventSort -> listOf(FilterDataV6.Key.PREPAYMENT_EVENT_SORT)
        is Sort -> listOf(FilterDataV6.Key.SORT)
        is BeautyProblem -> listOf(FilterDataV6.Key.BEAUTY_PROBLEM)
        is Career -> listOf(FilterDataV6.Key.CAREER)
        is Feature -> listOf(FilterDataV6.Key.FEATURE)
        is Gender -> listOf(FilterDataV6.Key.GENDER)
        is OperatingTime -> listOf(FilterDataV6.Key.OPERATING_TIME)
        is BodyPartsProcedure -> type.toFilterDataKeys()
        is Price -> listOf(
            FilterDataV6.Key.MIN_PRICE,
            FilterDataV6.Key.MAX_PRICE,
            FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE
        )
        is AppReservation -> listOf(FilterDataV6.Key.APP_RESERVABLE)
        is Locations -> listOf(FilterDataV6.Key.LOCATIONS)
        is Steroid -> listOf(FilterDataV6.Key.STEROID)
        is TreatmentMaterials -> listOf(FilterDataV6.Key.TREATMENT_MATERIALS)
        is TreatmentMethod -> listOf(FilterDataV6.Key.TREATMENT_METHOD)
        is TreatmentBodyParts -> listOf(FilterDataV6.Key.TREATMENT_BODY_PARTS)
        is TreatmentStyle -> listOf(FilterDataV6.Key.TREATMENT_STYLE)
        is TreatmentType -> listOf(FilterDataV6.Key.TREATMENT_TYPE)
        is Cctv -> listOf(FilterDataV6.Key.CCTV)
        is DoctorEventStatus -> listOf(FilterDataV6.Key.DOCTOR_EVENT_STATUS)
        is HospitalEventStatus -> listOf(FilterDataV6.Key.HOSPITAL_EVENT_STATUS)
        is Specialist -> listOf(FilterDataV6.Key.SPECIALIST)
        is DoctorHospitalTreatmentMethod -> listOf(FilterDataV6.Key.SUB_CATEGORIES)
        is DoctorAnswer -> listOf(FilterDataV6.Key.DOCTOR_ANSWER)
        is Exhibition -> listOf(FilterDataV6.Key.EXHIBITIONS)
        is PrepaymentExhibition -> listOf(FilterDataV6.Key.PREPAYMENT_EXHIBITIONS)
        is SpecialDiscount -> listOf(FilterDataV6.Key.SPECIAL_DISCOUNT)
        else -> throw IllegalStateException("not supported filter type")
    }

    /**
     * The same filter as the tab type that FiltersTabItemComponent draws; null for AppReservation,
     * which has no tab type.
     */
    fun toTabFilterType(): TabFilterType? = when (this) {
        is Sort -> TabFilterType.Sort(types.map { TabFilterType.Sort.Type.valueOf(it.name) }, text)
        is PrepaymentEventSort -> TabFilterType.PrepaymentEventSortFilter(types.map { TabFilterType.Sort.Type.valueOf(it.name) }, text)
        is BodyPartsProcedure -> TabFilterType.BodyPartsProcedure(
            PanelBodyPartsType.valueOf(type.name), specificCategoryId,
            appServiceType?.let { com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(it.name) }
        )
        is BeautyProblem -> TabFilterType.BodyPartsFilter(PanelBodyPartsType.valueOf(type.name), categoryId)
        is Exhibition -> TabFilterType.Exhibition(id, name)
        is PrepaymentExhibition -> TabFilterType.PrepaymentExhibition(id, name)
        is SpecialDiscount -> TabFilterType.SpecialDiscount(id, name, specialDiscountType)
        is Locations -> TabFilterType.LocationFilter()
        is Price -> TabFilterType.PriceFilter()
        is DoctorAnswer -> TabFilterType.DoctorAnswerFilter()
        is Steroid -> TabFilterType.SteroidFilter()
        is TreatmentMaterials -> TabFilterType.TreatmentMaterialsFilter()
        is Feature -> TabFilterType.FeatureFilter()
        is OperatingTime -> TabFilterType.OperatingTimeFilter()
        is TreatmentType -> TabFilterType.TreatmentTypeFilter(subCategory ?: Category())
        is TreatmentStyle -> TabFilterType.TreatmentStyleFilter(subCategory ?: Category())
        is TreatmentMethod -> TabFilterType.TreatmentMethodFilter(subCategory ?: Category())
        is TreatmentBodyParts -> TabFilterType.TreatmentBodyPartsFilter(subCategory ?: Category())
        is DoctorHospitalTreatmentMethod -> TabFilterType.SubCategoryFilter(subCategory ?: Category())
        is Gender -> TabFilterType.GenderFilter()
        is Career -> TabFilterType.CareerFilter()
        is Cctv -> TabFilterType.CctvFilter()
        is DoctorEventStatus -> TabFilterType.DoctorEventStatusFilter()
        is HospitalEventStatus -> TabFilterType.HospitalEventStatusFilter()
        is Specialist -> TabFilterType.SpecialistFilter()
        is AppReservation -> null
    }
}
