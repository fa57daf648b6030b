/*
 * Draws a vote editor card. WriteVoteItemComponent reads the vote state from a WriteVoteGettable
 * and lists each row through RowVoteItem. Below the rows is a footer whose actions depend on the
 * vote state. Each row shows its text, with an optional clickable image at the right end. No state
 * is held here: every click goes to a callback carried by the row or vote object, so the caller
 * owns any change and the redraw that follows it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.model.content.talk.WriteVoteGettable

import theme.shapes

import theme.DesignTheme

/**
 * Two nested boxes give a framed row. The outer box's bottom padding comes before its background,
 * so the 8dp below the row is left unpainted. The inner box's 1dp padding lets the outer soft
 * colour show as a thin edge around the default-coloured inner area.
 */
@Composable
fun RowVoteItem(item: WriteVoteRowStateItem) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(bottom = 8.dp)
            .background(SemanticColorToken.Background.Neutral.soft)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(1.dp)
                .background(SemanticColorToken.Background.Neutral.default)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .border(
                        1.dp,
                        SemanticColorToken.Outline.Neutral.soft
                    )
                    .padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.voteText,
                    modifier = Modifier.padding(start = 12.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMDefault
                )
                // The weighted spacer takes all free width, which pushes the image slot to the
                // right edge even when the text is short.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .padding(1.dp)
                ) {
                    // When imgUrl is null, the 48dp slot stays empty but keeps its size, so rows
                    // with and without an image have the same height and right edge.
                    if (item.imgUrl != null) {
                        NetworkImageUnitComponent(
                            url = item.imgUrl,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(
                                    onClick = item.onClickImage
                                )
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun WriteVoteItemComponent(voteGettable: WriteVoteGettable) {
    // Returns before drawing anything when getWriteVoteComponent yields null, so the card is left
    // out rather than shown empty.
    val voteItem = voteGettable.getWriteVoteComponent() ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright, DesignTheme.shapes.container)
            .border(
                1.dp,
                SemanticColorToken.Outline.Neutral.soft
            )
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {for (v in voteItem.voteItems) {
            RowVoteItem(v)
            // RowVoteItem already adds 8dp of bottom padding, so with this spacer the rows sit
            // 16dp apart. The last row also leaves 16dp above the footer.
            Spacer(modifier = Modifier.height(8.dp))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only EDIT shows the edit and cancel links. Any other WriteVoteState value falls
            // through to the add-row button.
            if (voteItem.writeVoteState == WriteVoteState.EDIT) {
                Text(
                    text = stringResource(com.ixverel.beautyplastic.R.string.str_edit),
                    modifier = Modifier.clickable(
                        onClick = { voteItem.onClickEditVote() }
                    ),
                    color = Color(0xffadaebc),
                    style = BdsTypography.bodySDefault
                )
                // The cancel label calls onClickDeleteVote. Its 25dp start padding comes after
                // clickable, so the gap is part of the tap area.
                Text(
                    text = stringResource(com.ixverel.beautyplastic.R.string.str_cancel),
                    modifier = Modifier
                        .clickable(
                            onClick = { voteItem.onClickDeleteVote() }
                        )
                        .padding(start = 25.dp),
                    color = Color(0xffadaebc),
                    style = BdsTypography.bodySDefault
                )
            } else {
                // The icon and the label share one clickable Row, so tapping either one calls
                // onClickAddVoteRow.
                Row(
                    modifier = Modifier.clickable(
                        onClick = { voteItem.onClickAddVoteRow() }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(com.ixverel.beautyplastic.R.drawable.ic_rounded_plus),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(Color(0xff6a6a83))
                    )
                    Text(
                        text = stringResource(com.ixverel.beautyplastic.R.string.str_vote_add_submission),
                        modifier = Modifier.padding(start = 6.dp),
                        color = Color(0xff6a6a83),
                        style = BdsTypography.bodySDefault
                    )
                }
            }
        }
    }
}
