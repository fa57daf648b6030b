/*
 * Turns each ranking into a clickable row holding a rank badge and a one-line title. It collects
 * those rows as composable lambdas and hands them to a grouped layout with a row count of 5,
 * inside an 18dp padded box. The preview feeds ten generated rankings through the same path.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.ArrangedFlowColumnGroup
import com.ixverel.beautyplastic.compose.component.unit.RankingBadgeUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents

/**
 * 랭킹 섹션 아이템 Display용 컴포넌트
 */
@Composable
fun RankingSectionItemComponent(rankingContents: RankingSectionContents){
    // The 12dp gap, the 16dp horizontal gap and rowCount 5 are passed unchanged to the group
    // layout below.
    var spaceSize = 12.dp
    var horizontalSpaceSize = 16.dp
    var rowCount = 5
    var contentList = ArrayList<@Composable () -> Unit>()
    // Each lambda captures its own ranking, so a row's click calls that item's detailHandler with
    // that item; a null handler makes the click do nothing. An empty items list gives an empty
    // group.
    rankingContents.items.forEach { ranking ->
        var receiverCompo: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { ranking.detailHandler?.invoke(ranking) },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // 랭킹 스티커
                RankingBadgeUnitComponent(ranking.ranking, isSmall = false)
                Text(
                    text = ranking.title,
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.titleSDefault,
                )
            }
        }
        // Rows are only collected here, not composed; they render when the group layout invokes
        // them.
        contentList.add(receiverCompo)
    }

    Box (
        modifier = Modifier
            .padding(18.dp)
    ){
        ArrangedFlowColumnGroup(
            itemList = contentList,
            rowCount = rowCount,
            modifier = Modifier.fillMaxWidth(),
            spaceSize = spaceSize,
            horizontalSpaceSize = horizontalSpaceSize,
        )
    }
}


@Preview
@Composable
fun SectionItemPreview() {
    // Ranks run 1 to 10 with matching numbered titles, twice the rowCount of 5.
    val items = ArrayList<Ranking>().apply {
        repeat(10) { index ->
            add(
                Ranking(index + 1, "${index + 1}위 종목")
            )
        }
    }

    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            { Text(text = "탭 레이아웃") },
            { RankingSectionItemComponent(RankingSectionContents(items)) },
        )
    )
}
