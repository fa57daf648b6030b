package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.RankingBadgeUnitComponent
import com.ixverel.beautyplastic.model.content.event.Event

/**
 * 랭킹 목록의 이벤트 한 줄: 순위 아이콘 뒤에 이벤트 셀을 그린다.
 */
@Composable
fun GarneRaListItem(model: Event, rank: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RankingBadgeUnitComponent(rank = rank)
        // The rank cell type (event.cell.rank) has no composable of its own in Event.ComposeModel,
        // so the event's cell block is drawn here.
        Box(modifier = Modifier.weight(1f)) {
            EventCellBlockItemComponent(event = model)
        }
    }
}
