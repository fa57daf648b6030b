/*
 * FavoriteCategory is a category node that carries child categories, a badge, a tag type and click
 * wiring for launcher cells. Instances arrive through Gson (see the serialized names) or through a
 * Parcel. Parcel writing and reading must list the same fields in the same order after the
 * superclass's own fields. The raw tag type string picks which filter, if any, the category
 * offers, both for Compose filters and for view-based filters. The companion object builds the
 * '전체' entries that head sub-category lists, and HierarchyCategory wraps an ordered chain of
 * categories as one parcelable value.
 */
package com.ixverel.beautyplastic.model.content.category

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.ui.tab.CategoriesTabItem
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.view.custom.FilterType as ViewFilterType
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.ServiceTypeProvider
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FavoriteCategoriesBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.R

/**
 * Only subCategories, isFavorite, imageUrl and displayName are parcelled beyond the superclass's
 * fields, so parentId, badge, tagType, title and the handlers do not survive a parcel round trip.
 */
open class FavoriteCategory : Category, ModelDataBindable {

    /**
     * Equality and hashing go by the array contents, so two instances holding the same categories
     * in the same order compare equal.
     */
    class HierarchyCategory(vararg val categories: FavoriteCategory) : Model() {

        /**
         * A missing array becomes an empty one; the array is read before readFromParcel because
         * writeToParcel writes it before the Model fields.
         */
        constructor(parcel: Parcel) : this(
            *(parcel.createTypedArray(FavoriteCategory.CREATOR) ?: arrayOf())
        ) {
            readFromParcel(parcel)
        }

        companion object CREATOR : Parcelable.Creator<HierarchyCategory> {

            /**
             * Yields an empty string for a null model or a null id, so toString prints ids "1",
             * null and "3" as "1, , 3".
             */
            private fun Model?.getCategoryIdOrEmpty(): String = this?.id ?: ""

            override fun createFromParcel(parcel: Parcel): HierarchyCategory {
                return HierarchyCategory(parcel)
            }

            override fun newArray(size: Int): Array<HierarchyCategory?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            return other is HierarchyCategory && categories.contentEquals(other.categories)
        }

        override fun hashCode(): Int {
            var result = 0
            // This amounts to categories.contentHashCode(), which keeps hashCode consistent with
            // the content-based equals.
            result = 31 * result + categories.contentHashCode()
            return result
        }

        /**
         * Null when the chain is empty or the first category has no id.
         */
        fun getFirstId(): String? {
            return categories.firstOrNull()?.id
        }

        override fun toString(): String {
            return categories.joinToString(separator = ", ") { it.getCategoryIdOrEmpty() }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeTypedArray(categories, flags)
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int = 0
    }

    enum class TagType {
        @SerializedName("category") CATEGORY,
        @SerializedName("body_parts") BODY_PARTS,
        @SerializedName("design") DESIGN,
        @SerializedName("procedure") PROCEDURE;

        companion object {
            /**
             * Mirrors the SerializedName values; any other string, including null, gives null, and
             * both filter lists then come out empty.
             */
            fun fromValue(tagType: String?): TagType? {
                return when (tagType) {
                    "design" -> DESIGN
                    "procedure" -> PROCEDURE
                    "category" -> CATEGORY
                    "body_parts" -> BODY_PARTS
                    else -> null
                }
            }
        }
    }

    enum class Badge(val badgeValue: CategoryBadge) {
        /**
         * Each constant holds one shared CategoryBadge instance, which applyBadge hands out when
         * the category has no badge yet.
         */
        POINT_DEFAULT(CategoryBadge("포인트적립")), NEW_BENEFIT(CategoryBadge("신규혜택 \uD83D\uDC8C"));
    }

    /**
     * Built once per instance on first access, so it keeps the id and name from that moment. It
     * holds the same subCategories list object, but a later reassignment of subCategories is not
     * seen.
     */
    private val ALL_REGION_CATEGORY: FavoriteCategory by lazy {
        createAllRegionCategory(this)
    }

    val allRegionCategory: FavoriteCategory
        get() = ALL_REGION_CATEGORY

    var originalName: String? = null
        private set

    var parentId: String? = null
    var imageResource: Int? = null
    var contentsColor: Int? = null
    var contentsTextColor: Int? = null
    /**
     * Takes name's value when the property initialiser runs; assigning name afterwards does not
     * update it.
     */
    var filterName: String? = name

    @SerializedName("tag_type")
    private var tagType: String? = null

    @JvmField
    var treatmentMethod: List<FavoriteCategory>? = null

    // '전체' 항목 뒤에 하위 카테고리를 붙인 목록
    val selectableSubCategories: List<FavoriteCategory>
        get() {
            // Without an id there is no '전체' entry and no list. Otherwise the cached entry comes
            // first, then the children. For children [A selected, B not], the entry's isSelected
            // becomes false and the result is [all, A, B]. With no children, the entry keeps its
            // previous selection state.
            if (id.isNullOrEmpty()) {
                return emptyList()
            }

            val subCategories = this.subCategories

            val all = ALL_REGION_CATEGORY.apply {
                if (!subCategories.isNullOrEmpty()) {
                    isSelected = subCategories.all { it.isSelected }
                }
            }
            return listOf(all) + (this.subCategories?.toList() ?: emptyList())
        }

    var badge: CategoryBadge? = null

    @SerializedName("depth")
    var depth: CategoryDepth? = null
        private set

    var isCommunityCategory: Boolean = false

    /**
     * Called only through invokeSelectHandler; when null, invoking does nothing.
     */
    var onSelectCategoryHandler: ((FavoriteCategory, FavoriteCategory, FavoriteCategory) -> Unit)? = null
    var sort: String? = null
        private set
    var index: Int? = null
    var paymentBlock: Int? = null
        private set

    @JvmField
    var eventCategoryId: String? = null

    var title: String? = null

    var isFavorite: Boolean = false

    var imageUrl: String? = null

    /**
     * The copy shares the same subCategories list object. It is selected when every child is
     * selected, so an empty list gives true and a null list gives false. Inside apply, name is the
     * copy's own, just set from the source.
     */
    fun createSelectableCopy(): FavoriteCategory {
        return FavoriteCategory().apply {
            this.id = this@FavoriteCategory.id
            this.name = this@FavoriteCategory.name
            this.filterName = String.format("%s %s", name, Global.instance.getString(R.string.smap_sim))
            this.subCategories = this@FavoriteCategory.subCategories
            this.isSelected = this@FavoriteCategory.subCategories?.all { it.isSelected } ?: false
        }
    }

    val tagTypeValue get() = TagType.fromValue(tagType)

    /**
     * A null id or name becomes an empty string.
     */
    fun toFilterData(key: FilterDataV6.Key): FilterDataV6 {
        return FilterDataV6(key, id.orEmpty(), name.orEmpty())
    }

    /**
     * Prepayment event categories offer no filter. Otherwise at most one filter is returned,
     * wrapping this category, chosen by the tag type.
     */
    fun toFilterTypes(): List<FilterType> {
        if (this.isPrepaymentEventCategory) {
            return emptyList()
        }
        return when {
            tagTypeValue == TagType.CATEGORY -> listOf(FilterType.TreatmentTypeFilter(subCategory = this))
            tagTypeValue == TagType.BODY_PARTS -> listOf(FilterType.TreatmentBodyPartsFilter(subCategory = this))
            tagTypeValue == TagType.DESIGN -> listOf(FilterType.TreatmentStyleFilter(subCategory = this))
            tagTypeValue == TagType.PROCEDURE -> listOf(FilterType.TreatmentMethodFilter(subCategory = this))
            else -> emptyList()
        }
    }

    /**
     * The filters of toFilterTypes, as the view-based filter types the sub-category list screens
     * offer beside their own.
     */
    val additionalFilters: List<ViewFilterType>
        get() = when {
            this.isPrepaymentEventCategory -> emptyList()
            tagTypeValue == TagType.CATEGORY -> listOf(ViewFilterType.TreatmentType(this))
            tagTypeValue == TagType.BODY_PARTS -> listOf(ViewFilterType.TreatmentBodyParts(this))
            tagTypeValue == TagType.DESIGN -> listOf(ViewFilterType.TreatmentStyle(this))
            tagTypeValue == TagType.PROCEDURE -> listOf(ViewFilterType.TreatmentMethod(this))
            else -> emptyList()
        }

    /**
     * An existing badge keeps all its other properties and only takes the new text through copy;
     * without one, the enum's shared badge object is assigned directly.
     */
    fun applyBadge(badge: Badge) {
        this.badge = if (this.badge != null) {
            this.badge?.copy(text = badge.badgeValue.text)
        } else {
            badge.badgeValue
        }
    }

    constructor() : super()

    constructor(id: String?) : super(id)

    /**
     * The children are placed in a new list, but the child objects themselves are the same
     * instances.
     */
    constructor(model: FavoriteCategory) : super(model) {
        this.subCategories = model.subCategories?.toMutableList()
    }

    /**
     * Reads in the order writeToParcel writes: superclass fields, the child list, the favourite
     * flag written with writeValue, imageUrl, then displayName.
     */
    constructor(parcel: Parcel) : super(parcel) {
        subCategories = parcel.createTypedArrayList(CREATOR)
        isFavorite = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        imageUrl = parcel.readString()
        displayName = parcel.readString()
    }

    /**
     * Looks only one level down: a selected grandchild does not count.
     */
    fun hasSelectedSubCategory(): Boolean {
        return when {
            this.isSelected -> true
            else -> this.subCategories?.any { it.isSelected } ?: false
        }
    }

    fun invokeSelectHandler(
        firstCategory: FavoriteCategory,
        secondCategory: FavoriteCategory,
        thirdCategory: FavoriteCategory
    ) {
        onSelectCategoryHandler?.invoke(firstCategory, secondCategory, thirdCategory)
    }

    /**
     * Gson fills this from either the "children" or the "subcategories" key.
     */
    @JvmField
    @SerializedName(value = "children", alternate = ["subcategories"])
    var subCategories: MutableList<FavoriteCategory>? = mutableListOf()

    var displayName: String? = null

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Handlers are installed only for this cell type; any other type leaves the existing
        // handlers untouched.
        if (this.type == "category_launcher.cell") {

            detailHandler = {
                handleCellClick(viewModel, context, it)
            }

            handlers["long_click"] = { it: Model ->
                handleLongClick(viewModel, context, it)
            }
        }
    }

    private fun handleLongClick(
        viewModel: ActionViewModel,
        context: Context,
        it: Model
    ) {
        // The service type comes from the view model when it provides one, else from the current
        // tabFlow value; a null tabFlow value means no sheet is shown.
        if (viewModel is ServiceTypeProvider) {
            showFavoriteSheet(
                context,
                viewModel.getServiceType()
            )
        } else {
            val serviceType = AppServiceType.tabFlow.value
            if (serviceType != null) {
                showFavoriteSheet(context, serviceType)
            }
        }
    }

    /**
     * Dispatches on the clicked model's id, not on this category's. Clicks on a model that is not
     * a FavoriteCategory end without logging, except for the bottom-sheet tag.
     */
    private fun handleCellClick(
        viewModel: ActionViewModel,
        context: Context,
        it: Model
    ) {
        val tag = it.id

        // The tag matches the dialog's class simple name and opens the sheet by the same
        // service-type rule as a long click.
        if (tag == FavoriteCategoriesBottomSheetDialog::class.java.simpleName) {
            if (viewModel is ServiceTypeProvider) {
                showFavoriteSheet(
                    context,
                    viewModel.getServiceType()
                )
            } else {
                val serviceType = AppServiceType.tabFlow.value
                if (serviceType != null) {
                    showFavoriteSheet(context, serviceType)
                }
            }
        } else if (tag == "benefit_zone") {
            val value =
                it as? FavoriteCategory ?: return
            val serviceType = AppServiceType.tabFlow.value

            // The benefit zone click is always logged at position 1.
            RedirectHelper.goBenefitZone(context)

            EventTracker.instance.logCategoryClick(
                eventNameParam = value.name,
                eventPositionParam = 1,
                serviceTargetParam = serviceType,
                boardCategory1 = "홈",
                couponLabel = value.badge?.text
            )
        } else {
            val value =
                it as? FavoriteCategory ?: return
            val serviceType = AppServiceType.tabFlow.value

            // The scheme comes from this bound category, while the logged name and badge come from
            // the clicked model.
            if (this.scheme.isNullOrEmpty() == false) {
                SchemeHandler.handleScheme(context as? Activity, this@FavoriteCategory.scheme, this@FavoriteCategory.name)
            }

            // Falls back to 0 when the view model is not a DataListViewModel or finds nothing.
            // Positions are logged one-based, so index 2 is logged as 3.
            val index =
                (viewModel as? DataListViewModel)?.findChildIndex(value)
                    ?: 0
            EventTracker.instance.logCategoryClick(
                eventNameParam = value.name,
                eventPositionParam = index + 1,
                serviceTargetParam = serviceType,
                boardCategory1 = "홈",
                couponLabel = value.badge?.text
            )
        }
    }

    private fun showFavoriteSheet(
        context: Context,
        serviceType: AppServiceType.Type
    ) {
        FavoriteCategoriesBottomSheetDialog(context, serviceType).show()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match the Parcel constructor; moving a write breaks reading.
        super.writeToParcel(dest, flags)
        dest.writeTypedList(subCategories)
        dest.writeValue(isFavorite)
        dest.writeString(imageUrl)
        dest.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Badge text falls back to title when there is no badge, and the badge background falls back
     * to the primary container token.
     */
    @Composable
    fun toCategoriesTabItem(
        checkedColor: Color = SemanticColorToken.Content.Primary.default
    ) = CategoriesTabItem(
        text = this.name.orEmpty(),
        imageUrl = this.imageUrl.orEmpty(),
        checkedColor = checkedColor,
        isFavorite = this.isFavorite,
        badgeText = this.badge?.text ?: this.title,
        badgeTextColor = this.badge?.getTextColorValue(),
        badgeColor = this.badge?.getBgColorValue() ?: SemanticColorToken.Container.Primary.default,
        badgeIcon = this.badge?.icon
    )

    companion object {
        const val TREATMENT_CATEGORY_ID = "1020000"
        const val SURGERY_CATEGORY_ID = "1010000"

        // 주어진 카테고리를 상위로 하는 '전체' 항목 생성
        fun createAllCategory(category: Category?): FavoriteCategory {
            return FavoriteCategory(category?.id).apply {
                this.parentId = category?.id
                this.name = Global.instance.getString(R.string.smap_sim)
                this.categoryType = category?.categoryType ?: 0
                this.tagType = (category as? FavoriteCategory)?.tagType
            }
        }

        private fun createAllRegionCategory(favoriteCategory: FavoriteCategory): FavoriteCategory {
            return FavoriteCategory().apply {
                this.id = favoriteCategory.id
                // A null name stays null instead of becoming " 전체".
                this.name = if (favoriteCategory.name == null) null else "${favoriteCategory.name} 전체"
                this.parentId = favoriteCategory.id
                this.isSelected = false
                this.subCategories = favoriteCategory.subCategories
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteCategory> = object : Parcelable.Creator<FavoriteCategory> {
            override fun createFromParcel(source: Parcel): FavoriteCategory {
                return FavoriteCategory(source)
            }

            override fun newArray(size: Int): Array<FavoriteCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
