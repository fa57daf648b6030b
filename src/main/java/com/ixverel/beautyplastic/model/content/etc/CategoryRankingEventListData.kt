/*
 * Pairs a category's title, description and tags with its non-null list of events. Through
 * SurgeryInfoGettable, the tags become medium grey badges and the description never comes back
 * null.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event

data class CategoryRankingEventListData(
    var title: String?,
    var description: String?,
    var tags: List<String>?,
    val events: List<Event>,
) : Model(), SurgeryInfoGettable {

    override fun GetBadgeList(): List<BadgeData>  {
        // Null tags map to an empty list; for example, three tags yield three badges that all
        // share one size and colour.
        return tags?.map {
            BadgeData(
                text = it,
                badgeSize = BadgeSize.MEDIUM,
                badgeColor = BadgeColor.GREY_100
            )
        } ?: emptyList()

    }
    override fun GetDescription(): String  {
        // The elvis operator turns a null description into an empty string, so the non-null return
        // type holds.
        return description?: ""
    }

    companion object{
        fun testData(): CategoryRankingEventListData {
            return CategoryRankingEventListData(
                title = "쌍꺼풀(자연유착)",
                description = "쌍꺼풀 라인을 인위적으로 만들지 않고 자연스러운 라인 유착을 유도하는 수술. 라인이 자연스럽고 붓기가 적으며 회복 기간이 짧아요.",
                tags = listOf("자연스러운", "적은붓기", "반영구3~4년"),
                events = emptyList()
            )
        }
    }
}
