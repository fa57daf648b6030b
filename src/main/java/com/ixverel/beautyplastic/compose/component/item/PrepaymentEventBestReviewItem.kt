/*
 * Renders one prepayment review as an elevated card whose column runs top to bottom. It holds a
 * header with the name, rating and usage badge, a tag line, the coupon line, the vote title and
 * chips, a description, up to five thumbnails and a like row. Each optional piece is composed only
 * when its data is non-empty, and its spacer goes with it. The like row is the only stateful part:
 * the card seeds a remembered liked flag from the review, registers a setter for it on the review
 * while composed, and on tap asks the review to trigger the like.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.extension.toSpanned
import ui.util.clickableWithHandler
import androidx.compose.foundation.border as outlineBorder
import com.ixverel.beautyplastic.R
import app.ui.toAnnotatedString
import theme.appShapes

/**
 * All content is read from prepaymentReview on each composition, except the liked flag, which is
 * read from it only when the card first enters composition.
 */
@Composable
fun PrepaymentEventBestReviewItemComponent(prepaymentReview: PrepaymentReview) {
    val context = LocalContext.current
    // The padding is applied before fillMaxWidth, so the card spans the width minus 18dp on each
    // side and keeps 10dp of outer space above it and 16dp below.
    Card(
        modifier =
        Modifier
            .padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 16.dp)
            .fillMaxWidth(),
        shape = MaterialTheme.appShapes.cardShape,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        // The background and the click handler come before the inner padding, so both cover the
        // whole card body, including its padding.
        Column(
            Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Background.Neutral.default)
                .clickableWithHandler(prepaymentReview)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // SpaceBetween separates the weighted name group from the badge; because the group
            // takes all the free width, the badge sits at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This weight pushes the badge row to the far end. The name's own non-filling
                // weight lets it shrink and ellipsize while the star stays right beside it.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = prepaymentReview.userName ?: "",
                        modifier = Modifier.weight(1f, false),
                        style = BdsTypography.bodySStrong,
                        color = Color(0xFF484760),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        tint = Color(0xFFFFBC33),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = prepaymentReview.GetRatingScore().toString(),
                        style = BdsTypography.bodySStrong,
                        color = Color(0xFF484760),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // This trailing spacer is inside the weighted group, so a 6dp gap remains
                    // before the badge even when the name is ellipsized.
                    Spacer(modifier = Modifier.width(6.dp))
                }
                Row(
                    modifier = Modifier
                        .background(
                            color = SemanticColorToken.Container.Primary.subtle,
                            shape = RoundedCornerShape(3.dp),
                        ).padding(horizontal = 6.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_review_badge),
                        contentDescription = null,
                    )
                    // The label and usedAt are joined as the label, a space, then usedAt in
                    // parentheses; for a label L and usedAt U the text is "L (U)".
                    Text(
                        text = stringResource(id = R.string.review_badge_label) + " (${prepaymentReview.usedAt})",
                        style = BdsTypography.captionSDefault,
                        color = Color(0xFF897DFF),
                    )
                }
            }
            val tags: List<String> = prepaymentReview.tagTexts
            // Tags are joined with the separator string padded by a space on each side. For
            // example, ["A", "B"] becomes "A <sep> B". An empty list joins to "", which skips both
            // the spacer and the text.
            val tagText = tags.joinToString(separator = String.format(" %s ", stringResource(id = R.string.tag_separator)))
            if (tagText.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = tagText,
                    style = BdsTypography.captionMDefault,
                    color = SemanticColorToken.Content.Neutral.soft,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // This 12dp gap is added whether or not the tag line appeared, so the coupon line
            // always keeps its spacing from what comes before it.
            Spacer(Modifier.height(12.dp))
            // The coupon line depends on number. When number is null the raw couponName is used,
            // which may itself be null. Otherwise the coupon_with_number_format resource is filled
            // with couponName (or an empty string) and with the number passed through
            // FormatUtils.formatThousands.
            val ticketInfo =
                if (prepaymentReview.number == null) {
                    prepaymentReview.couponName
                } else {
                    stringResource(
                        id = R.string.coupon_with_number_format,
                        prepaymentReview.couponName ?: "",
                        FormatUtils.formatThousands(prepaymentReview.number ?: 0),
                    )
                }
            // A null ticketInfo becomes an empty string, but the Text and the spacers around it
            // are still laid out.
            Text(
                text = ticketInfo ?: "",
                style = BdsTypography.captionSDefault,
                color = Color(0xFF484760),
            )
            // The vote title below is composed even when it falls back to an empty string, so this
            // 16dp gap is always present.
            Spacer(Modifier.height(16.dp))
            // A missing title falls back to an empty one.
            val voteTitle = prepaymentReview.voteTitle?.toSpanned()?.toAnnotatedString()
                ?: AnnotatedString("")
            // The title passes through toSpanned and then toAnnotatedString, so any styling those
            // conversions carry over is kept in the displayed text.
            Text(
                text = voteTitle,
                style = BdsTypography.titleSDefault,
                color = Color(0xFF7E7E8F),
            )
            val voteTexts = prepaymentReview.voteTexts ?: emptyList()
            // The spacer and chip group are skipped entirely when there are no vote texts, so no
            // gap is left behind.
            if (voteTexts.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                // Chips wrap across lines through FlowRowGroup with mainAxisSpacing 6dp and
                // crossAxisSpacing 4dp, and they are emitted in list order.
                FlowRowGroup(mainAxisSpacing = 6.dp, crossAxisSpacing = 4.dp) {
                    voteTexts.forEach { rating ->
                        Box(
                            modifier =
                            Modifier
                                .padding(),
                        ) {
                            Text(
                                text = rating,
                                style = BdsTypography.captionSDefault,
                                color = Color(0xFF7E7E8F),
                                modifier =
                                Modifier
                                    .background(
                                        color = SemanticColorToken.Container.Neutral.bright,
                                        shape = RoundedCornerShape(2.dp),
                                    )
                                    .padding(horizontal = 6.dp, vertical = 4.dp),
                            )
                        }
                    }
                }
            }
            val description = prepaymentReview.GetDescription()
            // The description line, with its 16dp spacer, appears only when the text is non-empty.
            if (description.isNotEmpty()) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = description,
                    style = BdsTypography.captionSDefault,
                    color = Color(0xFF605F76),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // A null imageGridItems is treated as empty, which drops the whole thumbnail strip
            // along with its spacer.
            val imageList = prepaymentReview.imageGridItems ?: emptyList()
            if (imageList.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                // Each item takes 20 percent of the LazyRow's width through
                // fillParentMaxWidth(0.2f), so five items, the most ever shown, fill the row
                // exactly: 5 × 0.2 = 1.0.
                LazyRow {
                    val list = imageList.take(maxVisibleImages)
                    // take() on a non-empty list with a positive limit never returns an empty
                    // list, so last() cannot throw here. The isNotEmpty check above is what
                    // guarantees this.
                    val lastItem = list.last()
                    // True only when more than maxVisibleImages images exist. For example, 7 images
                    // show the first 5, and the fifth gets the dark overlay.
                    val lastShowsMore = imageList.size > maxVisibleImages
                    // The 4dp padding is inside each item's width, so the square image is 8dp
                    // narrower than its slot; with a 320dp row, a slot is 64dp and the image is
                    // 56dp.
                    items(list) { item ->
                        Box(
                            modifier =
                            Modifier
                                .fillParentMaxWidth(0.2f)
                                .padding(4.dp)
                                .clickable {
                                    // The handler is optional. Without it, tapping a thumbnail
                                    // does nothing.
                                    prepaymentReview.onClickImageDetailHandler?.invoke(item)
                                },
                        ) {
                            NetworkImageUnitComponent(
                                item.smallImage,
                                modifier =
                                Modifier
                                    .aspectRatio(1f)
                                    .clip(RoundedCornerShape(4.dp)),
                            )
                            // The overlay target is picked by identity, not equality, so if one
                            // item object appeared more than once among the shown items, each of
                            // its places would get the overlay.
                            if (item === lastItem && lastShowsMore) {
                                // matchParentSize sizes the overlay to the Box's content area
                                // inside its padding, which is the image's area, without changing
                                // the Box's measured size.
                                Box(
                                    modifier = Modifier
                                        .matchParentSize()
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(color = Color.Black.copy(alpha = 0.5f)),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The number shown is how many images were left out; for
                                    // example, 7 images give "+2".
                                    Text(
                                        text = "+${imageList.size - maxVisibleImages}",
                                        style = BdsTypography.captionSDefault,
                                        color = SemanticColorToken.Content.Neutral.inverse,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The value comes from isMine. When true, the like row has no border or click, and it
            // always uses the unselected colours and icon.
            val isLike = prepaymentReview.isMine ?: false
            // A null likeCount is treated as 0, which later selects the label without a number.
            val likeCount = prepaymentReview.likeCount ?: 0
            // remember has no key, so this value is taken from the review only on first
            // composition. A later change to prepaymentReview.isLiked, or a different review in
            // this slot, does not reset it; only the handler writes it.
            var isLiked by remember { mutableStateOf(prepaymentReview.isLiked ?: false) }
            // Keyed on Unit, this runs once when the card enters composition. It hands the review
            // a callback that flips the local isLiked state. For the user's own review (mine), no
            // callback is registered.
            DisposableEffect(Unit) {
                // The lambda and the onDispose block both capture the review from the first
                // composition, so the handler is registered and cleared on that same instance.
                // Writing isLiked from the handler recomposes this card.
                prepaymentReview.isLikedHandler = if (isLike) null else ({ v: Boolean -> isLiked = v })
                // Clearing the handler when the card leaves composition stops the review from
                // writing into state that no longer belongs to a card on screen.
                onDispose {
                    prepaymentReview.isLikedHandler = null
                }
            }
            Spacer(Modifier.height(12.dp))
            // One condition sets all the colours: only when the review is not mine and isLiked is
            // true does the row get the 0xFFF8F8FF background, the selected icon and the
            // 0xFF7264FF text. The other three combinations show the defaults. background is
            // chained after then, so on the clickable branch it is drawn inside the clip.
            Row(
                modifier =
                Modifier
                    .then(
                        if (!isLike) {
                            // clip comes before border and clickable, so the border follows the
                            // card shape and the click feedback stays inside it. The border colour
                            // switches between 0xFF897DFF and the soft outline with isLiked.
                            Modifier
                                .clip(MaterialTheme.appShapes.cardShape)
                                .outlineBorder(
                                    1.dp,
                                    if (isLiked) Color(0xFF897DFF) else SemanticColorToken.Outline.Neutral.soft,
                                    MaterialTheme.appShapes.cardShape,
                                )
                                .clickable {
                                    // The local isLiked state changes only through the handler
                                    // registered above, not here directly.
                                    prepaymentReview.triggerLike()
                                }
                        } else {
                            Modifier
                        },
                    )
                    .background(
                        if (isLike || !isLiked) SemanticColorToken.Background.Neutral.default else Color(0xFFF8F8FF),
                    )
                    .padding(horizontal = 8.dp, vertical = 6.dp),
            ) {
                Image(
                    painter = painterResource(
                        id = if (isLike || !isLiked) R.drawable.ic_like_default else R.drawable.ic_like_selected,
                    ),
                    contentDescription = null,
                )
                // With likeCount 0 only the like label is shown. Otherwise the label is followed
                // by a space and FormatUtils.formatCappedCount(likeCount, 999), so a count of 12
                // gives the label, a space, then the formatted 12.
                Text(
                    text = if (likeCount == 0) {
                        stringResource(id = R.string.like_label)
                    } else {
                        String.format(
                            "%s %s",
                            stringResource(id = R.string.like_label),
                            FormatUtils.formatCappedCount(likeCount, 999),
                        )
                    },
                    style = BdsTypography.captionSStrong,
                    color = if (isLike || !isLiked) SemanticColorToken.Content.Neutral.subtle else Color(0xFF7264FF),
                )
            }
        }
    }
}

/**
 * This sets both how many thumbnails are shown and the point past which the last one gets the
 * overlay.
 */
private const val maxVisibleImages = 5
