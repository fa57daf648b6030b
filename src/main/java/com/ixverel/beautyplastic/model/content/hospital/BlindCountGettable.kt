/*
 * Read-only view of blind count data for UI components; getActionCallback defaults to a no-op for
 * implementers without an action.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.compose.component.item.BlindCountRanking

/** 블라인드 카운트 컨텐츠 Getter 인터페이스 */
interface BlindCountGettable {

    fun getRankingItems(): List<BlindCountRanking>

    fun getRestoreCountText(): String

    fun getActionCallback(): () -> Unit {
        return {}
    }

    fun getRankText(): String

    fun getDefamationCount(): Int
}
