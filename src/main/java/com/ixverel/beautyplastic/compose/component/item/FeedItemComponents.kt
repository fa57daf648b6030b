/*
 * Renders the feed cards for events, reviews, ask-memos, exhibitions, hospitals, doctors and three
 * gateway kinds as Compose functions, each fed by a getter interface that supplies text, image
 * URLs and a detail action. Most cards are a rounded, bordered, clickable column holding a
 * full-width square image, a faint black dim and a top-start badge, followed by a text area fixed
 * at squareImageSize. The ask-memo and exhibition cards use custom Layout measure blocks that size
 * the card to its width plus squareImageSize, the same sum the column cards reach by stacking.
 * Taps go to small private handlers that read the getter's action at tap time and do nothing when
 * it is null. FeedRowItem places several cards side by side through ModelComposer.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Color
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.talk.cell.BadgeParams
import app.badge.badgeDefaultParams
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.borderWithPadding
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.pritalix.com.core.ui.component.unit.ButtonDefaultUnit
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent as BdsNetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.discountPriceBlock
import com.ixverel.beautyplastic.compose.component.block.eventPriceBlock
import com.ixverel.beautyplastic.compose.component.block.hospitalNameInfoBlock
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.block.regionInfoBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.content.etc.CallOutGatewayGettable
import com.ixverel.beautyplastic.model.content.event.EventAskMemoModelGettable
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.event.ExhibitionGettable
import com.ixverel.beautyplastic.model.content.home.DemographicsGatewayGettable
import com.ixverel.beautyplastic.model.content.home.FeedRowGettable
import com.ixverel.beautyplastic.model.content.home.RegionGatewayGettable
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctorGettable
import com.ixverel.beautyplastic.model.content.image.Image as ImageItem
import com.ixverel.beautyplastic.model.content.review.ReviewGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.extension.toColor
import icons.AppIcons
import com.ixverel.beautyplastic.R
import theme.appShapes
import theme.AppTheme

// ======================== Config / Utility ========================

private const val lightDimAlpha = 0.02f
/**
 * Alpha of the black overlay drawn over card images: lightDimAlpha (0.02) is the default wash on
 * every thumbnail, while heavyDimAlpha (0.2) darkens only the blurred backdrop of the hospital
 * card.
 */
private const val heavyDimAlpha = 0.2f
/**
 * Height of every card's text area, and the extra height the Layout-based cards add to their
 * width; changing it changes the height of all cards together.
 */
private val squareImageSize = 100.dp

/**
 * Exposes the same 100dp value to code outside this file, which cannot read the private property.
 */
fun getSquareImageSize(): Dp = squareImageSize

/**
 * Fills its parent with translucent black; callers place it after the image in the same Box so it
 * paints over the image, and before the badges so those stay undimmed.
 */
@Composable
private fun ThumbnailDimOverlay(alpha: Float = lightDimAlpha) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color.Black.copy(alpha = alpha))
    )
}

// ======================== Event item ========================

@Composable
private fun eventFeedItemBase(getter: EventModelGettable, content: @Composable BoxScope.() -> Unit) {
    // Shared frame for both event cards; the caller's BoxScope content is drawn last in the
    // square, above the thumbnail and its dim, so it can align badges to any corner. Modifier
    // order matters: the border comes first, then clip keeps the click ripple and the background
    // inside the rounded shape.
    Column(
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onEventCardClick(getter) }
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        // aspectRatio(1f) makes this area's height equal to the card width.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            ImageThumbnailBlockComponent(getter.GetEventImageThumbnail(), Modifier.fillMaxSize())
            ThumbnailDimOverlay()
            content()
        }
        // Fixed-height text area; with 8dp padding on every side the text has 84dp of room, so the
        // card height does not depend on how much text there is.
        Column(
            modifier = Modifier.height(squareImageSize).padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            discountPriceBlock(
                getter,
                style = BdsTypography.captionMDefault,
                subColor = SemanticColorToken.Content.Neutral.soft,
                subStyle = BdsTypography.captionMDefault
            )
            TitleBlock(getter, SemanticColorToken.Content.Neutral.default, BdsTypography.captionMDefault, maxLines = 1)
            // Region and hospital name on one line, separated by a line divider.
            DividedRowGroup(
                items = listOf<@Composable () -> Unit>(
                    { regionInfoBlock(getter, style = BdsTypography.captionXsDefault) },
                    { infoTextBlock(getter.getHospitalNameText(), style = BdsTypography.captionXsDefault) }
                ),
                dividerType = RowDividerType.LINE
            )
            // Discount percent followed by the event price, 4dp apart, using DividedRowGroup's
            // default divider type.
            DividedRowGroup(
                items = listOfNotNull<@Composable () -> Unit>(
                    { DiscountPercentBlockComponent(getter, style = BdsTypography.bodyMStrong) },
                    { eventPriceBlock(getter, style = BdsTypography.bodySStrong) }
                ),
                spacing = 4.dp
            )
        }
    }
}

/**
 * Reads getDetailAction() when the tap happens, not at composition, so an action the getter
 * supplies later is still the one that runs.
 */
private fun onEventCardClick(getter: EventModelGettable) {
    // When the detail action is null, tapping does nothing. The card stays clickable either way.
    getter.getDetailAction()?.invoke()
}

/**
 * The getter must also implement SingleBadgeGettable, because the unchecked cast throws
 * ClassCastException otherwise. The top-start badge and the top-end ad badge sit in separate Boxes
 * so that each keeps its own 8dp inset.
 */
@Composable
fun eventFeedItem(getter: EventModelGettable) {
    eventFeedItemBase(getter) {
        Box(modifier = Modifier.padding(8.dp)) {
            SingleBadgeBlockComponent(getter as SingleBadgeGettable)
        }
        // align(TopEnd) is available because this lambda runs in the BoxScope of the square image
        // area.
        Box(modifier = Modifier.padding(8.dp).align(Alignment.TopEnd)) {
            AdBadgeBlockComponent(getter, AdBadgeStyle.Fill)
        }
    }
}

/**
 * Payment variant of the event card: the same frame, but the overlay is a row with the badge on
 * the left and a fixed 34dp payment mark on the right, and there is no ad badge.
 */
@Composable
fun eventPaymentFeedItem(getter: EventModelGettable) {
    eventFeedItemBase(getter) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f, fill = false) lets the badge use at most the width left after the 34dp
            // image, shrinking rather than pushing the image out, while still wrapping narrower
            // content.
            Box(modifier = Modifier.padding(8.dp).weight(1f, fill = false)) {
                SingleBadgeBlockComponent(getter as SingleBadgeGettable)
            }
            // A null contentDescription makes accessibility services skip this mark.
            Image(
                painter = painterResource(id = R.drawable.payment_badge),
                contentDescription = null,
                modifier = Modifier.size(34.dp)
            )
        }
    }
}

// ======================== Review item ========================

@Composable
private fun BoxScope.reviewImageLabel(text: String, backgroundColor: androidx.compose.ui.graphics.Color) {
    // Draws a 16dp square tag in the bottom-start corner of the enclosing Box; wrapContentHeight
    // centres the text line vertically inside the fixed square, and the BoxScope receiver is what
    // allows align here.
    Text(
        text = text,
        modifier = Modifier
            .size(16.dp)
            .background(backgroundColor)
            .wrapContentHeight(Alignment.CenterVertically)
            .align(Alignment.BottomStart),
        color = SemanticColorToken.Content.Neutral.inverse,
        textAlign = TextAlign.Center,
        style = BdsTypography.captionXxsStrong
    )
}

/**
 * Paints one review photo with its dim and, for BEFORE or AFTER, a tag in the neutral or primary
 * container colour; a null image becomes an empty URL and a null type draws no tag.
 */
@Composable
private fun BoxScope.ReviewImageWithLabel(image: String?, surgeryType: ImageItem.SurgeryType? = null) {
    ImageThumbnailBlockComponent(image.orEmpty(), Modifier.fillMaxSize())
    ThumbnailDimOverlay()
    // The else branch covers null and any value other than BEFORE and AFTER.
    when (surgeryType) {
        ImageItem.SurgeryType.BEFORE -> reviewImageLabel(
            stringResource(R.string.review_before),
            SemanticColorToken.Container.Neutral.default
        )
        ImageItem.SurgeryType.AFTER -> reviewImageLabel(
            stringResource(R.string.review_after),
            SemanticColorToken.Container.Primary.default
        )
        else -> { }
    }
}

private fun onReviewRatingClick(getter: ReviewGettable) {
    getter.getDetailAction()?.invoke()
}

private fun onReviewCardClick(getter: ReviewGettable) {
    getter.getDetailAction()?.invoke()
}

/**
 * Review card: it picks one or two photos from the image grid, then shows the rating and a quoted
 * description centred below them.
 */
@Composable
fun reviewFeedItem(getter: ReviewGettable) {
    Column(
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onReviewCardClick(getter) }
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            // Only the first BEFORE image and the first AFTER image are used; any further grid
            // entries are ignored.
            val images = getter.GetImageGrid()
            val beforeImage = images.find { it.surgery == ImageItem.SurgeryType.BEFORE }
            val afterImage = images.find { it.surgery == ImageItem.SurgeryType.AFTER }

            // Example: a grid of [BEFORE a, AFTER b, AFTER c] shows a and b side by side, each
            // half the width minus the 1dp gap. [AFTER c] alone fills the whole square with an
            // AFTER tag. An empty grid gets an empty URL and no tag.
            if (beforeImage != null && afterImage != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(1.dp)) {
                    Box(modifier = Modifier.weight(1f)) { ReviewImageWithLabel(beforeImage.image, ImageItem.SurgeryType.BEFORE) }
                    Box(modifier = Modifier.weight(1f)) { ReviewImageWithLabel(afterImage.image, ImageItem.SurgeryType.AFTER) }
                }
            } else {
                // Both whens test beforeImage first, but in this branch at most one image is
                // non-null, so the URL and the tag always come from the same image.
                val singleImageUrl = when {
                    beforeImage != null -> beforeImage.image
                    afterImage != null -> afterImage.image
                    else -> ""
                }
                val singleType = when {
                    beforeImage != null -> ImageItem.SurgeryType.BEFORE
                    afterImage != null -> ImageItem.SurgeryType.AFTER
                    else -> null
                }
                ReviewImageWithLabel(singleImageUrl, singleType)
            }

            // Composed after the images so the badge draws above them in the top-start corner.
            Box(modifier = Modifier.padding(8.dp)) { SingleBadgeBlockComponent(getter) }
        }

        // Fixed 100dp text area, centred horizontally, unlike the event card's start-aligned one.
        Column(
            modifier = Modifier
                .height(squareImageSize)
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.padding(vertical = 4.dp)) {
                // Tapping the rating runs the same detail action as tapping the card.
                RatingUnitComponent(getter) { onReviewRatingClick(getter) }
            }
            // The two 12dp quote icons keep their natural width and the weighted Box takes
            // everything between them, so the description is centred between the icons and wraps
            // to at most three lines.
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                Icon(
                    painter = painterResource(R.drawable.ic_description_start),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = SemanticColorToken.Container.Neutral.alter
                )
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    DescriptionBlockComponent(
                        getter,
                        SemanticColorToken.Content.Neutral.default,
                        BdsTypography.captionSDefault,
                        maxLines = 3,
                        textAlign = TextAlign.Center
                    )
                }
                Icon(
                    painter = painterResource(R.drawable.ic_description_end),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = SemanticColorToken.Container.Neutral.alter
                )
            }
        }
    }
}

// ======================== EventAskMemo ========================

@Composable
fun eventAskMemoFeedItem(getter: EventAskMemoModelGettable) {
    // The card is built in a custom Layout so it can be given an exact height of width plus
    // squareImageSize; the parent must bound the width, since the whole card size derives from
    // constraints.maxWidth.
    Layout(
        content = {
            Box(
                modifier = Modifier
                    .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
                    .clip(AppTheme.appShapes.large)
                    .clickable { onEventAskMemoClick(getter) }
                    .background(SemanticColorToken.Background.Neutral.default)
            ) {
                // Padding is applied on three sides only; the top stays free, and the badge Box
                // further down overlays the top-start corner.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                ) {
                    // weight(1f) gives this block whatever height the two price panels below
                    // leave, and its inner column centres the rating, hospital name and title
                    // vertically within it.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        Column(
                            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(modifier = Modifier.padding(vertical = 4.dp)) {
                                RatingUnitComponent(getter)
                            }
                            infoTextBlock(
                                getter.getHospitalNameText(),
                                SemanticColorToken.Content.Neutral.subtle,
                                BdsTypography.captionXsDefault
                            )
                            TitleBlock(
                                getter,
                                SemanticColorToken.Content.Neutral.default,
                                BdsTypography.titleMDefault,
                                maxLines = 2,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // Two stacked price panels at the bottom of the card, 6dp apart: the first is
                    // tinted with the primary container colour and shows the discount percent, the
                    // second uses the bright neutral container and shows the final price.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(SemanticColorToken.Container.Primary.subtle, AppTheme.appShapes.medium)
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(AppIcons.primaryLabelIcon),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = SemanticColorToken.Content.Primary.default
                                )
                                Text(
                                    text = stringResource(R.string.ask_memo_primary_label),
                                    color = SemanticColorToken.Content.Neutral.default,
                                    style = BdsTypography.captionXsDefault
                                )
                            }
                            // Receives getter.event rather than the memo getter, so the percent
                            // comes from the linked event model.
                            DiscountPercentBlockComponent(
                                getter.event,
                                SemanticColorToken.Content.Primary.default,
                                BdsTypography.titleMDefault
                            )
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(SemanticColorToken.Container.Neutral.bright, AppTheme.appShapes.medium)
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(AppIcons.secondaryLabelIcon),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = SemanticColorToken.Content.Neutral.default
                                )
                                Text(
                                    text = stringResource(R.string.ask_memo_secondary_label),
                                    color = SemanticColorToken.Content.Neutral.default,
                                    style = BdsTypography.captionXsDefault
                                )
                            }
                            // The final price passes through FormatUtils.formatPrice and is drawn
                            // in the subtle neutral colour.
                            Text(
                                text = FormatUtils.formatPrice(getter.getFinalPrice()),
                                color = SemanticColorToken.Content.Neutral.subtle,
                                style = BdsTypography.titleMDefault
                            )
                        }
                    }
                }
                // This Box is a sibling of the content Column and is composed after it, so the
                // badge draws over the top of the card at an 8dp inset.
                Box(modifier = Modifier.padding(8.dp)) {
                    SingleBadgeBlockComponent(getter)
                }
            }
        },
        modifier = Modifier.fillMaxWidth()
    ) { measurables, constraints ->
        // The card takes a square area plus the text area below it.
        val width = constraints.maxWidth
        // Example: with maxWidth 480px at density 2, squareImageSize rounds to 200px, so the card
        // measures 480 by 680px. roundToPx works here because the measure block runs in a
        // Density-aware scope.
        val height = width + squareImageSize.roundToPx()
        // Every child, here only the outer Box, is forced to exactly this size and placed at the
        // origin, so fillMaxSize and weight inside it resolve against the full card.
        val placeables = measurables.map { it.measure(Constraints.fixed(width, height)) }
        layout(width, height) {
            placeables.forEach { it.place(0, 0) }
        }
    }
}

private fun onEventAskMemoClick(getter: EventAskMemoModelGettable) {
    getter.getDetailAction()?.invoke()
}

// ======================== Exhibition item ========================

@Composable
private fun ExhibitionHeader(getter: ExhibitionGettable) {
    // Header of the exhibition card: badge, a 12dp gap, title, a 2dp gap and subtitle, padded 12dp
    // on all sides.
    Column(modifier = Modifier.padding(12.dp)) {
        SingleBadgeBlockComponent(getter)
        Spacer(modifier = Modifier.height(12.dp))
        // thumbnailBackgroundValue goes through android.graphics.Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse. A pixelLuminance above 127
        // selects Content.Neutral.default; 127 or less selects Content.Neutral.inverse. This way
        // the text colour follows the card background built from the same value.
        val textColor = if (ImageUtils.pixelLuminance(Color.parseColor(getter.thumbnailBackgroundValue)) > 127) {
            SemanticColorToken.Content.Neutral.default
        } else {
            SemanticColorToken.Content.Neutral.inverse
        }
        TitleBlock(getter, textColor, BdsTypography.captionSDefault, maxLines = 2)
        Spacer(modifier = Modifier.height(2.dp))
        // The subtitle uses the larger titleS style while the title uses captionS; both are
        // limited to two lines.
        TitleText(getter.GetSubTitle(), textColor, BdsTypography.titleSDefault, maxLines = 2)
    }
}

@Composable
private fun ExhibitionImageContent(getter: ExhibitionGettable) {
    // Full-width image area with a 4:3 width-to-height ratio; the exhibition Layout reads its
    // measured height to pin it to the bottom.
    Box(modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(4 / 3f)) {
        ImageThumbnailBlockComponent(getter.GetImageThumbnail(), Modifier.fillMaxSize())
    }
}

private fun onExhibitionCardClick(getter: ExhibitionGettable) {
    getter.getDetailAction()?.invoke()
}

@Composable
fun exhibitionFeedItem(getter: ExhibitionGettable) {
    // The card background comes from the same thumbnailBackgroundValue the header reads, converted
    // through the toColor extension.
    val backgroundColor = androidx.compose.ui.graphics.Color(getter.thumbnailBackgroundValue.toColor())
    // The Layout overload that takes a list of contents hands the measure block one measurable
    // list per entry, in order, which is why the block destructures them into header and image.
    val contents = listOf<@Composable () -> Unit>(
        { ExhibitionHeader(getter) },
        { ExhibitionImageContent(getter) }
    )
    Layout(
        contents = contents,
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onExhibitionCardClick(getter) }
            .background(backgroundColor)
    ) { (headerMeasurables, imageMeasurables), constraints ->
        // Header on top, image pinned to the bottom of a square-plus-text area.
        val width = constraints.maxWidth
        val height = width + squareImageSize.roundToPx()
        // The image is measured first at the exact card width so its height is known; the header
        // then gets only the height left above it.
        val imagePlaceables = imageMeasurables.map { it.measure(Constraints.fixedWidth(width)) }
        // maxOfOrNull falls back to 0 when the image produced no placeable.
        val imageHeight = imagePlaceables.maxOfOrNull { it.height } ?: 0
        val headerPlaceables = headerMeasurables.map {
            // Example: width 480px and squareImageSize 200px give a height of 680px; the 4:3 image
            // is 360px tall, so the header may use at most 320px and the image is placed at y =
            // 320. Three quarters of the width is always less than the width plus 100dp, so the
            // clamp to 0 is never reached with this image shape.
            it.measure(Constraints(maxWidth = width, maxHeight = (height - imageHeight).coerceAtLeast(0)))
        }
        layout(width, height) {
            headerPlaceables.forEach { it.place(0, 0) }
            // Any gap between the header and the image shows the background colour from the card
            // modifier.
            imagePlaceables.forEach { it.place(0, height - imageHeight) }
        }
    }
}

// ======================== Hospital item ========================

@Composable
fun hospitalFeedItem(getter: HospitalModelGettable) {
    // Hospital card: a blurred, enlarged copy of the image fills the square as a backdrop, and the
    // sharp image sits centred on top in a rounded, shadowed frame.
    Column(
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onHospitalCardClick(getter) }
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        // clipToBounds keeps the 2.5x scaled backdrop from drawing outside the square, because
        // scale enlarges the drawing without changing the layout size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clipToBounds()
        ) {
            val thumbnail = getter.GetImageThumbnail()
            val logo = getter.GetLogoImage()
            // Example: an empty thumbnail together with a logo URL shows the logo; a non-empty
            // thumbnail always wins over the logo.
            val imageUrl = thumbnail.ifEmpty { logo }

            // Only a logo is available: show it as a centered square.
            val renderLogoOnly = thumbnail.isEmpty() && !logo.isNullOrEmpty()
            // Backdrop: the same URL cropped to the square, enlarged 2.5 times, half transparent
            // and blurred by 32dp. Compose's blur modifier only takes effect on Android 12 and
            // later, so older devices show the enlarged image unblurred.
            NetworkImageUnitComponent(
                imageUrl,
                Modifier
                    .fillMaxSize()
                    .scale(2.5f)
                    .alpha(0.5f)
                    .blur(32.dp),
                scale = ContentScale.Crop
            )

            // The heavier 0.2 dim sits between the backdrop and the framed image so the framed
            // image stands out.
            ThumbnailDimOverlay(heavyDimAlpha)

            // A logo-only card frames the logo as a square inset 35.25dp on each side. Otherwise
            // the frame is inset 12dp and has a width-to-height ratio above 1, so it is wider than
            // tall. align(Center) centres it vertically inside the square.
            ImageThumbnailBlockComponent(
                imageUrl,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (renderLogoOnly) 35.25.dp else 12.dp)
                    .aspectRatio(if (renderLogoOnly) 1f else 1.5510204f)
                    .clip(AppTheme.appShapes.medium)
                    .shadow(16.dp, AppTheme.appShapes.medium)
                    .align(Alignment.Center)
            )

            // A second, light dim covers the framed image as on the other cards, before the badge
            // is drawn.
            ThumbnailDimOverlay(lightDimAlpha)

            // The badge text is a fixed string resource rather than data from the getter, drawn
            // small in the dimmed fill style; the doctor, growth loop, region and demographics
            // cards follow the same pattern with their own strings.
            Box(modifier = Modifier.padding(8.dp)) {
                SingleBadgeBlockComponent(
                    BadgeData(
                        stringResource(R.string.hospital_badge),
                        BadgeDefault.Size.SMALL,
                        BadgeDefault.ColorStyle.DIMMED.fill
                    )
                )
            }
        }

        Column(
            modifier = Modifier
                .height(squareImageSize)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Both the main and the sub price text are forced to FontWeight.Black here, while the
            // event card passes no weights.
            discountPriceBlock(
                getter,
                style = BdsTypography.captionSDefault,
                fontWeight = FontWeight.Black,
                subColor = SemanticColorToken.Content.Neutral.soft,
                subStyle = BdsTypography.captionXsDefault,
                subFontWeight = FontWeight.Black
            )
            TitleBlock(getter, SemanticColorToken.Content.Neutral.default, BdsTypography.captionMDefault, maxLines = 1)
            regionInfoBlock(getter, style = BdsTypography.captionXsDefault)

            // Each count is added only when it is positive. Example: a rating count of 12 and a
            // getValue2() of 0 yield one item; when both are 0 the list is empty, no row is
            // composed and the text area ends after the region line.
            val items = buildList<@Composable () -> Unit> {
                if (getter.GetRatingCount() > 0) add { renderHospitalPrimaryCount(getter) }
                if (getter.getValue2() > 0) add { renderHospitalSecondaryCount(getter) }
            }
            if (items.isNotEmpty()) {
                DividedRowGroup(
                    items = items,
                    dividerType = RowDividerType.LINE,
                    dividerColor = AtomicColorPalette.Grey.c400
                )
            }
        }
    }
}

/**
 * Unlike the other cards, which call getDetailAction(), this one reads the onModelDetailClick
 * property; a null value makes the tap do nothing.
 */
private fun onHospitalCardClick(getter: HospitalModelGettable) {
    getter.onModelDetailClick?.invoke()
}

/**
 * The label and the count are joined with one space, and the count passes through
 * FormatUtils.formatKoreanCount. This function is only called when the rating count is above 0.
 */
@Composable
private fun renderHospitalPrimaryCount(getter: HospitalModelGettable) {
    Text(
        text = stringResource(R.string.hospital_primary_count_label) + " " + FormatUtils.formatKoreanCount(getter.GetRatingCount()),
        color = SemanticColorToken.Content.Neutral.subtle,
        fontWeight = FontWeight.Light,
        style = BdsTypography.captionXsDefault
    )
}

/**
 * Same layout as the primary count, but it reads getValue2() and uses its own label string.
 */
@Composable
private fun renderHospitalSecondaryCount(getter: HospitalModelGettable) {
    Text(
        text = stringResource(R.string.hospital_secondary_count_label) + " " + FormatUtils.formatKoreanCount(getter.getValue2()),
        color = SemanticColorToken.Content.Neutral.subtle,
        fontWeight = FontWeight.Light,
        style = BdsTypography.captionXsDefault
    )
}

// ======================== Doctor item ========================

@Composable
fun doctorFeedItem(getter: SearchDoctorGettable, categoryBadgeList: List<BadgeParams>) {
    // Doctor card: a profile image with a fixed doctor badge, then the name, a region and hospital
    // line, and the category badges that the caller passes in rather than ones read from the
    // getter.
    Column(
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onDoctorCardClick(getter) }
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)) {
            ImageThumbnailBlockComponent(getter.GetProfileImageThumbnail(), Modifier.fillMaxSize())
            ThumbnailDimOverlay()
            Box(modifier = Modifier.padding(8.dp)) {
                SingleBadgeBlockComponent(
                    BadgeData(
                        stringResource(R.string.doctor_badge),
                        BadgeDefault.Size.SMALL,
                        BadgeDefault.ColorStyle.DIMMED.fill
                    )
                )
            }
        }

        Column(
            modifier = Modifier
                .height(squareImageSize)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            TitleBlock(getter, SemanticColorToken.Content.Neutral.default, BdsTypography.captionMDefault, maxLines = 1)
            DividedRowGroup(
                items = listOf<@Composable () -> Unit>(
                    { regionInfoBlock(getter, style = BdsTypography.captionXsDefault) },
                    { hospitalNameInfoBlock(getter, style = BdsTypography.captionXsDefault) }
                ),
                dividerType = RowDividerType.LINE
            )
            // With an empty badge list, neither the 2dp spacer nor the group is composed, so no
            // blank gap is left.
            if (categoryBadgeList.isNotEmpty()) {
                Spacer(modifier = Modifier.size(2.dp))
                // Each BadgeParams is rendered by badgeDefaultParams, with 2dp spacing on the main
                // axis and 4dp on the cross axis.
                FlowRowGroup(mainAxisSpacing = 2.dp, crossAxisSpacing = 4.dp) {
                    categoryBadgeList.forEach { badgeParams ->
                        badgeDefaultParams(badgeParams)
                    }
                }
            }
        }
    }
}

private fun onDoctorCardClick(getter: SearchDoctorGettable) {
    getter.getDetailAction()?.invoke()
}

// ======================== FeedRow item ========================

@Composable
fun FeedRowItem(getter: FeedRowGettable) {
    // Lays out one row of cards: getColumnCount() equal-width slots 16dp apart, with 18dp side
    // margins and 20dp below the row; a column count of 0 gives an empty row.
    Row(
        modifier = Modifier.padding(start = 18.dp, end = 18.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        (0 until getter.getColumnCount()).forEach { index ->
            Box(modifier = Modifier.weight(1f)) {
                // getOrNull leaves a slot empty when rowItems is shorter than the column count,
                // and the weighted Box still reserves its width. Example: 2 columns and 1 item put
                // the card in the left slot and leave the right one blank, so the card keeps the
                // width it has in full rows. Items beyond the column count are never shown.
                getter.rowItems.getOrNull(index)?.let { ModelComposer(it) }
            }
        }
    }
}


// ======================== Growth loop ========================

@Composable
fun growthLoopGatewayFeedItem(getter: CallOutGatewayGettable) {
    // Growth loop gateway card: an image with a fixed badge, a subtitle over a title, and a
    // call-to-action button; tapping the card surface or the button runs the same detail action.
    Column(
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onGatewayCardClick(getter) }
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)) {
            ImageThumbnailBlockComponent(getter.GetImageThumbnail(), Modifier.fillMaxSize())
            ThumbnailDimOverlay()
            Box(modifier = Modifier.padding(8.dp)) {
                SingleBadgeBlockComponent(
                    BadgeData(
                        stringResource(id = R.string.growth_loop_badge),
                        BadgeDefault.Size.SMALL,
                        BadgeDefault.ColorStyle.DIMMED.fill
                    )
                )
            }
        }
        Column(
            modifier = Modifier
                .height(squareImageSize)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The subtitle is drawn above the title, and each is limited to one line.
            Text(
                text = getter.GetSubTitle(),
                color = SemanticColorToken.Content.Neutral.subtle,
                maxLines = 1,
                style = BdsTypography.captionXsDefault
            )
            Text(
                text = getter.GetTitle(),
                color = SemanticColorToken.Content.Neutral.default,
                maxLines = 1,
                style = BdsTypography.captionMDefault
            )
            // The weighted spacer takes the rest of the 84dp text height, pushing the button to
            // the bottom of the text area.
            Spacer(modifier = Modifier.weight(1f))
            // Button metrics come from the MEDIUM chip size and its colours from the fill variant
            // of the PRIMARY_DEFAULT colour set; the region and demographics cards pass the same
            // values.
            val buttonSize = ButtonChip.Size.MEDIUM
            val colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT
            ButtonDefaultUnit(
                buttonHeight = buttonSize.buttonHeight,
                horizontalPadding = buttonSize.padding,
                cornerRadius = buttonSize.buttonRadius,
                fontSize = buttonSize.fontSize,
                fontWeight = buttonSize.fontWeight,
                iconSize = buttonSize.iconSize,
                iconSpacing = buttonSize.iconPadding,
                containerColor = colorSet.fill().containerColor,
                textColor = colorSet.fill().labelColor,
                outlineColor = colorSet.fill().outlineColor,
                iconTint = colorSet.fill().iconColor,
                text = stringResource(id = R.string.growth_loop_button),
                onClick = { onGatewayButtonClick(getter) }
            )
        }
    }
}

/**
 * The card handler and the button handler both call getDetailAction(), so tapping the button or
 * anywhere else on the card does the same thing.
 */
private fun onGatewayCardClick(getter: CallOutGatewayGettable) {
    getter.getDetailAction()?.invoke()
}

private fun onGatewayButtonClick(getter: CallOutGatewayGettable) {
    getter.getDetailAction()?.invoke()
}

// ======================== Region ========================

@Composable
fun regionGatewayFeedItem(getter: RegionGatewayGettable) {
    // Region gateway card: the same structure as the growth loop card, but its image loads through
    // the design library's network image with R.drawable.region_placeholder as errorResId, and its
    // button uses the gateway_button string.
    Column(
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onRegionCardClick(getter) }
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)) {
            BdsNetworkImageUnitComponent(
                getter.GetImageThumbnail(),
                Modifier.fillMaxSize(),
                errorResId = R.drawable.region_placeholder
            )
            ThumbnailDimOverlay()
            Box(modifier = Modifier.padding(8.dp)) {
                SingleBadgeBlockComponent(
                    BadgeData(
                        stringResource(id = R.string.region_badge),
                        BadgeDefault.Size.SMALL,
                        BadgeDefault.ColorStyle.DIMMED.fill
                    )
                )
            }
        }
        // SpaceBetween keeps the text group at the top and the button at the bottom of the fixed
        // text area, the same result the growth loop card gets with a weighted Spacer.
        Column(
            modifier = Modifier
                .height(squareImageSize)
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = getter.GetSubTitle(),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    maxLines = 1,
                    style = BdsTypography.captionXsDefault
                )
                Text(
                    text = getter.GetTitle(),
                    color = SemanticColorToken.Content.Neutral.default,
                    maxLines = 1,
                    style = BdsTypography.captionMDefault
                )
            }
            val buttonSize = ButtonChip.Size.MEDIUM
            val colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT
            ButtonDefaultUnit(
                buttonHeight = buttonSize.buttonHeight,
                horizontalPadding = buttonSize.padding,
                cornerRadius = buttonSize.buttonRadius,
                fontSize = buttonSize.fontSize,
                fontWeight = buttonSize.fontWeight,
                iconSize = buttonSize.iconSize,
                iconSpacing = buttonSize.iconPadding,
                containerColor = colorSet.fill().containerColor,
                textColor = colorSet.fill().labelColor,
                outlineColor = colorSet.fill().outlineColor,
                iconTint = colorSet.fill().iconColor,
                text = stringResource(id = R.string.gateway_button),
                onClick = { onRegionButtonClick(getter) }
            )
        }
    }
}

/**
 * As on the growth loop card, the card tap and the button tap run the same detail action.
 */
private fun onRegionCardClick(getter: RegionGatewayGettable) {
    getter.getDetailAction()?.invoke()
}

private fun onRegionButtonClick(getter: RegionGatewayGettable) {
    getter.getDetailAction()?.invoke()
}

// ======================== Demographics ========================

@Composable
fun demographicsGatewayFeedItem(getter: DemographicsGatewayGettable) {
    // Demographics gateway card: laid out like the region card, except that the image goes through
    // ImageThumbnailBlockComponent, as on the growth loop card, and the badge has its own string.
    Column(
        modifier = Modifier
            .borderWithPadding(1.dp, SemanticColorToken.Outline.Overlay.default, AppTheme.appShapes.large)
            .clip(AppTheme.appShapes.large)
            .clickable { onDemographicsCardClick(getter) }
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)) {
            ImageThumbnailBlockComponent(getter.GetImageThumbnail(), Modifier.fillMaxSize())
            ThumbnailDimOverlay()
            Box(modifier = Modifier.padding(8.dp)) {
                SingleBadgeBlockComponent(
                    BadgeData(
                        stringResource(id = R.string.demographics_badge),
                        BadgeDefault.Size.SMALL,
                        BadgeDefault.ColorStyle.DIMMED.fill
                    )
                )
            }
        }
        // Fixed text area: subtitle and title grouped at the top, with the button held at the
        // bottom by SpaceBetween.
        Column(
            modifier = Modifier
                .height(squareImageSize)
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = getter.GetSubTitle(),
                    color = SemanticColorToken.Content.Neutral.subtle,
                    maxLines = 1,
                    style = BdsTypography.captionXsDefault
                )
                Text(
                    text = getter.GetTitle(),
                    color = SemanticColorToken.Content.Neutral.default,
                    maxLines = 1,
                    style = BdsTypography.captionMDefault
                )
            }
            val buttonSize = ButtonChip.Size.MEDIUM
            val colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT
            ButtonDefaultUnit(
                buttonHeight = buttonSize.buttonHeight,
                horizontalPadding = buttonSize.padding,
                cornerRadius = buttonSize.buttonRadius,
                fontSize = buttonSize.fontSize,
                fontWeight = buttonSize.fontWeight,
                iconSize = buttonSize.iconSize,
                iconSpacing = buttonSize.iconPadding,
                containerColor = colorSet.fill().containerColor,
                textColor = colorSet.fill().labelColor,
                outlineColor = colorSet.fill().outlineColor,
                iconTint = colorSet.fill().iconColor,
                text = stringResource(id = R.string.gateway_button),
                onClick = { onDemographicsButtonClick(getter) }
            )
        }
    }
}

/**
 * The card tap and the button tap both call getDetailAction(); a null action makes either tap do
 * nothing.
 */
private fun onDemographicsCardClick(getter: DemographicsGatewayGettable) {
    getter.getDetailAction()?.invoke()
}

private fun onDemographicsButtonClick(getter: DemographicsGatewayGettable) {
    getter.getDetailAction()?.invoke()
}
