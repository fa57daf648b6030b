/*
 * Draws one row of a category list inside a lazy list: a check icon and the category name, then a
 * divider. Selection comes from the statuses map. Both the row and the icon pass the item's id to
 * onItemClick through remembered action objects.
 */
package com.pritalix.android.ui.filter.tab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.android.ui.filter.model.FilterItemStatus
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.badge.DividerBlock

import app.filter4.FilterCategoryUiModel

import app.resources2.ResourcePrimary

/**
 * 카테고리 상세 항목을 렌더링하는 클래스
 */
class CategoryDetailItemRenderer(
    private val items: List<FilterCategoryUiModel>,
    private val statuses: Map<String, FilterItemStatus>,
    private val onItemClick: (String) -> Unit,
) {

    /**
     * Renders the item at index, so index must lie within items or the lookup throws.
     */
    @Composable
    operator fun invoke(lazyItem: LazyItemScope, index: Int) {
        val item = items[index]
        // Any key in statuses counts as selected, whatever its status, so a DEPENDED item is also
        // selected.
        val isSelected = item.id in statuses
        val isDepended = statuses[item.id] == FilterItemStatus.DEPENDED

        // remember keyed on onItemClick and item keeps the same action object across
        // recompositions until either of them changes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(onItemClick, item) { CategoryIdClickAction(onItemClick, item) })
                .padding(horizontal = 28.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because isDepended implies isSelected, every id in statuses gets the getPrimaryF
            // icon. The tint then separates them: a DEPENDED item is soft, any other status is
            // default, and an absent id gets getPrimaryG with soft.
            Icon(
                painter = painterResource(
                    id = if (isSelected || isDepended) ResourcePrimary.instance.getPrimaryF() else ResourcePrimary.instance.getPrimaryG()
                ),
                contentDescription = if (isSelected) "선택됨" else "선택 안됨",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(onClick = remember(onItemClick, item) { CategoryIdTapAction(onItemClick, item) }),
                tint = if (isDepended) SemanticColorToken.Content.Neutral.soft
                else if (isSelected) SemanticColorToken.Content.Neutral.default
                else SemanticColorToken.Content.Neutral.soft
            )

            Text(
                text = item.name,
                color = SemanticColorToken.Content.Neutral.alter,
                style = BdsTypography.captionMDefault
            )
        }

        // The startIndent of 28.dp matches the row's horizontal padding, so the divider begins
        // where the icon does.
        DividerBlock(
            color = SemanticColorToken.Container.Neutral.bright,
            startIndent = 28.dp
        )
    }
}
