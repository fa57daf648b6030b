/*
 * Builds two tappable ad cards for a category carousel from a CategoryAdHospitalCellModelGettable,
 * which supplies the title, description, images, region, hospital name, badge and click actions.
 * The large card spans the screen width minus both side paddings. Its top strip shows text beside
 * the background image, tinted with that image's top-left pixel color, which onSampleImageColor
 * writes into remembered state once the image loads, causing a recomposition. The small card is
 * sized for a grid and overlays the logo and badge on its image. Both cards send taps to a helper
 * that runs the popup action and then the click handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.borderStroke
import com.ixverel.beautyplastic.compose.component.block.hospitalNameInfoBlock
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCellModelGettable
import theme.appShapes
import ui.util.applyBorder

@Composable
fun CategoryAdCarouselLargeItemComponent(
    modelGettable: CategoryAdHospitalCellModelGettable,
    horizontalPadding: Dp = 18.dp
) {
    // Width-to-height ratio of about 1.67, so inside the 100dp-high strip the image box comes out
    // about 166.7dp wide.
    val imageRatio = 100f / 60f
    // Example: on a 360dp screen with the default 18dp padding the card is 360 - 36 = 324dp wide,
    // leaving about 324 - 18 - 166.7 = 139.3dp for the text column.
    val gridItemMaxWidth = LocalConfiguration.current.screenWidthDp.dp - (horizontalPadding * 2)
    val borderRadius = MaterialTheme.appShapes.card
    val logoShape = MaterialTheme.appShapes.logo
    val context = LocalContext.current
    val defaultImageColor = SemanticColorToken.Background.Neutral.soft
    // Starts as the soft neutral background. Because it is Compose state, the sampled color
    // written into it later recomposes the strip with the new background.
    val imageColor = remember { mutableStateOf(defaultImageColor) }

    // The click area covers the whole card. Clip and background both use the card shape, so the
    // strip's tint and the image are cut to the rounded corners.
    Column(
        modifier =
            Modifier
                .width(gridItemMaxWidth)
                .wrapContentHeight()
                .clickable { onLargeItemClick(modelGettable, context) }
                .applyBorder(borderStroke, borderRadius)
                .clip(borderRadius)
                .background(SemanticColorToken.Container.Neutral.bright, borderRadius)
    ) {
        // The fixed 100dp height is what the image box's fillMaxHeight and aspect ratio use to
        // work out its width. The start padding shifts only the text column.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(imageColor.value)
                    .padding(start = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width is left after the image box has
            // taken its share.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                val headingMDefault = BdsTypography.headingMDefault
                // Uses the inverse content color because this text is drawn over the sampled image
                // color, not over the card surface.
                TitleBlock(
                    modelGettable,
                    SemanticColorToken.Content.Neutral.inverse,
                    headingMDefault,
                    maxLines = 1
                )
                DescriptionBlockComponent(
                    modelGettable,
                    SemanticColorToken.Content.Neutral.inverse,
                    BdsTypography.bodySDefault,
                    maxLines = 1
                )
            }
            Box(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .aspectRatio(imageRatio)
            ) {
                // The callback gets the successful load state. Until it fires, or if sampling
                // throws, the strip keeps its previous color.
                NetworkImageUnitComponent(modelGettable.GetBackgroundImage()) { result ->
                    onSampleImageColor(imageColor, result)
                }
                // Pins the ad badge to the image's bottom-right corner, inset 8dp on both sides.
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 8.dp, bottom = 8.dp)
                            .wrapContentSize()
                ) {
                    AdBadgeBlockComponent(modelGettable, AdBadgeStyle.Fill)
                }
            }
        }
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // 40dp logo tile. The 6dp padding is applied last, so 28dp is left for the logo image
            // inside the border and shape.
            Box(
                modifier =
                    Modifier
                        .size(40.dp)
                        .applyBorder(borderStroke, logoShape)
                        .background(SemanticColorToken.Container.Neutral.inverse, logoShape)
                        .clip(logoShape)
                        .padding(6.dp)
            ) { ImageBlockComponent(logoImageGettable = modelGettable) }
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
            ) {
                // Region text sits above the hospital name, and each is cut to one line so the
                // bottom row keeps a steady height.
                infoTextBlock(
                    modelGettable.getRegion(),
                    SemanticColorToken.Content.Neutral.subtle,
                    BdsTypography.captionXsDefault,
                    maxLines = 1
                )
                hospitalNameInfoBlock(
                    modelGettable,
                    SemanticColorToken.Content.Neutral.default,
                    BdsTypography.bodySStrong,
                    maxLines = 1
                )
            }
        }
    }
}

/* 로드된 이미지의 첫 픽셀 색상 따오기 */
private fun onSampleImageColor(
    imageColor: MutableState<Color>,
    result: AsyncImagePainter.State.Success
) {
    try {
        // Copying to ARGB_8888 gives a software bitmap whose pixels getPixel can read, which a
        // hardware-backed bitmap does not allow.
        val bitmap = result.result.drawable
            .toBitmap()
            .copy(Bitmap.Config.ARGB_8888, false)!!
        // Pixel (0, 0) is the top-left corner, and its packed ARGB int becomes a Compose Color.
        // The tint therefore matches the image edge that touches the text.
        imageColor.value = Color(bitmap.getPixel(0, 0))
    } catch (e: Exception) {
    }
}

/**
 * Each action is read with a null-safe call, so a missing popup action does not stop the click
 * handler, and the reverse also holds.
 */
private fun onLargeItemClick(
    modelGettable: CategoryAdHospitalCellModelGettable,
    context: Context
) {
    // The popup action always runs before the click handler; keep this order if the handler is changed.
    modelGettable.getPopupAction()?.invoke()
    // Receives the Context captured from LocalContext during composition.
    modelGettable.getOnClickHandler()?.invoke(context)
}

@Composable
fun CategoryAdCarouselSmallItemComponent(
    modelGettable: CategoryAdHospitalCellModelGettable,
    gridCellCount: Int = 2,
    horizontalPadding: Dp = 18.dp,
    horizontalSpacedBy: Dp = 6.dp
) {
    val imageRatio = 100f / 60f
    // Example: on a 360dp screen with the defaults, (360 - 36 - 6) / 2 = 159dp per card, and the
    // image below is then about 159 / 1.67 ≈ 95.4dp high.
    val gridItemMaxWidth =
        (
            LocalConfiguration.current.screenWidthDp.dp -
                (horizontalPadding * 2) -
                horizontalSpacedBy
        ) / gridCellCount
    val borderRadius = MaterialTheme.appShapes.card
    val logoShape = MaterialTheme.appShapes.logo
    val context = LocalContext.current
    Column(
        modifier =
            Modifier
                .width(gridItemMaxWidth)
                .wrapContentHeight()
                .clickable { onSmallItemClick(modelGettable, context) }
                .applyBorder(borderStroke, borderRadius)
                .clip(borderRadius)
                .background(SemanticColorToken.Container.Neutral.bright, borderRadius)
    ) {
        // The image fills the card width and takes its height from the same 100:60 ratio as the
        // large card.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(imageRatio)
        ) {
            ImageBlockComponent(backgroundImageGettable = modelGettable)
            // Declared after the background image, so the Box draws the logo on top of it in the
            // top-right corner, with the same 40dp tile and 6dp inset as the large card.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .size(40.dp)
                        .applyBorder(borderStroke, logoShape)
                        .background(SemanticColorToken.Container.Neutral.inverse, logoShape)
                        .clip(logoShape)
                        .padding(6.dp)
            ) { ImageBlockComponent(logoImageGettable = modelGettable) }
            // The badge sits in the opposite, bottom-right corner, so it never overlaps the logo.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 8.dp)
                        .wrapContentSize()
            ) {
                AdBadgeBlockComponent(modelGettable, AdBadgeStyle.Fill)
            }
        }
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Uses the default color and typography of TitleBlock. The description below overrides
            // only its style.
            TitleBlock(modelGettable, maxLines = 1)
            DescriptionBlockComponent(
                modelGettable,
                style = BdsTypography.bodySDefault,
                maxLines = 1
            )
        }
    }
}

/**
 * Same order as the large card: popup action first, then the click handler with the composition's
 * Context.
 */
private fun onSmallItemClick(
    modelGettable: CategoryAdHospitalCellModelGettable,
    context: Context
) {
    modelGettable.getPopupAction()?.invoke()
    modelGettable.getOnClickHandler()?.invoke(context)
}

@Preview
@Composable
fun CategoryAdItemPreview() {
    // Passes four composable lambdas to previewColumnArray in this order, so the preview shows
    // them in the same sequence.
    previewColumnArray(
        arrayOf(
            CategoryAdItemComposables.largeItemLambda,
            CategoryAdItemComposables.adItemLambda,
            CategoryAdItemComposables.smallItemLambda,
            CategoryAdItemComposables.adItemWideLambda
        )
    )
}
