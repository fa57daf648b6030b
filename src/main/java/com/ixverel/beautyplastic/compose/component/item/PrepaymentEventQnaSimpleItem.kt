/*
 * Draws one question card for a prepayment event, with an optional linked event row, a badge, a
 * title, a description that can collapse, an author and date row with like and more controls, and
 * an answer box when an answer exists. All content comes from the PrepaymentEventQnaGettable. Each
 * click is passed on to a handler or action that the gettable supplies. Collapse and like state
 * live in remembered Compose state. The liked flag starts from the model and is then updated by a
 * handler that is registered on PrepaymentEventQna while the card is in composition and cleared
 * when it leaves.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQnaGettable
import com.ixverel.beautyplastic.utils.FormatUtils

import androidx.compose.foundation.BorderStroke
import ui.util.applyBorder
import ui.util.applyBorderColor
import theme.shapes
import theme.BdsTheme

private const val DEFAULT_MAX_LINES = 2
/**
 * The description is capped at this many lines while it is collapsed; expanding lifts the cap to
 * Int.MAX_VALUE.
 */
private const val COLLAPSED_MAX_LINES = 2

/**
 * Reads the gettable on every recomposition. The only state held here is the collapse flag and the
 * liked flag, so their values are lost whenever the card leaves composition.
 */
@Composable
fun PrepaymentEventQnaSimpleItemComponent(gettable: PrepaymentEventQnaGettable) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .applyBorder(BorderStroke(1.dp, SemanticColorToken.Outline.Neutral.subtle))
            .padding(bottom = 4.dp)
    ) {
        // The event row and the 8dp spacer after it appear only when event info is present;
        // without it the card starts at the badge.
        val event = gettable.getPrepaymentEventInfo()
        if (event != null) {
            // The outer 18dp padding comes before the border, so the bordered box is inset from
            // the card edges. The inner padding comes after clickable, so the whole bordered area,
            // padding included, takes the tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .border(
                        width = 1.dp,
                        color = SemanticColorToken.Outline.Neutral.soft,
                        shape = BdsTheme.shapes.containerShape
                    )
                    .clickable {
                        // A tap opens the event through the event's own detail handler, not
                        // through an action on the gettable.
                        event.invokeDetailHandler()
                    }
                    .padding(horizontal = 18.dp, vertical = 16.dp)
            ) {
                NetworkImageUnitComponent(
                    imageUrl = event.image,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(BdsTheme.shapes.thumbnailShape),
                    contentScale = ContentScale.Crop,
                    errorResId = R.drawable.img_event_placeholder
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 18.dp)
                ) {
                    // A null name or hospital name shows as empty text. Each line is cut to one
                    // row with an ellipsis.
                    Text(
                        text = event.name ?: "",
                        color = Color(0xFF484760),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.bodyMStrong
                    )
                    Text(
                        text = event.hospitalName ?: "",
                        modifier = Modifier.padding(top = 8.dp),
                        color = Color(0xFFADAEBC),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.bodySDefault
                    )
                }
                Image(
                    painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
        }

        Box(modifier = Modifier.padding(start = 18.dp)) {
            SingleBadgeBlockComponent(gettable)
        }

        Text(
            text = gettable.GetTitle(),
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
            color = Color(0xFF484760),
            style = BdsTypography.titleSDefault
        )

        var hasVisualOverflow by remember { mutableStateOf(false) }
        // Starts collapsed. The state lives in remember, not rememberSaveable, so it does not
        // survive configuration changes.
        var isCollapsed by remember { mutableStateOf(true) }

        // animateContentSize animates the height change when maxLines switches between 2 and
        // Int.MAX_VALUE.
        Text(
            text = gettable.GetDescription(),
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .animateContentSize(),
            color = Color(0xFF605F76),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isCollapsed) COLLAPSED_MAX_LINES else Int.MAX_VALUE,
            onTextLayout = { textLayoutResult ->
                hasVisualOverflow = textLayoutResult.hasVisualOverflow
            },
            style = BdsTypography.bodySDefault
        )

        // Simple-type items get no toggle, so their description stays capped at two lines.
        if (!gettable.isSimpleType()) {
            // Toggles between the collapsed and the full description
            Row(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .clickable { isCollapsed = !isCollapsed }
                    .padding(top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While collapsed, the label says expand and the arrow points down; once expanded,
                // both flip.
                Text(
                    text = stringResource(if (isCollapsed) R.string.expand else R.string.collapse),
                    color = Color(0xFF605F76),
                    style = BdsTypography.bodySDefault
                )
                Icon(
                    painterResource(if (isCollapsed) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up),
                    contentDescription = null,
                    tint = Color(0xFFA3A3AF)
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, top = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // DividedRowGroup takes the nickname and date as separate composable lambdas and draws
            // a line divider between them.
            DividedRowGroup(
                items = listOf<@Composable () -> Unit>(
                    {
                        // The nickname is tinted with the accent colour when the current user
                        // wrote the question.
                        Text(
                            text = gettable.GetNickname(),
                            modifier = Modifier.clickable {
                                // When getUserInfo returns null, tapping the nickname does
                                // nothing.
                                gettable.getUserInfo()?.invokeDetailHandler()
                            },
                            color = if (gettable.isWrittenByMe()) Color(0xFF7264FF) else SemanticColorToken.Content.Neutral.subtle,
                            style = BdsTypography.captionSDefault
                        )
                    },
                    {
                        Text(
                            text = gettable.GetDateTime(),
                            color = SemanticColorToken.Content.Neutral.subtle,
                            style = BdsTypography.captionSDefault
                        )
                    }
                ),
                dividerType = RowDividerType.LINE
            )
            // This weighted spacer takes the free width, pushing the like and more controls to the
            // right end.
            Spacer(modifier = Modifier.weight(1f))

            val isMine = gettable.isWrittenByMe()
            val likeCount = gettable.getLikeCountValue()
            // Seeded from GetModelLiked only on first composition. After that it changes only
            // through the handler registered below.
            var isLiked by remember { mutableStateOf(gettable.GetModelLiked()) }

            // Keyed on Unit, so it runs once when the card enters composition. On others' posts it
            // installs a callback that writes into isLiked. onDispose clears it so the model does
            // not call into a card that is gone. If the gettable is not a PrepaymentEventQna,
            // nothing is registered and isLiked keeps its initial value.
            DisposableEffect(Unit) {
                (gettable as? PrepaymentEventQna)?.setIsLikedHandler(if (!isMine) {
                    { liked ->
                        isLiked = liked
                    }
                } else {
                    // On the user's own post, no liked callback is registered.
                    null
                })
                onDispose {
                    (gettable as? PrepaymentEventQna)?.setIsLikedHandler(null)
                }
            }

            Row(
                modifier = Modifier
                    .then(
                        if (!isMine) {
                            // Only others' posts are clickable and bordered. The border switches
                            // to the accent colour while isLiked is true.
                            Modifier
                                .clickable { gettable.getLikeAction()?.invoke() }
                                .applyBorderColor(
                                    1.dp,
                                    if (isLiked) Color(0xFF897DFF) else SemanticColorToken.Outline.Neutral.soft,
                                    BdsTheme.shapes.containerShape
                                )
                        } else {
                            // Own posts get a plain modifier, so the like chip has no click and no
                            // border.
                            Modifier
                        }
                    )
                    .background(
                        if (isMine || !isLiked) SemanticColorToken.Background.Neutral.default else Color(0xFFF8F8FF)
                    )
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Own posts always show the off icon, the neutral background and the subtle text,
                // whatever isLiked holds.
                Image(
                    painterResource(
                        if (isMine || !isLiked) R.drawable.ic_like_off else R.drawable.ic_like_on
                    ),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(6.dp))
                // likeCount is read from the gettable at recomposition and is not changed by the
                // liked callback. A count of 0 shows the label alone.
                Text(
                    text = if (likeCount == 0) {
                        stringResource(R.string.like)
                    } else {
                        // Otherwise the label and the count are joined with a space. The count
                        // first goes through FormatUtils.formatCappedCount with 999 as the cap.
                        String.format(
                            "%s %s",
                            stringResource(R.string.like),
                            FormatUtils.formatCappedCount(likeCount, 999)
                        )
                    },
                    color = if (isMine || !isLiked) SemanticColorToken.Content.Neutral.subtle else Color(0xFF7264FF),
                    style = BdsTypography.captionSStrong
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The more button is hidden on the user's own answered question
            if (!(gettable.isWrittenByMe() && gettable.hasAnswerContent())) {
                // When getMoreAction returns null, tapping the icon does nothing.
                Image(
                    painterResource(R.drawable.ic_more),
                    contentDescription = null,
                    modifier = Modifier.clickable { gettable.getMoreAction()?.invoke() },
                    colorFilter = ColorFilter.tint(Color(0xFFA3A3AF))
                )
            }
        }

        // The answer box is drawn only when hasAnswerContent is true, which is also the check that
        // hides the more button on the user's own posts.
        if (gettable.hasAnswerContent()) {
            // The first padding sets the margin outside the tinted background, and the last one
            // sets the 16dp inset inside it.
            Column(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFF4F3FF), BdsTheme.shapes.containerShape)
                    .padding(16.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    NetworkImageUnitComponent(
                        imageUrl = gettable.getImageUrl(),
                        modifier = Modifier
                            .size(24.dp)
                            .clip(BdsTheme.shapes.thumbnailShape)
                    )
                    Text(
                        text = gettable.getHospitalNameText(),
                        modifier = Modifier.padding(start = 4.dp),
                        color = Color.Black,
                        style = BdsTypography.titleSDefault
                    )
                    // When there is no answer date, empty text is shown next to the hospital name.
                    Text(
                        text = gettable.getAnswerDateText() ?: "",
                        modifier = Modifier.padding(start = 6.dp),
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.captionSDefault
                    )
                }
                Text(
                    text = gettable.GetSubDescription(),
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color(0xFF605F76),
                    overflow = TextOverflow.Ellipsis,
                    style = BdsTypography.bodySDefault
                )
            }
        }
    }
}

/**
 * Passes two empty lambdas to PreviewColumn and never calls the item component.
 */
@Composable
fun PrepaymentEventQnaSimpleItemPreview() {
    PreviewColumn(
        {},
        {}
    )
}
