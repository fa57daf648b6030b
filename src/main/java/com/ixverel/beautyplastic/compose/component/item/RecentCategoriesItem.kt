package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import app.badge.BubbleTabBlockComponent
import app.badge.BubbleTabItemModel

import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.RecentCategoriesGettable

/**
 * 최근 본 카테고리 아이템
 */
@Composable
fun RecentCategoriesItemComponent(gettable: RecentCategoriesGettable) {
    // One unselected chip per category, in the same order, so a clicked chip index maps straight
    // back to the category list.
    val chips = mutableListOf<BubbleTabItemModel>()
    gettable.getCategories().forEach {
        chips.add(BubbleTabItemModel(title = it.GetTitle(), isSelected = false))
    }
    BubbleTabBlockComponent(
        type = BubbleTab.Type.CHIP,
        colorSet = ColorSet.NEUTRAL_SOFT,
        bubbleType = BubbleTab.BubbleType.FILL,
        tabs = chips,
        mode = BubbleTab.Mode.LAUNCHER
    ) {
        // 클릭한 버블 처리
        onRecentCategoryClick(gettable, it)
    }
}

/**
 * 클릭한 카테고리 데이터 처리
 * @param gettable RecentCategoriesGettable
 * @param it Int
 */
private fun onRecentCategoryClick(gettable: RecentCategoriesGettable, it: Int){
    // getOrNull ignores an index outside the list, so such clicks do nothing.
    gettable.getCategories().getOrNull(it)?.invokeDetailHandler()
}
