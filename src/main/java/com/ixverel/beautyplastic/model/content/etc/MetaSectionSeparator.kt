/*
 * Draws the spacer between cards in the home list and decides its look from card visibility and
 * banner flags. style is Compose state, so assigning the result of resolveStyle recomposes the
 * spacer. resolveStyle reads both lists by position index.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.ComposeListMarker
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

/**
 * 홈 리스트의 카드 사이 구분 — [style] 에 따라 빈 공간, 간격, 또는 구분선을 그린다.
 */
class MetaSectionSeparator(
    position: Int,
) : Model(), ModelComposable, ComposeListMarker {

    /**
     * NONE takes no height, GAP is 24dp of blank space, and DIVIDER is a 1dp line padded 32dp
     * above and below, 65dp in all.
     */
    enum class Style { NONE, GAP, DIVIDER }

    init {
        // The position suffix keeps ids distinct between separators.
        id = "meta.section.separator#$position"
        type = TYPE_NAME
    }

    /**
     * Drawn as DIVIDER until a caller assigns a style.
     */
    var style by mutableStateOf(Style.DIVIDER)

    @Composable
    override fun composeContent() {
        when (style) {
            Style.NONE -> Box(Modifier.fillMaxWidth().height(0.dp))
            Style.GAP -> Box(Modifier.fillMaxWidth().height(GAP_DP.dp))
            Style.DIVIDER -> Box(
                Modifier
                    .padding(vertical = SECTION_GAP_DP.dp)
                    .fillMaxWidth()
                    .height(DIVIDER_HEIGHT_DP.dp)
                    .background(SemanticColorToken.Divider.default),
            )
        }
    }

    companion object {
        private const val TYPE_NAME = "meta.section.separator"
        const val GAP_DP = 24
        const val DIVIDER_HEIGHT_DP = 1
        const val SECTION_GAP_DP = 32

        /**
         * Used when no visible card lies to the left: a banner at this position gives NONE, and
         * anything else gives GAP, including an index past the end of isBanner.
         */
        private fun defaultStyle(position: Int, isBanner: List<Boolean>): Style = when {
            position in isBanner.indices && isBanner[position] -> Style.NONE
            else -> Style.GAP
        }

        /**
         * separator [position] 의 스타일.
         * [position] 이 보이지 않으면 NONE. 왼쪽에서 가장 가까운 visible 카드가 배너면 GAP, 아니면 DIVIDER.
         * 왼쪽에 visible 카드가 없으면 [defaultStyle].
         */
        fun resolveStyle(position: Int, visible: List<Boolean>, isBanner: List<Boolean>): Style {
            // A position missing from visible counts as hidden.
            if (visible.getOrNull(position) != true) return Style.NONE
            // Scans leftward for the nearest visible card: with visible [true, false, true] and
            // position 2 the scan lands on 0, while position 0 scans an empty range.
            val leftVisible = (position - 1 downTo 0).firstOrNull { visible[it] }
                ?: return defaultStyle(position, isBanner)
            return when {
                // An index outside isBanner counts as not a banner, which gives DIVIDER.
                leftVisible in isBanner.indices && isBanner[leftVisible] -> Style.GAP
                else -> Style.DIVIDER
            }
        }
    }
}
