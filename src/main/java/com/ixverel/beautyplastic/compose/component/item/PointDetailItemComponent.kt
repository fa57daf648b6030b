/*
 * Renders one point-history row from a PointDetailGettable: a left column with the date, the title
 * and an optional expiration line, and a trailing point amount whose text and color come from the
 * detail. The preview builds a list that opens with a heading lambda, then adds a name label and a
 * sample row for each TestPointDetailGettable.TestType, and hands that list to
 * BlockUnits.previewColumnList.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.BlockUnits
import com.ixverel.beautyplastic.model.content.etc.PointDetailGettable

@Composable
fun PointDetailItemComponent(pointDetail: PointDetailGettable) {

    Row(
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column the width left over after the point text, so a long
        // title wraps or ellipsizes instead of pushing the amount off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = pointDetail.GetDateTime(),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionMStrong
            )
            // Titles are capped at two lines, with an ellipsis where the text is cut.
            Text(
                text = pointDetail.GetTitle(),
                color = SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = BdsTypography.captionMStrong
            )
            // Expiration line is shown only when the detail has one
            if (pointDetail.GetExpirationDateTime().isNotEmpty()) {
                Text(
                    text = pointDetail.GetExpirationDateTime(),
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.captionMStrong
                )
            }
        }

        // This text has no weight, so it keeps its natural width and the column gets the rest; its
        // color varies per item through the detail.
        Text(
            text = pointDetail.GetPointedText(),
            color = pointDetail.GetPointedTextColor(),
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Preview
@Composable
fun PointDetailItemComponent_Preview() {
    // The heading comes first, then two entries per test type, so with 3 types the list holds 7
    // lambdas.
    val items = ArrayList<@Composable () -> Unit>()
    items.add(PointDetailComposableSingletons.pointDetailItemLambda)
    // One label and one sample item per test type
    for (type in TestPointDetailGettable.TestType.values()) {
        items.add {
            Text(text = type.name, modifier = Modifier.padding(4.dp))
        }
        // Each iteration binds a fresh type, so each captured lambda renders its own TestType
        // sample.
        items.add {
            PointDetailItemComponent(TestPointDetailGettable(type))
        }
    }
    BlockUnits.previewColumnList(
        content = items
    )
}
