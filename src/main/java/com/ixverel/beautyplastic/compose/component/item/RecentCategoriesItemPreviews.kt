/*
 * Previews RecentCategoriesItemComponent with the MAX and MIN TestALLGettable data, one entry
 * each, through previewColumnArray.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import app.badge.BubbleTabBlockComponent
import app.badge.BubbleTabItemModel
import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.ixverel.beautyplastic.compose.component.TestALLGettable
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.RecentCategoriesGettable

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
