/*
 * Holds a treatment's description and tags and shows them through
 * TreatmentDetailInfoItemComponent. That component reads them through the description and
 * badge-list getters. Each tag becomes a medium grey badge.
 */
package com.ixverel.beautyplastic.model.content.search

import androidx.compose.runtime.Composable

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.TreatmentDetailInfoItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class TreatmentDetailInfo(
    private val description: String,
    private val tags: List<String>
) : Model(), ModelComposable, TreatmentDetailInfoGettable {

    @Composable
    override fun composeContent() {
        TreatmentDetailInfoItemComponent(treatmentDetailInfoGettable = this)
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun GetDescription(): String {
        return description
    }

    /**
     * Builds a new list on every call, and empty tags give no badges.
     */
    override fun GetBadgeList(): List<BadgeData> {
        return tags.map { BadgeData(it, BadgeSize.MEDIUM, BadgeColor.GREY_100) }
    }


    companion object {
        fun createSample(): TreatmentDetailInfo {
            // trimIndent removes the shared indent and the blank first and last lines.
            val description = """
                초음파 에너지로 피부층을 정확하게 타겟팅해
                늘어진 피부를 쫀쫀하게 당겨줘요.
            """.trimIndent()
            val tags = listOf("V라인", "피부결", "탄력")
            return TreatmentDetailInfo(description, tags)
        }
    }
}
