/*
 * Holds a horizontal row of child models and picks how to draw it from its type string.
 * composeContent maps that string through ModelType to a Compose component, while getLayoutId
 * picks an XML layout for the view-based path. Span counts are chosen from the first child's type,
 * and chunkedItems groups children into columns of lineCount for multi-line rows. Binding passes
 * through the row: bindData hands every child to ModelBinder, and equals treats the row as equal
 * to any child it holds, so onBind can forward an update to that child.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable

import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule

import com.ixverel.beautyplastic.compose.component.item.RegionCategoryRowItemComponent
import com.ixverel.beautyplastic.compose.component.item.DisplayAdsRowItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHorizontalPagerItemComponent
import com.ixverel.beautyplastic.compose.component.item.SectionHorizontalRowItemComponent
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.viewmodel.ActionViewModel


import com.ixverel.beautyplastic.R

import app.badge.BubbleTabItemModel
import app.badge.BubbleTabBlockComponent

/**
 * 수평 목록 item 모델
 * @param items item 목록
 *
 */
data class SectionTableHorizontal(
    @get:JvmName("itemsValue") @set:JvmName("setItemsValue") var items: List<Model> = emptyList(),
    @get:JvmName("lineCountValue") val lineCount: Int = 1
): Model(),
    SectionTableItem,
    ModelLayoutBindable,
    ModelDataBindable,
    ModelComposable {

    private val listState: LazyListState = LazyListState()
    /**
     * True only when lineCount is 1, which makes chunkedItems return the flat list instead of
     * groups.
     */
    private val isSingleLine: Boolean
        get() = lineCount == 1

    @get:JvmName("backgroundColorResValue") @set:JvmName("setBackgroundColorResValue") var backgroundColorRes: Int? = null
    @get:JvmName("startPaddingValue") @set:JvmName("setStartPaddingValue") var startPadding: Int? = null
    @get:JvmName("endPaddingValue") @set:JvmName("setEndPaddingValue") var endPadding: Int? = null
    @get:JvmName("contentsIdValue") @set:JvmName("setContentsIdValue") var contentsId: String? = null

    /**
     * Maps each wire type string to one rendering choice; composeContent and getLayoutId both
     * switch on it.
     */
    enum class ModelType(val type: String) {
        SECTION_TABLE_HORIZONTAL("raw.table.horizontal"),
        SECTION_SLIDE_HORIZONTAL("raw.slide.horizontal"),
        SECTION_PAGER_HORIZONTAL("raw.pager.horizontal"),
        SECTION_TABLE_HORIZONTAL_AD("section.table.horizontal.ad"),
        SECTION_TABLE_HORIZONTAL_AI("section.table.horizontal.ai"),
        SECTION_REGION("section.region"),
        SECTION_TAB_HORIZONTAL("raw.tab.horizontal");

        companion object {
            /**
             * Exact string match; an unknown or null type gives null, which composeContent sends
             * to ModelViewHolderMapper and getLayoutId sends to the default layout.
             */
            fun fromType(type: String?): ModelType? = values().find { it.type == type }
        }
    }

    /**
     * Only the first child's type decides the result. The groups are checked in order and the
     * first match wins, so a type listed in ReviewSquare's names yields 18 even if a later group
     * also names it. An empty items list or an unlisted type gives 0.
     */
    fun spanCount(): Int {
        val type = items.firstOrNull()?.type

        if (
            type == "event.cell.vertical_small_b"
            || type == "event.cell.vertical_small_c"
            || type == "search_doctor.cell.vertical_small"
            || type in ReviewSquare.ModelType.getTypeNames()
        ) {
            return 18
        }
        if (
            type == "hospital.cell.ranking_small"
            || type == "search_doctor.cell.ranking_small"
            || type == "event.cell.tag_small"
            || type == "event.cell.tag_bookmark_small"
            || type == "event.cell.tag_close_small"
            || type == "search_doctor.cell.tag_small"
            || type == "search_doctor.cell.tag_close_small"
            || type == "event.cell.vertical_small"
            || type == "event.cell.vertical_special_large"
            || type == "prepayment_event.cell.vertical_small"
            || type == EventAskMemo.ModelType.CELL_MEDIUM.type     // EventAskMemo.ModelType.CELL_MEDIUM
            || type == EventAskMemo.ModelType.CELL_CAROUSEL.type   // EventAskMemo.ModelType.CELL_CAROUSEL
            || type == "review.cell.small"
            || type == "review.cell.home"
            || type == "one_min_doctor.shorts_cell"
        ) {
            return 14
        }
        if (
            type == "service_launcher.cell"
        ) {
            return 10
        }
        if (
            type == Talk.ModelType.CELL_SMALL.type       // Talk.ModelType.CELL_SMALL
        ) {
            return 9
        }

        return 0
    }

    /**
     * Carousel variant: 12 for the two EventAskMemo cell types and for ReviewSquare's carousel
     * cell, 0 otherwise. EventAskMemo CELL_MEDIUM therefore gets 14 from spanCount but 12 here.
     */
    fun spanCountCarousel(): Int {
        val type = items.firstOrNull()?.type

        if (
            type == EventAskMemo.ModelType.CELL_MEDIUM.type      //EventAskMemo.ModelType.CELL_MEDIUM,
            || type == EventAskMemo.ModelType.CELL_CAROUSEL.type //EventAskMemo.ModelType.CELL_CAROUSEL
        ) {

            return 12
        }
        if (
            type == ReviewSquare.ModelType.CAROUSEL_CELL.type  // ReviewSquare.ModelType.CAROUSEL_CELL
        ) {
            return 12
        }

        return 0
    }

    /**
     * Returns either the models themselves or lists of them, hence List<Any>; callers must handle
     * whichever shape lineCount selects.
     */
    fun chunkedItems(): List<Any> {
        return if (isSingleLine) {
            items
        } else {
            // Groups consecutive items into lists of lineCount: 7 items with lineCount 3 give
            // groups of 3, 3 and 1, with the last group short. A lineCount of 0 or less makes
            // chunked throw IllegalArgumentException.
            items.chunked(lineCount)
        }
    }

    fun getLineCount(): Int {
        return lineCount
    }

    @Composable
    override fun composeContent() {
        // Types that are not in ModelType fall through to ModelViewHolderMapper.
        when (ModelType.fromType(type)) {
            ModelType.SECTION_TABLE_HORIZONTAL,
            ModelType.SECTION_SLIDE_HORIZONTAL,
            ModelType.SECTION_TABLE_HORIZONTAL_AI -> SectionHorizontalRowItemComponent(this)

            ModelType.SECTION_TABLE_HORIZONTAL_AD -> DisplayAdsRowItemComponent(this)

            ModelType.SECTION_REGION -> {
                // Only Region children are passed on and any other item is dropped; the grid state
                // is remembered across recompositions of this branch.
                val regions = items.filterIsInstance<Region>()
                RegionCategoryRowItemComponent(rememberLazyGridState(), regions)
            }

            ModelType.SECTION_PAGER_HORIZONTAL -> SectionHorizontalPagerItemComponent(this)

            ModelType.SECTION_TAB_HORIZONTAL -> {
                // Each EventCategory becomes a tab carrying its selection flag, with an empty
                // label used when its name is null.
                val tabs = items
                    .filterIsInstance<EventCategory>()
                    .map { BubbleTabItemModel(it.name ?: "", it.isSelected) }

                // The click index is looked up in items, not in the filtered tabs, so it matches
                // the tapped category only while every item is an EventCategory.
                BubbleTabBlockComponent(
                    mode = BubbleTab.Mode.TAB,                         // 탭 역할
                    type = BubbleTab.Type.CHIP,                  // 칩 스타일
                    colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
                    bubbleType = BubbleTab.BubbleType.OUTLINE,
                    legacyColorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
                    legacyBubbleType = BubbleTab.BubbleType.FILL,
                    tabs = tabs,
                    onTabClick = { idx -> items.getOrNull(idx)?.invokeDetailHandler() }          // 탭 클릭 핸들러
                )
            }

            else -> ModelViewHolderMapper.mapComposable(this)
        }
    }

    fun getStartPadding(): Int? {
        return startPadding
    }

    fun isSlideHorizontal(): Boolean {
        return type == ModelType.SECTION_SLIDE_HORIZONTAL.type
    }

    fun setBackgroundColorRes(backgroundColorRes: Int?) {
        this.backgroundColorRes = backgroundColorRes
    }

    /**
     * Picks the view-based layout. The when covers every constant plus null, so adding a ModelType
     * constant will not compile until it is mapped here.
     */
    override fun getLayoutId(): Int? =
        when (ModelType.fromType(type)) {
            ModelType.SECTION_TABLE_HORIZONTAL,
            ModelType.SECTION_SLIDE_HORIZONTAL -> R.layout.cell_h_line_table2
            ModelType.SECTION_TABLE_HORIZONTAL_AD,
            ModelType.SECTION_REGION -> R.layout.cell_h_line_table_ad2

            ModelType.SECTION_TABLE_HORIZONTAL_AI,
            ModelType.SECTION_PAGER_HORIZONTAL,
            ModelType.SECTION_TAB_HORIZONTAL,
            null -> R.layout.cell_h_line_table_default
        }

    fun setContentsId(contentsId: String?) {
        this.contentsId = contentsId
    }

    fun setEndPadding(endPadding: Int?) {
        this.endPadding = endPadding
    }

    fun setItems(items: List<Model>) {
        this.items = items
    }

    fun setStartPadding(startPadding: Int?) {
        this.startPadding = startPadding
    }

    /**
     * Returns the same list object as getItems, not a copy.
     */
    fun getChildren(): List<Model> {
        return getItems()
    }

    /**
     * Unlike equals, lineCount is not compared, so two rows with equal items but different line
     * counts match here.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return super.isEqualTo(other) && items == (other as? SectionTableHorizontal)?.items
    }

    override fun equals(other: Any?): Boolean {
        // Two rows match only when the inherited fields, items and lineCount all match.
        if (other is SectionTableHorizontal) return super.equals(other) && items == other.items && lineCount == other.lineCount
        // Also equal to an item it holds, so an update of that item reaches this row.
        return items.contains(other)
    }

    /**
     * Binding is delegated to ModelBinder for every child; the row binds nothing itself.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        ModelBinder.bindAll(items, context, viewModel)
    }

    /**
     * Built from the same three parts as the row-to-row branch of equals, each step multiplying by
     * 31 before adding.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + lineCount
        return result
    }

    /**
     * Runs the row's own bind, then forwards model to every held item equal to it, duplicates
     * included. Together with equals, this lets an update aimed at one child reach that child
     * through its row.
     */
    override fun onBind(model: Model?) {
        super.onBind(model)
        items.filter { it == model }.forEach {
            it.onBind(model)
        }
    }

    override fun getItems(): List<Model> {
        return items
    }

    fun getBackgroundColorRes(): Int? {
        return backgroundColorRes
    }

    fun getContentsId(): String? {
        return contentsId
    }

    fun getEndPadding(): Int? {
        return endPadding
    }

    override fun toString(): String {
        return "SectionTableHorizontal(items=$items, lineCount=$lineCount)"
    }
}
