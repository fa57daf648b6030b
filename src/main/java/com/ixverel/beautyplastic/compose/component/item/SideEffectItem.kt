/*
 * Renders one side-effect review card as a Compose column. The card has a clickable, padded body
 * holding the poster's profile, an optional blind notice, the image gallery, the title, the
 * surgery date and a clipped description, followed by view and like counts unless the card is a
 * sub-review. Below the body sit the like action, hidden for the viewer's own blinded post, and,
 * for reported posts, a row of two equal-width buttons. The same sideEffect object feeds every
 * block through the separate getter interfaces it implements, so the private extension helpers at
 * the bottom are called on it directly. Nothing is kept between recompositions, and each block
 * reads the model's current values.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.blindBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.GalleryCellComponent
import com.ixverel.beautyplastic.compose.component.block.ModelLikeGettable
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PostActionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.LikeCountGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.PostUserProfileBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.review.SideEffectGettable

import app.resources3.R
import ui.util.clickableWithHandler

@Composable
fun SideEffectItemComponent(
    sideEffect: SideEffectGettable,
    isSubReview: Boolean = false
) {
    // These spacing values are local constants, while the body's horizontal padding and the 8dp
    // gaps use literal dp values instead.
    val space16 = 16.dp
    val space7 = 7.dp
    val space18 = 18.dp
    val space6 = 6.dp
    val space4 = 4.dp
    val space10 = 10.dp

    Column {
        // Only this inner column carries the click handler and the 18dp side padding, so the
        // action block and report buttons below are neither clickable through sideEffect nor
        // padded by it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithHandler(sideEffect)
                .padding(horizontal = 18.dp)
        ) {
            PostUserProfileBlockComponent(sideEffect)

            // With the blind notice (the viewer's own blinded post) there are 7dp above and below
            // it. Without it a single 16dp gap comes before the image grid.
            if (sideEffect.GetIsBlindMine()) {
                Spacer(modifier = Modifier.height(space7))
                blindBlockComponent(sideEffect)
                Spacer(modifier = Modifier.height(space7))
            } else {
                Spacer(modifier = Modifier.height(space16))
            }

            GalleryCellComponent(sideEffect)

            Spacer(modifier = Modifier.height(space16))

            sideEffect.Categories()

            Spacer(modifier = Modifier.height(space4))

            sideEffect.SurgeryDate()

            Spacer(modifier = Modifier.height(space6))

            sideEffect.Content()

            // Sub-reviews skip both the counts row and the 18dp gap before it, so the body ends
            // directly after the description.
            if (isSubReview.not()) {
                Spacer(modifier = Modifier.height(space18))
                // sideEffect is passed twice because it serves both as the view count source and
                // as the like count source.
                PostInfo(sideEffect, sideEffect)
            }
        }

        // This checks the same flag as the blind notice above, so a card shows either the notice
        // or the like action, never both.
        if (sideEffect.GetIsBlindMine().not()) {
            Spacer(modifier = Modifier.height(space16))
            sideEffect.PostAction()
        }

        // The reported and blind checks are independent, so a reported, blinded post of the
        // viewer's own shows the notice and the buttons but no like action.
        if (sideEffect.isReported()) {
            Row(
                modifier = Modifier
                    .padding(horizontal = space18, vertical = space10),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The safe call makes the tap do nothing when no detail action is provided.
                BottomButtonUnitComponent(
                    onClick = { sideEffect.getDetailAction()?.invoke() },
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp),
                    text = stringResource(R.string.status_fill_more),
                    type = ButtonColorType.COMMON_SECONDARY
                )

                // Once the post is promoted, this button switches to the modify label and is
                // disabled, so the restore handler can only run while the post is not promoted.
                BottomButtonUnitComponent(
                    onClick = { sideEffect.runHandler("restore").invoke() },
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp),
                    text = if (sideEffect.isPromoted()) {
                        stringResource(R.string.modify)
                    } else {
                        stringResource(R.string.good_skin)
                    },
                    type = ButtonColorType.COMMON_PRIMARY,
                    enabled = sideEffect.isPromoted().not()
                )
            }
        }
    }
}

@Composable
private fun TitleGettable2.Categories() {
    Text(
        text = GetTitle(),
        color = SemanticColorToken.Content.Primary.default,
        style = BdsTypography.bodySDefault
    )
}

@Composable
private fun DescriptionGettable2.Content() {
    // Long descriptions are cut to four lines with an ellipsis, and the see-more caption below has
    // no click handler of its own, so taps on it fall to the card's handler.
    Text(
        text = GetDescription(),
        color = SemanticColorToken.Content.Neutral.default,
        style = BdsTypography.titleSDefault,
        maxLines = 4,
        overflow = TextOverflow.Ellipsis
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.see_more),
        color = SemanticColorToken.Content.Neutral.soft,
        style = BdsTypography.captionSDefault
    )
}

@Composable
private fun PostInfo(viewCount: ViewCountGettable, likeCount: LikeCountGettable) {
    // Both counts are laid out side by side, 8dp apart, with no padding of their own.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        CountSmallBlockComponent(viewCountGettable = viewCount)

        CountSmallBlockComponent(likeCountGettable = likeCount)
    }
}

@Composable
private fun ModelLikeGettable.PostAction() {
    // Only the like action is offered; the scrap part gets no model.
    PostActionBlockComponent(like = this, scrap = null)
}

/**
 * Wraps the shared date-time block so it can be called on sideEffect like the other helpers.
 */
@Composable
private fun DateTimeGettable2.SurgeryDate() {
    DateTimeBlockComponent(this)
}
