/*
 * Holds the text, badge, image and padding settings of a list section header, and serves them to
 * both a view-binding path and a Compose path. getLayoutId picks a layout from the type string,
 * and bindData hands the model to SectionHeaderBinder. For types placed in the Compose container,
 * composeContent uses the same string to choose a composable. The Get* overrides turn nullable
 * fields into non-null values with defaults for those composables. The companion factory builds a
 * preset region header whose scheme makes the "more" text linkable.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.R
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.binding.SectionHeaderBinder
import app.resources3.LayoutIds2
import comment.compose.CommentHeaderItemComponent
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.RegionSectionHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.SelectionListener
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

open class SectionHeader : Model, SelectionListener, ModelLayoutBindable, ModelDataBindable, ModelComposable,
    SectionHeaderModelGettable {
    @JvmField
    var title: String? = null
    @JvmField
    var prevTitle: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var subText: String? = null

    @JvmField
    var backgroundColorRes: Int? = null
    @JvmField
    var totalCount: Int? = null
    @JvmField
    var scrollPosition: Int? = null
    @JvmField
    var image: String? = null
    /**
     * Only onSelectionChanged writes this, so outside code can read it but not set it.
     */
    var isCollapsed: Boolean = false
        private set
    @JvmField
    var isFullClickable: Boolean = false
    @JvmField
    var subImage: Int? = null
    @JvmField
    var badgeText: String? = null
    @JvmField
    var badgeIconUrl: String? = null
    @JvmField
    var badgeSize: BadgeTextView.BadgeTextViewSize? = null
    @JvmField
    var badgeColor: BadgeTextView.BadgeTextViewColor? = null
    @JvmField
    var titlePointColor: Int = R.color.title_point

    /**
     * GetPointedTextColor reads this to choose the colour of the title text.
     */
    var sectionHeaderPointType = SectionHeaderPointType.PLASTIC_SURGERY
    @JvmField
    var sectionHeaderTopPadding: SectionHeader.SectionHeaderSize = SectionHeaderSize.SMALL
    @JvmField
    var sectionHeaderBottomPadding: SectionHeader.SectionHeaderSize = SectionHeaderSize.SMALL

    constructor() : super()

    /**
     * type is inherited from Model, and its value decides both the layout and the composable.
     */
    constructor(type: String?, title: String?) {
        this.type = type
        this.title = title
    }

    /**
     * Applies one size to both edges, so MEDIUM gives 16dp on top and on bottom.
     */
    fun setPaddingSize(size: SectionHeaderSize) {
        sectionHeaderBottomPadding = size
        sectionHeaderTopPadding = size
    }

    // Every type rendered through Compose (prefixed with "section.") shares one container layout.
    override fun getLayoutId(): Int? {
        // The order matters because "section.header.toggle" also contains "section.". If the
        // toggle test came after the prefix test, toggle headers would get the Compose container.
        return if (type != null && type == ModelType.TOGGLE.type) {
            LayoutIds2.sectionHeaderToggle
        } else if (type != null && type == ModelType.REGION.type) {
            LayoutIds2.composeContainer
        } else if (type != null && type!!.contains(ModelType.DEFAULT.type)) {
            LayoutIds2.composeContainer
        } else {
            // Every other type, including null, falls through to the classic header layout.
            LayoutIds2.sectionHeader
        }
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        SectionHeaderBinder().bind(this, context, viewModel)
    }

    /**
     * Only title, prevTitle and subText are compared beyond the base check, so a change in the
     * badge, image or description alone counts as equal.
     */
    override fun isEqualTo(model: Model?): Boolean {
        return super<Model>.isEqualTo(model) && title == (model as? SectionHeader)?.title
                && prevTitle == (model as? SectionHeader)?.prevTitle && subText == (model as? SectionHeader)?.subText
    }

    /**
     * The horizontal inset is fixed at 18dp. The default SMALL gives 6dp on top and bottom.
     */
    override fun GetPaddingValues(): PaddingValues {
        return PaddingValues(
            18.dp, sectionHeaderTopPadding.paddingValue.dp, 18.dp, sectionHeaderBottomPadding.paddingValue.dp
        )
    }

    override fun GetFullClickable(): Boolean {
        // Setting subImage makes the whole header clickable even when isFullClickable is false.
        return isFullClickable || subImage != null
    }

    /**
     * Missing badge fields become empty strings, and the size and colour fall back to SMALL and
     * PRIMARY_100.
     */
    override fun GetSingleBadge(): BadgeData = BadgeData(
        text = badgeText.orEmpty(),
        badgeSize = badgeSize?.getSizeStyle() ?: BadgeSize.SMALL,
        badgeColor = badgeColor?.getColorStyle() ?: BadgeColor.PRIMARY_100,
        iconUrl = badgeIconUrl.orEmpty()
    )

    override fun GetDescription(): String {
        // The composables' description slot is filled from prevTitle, and null becomes an empty
        // string.
        return prevTitle.orEmpty()
    }

    override fun GetPointedText(): String {
        return title.orEmpty()
    }

    override fun GetImageThumbnail(): String {
        return image.orEmpty()
    }

    override fun GetMoreTextCount(): Int {
        // A null count becomes 0.
        return totalCount ?: 0
    }

    override fun GetMoreTextSchemeable(): Boolean {
        // True only for a non-null, non-empty scheme, which createRegionHeader always sets.
        return scheme != null && scheme!!.isNotEmpty()
    }

    @Composable
    override fun GetBackgroundColor(): Color = Color(backgroundColorRes ?: 0)

    @Composable
    override fun GetPointedTextColor(): Color {
        return when (sectionHeaderPointType) {
            SectionHeaderPointType.PLASTIC_SURGERY -> SemanticColorToken.Content.Primary.default
            SectionHeaderPointType.SKIN_TREATMENT -> SemanticColorToken.Content.Pink.default
        }
    }

    override fun onSelectionChanged(selected: Boolean) {
        // Passing true marks the header as collapsed.
        isCollapsed = selected
    }

    @Composable
    override fun composeContent() {
        // Only types containing "section." reach a composable here. Toggle types also contain it
        // and would go to sectionHeaderItem, although getLayoutId gives them the toggle layout
        // instead.
        if (type == ModelType.COMMENT.type) {
            CommentHeaderItemComponent(this)
        } else if (type == ModelType.REGION.type) {
            RegionSectionHeaderItemComponent(this)
        } else if (type != null && type!!.contains(ModelType.DEFAULT.type)) {
            sectionHeaderItem(this)
        }
    }

    /**
     * The lambda defers invokeDetailHandler until the UI calls it.
     */
    override fun getDetailAction(): () -> Unit = { invokeDetailHandler() }

    enum class ModelType(val type: String) {
        COMMENT("section.header.comment"),
        TOGGLE("section.header.toggle"),
        REGION("section.header.region"),
        /**
         * DEFAULT is matched with contains, not equality, so every "section." string, GRID
         * included, counts as default.
         */
        DEFAULT("section."),
        GRID("section.table.grid");

        companion object
    }

    /**
     * Gson maps "small" and "medium" through the annotations, while REVIEW_DETAIL_BEST_REVIEW is
     * matched by its constant name.
     */
    enum class SectionHeaderSize {
        @SerializedName("small")
        SMALL,
        REVIEW_DETAIL_BEST_REVIEW,

        @SerializedName("medium")
        MEDIUM;

        /**
         * Values are in dp: SMALL is 6, MEDIUM is 16 and REVIEW_DETAIL_BEST_REVIEW is 8.
         */
        val paddingValue: Int
            get() = when (this) {
                SMALL -> 6
                MEDIUM -> 16
                REVIEW_DETAIL_BEST_REVIEW -> 8
            }
    }

    enum class SectionHeaderPointType {
        PLASTIC_SURGERY,
        SKIN_TREATMENT
    }

    companion object {
        /**
         * An explicit null categoryId still becomes "0" in the query. The type "section.header"
         * contains "section.", so the header renders in the Compose container through
         * sectionHeaderItem.
         */
        fun createRegionHeader(region: Region, categoryId: String? = "0"): SectionHeader {
            val header = SectionHeader()
            header.type = "section.header"
            header.title = "우리 지역 1회 체험가 신상 모음"
            header.prevTitle = "${region.name} 유저 전용 혜택!"
            // appendQueryParameter percent-encodes each value. The built URI is stored in scheme,
            // which turns GetMoreTextSchemeable true.
            Uri.parse("babi://v6/detail/region_groups/${region.id}/first_visit_events").buildUpon()
                .apply {
                    appendQueryParameter("category_id", categoryId ?: "0")
                    appendQueryParameter("title", "우리 지역 1회 체험가 신상 모음")
                    appendQueryParameter("scheme_name", "service_region_first.visit")
                }.also {
                    header.scheme = it.build().toString()
                }

            return header
        }
    }
}
