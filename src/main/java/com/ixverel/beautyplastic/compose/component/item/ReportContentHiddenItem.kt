/*
 * Shows a placeholder row in place of reported or hidden content for any Model. The row has a
 * divider above and below, a hidden icon, a fixed title and description, and an underlined label.
 * Tapping the label passes the same model to its detailHandler. The model's type and best flags
 * pick the background colour. Whether the model is a Comment picks the label text. The preview
 * renders three Comment variants through previewColumnArray.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import block.DividerHorizontalComponent as DividerLine

/**
 * Background trace: a Comment with isBest and isParentBest both false gets Neutral.default. A
 * Comment with isParentBest true gets Neutral.soft. Any Model that is not a Comment also gets
 * Neutral.soft.
 */
@Composable
fun ReportContentHiddenBItemComponent(data: Model) {
    // Only a regular (non-best) comment uses the default background
    val bgDesignToken =
        if (data is Comment && !data.isBest && !data.isParentBest) SemanticColorToken.Background.Neutral.default
        else SemanticColorToken.Background.Neutral.soft
    // The Box carries only the background, so the colour spans the full width, including the 18dp
    // side padding of the inner column.
    Box(
        modifier = Modifier
            .background(bgDesignToken)
    ) {
        // The 16dp spacing also applies between the dividers and the content row, so the dividers
        // sit 16dp from the text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 18.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            DividerLine()
            Row(
                modifier = Modifier.wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The icon has no content description, and it is tinted with the same primary
                // colour as the link label.
                Icon(
                    painter = painterResource(R.drawable.ic_hidden),
                    contentDescription = null,
                    tint = SemanticColorToken.Content.Primary.default
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Title and description come from string resources and do not depend on the
                    // model.
                    TitleText(
                        text = stringResource(R.string.hidden_title),
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.captionSStrong
                    )
                    DescriptionBlockComponent(
                        text = stringResource(R.string.hidden_description),
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.captionSDefault
                    )
                    // The clickable area covers only the label, not the whole row.
                    Box(
                        modifier = Modifier
                            .clickable {
                                openDetail(data)
                            }
                    ) {
                        // Underlined link text that opens the hidden content
                        DescriptionBlockComponent(
                            text = if (data is Comment) stringResource(R.string.hidden_comment_label) else stringResource(
                                R.string.hidden_talk_label
                            ),
                            color = SemanticColorToken.Content.Primary.default,
                            style = BdsTypography.captionSStrong.copy(textDecoration = TextDecoration.Underline)
                        )
                    }
                }
            }
            DividerLine()
        }
    }
}

/**
 * Nothing happens on tap when the model's detailHandler is null, because of the safe call.
 */
private fun openDetail(model: Model) {
    model.detailHandler?.invoke(model)
}

@Preview
@Composable
fun ReportContentHiddenItemPreview() {
    // Every preview variant sets isBest or isParentBest, so all three render the soft background.
    val comment = Comment().apply { isBest = true }
    // The three lambdas are laid out in a column: two fresh Comments with isBest and isParentBest
    // set, then the instance built above.
    previewColumnArray(
        { ReportContentHiddenBItemComponent(Comment().apply { this.apply { isBest = true } }) },
        { ReportContentHiddenBItemComponent(Comment().apply { this.apply { isParentBest = true } }) },
        { ReportContentHiddenBItemComponent(comment) },
    )
}
