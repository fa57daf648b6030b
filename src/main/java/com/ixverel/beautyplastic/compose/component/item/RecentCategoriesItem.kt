package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import app.badge.BubbleTabBlock
import app.badge.BubbleTabItemModel

import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.ixverel.beautyplastic.compose.component.TestALLGettable
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.RecentCategoriesGettable

/**
 * 최근 본 카테고리 아이템
 */
@Composable
fun RecentCategoriesItemComponent(gettable: RecentCategoriesGettable) {
    // One unselected chip per j0 entry, in the same order, so a clicked chip index maps straight
    // back to j0.
    val chips = mutableListOf<BubbleTabItemModel>()
    gettable.j0().forEach {
        chips.add(BubbleTabItemModel(label = it.GetTitle(), selected = false))
    }
    BubbleTabBlock.renderBubbleTabBlock(
        type = BubbleTab.Type.CHIP,
        colorSet = ColorSet.NEUTRAL_SOFT,
        bubbleType = BubbleTab.BubbleType.FILL,
        items = chips,
        toggleMode = BubbleTab.Mode.LAUNCHER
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
    // getOrNull ignores an index outside j0, and the safe calls skip a null entry or a null i3, so
    // such clicks do nothing.
    gettable.j0().getOrNull(it)?.i3()?.invoke()
}

@Composable
@PreviewScreenTypes
fun RecentCategoriesItemPreview() {
    // MAX and MIN data preview the largest and smallest chip lists.
    previewColumnArray(
        itemArray = arrayOf<@Composable ()->Unit>(
            { RecentCategoriesItemComponent(gettable = TestALLGettable(TestALLGettable.TestType.MAX)) },
            { RecentCategoriesItemComponent(gettable = TestALLGettable(TestALLGettable.TestType.MIN)) },
        )
    )
}
