/*
 * Models each filter a list screen can offer as a sealed hierarchy in which every subtype carries
 * an icon and a display name, plus whatever category or mode it needs. The base class turns each
 * concrete subtype into the FilterDataV6 keys it writes (`keys`) and an initial value
 * (`defaultValue`), both through `when` checks on the runtime type. ScreenProvider subtypes build
 * a FilterPanel on demand and return it paired with themselves, so the caller knows which filter
 * the panel edits. EventOption subtypes have no page, ValueFilter subtypes expose one value, and
 * EditableText subtypes hold a mutable label. Sort.Type also turns a scheme URI's sort parameter
 * into a FilterDataV6.
 */
package com.ixverel.beautyplastic.compose.filter

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.fragment.filter.FilterListFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterBodyPartsFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionComposeFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterHierarchyBodyPartsProcedureFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterPriceComposeFragment
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterPanel
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel
import com.ixverel.beautyplastic.viewmodel.filter.TagTypeSelectMode
import app.resources3.DrawableRes
import resources.ResourceIds
import util.pair

/**
 * The icon is nullable because the exhibition subtypes pass null. The name is open so data-class
 * subtypes can override it with their own constructor property.
 */
sealed class FilterType(
    val icon: Int?,
    open val name: String?,
) {
    /**
     * Sort takes the label of the first entry in its types, so an empty list throws
     * NoSuchElementException. The on/off filters listed here start as false, and the location and
     * beauty-problem filters start as an empty list. Every other subtype, including
     * PrepaymentEventSortFilter, gets null.
     */
    val defaultValue: Any?
        get() = when (this) {
            is Sort -> types.first().text
            is GenderFilter -> Global.appContext.getString(ResourceIds.gender_filter_default)
            is CareerFilter -> Global.appContext.getString(ResourceIds.career_filter_default)
            is HospitalEventStatusFilter,
            is DoctorEventStatusFilter,
            is SpecialistFilter,
            is CctvFilter,
            -> false
            is LocationFilter,
            is BodyPartsFilter,
            -> emptyList<Any>()
            else -> null
        }

    /**
     * PriceFilter reports three keys because its one panel sets the minimum price, the maximum
     * price and the abnormal-price flag together. BodyPartsProcedure defers to its Type. Every
     * subtype declared below has a branch, but the else means a new subtype with no branch throws
     * at runtime instead of failing to compile.
     */
    val keys: List<FilterDataV6.Key>
        get() = when (this) {
            is Sort -> listOf(FilterDataV6.Key.SORT)
            is BodyPartsProcedure -> type.filterKeys
            is BodyPartsFilter -> listOf(FilterDataV6.Key.BEAUTY_PROBLEM)
            is CareerFilter -> listOf(FilterDataV6.Key.CAREER)
            is FeatureFilter -> listOf(FilterDataV6.Key.FEATURE)
            is GenderFilter -> listOf(FilterDataV6.Key.GENDER)
            is OperatingTimeFilter -> listOf(FilterDataV6.Key.OPERATING_TIME)
            is PriceFilter -> listOf(FilterDataV6.Key.MIN_PRICE, FilterDataV6.Key.MAX_PRICE, FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE)
            is EventPaymentFilter -> listOf(FilterDataV6.Key.EVENT_PAYMENT)
            is KakaoFilter -> listOf(FilterDataV6.Key.KAKAO)
            is LocationFilter -> listOf(FilterDataV6.Key.LOCATIONS)
            is SteroidFilter -> listOf(FilterDataV6.Key.STEROID)
            is TreatmentMaterialsFilter -> listOf(FilterDataV6.Key.TREATMENT_MATERIALS)
            is TreatmentMethodFilter -> listOf(FilterDataV6.Key.TREATMENT_METHOD)
            is TreatmentBodyPartsFilter -> listOf(FilterDataV6.Key.TREATMENT_BODY_PARTS)
            is TreatmentStyleFilter -> listOf(FilterDataV6.Key.TREATMENT_STYLE)
            is TreatmentTypeFilter -> listOf(FilterDataV6.Key.TREATMENT_TYPE)
            is CctvFilter -> listOf(FilterDataV6.Key.CCTV)
            is DoctorEventStatusFilter -> listOf(FilterDataV6.Key.DOCTOR_EVENT_STATUS)
            is HospitalEventStatusFilter -> listOf(FilterDataV6.Key.HOSPITAL_EVENT_STATUS)
            is SpecialistFilter -> listOf(FilterDataV6.Key.SPECIALIST)
            is SubCategoryFilter -> listOf(FilterDataV6.Key.SUB_CATEGORIES)
            is DoctorAnswerFilter -> listOf(FilterDataV6.Key.DOCTOR_ANSWER)
            is Exhibition -> listOf(FilterDataV6.Key.EXHIBITIONS)
            is PrepaymentExhibition -> listOf(FilterDataV6.Key.PREPAYMENT_EXHIBITIONS)
            is SpecialDiscount -> listOf(FilterDataV6.Key.SPECIAL_DISCOUNT)
            is PrepaymentEventSortFilter -> listOf(FilterDataV6.Key.PREPAYMENT_EVENT_SORT)
            else -> throw IllegalStateException("not supported filter type")
        }

    /**
     * SpecialDiscount returns its specialDiscountType as the value, while both exhibition types
     * return their id.
     */
    sealed interface ValueFilter {
        val value: Any
    }

    /**
     * This interface has no members, and none of its implementers provides a page.
     */
    sealed interface EventOption

    /**
     * The result is nullable, so callers must handle an implementer that returns no page.
     */
    sealed interface ScreenProvider {
        fun createPage(): Pair<FilterPanel, FilterType>?
    }

    /**
     * The label is a var so it can change after a choice is made. The base-class name is copied
     * from the initial text at construction and does not follow later changes.
     */
    sealed interface EditableText {
        var text: String
    }

    class PriceFilter : FilterType(
        icon = DrawableRes.ic_filter_price,
        name = "가격",
    ), ScreenProvider {
        /**
         * Each call creates a new fragment instead of reusing an earlier one.
         */
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = InnerFilterPriceComposeFragment.newInstance()
            return panel.pair(this)
        }
    }

    class OperatingTimeFilter : FilterType(
        icon = DrawableRes.ic_filter_operating_time,
        name = "진료시간",
    ), ScreenProvider {
        /**
         * No mode is passed, so the list uses whatever default selection mode createInstance
         * declares.
         */
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.OPERATING_TIME,
            )
            return panel.pair(this)
        }
    }

    class GenderFilter : FilterType(
        icon = DrawableRes.ic_filter_gender,
        name = "성별",
    ), ScreenProvider {
        /**
         * SINGLE mode lets only one gender tag be selected at a time.
         */
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.GENDER,
                mode = TagTypeSelectMode.SINGLE,
            )
            return panel.pair(this)
        }
    }

    class CareerFilter : FilterType(
        icon = DrawableRes.ic_filter_career,
        name = "경력",
    ), ScreenProvider {
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.CAREER,
                mode = TagTypeSelectMode.SINGLE,
            )
            return panel.pair(this)
        }
    }

    /**
     * Has no page, and defaultValue gives false for it.
     */
    class SpecialistFilter : FilterType(
        icon = DrawableRes.ic_filter_option,
        name = "전문의",
    ), EventOption

    class LocationFilter : FilterType(
        icon = DrawableRes.ic_filter_location,
        name = "지역",
    ), ScreenProvider {
        /**
         * Opens the favorite-region panel in NORMAL region mode.
         */
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = InnerFilterFavoriteRegionComposeFragment.create(
                mode = InnerFilterRegionComposeViewModel.RegionMode.NORMAL,
            )
            return panel.pair(this)
        }
    }

    class SubCategoryFilter(
        private val subCategory: Category,
    ) : FilterType(
        icon = DrawableRes.ic_filter_body_parts,
        name = "시술방식",
    ), ScreenProvider {
        /**
         * Builds a fresh FavoriteCategory whose subCategories copy the treatmentMethod list of the
         * given category. If that category is not a FavoriteCategory or has no treatmentMethod,
         * subCategories is null. It shares its display name with TreatmentMethodFilter but writes
         * the SUB_CATEGORIES key.
         */
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val category = FavoriteCategory().apply {
                subCategories = (subCategory as? FavoriteCategory)?.treatmentMethod?.toMutableList()
            }
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.SUB_CATEGORIES,
                subCategory = category,
            )
            return panel.pair(this)
        }
    }

    class TreatmentMethodFilter(
        private val subCategory: Category,
    ) : FilterType(
        icon = DrawableRes.ic_filter_treatment_method,
        name = "시술방식",
    ), ScreenProvider {
        /**
         * Unlike SubCategoryFilter, this passes the category through unchanged.
         */
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.TREATMENT_METHOD,
                subCategory = subCategory,
            )
            return panel.pair(this)
        }
    }

    class TreatmentStyleFilter(
        private val subCategory: Category,
    ) : FilterType(
        icon = DrawableRes.ic_filter_treatment_style,
        name = "디자인",
    ), ScreenProvider {
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.TREATMENT_STYLE,
                subCategory = subCategory,
            )
            return panel.pair(this)
        }
    }

    class TreatmentMaterialsFilter : FilterType(
        icon = DrawableRes.ic_filter_treatment_materials,
        name = "시술재료",
    ), ScreenProvider {
        override fun createPage(): Pair<FilterPanel, FilterType>? {
            return null
        }
    }

    class TreatmentBodyPartsFilter(
        private val subCategory: Category,
    ) : FilterType(
        icon = DrawableRes.ic_filter_body_parts,
        name = "부위",
    ), ScreenProvider {
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.TREATMENT_BODY_PARTS,
                subCategory = subCategory,
            )
            return panel.pair(this)
        }
    }

    /**
     * One type value picks both the keys this filter writes and which body-parts fragment
     * createPage builds.
     */
    class BodyPartsProcedure(
        val type: Type,
        val specificCategoryId: String? = null,
        private val appServiceType: AppServiceType.Type? = null,
    ) : FilterType(DrawableRes.ic_filter_body_parts, "부위/시술"), ScreenProvider {

        enum class Type {
            REVIEW,
            SIDE_EFFECT_REVIEW,
            PREPAYMENT_EVENT,
            SEARCH,
            BEAUTY_PROBLEM_QNA,
            BEAUTY_PROBLEM_DOCTOR,
            ;
            /**
             * For example, PREPAYMENT_EVENT gives [PREPAYMENT_EVENT_BODY_PARTS], and both
             * beauty-problem types give [BEAUTY_PROBLEM]. REVIEW, SIDE_EFFECT_REVIEW and SEARCH
             * fall to the else branch and give [SUB_CATEGORIES, SURGERY_RE].
             */
            val filterKeys: List<FilterDataV6.Key>
                get() = when (this) {
                    PREPAYMENT_EVENT -> {
                        listOf(FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS)
                    }
                    BEAUTY_PROBLEM_QNA,
                    BEAUTY_PROBLEM_DOCTOR,
                    -> listOf(FilterDataV6.Key.BEAUTY_PROBLEM)
                    else -> listOf(FilterDataV6.Key.SUB_CATEGORIES, FilterDataV6.Key.SURGERY_RE)
                }
        }

        /**
         * This when covers the enum with no else, so adding a Type entry stops compilation here
         * until it is assigned a fragment. Four types use the flat body-parts fragment, and REVIEW
         * and SEARCH use the hierarchical one.
         */
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel =
                when (type) {
                    Type.SIDE_EFFECT_REVIEW,
                    Type.PREPAYMENT_EVENT,
                    Type.BEAUTY_PROBLEM_QNA,
                    Type.BEAUTY_PROBLEM_DOCTOR
                    -> InnerFilterBodyPartsFragment.newInstance(type)
                    Type.REVIEW,
                    Type.SEARCH,
                    -> InnerFilterHierarchyBodyPartsProcedureFragment.newInstance(
                        specificCategoryId = specificCategoryId,
                        // only the review page is scoped to a service type, falling back to the current tab
                        serviceType =
                            if (type == Type.REVIEW) {
                                // The tab fallback is read each time a page is built, not when
                                // this filter is constructed.
                                appServiceType ?: AppServiceType.tabSubject.value
                            } else {
                                null
                            },
                    )
                }
            return panel.pair(this)
        }
    }

    /**
     * Always opens the flat body-parts fragment, forwarding categoryId. Its key is BEAUTY_PROBLEM
     * whatever the type, and its default value is an empty list.
     */
    class BodyPartsFilter(
        private val type: BodyPartsProcedure.Type,
        private val categoryId: String? = null,
    ) : FilterType(
        icon = DrawableRes.ic_filter_beauty_problem,
        name = "뷰티고민",
    ), ScreenProvider {
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = InnerFilterBodyPartsFragment.newInstance(type, categoryId = categoryId)
            return panel.pair(this)
        }
    }

    class FeatureFilter : FilterType(
        icon = DrawableRes.ic_filter_feature,
        name = "특장점",
    ), ScreenProvider {
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.FEATURE,
            )
            return panel.pair(this)
        }
    }

    /**
     * The label starts as POPULAR's text, but defaultValue uses types.first(). With types [RECENT,
     * POPULAR], the default is "최신순" while text starts as "인기순".
     */
    class Sort(val types: List<Type>, override var text: String = Type.POPULAR.text) : FilterType(DrawableRes.ic_filter_sort, text), EditableText {

        /**
         * text is the label shown to the user, and key is the value matched against URIs and
         * stored in FilterDataV6.
         */
        enum class Type(val text: String, val key: String) {
            DEFAULT("기본순", "related"),
            POPULAR("인기순", "popular"),
            RECENT("최신순", "recent"),
            MAX_SCORE("별점 높은순", "maxScore"),
            MIN_SCORE("별점 낮은순", "minScore"),
            ACCURACY("정확도순", "accuracy"),
            PAYMENT("판매순", "payment"),
            LOW_PRICE("저가순", "low_price"),
            HIGH_PRICE("고가순", "high_price"),
            ASK_COUNT("상담신청 많은순", "ask_count"),
            REVIEW_COUNT("후기 많은순", "review_count"),
            CAREER("경력 높은순", "career"),
            OPENED_AT("신규 병원순", "opened_at"),
            BEST("베스트", "best"),
            ;

            companion object SortTypeCompanion {
                /**
                 * Matches the key exactly and returns null when nothing matches. For example,
                 * "low_price" finds LOW_PRICE, while "LOW_PRICE" finds nothing.
                 */
                fun findByKey(sortText: String) = entries.find { it.key == sortText }
                /**
                 * Returns null when the scheme is null or empty, has no sort parameter, or names
                 * an unknown key. A query of sort=recent yields FilterDataV6(SORT, "recent",
                 * "최신순").
                 */
                fun fromSchemeUri(scheme: String?): FilterDataV6? {
                    if (scheme.isNullOrEmpty()) {
                        return null
                    }
                    val sort = scheme.parseUri().getQueryParameter("sort") ?: return null
                    val sortType = findByKey(sort) ?: return null
                    return FilterDataV6(FilterDataV6.Key.SORT, sortType.key, sortType.text)
                }
            }
        }
    }

    /**
     * The default name is read from string resources through Global.appContext each time the
     * constructor runs without an argument.
     */
    class EventPaymentFilter(
        name: String = Global.appContext.getString(ResourceIds.event_payment_filter_name),
    ) : FilterType(
        DrawableRes.ic_filter_option,
        name,
    ), EventOption

    /**
     * Has no page, and because it is absent from the defaultValue branches, its default is null.
     */
    class DoctorAnswerFilter : FilterType(
        DrawableRes.ic_filter_option,
        "의사답변만 보기",
    ), EventOption

    class SteroidFilter : FilterType(
        DrawableRes.ic_filter_option,
        "스테로이드 포함",
    ), EventOption

    class KakaoFilter : FilterType(
        DrawableRes.ic_filter_option,
        "카톡상담",
    ), EventOption

    class HospitalEventStatusFilter : FilterType(
        DrawableRes.ic_filter_option,
        "병원상담",
    ), EventOption

    class DoctorEventStatusFilter : FilterType(
        DrawableRes.ic_filter_option,
        "의사상담",
    ), EventOption

    class CctvFilter : FilterType(
        DrawableRes.ic_filter_option,
        "대리수술안심존",
    ), EventOption

    /**
     * Passes the category through unchanged to a list keyed TREATMENT_TYPE.
     */
    class TreatmentTypeFilter(
        private val subCategory: Category,
    ) : FilterType(
        icon = DrawableRes.ic_filter_treatment_type,
        name = "종류",
    ), ScreenProvider {
        override fun createPage(): Pair<FilterPanel, FilterType> {
            val panel = FilterListFragment.createInstance(
                key = FilterDataV6.Key.TREATMENT_TYPE,
                subCategory = subCategory,
            )
            return panel.pair(this)
        }
    }

    /**
     * Being a data class, two instances are equal when id, name and specialDiscountType all match.
     * The exposed value is the discount type, not the id.
     */
    data class SpecialDiscount(
        val id: String,
        override val name: String,
        val specialDiscountType: String,
    ) : FilterType(DrawableRes.ic_filter_special_discount, name), ValueFilter {
        override val value: Any get() = specialDiscountType
    }

    /**
     * Has the same shape as Sort but writes PREPAYMENT_EVENT_SORT, and its defaultValue is null
     * instead of the first type's label.
     */
    class PrepaymentEventSortFilter(
        val types: List<Sort.Type>,
        override var text: String = Sort.Type.POPULAR.text,
    ) : FilterType(DrawableRes.ic_filter_sort, text), EditableText

    /**
     * Has no icon. Its value is the id, and data-class equality compares both id and name.
     */
    data class Exhibition(
        val id: String,
        override val name: String,
    ) : FilterType(null, name), ValueFilter {
        override val value: Any get() = id
    }

    /**
     * Has the same shape as Exhibition but is kept as its own subtype so it maps to the
     * PREPAYMENT_EXHIBITIONS key.
     */
    data class PrepaymentExhibition(
        val id: String,
        override val name: String,
    ) : FilterType(null, name), ValueFilter {
        override val value: Any get() = id
    }
}
