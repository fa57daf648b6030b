/*
 * Renders the header of an event detail screen: an optional square thumbnail, the event name, an
 * optional row of applicant and rating info, and a price table.
 * EventDetailHeaderListSmallItemComponent is the entry point and passes the same Event to
 * EventPriceTable. That table always shows OriginPrice. It adds DiscountPrice when discountPrice
 * differs from price, and SpecialDiscount when trialPrice() is non-null, with a divider before
 * each and PriceBlock at the end. EventInfo builds a list of only the info rows whose values are
 * positive and hands it to RowGroup. SpecialDiscount keeps its own remembered dialog state, so its
 * explanatory dialog opens and closes inside that composable.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.RowGroup
import com.ixverel.beautyplastic.compose.component.block.PriceBlock
import com.ixverel.beautyplastic.compose.component.block.RatingInfoBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.item.ui.CheckDialogItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.Previews
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.R
import theme.appShapes
import theme.AppTheme
import widget.LineDivider

/**
 * Passes four entries from ComposableSingletons to Previews; EventDetailItemMiniPreview below does
 * the same with a second set of four.
 */
@Composable
fun EventDetailItemPreview() {
    Previews(
        ComposableSingletons.headerSmall,
        ComposableSingletons.eventPlain,
        ComposableSingletons.firstVisitDiscount,
        ComposableSingletons.firstVisitPrice,
    )
}

@Composable
fun EventDetailItemMiniPreview() {
    Previews(
        ComposableSingletons.headerSmallAlt,
        ComposableSingletons.eventPlainAlt,
        ComposableSingletons.discountLarge,
        ComposableSingletons.discountLargePrice,
    )
}

@Composable
fun EventDetailHeaderListSmallItemComponent(
    event: Event,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // isNullOrEmpty skips the image for both a null and an empty URL, so no blank square is
        // reserved; the 16dp Spacer below still runs, so the title keeps its top gap either way.
        if (!event.thumbnailUrl().isNullOrEmpty()) {
            NetworkImageUnitComponent(
                model = event.thumbnailUrl(),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 18.dp)
                .background(color = SemanticColorToken.Container.Neutral.inverse),
            verticalArrangement = Arrangement.Top,
        ) {
            // A null name falls back to an empty string so TitleBlock always receives a String;
            // long names are cut at two lines.
            TitleBlock(
                text = event.name ?: "",
                textColor = SemanticColorToken.Content.Neutral.default,
                textStyle = BdsTypography.headingLDefault,
                maxLines = 2
            )

            // Null applicant counts and ratings become -1 so that every positivity check below
            // fails for them. For example, askUserCount null, rating 4.5 and reviewCount 3 still
            // show the row, with only the rating element.
            val applicantCount = event.askUserCount ?: -1
            val rating = event.ratingAverage() ?: -1.0f
            val reviewCount = event.reviewCount()

            // This condition mirrors the two checks inside EventInfo, so the 2dp spacer and the
            // row appear only when EventInfo will have at least one element; change both places
            // together.
            if (applicantCount > 0 || (rating > 0f && reviewCount > 0)) {
                Spacer(modifier = Modifier.height(2.dp))

                EventInfo(
                    applicantCount = applicantCount,
                    rating = rating,
                    reviewCount = reviewCount,
                    onClickReviewInfo = event.ratingBoxClickHandler
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // price area
            EventPriceTable(event)
        }
    }
}

@Composable
private fun EventPriceTable(
    event: Event
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        OriginPrice(event)
        // Kotlin == on the two nullable values treats both-null as equal, so such an event shows
        // no discount row. With price 100000 and discountPrice 80000 the divider and DiscountPrice
        // are added.
        val isNoDiscount = event.price == event.discountPrice
        if (isNoDiscount.not()) {
            LineDivider()
            DiscountPrice(event)
        }

        // The trial row depends only on trialPrice() being non-null, independent of whether the
        // regular discount row is shown.
        val hasSpecialDiscount = event.trialPrice() != null
        if (hasSpecialDiscount) {
            LineDivider()
            SpecialDiscount(event)
        }

        Box(modifier = Modifier.fillMaxWidth()) {
            PriceBlock(event)
        }
    }
}

@Composable
private fun OriginPrice(
    event: Event
) {
    // hasDiscount is true exactly when EventPriceTable will render the discount row or the trial
    // row. In that case the list price is muted and struck through; otherwise it uses the large
    // default heading as the only price.
    val hasDiscount = event.price != event.discountPrice || event.trialPrice() != null
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleBlock(
            text = "정가",
            textColor = if (hasDiscount) SemanticColorToken.Content.Neutral.subtle
            else SemanticColorToken.Content.Neutral.default,
            textStyle = BdsTypography.captionMStrong
        )
        // The weighted spacer pushes the amount to the right edge, and the 8dp minimum keeps a gap
        // when the label and the amount nearly fill the width.
        Spacer(modifier = Modifier.weight(1f).widthIn(min = 8.dp))
        // A null price is shown as 0 rather than hiding the row.
        Text(
            text = FormatUtils.convertNumberToPriceString(event.price ?: 0),
            color = if (hasDiscount) SemanticColorToken.Content.Neutral.soft
            else SemanticColorToken.Content.Neutral.default,
            style = if (hasDiscount) BdsTypography.titleSDefault.copy(
                textDecoration = TextDecoration.LineThrough
            ) else BdsTypography.headingLDefault,
        )
        Text(
            text = "원",
            color = if (hasDiscount) SemanticColorToken.Content.Neutral.soft
            else SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.captionSDefault
        )
    }
}

@Composable
private fun DiscountPrice(
    event: Event
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleBlock(
            text = "할인가",
            textColor = SemanticColorToken.Content.Neutral.default,
            textStyle = BdsTypography.captionMStrong
        )
        Spacer(modifier = Modifier.weight(1f))
        // The percentage prefix appears only for a positive rate; a discountRate() of 20 renders
        // "20%" with a 2dp gap before the amount.
        if (event.discountRate() > 0) {
            Text(
                text = event.discountRate().toString() + "%",
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.headingSDefault,
            )
            Spacer(modifier = Modifier.size(2.dp))
        }
        Text(
            text = FormatUtils.convertNumberToPriceString(event.discountPrice ?: 0),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingMDefault,
        )
        Text(
            text = "원",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodyMDefault,
        )
    }
}

@Composable
private fun SpecialDiscount(
    event: Event
) {
    // Screens 360dp wide or narrower count as small; this only affects whether the badge below is
    // shown.
    val widthDP = LocalConfiguration.current.screenWidthDp
    val isSmall = widthDP <= 360

    // A null value means no dialog. Assigning a ComposeCheckDialog makes the block at the end of
    // this function compose it, and remember keeps that choice across recompositions.
    var compose_check_dialog by remember {
        mutableStateOf<SideEffect.Dialog.ComposeCheckDialog?>(
            value = null
        )
    }

    val context = LocalContext.current
    // The title, message and button strings are resolved from the captured context when the user
    // clicks. cancelable is false, so closing goes through onClose.
    fun showCheckDialog() {
        compose_check_dialog = SideEffect.Dialog.ComposeCheckDialog(
            title = context.getString(R.string.text_maximum_discount),
            message = context.getString(R.string.text_maximum_discount_modal),
            button3ResString = context.getString(R.string.text_confirm),
            cancelable = false
        )
    }
    fun hideCheckDialog() {
        compose_check_dialog = null
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the inner label-and-icon row is clickable, so taps on the badge or the amount do
        // not open the dialog.
        Row(
            modifier = Modifier
                .clickable {
                    // 모달
                    showCheckDialog()
                },
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TitleBlock(
                text = "1회체험가",
                textColor = SemanticColorToken.Content.Neutral.default,
                textStyle = BdsTypography.captionMStrong
            )

            Icon(
                painter = painterResource(R.drawable.ic_info),
                tint = SemanticColorToken.Content.Neutral.soft,
                contentDescription = null,
            )
        }

        // On wide screens the badge is always shown. On small screens it appears only when
        // maxDiscountText() is empty; for example, at 360dp with a non-empty text the badge is
        // hidden.
        if (event.maxDiscountText().isEmpty() || !isSmall) {
            SingleBadgeBlockComponent(
                data = BadgeData(
                    text = "최대할인",
                    BadgeSize.SMALL,
                    BadgeColor.PRIMARY_100,
                ),
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Same rule as the regular discount rate: the percentage is shown only when
        // trialDiscountRate() is above zero.
        if (event.trialDiscountRate() > 0) {
            Text(
                text = event.trialDiscountRate().toString() + "%",
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.headingSDefault,
            )
            Spacer(modifier = Modifier.size(2.dp))
        }

        // The amount comes from trialPriceValue() and uses the primary color, unlike the neutral
        // regular discount amount.
        Text(
            text = FormatUtils.convertNumberToPriceString(event.trialPriceValue()),
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.headingMDefault,
        )
        Text(
            text = "원",
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodyMDefault,
        )
    }

    // The dialog is composed after the Row rather than inside it, and onClose resets the state to
    // null, which removes it on the next recomposition.
    compose_check_dialog?.let { dlg ->
        CheckDialogItemComponent(
            0,
            compose_check_dialog = dlg,
            onClose = {
                hideCheckDialog()
            }
        )
    }
}

@Composable
private fun EventInfo(
    applicantCount: Int,
    rating: Float,
    reviewCount: Int,
    onClickReviewInfo: (() -> Unit)? = null,
) {
    // Each info element is a composable lambda that is added only when its condition holds, so
    // RowGroup receives zero, one or two elements, with applicants first and rating second.
    val elements = buildList<@Composable () -> Unit> {
        if (applicantCount > 0) {
            this.add(
                {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        modifier = Modifier
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_applicant), contentDescription = null
                        )

                        // The applicant count reuses the price formatter for digit grouping,
                        // followed by the people-applied suffix.
                        Text(
                            text = "${FormatUtils.convertNumberToPriceString(applicantCount)}명 신청",
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.captionMDefault,
                        )
                    }
                }
            )
        }

        if (reviewCount > 0 && rating > 0.0f) {
            this.add(
                {
                    // clip comes before clickable so the touch feedback stays inside the tag
                    // shape. The Row click and RatingInfoBlock's onClick call the same handler,
                    // and a null handler makes the tap do nothing.
                    Row(
                        modifier = Modifier
                            .clip(AppTheme.appShapes.tag)
                            .clickable { onClickReviewInfo?.invoke() },
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RatingInfoBlock(
                            rating = rating,
                            typography = BdsTypography.captionMDefault,
                            countValue = reviewCount,
                            countText = "개의 후기",
                            color = SemanticColorToken.Content.Neutral.soft,
                            ratingWeight = FontWeight.Bold,
                            onClick = onClickReviewInfo
                        )

                        Icon(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            modifier = Modifier.size(16.dp),
                            tint = SemanticColorToken.Content.Neutral.soft,
                            contentDescription = null
                        )
                    }
                }
            )
        }
    }

    // The visual spacing between the elements is left to RowGroup; this function decides only
    // which elements exist and their order.
    RowGroup(
        elements = elements,
    )
}
