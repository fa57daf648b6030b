package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.resources3.DrawableRes

import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.search.SearchAiSourceLink

/**
 * 자연어 source link를 Lazy row badge로 렌더링하는 값입니다.
 * 전달받은 index의 SearchAiSourceLink를 primary 스타일 작은 badge로 변환해 사용자가 눌렀을 때 링크의 액션이 실행되게 합니다.
 */
internal class NaturalLanguageBadgeItem(private val items: List<Any?>) {
    /**
     * 지정 index의 자연어 source link를 badge block으로 렌더링합니다.
     */
    @Composable
    fun renderBadge(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the item at this index is not a
        // SearchAiSourceLink, so this list must hold only source links.
        val link = items[index] as SearchAiSourceLink
        SingleBadgeBlockComponent(
            data = BadgeData(
                text = link.title,
                size = BadgeSize.SMALL,
                type = BadgeColor.PRIMARY_100,
                iconRes = DrawableRes.sourceLinkIcon,
                textColor = SemanticColorToken.Content.Primary.default,
                action = remember(link) {
                    // Keyed on link, remember reuses the same action instance across
                    // recompositions and builds a new one only when the link changes.
                    SearchAiSourceLinkAction(link)
                }
            )
        )
    }
}
