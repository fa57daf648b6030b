/*
 * Renders one lazy-list row by handing the achievement at the given index to
 * BenefitBadgeComponent.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.model.content.mission.Achievement

private class BenefitBadgeItem(
    private val achievements: List<Achievement>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside achievements throws here, so callers must keep it within the list size.
        BenefitBadgeComponent(
            achievements[index]
        )
    }
}
