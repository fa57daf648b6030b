/*
 * Draws the home screen's card rows in Jetpack Compose from the model "Gettable" interfaces. The
 * coupon banner shows a discount sentence and a receive chip. The hospital and body-parts cards
 * have bordered rounded boxes with a thumbnail and text lines, and the matching description blocks
 * are plain text. Each composable only reads values from its gettable. Taps go through
 * clickableWithHandler on the card or through getDetailAction on the chip. The private dp
 * constants keep gutters, thumbnails and dividers the same across cards. The private factory
 * functions build sample models, with type set from each ModelType, for the preview functions.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.RatingBarStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.gowtham.ratingbar.RatingBar
import com.ixverel.beautyplastic.compose.component.block.cornerBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.model.content.home.HomeBodyPartsContainer
import com.ixverel.beautyplastic.model.content.home.HomeBodyPartsContainerGettable
import com.ixverel.beautyplastic.model.content.home.HomeHospitalContainer
import com.ixverel.beautyplastic.model.content.home.HomeHospitalContainerGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPriceGettable
import app.badge.ButtonChipBlock
import block.DividerVerticalComponent
import icons.AppIcons
import theme.appShapes
import ui.util.clickableWithHandler
import com.ixverel.beautyplastic.R as AppR

/**
 * Outer left and right inset used by every public item composable, so all cards line up with the
 * same screen edges.
 */
private val horizontalPadding = 18.dp

// Coupon Container
private val couponHeight = 45.dp

// Hospital Container
private val largeImageSize = 48.dp

// Body Parts Container
private val imageBoxSize = 48.dp

/**
 * Shared by every DividerVerticalComponent in the hospital and body-parts cards, so each separator
 * is the same height next to 12dp star icons and caption text.
 */
private val dividerHeight = 12.dp

// Hospital Container
private val ratingBarSize = 40.dp

/**
 * Coupon banner. Modifier order matters here. The outer padding comes before clickableWithHandler,
 * so the 18dp gutter is not tappable. The fixed 45dp height is applied before the inner start and
 * end padding, so that padding sits inside the 45dp box rather than adding to it. SpaceBetween
 * pushes the text group to the start and the chip to the end.
 */
@Composable
fun HomeCouponContainerItemComponent(gettable: DiscountVoucherTotalDiscountPriceGettable) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .clickableWithHandler(gettable)
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Overlay.subtle,
                shape = MaterialTheme.appShapes.medium
            )
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = MaterialTheme.appShapes.medium
            )
            .height(couponHeight)
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Three texts form one sentence: prefix, amount and suffix. Only the amount uses the
        // primary content color, so the discount stands out. The amount string comes already
        // formatted from formattedTotalDiscountPrice.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(AppR.string.home_coupon_title_prefix),
                style = BdsTypography.bodyMStrong,
                color = SemanticColorToken.Content.Neutral.alter,
            )

            Text(
                text = gettable.formattedTotalDiscountPrice,
                style = BdsTypography.bodyMStrong,
                color = SemanticColorToken.Content.Primary.default,
            )

            Text(
                text = stringResource(AppR.string.home_coupon_title_suffix),
                style = BdsTypography.bodyMStrong,
                color = SemanticColorToken.Content.Neutral.alter,
            )
        }

        // isReceivable chooses between two chips. When true, the primary chip with a trailing icon
        // runs getDetailAction. That action can be null, and the safe call then makes the tap do
        // nothing. When false, a DISABLED chip with the "received" label and no onClick is shown.
        if (gettable.isReceivable) {
            ButtonChipBlock(
                type = ButtonChip.Type.FILL,
                size = ButtonChip.Size.SMALL,
                colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                text = stringResource(AppR.string.home_coupon_receive),
                trailingIcon = AppIcons.chipIcon,
                onClick = { gettable.getDetailAction()?.invoke() }
            )
        } else {
            ButtonChipBlock(
                type = ButtonChip.Type.FILL,
                size = ButtonChip.Size.SMALL,
                colorSet = ButtonRule.ColorSet.DISABLED,
                text = stringResource(AppR.string.coupon_received)
            )
        }
    }
}

/**
 * Renders the receivable branch, with the active chip.
 */
@Preview
@Composable
private fun HomeCouponContainerReceivablePreview() {
    HomeCouponContainerItemComponent(
        createCouponPrice(true)
    )
}

/**
 * Renders the already-received branch, with the disabled chip.
 */
@Preview
@Composable
private fun HomeCouponContainerReceivedPreview() {
    HomeCouponContainerItemComponent(
        createCouponPrice(false)
    )
}

@Preview
@Composable
private fun HomeHospitalContainerPreview() {
    HomeHospitalContainerItemComponent(gettable = createHospitalContainer())
}

/**
 * Passes a badge label, so the corner badge path is visible next to the badge-less preview above
 * it.
 */
@Preview
@Composable
private fun HomeHospitalContainerBadgePreview() {
    HomeHospitalContainerItemComponent(gettable = createHospitalContainer(badgeLabel = "최근 본"))
}

/**
 * Hospital card. It is a Box rather than a Row so the corner badge can overlay the content. The
 * clip comes before clickableWithHandler, so the press ripple stays inside the large rounded
 * shape. The padding comes first, so the gutter is outside both the border and the tap area.
 */
@Composable
fun HomeHospitalContainerItemComponent(
    gettable: HomeHospitalContainerGettable,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Overlay.subtle,
                shape = MaterialTheme.appShapes.large
            )
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = MaterialTheme.appShapes.large
            )
            .clip(MaterialTheme.appShapes.large)
            .clickableWithHandler(gettable)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same shape is used for the clip and for the thumbnail border, so the drawn
            // border follows the clipped corners.
            val thumbnailShape = MaterialTheme.appShapes.small
            Box(
                modifier = Modifier
                    .size(largeImageSize)
                    .clip(thumbnailShape)
            ) {
                ImageThumbnailBlockComponent(
                    gettable.GetImage(),
                    Modifier.border(BORDER_IMAGE_THUMBNAIL, thumbnailShape)
                )
            }
            // weight(1f) gives this column whatever width is left after the 48dp thumbnail, the
            // 12dp gaps and the optional arrow icon.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill = false lets a long name shrink and ellipsize, while a
                    // short name keeps its natural width. The divider and rating then sit right
                    // after the name instead of being pushed to the far end.
                    Text(
                        text = gettable.getName(),
                        modifier = Modifier.weight(1f, fill = false),
                        color = SemanticColorToken.Content.Neutral.default,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.titleSDefault
                    )
                    DividerVerticalComponent(
                        height = dividerHeight,
                        color = SemanticColorToken.Divider.Overlay.strong
                    )
                    // Fixed at ratingBarSize, so a rating text such as "4.5" never squeezes the
                    // name.
                    HomeRatingRow(
                        rating = gettable.getStarAvg(),
                        modifier = Modifier.width(ratingBarSize)
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The layout block measures the region with maxWidth halved and reports only
                    // the measured size. If the row has 200dp, the region gets at most 100dp and
                    // ellipsizes past that, and it takes no more space than its own text. The
                    // address then gets the rest through its weight.
                    Text(
                        text = gettable.getRegion(),
                        // The region takes at most half of the available width
                        modifier = Modifier.layout { measurable, constraints ->
                            val placeable = measurable.measure(
                                constraints.copy(maxWidth = constraints.maxWidth / 2)
                            )
                            layout(placeable.width, placeable.height) {
                                placeable.place(0, 0)
                            }
                        },
                        color = SemanticColorToken.Content.Neutral.subtle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.captionMDefault
                    )
                    DividerVerticalComponent(
                        height = dividerHeight,
                        color = SemanticColorToken.Divider.Overlay.strong
                    )
                    // weight(1f) fills the width left after the region and divider, and a long
                    // address ellipsizes on one line.
                    Text(
                        text = gettable.getAddress(),
                        modifier = Modifier.weight(1f),
                        color = SemanticColorToken.Content.Neutral.subtle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.captionMDefault
                    )
                }
            }
            // The arrow is only a visual hint, shown when a detail action exists. The action is
            // not invoked here; taps on the card are handled by clickableWithHandler.
            gettable.getDetailAction()?.let {
                Icon(
                    painter = painterResource(AppIcons.arrowRight),
                    contentDescription = "ic_arrow_right",
                    modifier = Modifier.size(
                        16.dp
                    ),
                    tint = SemanticColorToken.Content.Neutral.soft
                )
            }
        }
        // Declared after the Row, so it draws on top of the card content at the top-left. A null
        // label is passed as an empty string through orEmpty.
        cornerBadgeBlockComponent(gettable.getBadgeLabel().orEmpty(), Modifier.align(Alignment.TopStart))
    }
}

/**
 * Text-only variant with no border, background or click. It shows the region in the softer color
 * above the name, each on one ellipsized line.
 */
@Composable
fun HomeHospitalDescriptionItemComponent(
    gettable: HomeHospitalContainerGettable,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(
            text = gettable.getRegion(),
            color = SemanticColorToken.Content.Neutral.soft,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.captionMDefault,
        )

        Text(
            text = gettable.getName(),
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.titleSDefault,
        )
    }
}

@Preview
@Composable
private fun HomeHospitalDescriptionPreview() {
    HomeHospitalDescriptionItemComponent(
        gettable = createHospitalDescriptionContainer()
    )
}

/**
 * One-star indicator followed by the numeric value. isIndicator is true, so the bar is read-only
 * and both change callbacks are empty. rating.toString() prints the raw float: 4.5f shows "4.5"
 * and 4f shows "4.0".
 */
@Composable
private fun HomeRatingRow(
    rating: Float,
    modifier: Modifier = Modifier,
    style: RatingBarStyle = object : RatingBarStyle {
        // The default style overrides only size, giving 12dp stars.
        override val size: Dp = 12.dp
    },
    @DrawableRes activeIcon: Int = R.drawable.ic_star_active_off,
    @DrawableRes inactiveIcon: Int = R.drawable.ic_star_active_on,
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        RatingBar(
            value = rating,
            numOfStars = 1,
            size = style.size,
            spaceBetween = 0.dp,
            isIndicator = true,
            painterEmpty = painterResource(activeIcon),
            painterFilled = painterResource(inactiveIcon),
            onValueChange = {},
            onRatingChanged = {},
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = rating.toString(),
            style = BdsTypography.captionMStrong,
            color = SemanticColorToken.Content.Neutral.default
        )
    }
}

/**
 * Sample for the container preview. type is assigned in apply after construction and set to the
 * CONTAINER model type.
 */
private fun createBodyPartsContainer(): HomeBodyPartsContainer {
    return HomeBodyPartsContainer(
        image = "",
        name = "쌍커풀",
        price = 1500000,
    ).apply {
        type = HomeBodyPartsContainer.ModelType.CONTAINER.type
    }
}

/**
 * Body-parts card. Unlike the hospital card it is a plain Row with no clickableWithHandler, so the
 * whole card is not tappable. The inner 16/14dp padding comes after border and background, so the
 * content sits inside the drawn box.
 */
@Composable
fun HomeBodyPartsContainerItemComponent(
    gettable: HomeBodyPartsContainerGettable,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Overlay.subtle,
                shape = MaterialTheme.appShapes.large
            )
            .background(
                color = SemanticColorToken.Container.Neutral.bright,
                shape = MaterialTheme.appShapes.large
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Size, clip and border all use the same 48dp box and 8dp corners, so the border traces
        // the clipped image edge.
        ImageThumbnailBlockComponent(
            gettable.GetImage(),
            Modifier
                .size(imageBoxSize)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 1.dp,
                    color = SemanticColorToken.Outline.Overlay.subtle,
                    shape = RoundedCornerShape(8.dp)
                ),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            // displayName can be null, and orEmpty turns that into an empty line instead of
            // failing.
            Text(
                text = gettable.displayName.orEmpty(),
                color = SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BdsTypography.titleSDefault
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed label, divider and price read as "label | price". Only the price has
                // weight(1f), so a long price ellipsizes while the label keeps its full width.
                Text(
                    text = stringResource(AppR.string.home_body_parts_price_label),
                    style = BdsTypography.captionMDefault,
                    color = SemanticColorToken.Content.Neutral.alter,
                )
                DividerVerticalComponent(
                    height = dividerHeight,
                    color = SemanticColorToken.Divider.Overlay.strong
                )
                Text(
                    text = gettable.formattedPrice.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.bodyMStrong,
                )
            }
        }
    }
}

@Preview
@Composable
private fun HomeBodyPartsContainerPreview() {
    HomeBodyPartsContainerItemComponent(gettable = createBodyPartsContainer())
}

/**
 * Sample for the description preview. It fills only text and title, the two fields that
 * HomeBodyPartsDescriptionItemComponent reads.
 */
private fun createBodyPartsDescriptionContainer(): HomeBodyPartsContainer {
    return HomeBodyPartsContainer(
        text = "쌍커풀 라인 위치에 맞춰 작은 구멍을 낸 다음, 조직 전체를 제거하지 않고 최소한으로만 정리해 자연스러운 라인을 만드는 방법이에요.",
        title = "자연유착 쌍커풀"
    ).apply {
        type = HomeBodyPartsContainer.ModelType.DESCRIPTION.type
    }
}

@Preview
@Composable
private fun HomeBodyPartsDescriptionPreview() {
    HomeBodyPartsDescriptionItemComponent(gettable = createBodyPartsDescriptionContainer())
}

/**
 * The title is limited to one ellipsized line. The body text has no maxLines, so a long
 * explanation wraps over as many lines as it needs.
 */
@Composable
fun HomeBodyPartsDescriptionItemComponent(
    gettable: HomeBodyPartsContainerGettable,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = gettable.GetTitle().orEmpty(),
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.titleSDefault
        )
        Text(
            text = gettable.getText.orEmpty(),
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.soft
        )
    }
}

/**
 * badgeLabel defaults to null, so the plain preview shows no label and the badge preview passes
 * one. scheme and detailHandler are set in apply after construction, next to the CONTAINER type.
 */
private fun createHospitalContainer(badgeLabel: String? = null): HomeHospitalContainer {
    return HomeHospitalContainer(
        image = "",
        name = "샘플클리닉",
        region = "서울 강남역",
        address = "서울 서초구 예시로 123",
        starAvg = 4.5f,
        badgeLabel = badgeLabel,
    ).apply {
        type = HomeHospitalContainer.ModelType.CONTAINER.type
        scheme = "sample://v6.example/detail/hospitals/1"
        detailHandler = { }
    }
}

/**
 * Sets only name and region, the fields the description item displays, with the DESCRIPTION type.
 */
private fun createHospitalDescriptionContainer(): HomeHospitalContainer {
    return HomeHospitalContainer(
        name = "샘플클리닉",
        region = "서울 강남역",
    ).apply {
        type = HomeHospitalContainer.ModelType.DESCRIPTION.type
    }
}

/**
 * Builds a 30000 total discount. isReceivable is passed as receivable and picks which chip branch
 * the coupon banner draws.
 */
private fun createCouponPrice(isReceivable: Boolean): DiscountVoucherTotalDiscountPrice {
    return DiscountVoucherTotalDiscountPrice(
        totalDiscountPrice = 30000,
        receivable = isReceivable,
    ).apply {
        type = DiscountVoucherTotalDiscountPrice.ModelType.COUPON_CONTAINER.type
        scheme = "sample://v6.example/discount_voucher/list"
    }
}
