/*
 * Shows a ranked list section. Each Ranking becomes a clickable row with a rank badge and a
 * one-line bold title. These rows are wrapped as composable lambdas and handed to
 * ArrangedFlowColumnGroup inside a padded box. The preview builds ten sample rankings and shows
 * them below the description item preview.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component._etc.ArrangedFlowColumnGroup
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.RankingBadgeUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents

@Composable
fun RankingSectionItemComponent(
    rankingContents: RankingSectionContents,
) {
    // Each ranking is wrapped in a composable lambda instead of being drawn here, so
    // ArrangedFlowColumnGroup decides where each one goes. The list keeps the order of items.
    val list = rankingContents.items.map { ranking ->
        @Composable {
            // The whole full-width row is the click target. When detailHandler is null, the safe
            // call makes a click do nothing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { ranking.detailHandler?.invoke(ranking) },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RankingBadgeUnitComponent(
                    rank = ranking.ranking,
                )
                // Long titles are cut to one line with an ellipsis, so every row keeps the same
                // height next to its badge.
                Text(
                    text = ranking.title,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.babiTypography.body1
                )
            }
        }
    }
    Box(modifier = Modifier.padding(18.dp), contentAlignment = Alignment.TopStart) {
        // With the preview's ten rankings, the group receives ten lambdas and an itemsPerLine of
        // 5.
        ArrangedFlowColumnGroup(
            list = list,
            itemsPerLine = 5,
            modifier = Modifier.fillMaxWidth(),
            horizontalSpacing = 12.dp,
            verticalSpacing = 16.dp,
        )
    }
}

@Composable
@Preview(showBackground = true)
fun SectionItemPreview() {
    // Builds ranks 1 to 10, each titled with its own number, such as "3위 종목" for rank 3.
    val rankings = arrayListOf<Ranking>()
    (1..10).forEach {
        rankings.add(
            Ranking(it, "${it}위 종목")
        )
    }
    // The description preview is listed first, so it renders above the ranking section.
    PreviewColumn(
        content = arrayOf(
            { SectionDescriptionItemPreview() },
            { RankingSectionItemComponent(RankingSectionContents(rankings)) },
        )
    )
}
