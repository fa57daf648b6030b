/*
 * Lays out two sizes of tappable ad card for a category hospital cell, each sized from the
 * configured screen width rather than from its parent's constraints. Both cards read title,
 * description, image and badge content from the same CategoryAdHospitalCellModelGettable. On tap,
 * both run the popup handler and then the click event handler. The large card keeps a remembered
 * header color that the header image's onSuccess callback overwrites with the image's top-left
 * pixel. The small card stacks a circular thumbnail and an ad badge over a 5:3 image, with the
 * title and description below it.
 */
package com.ixverel.beautyplastic.compose.component.item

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component.block.AdBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCellModelGettable

/**
 * The card is one carousel page wide: the screen width minus padding on each side. For example, a
 * 360dp screen with the default 18dp padding gives 324dp.
 */
@Composable
fun CategoryAdCarouselLargeItemComponent(
    modelGettable: CategoryAdHospitalCellModelGettable,
    padding: Dp = 18.dp
) {
    // screenWidthDp is an Int count of dp from the current Configuration. Using it means the card
    // ignores the width its container actually offers.
    val screenWidth: Dp = with(LocalConfiguration.current) { this.screenWidthDp.dp }
    val itemWidth = screenWidth - (padding * 2)
    val shape = MaterialTheme.babiShape.large
    val circleShape = MaterialTheme.babiShape.circle
    val context = LocalContext.current

    // The theme color is read before remember. The state therefore starts from the theme value at
    // first composition and keeps whatever onSuccess wrote on later recompositions, instead of
    // being reset.
    val initialBackgroundColor = MaterialTheme.babiColorScheme.bgCommon3
    var backgroundColor by remember { mutableStateOf(initialBackgroundColor) }

    Column(
        modifier = Modifier
            .width(itemWidth)
            .wrapContentHeight()
            .clickable {
                modelGettable.GetPopupHandler().invoke()
                modelGettable.GetClickEventHandler().invoke(context)
            }
            .borderWithPadding(borderWidth = BORDER_IMAGE_THUMBNAIL, radius = shape)
            .clip(shape)
            .background(color = MaterialTheme.babiColorScheme.containerCommon3, shape = shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row has a fixed height of 100dp and paints backgroundColor behind both the
        // text and the image. Changing that state after the image loads recolors the whole row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(backgroundColor)
                .padding(start = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the text whatever width is left after the image box. In a 324dp
            // card, the image box is 100 × 5/3 ≈ 166.7dp wide, so the text gets about 324 − 18 −
            // 166.7 ≈ 139.3dp.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                TitleBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                    modelGettable = modelGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    textStyle = MaterialTheme.babiTypography.header3,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )

                DescriptionBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                    modelGettable = modelGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon1,
                    textStyle = MaterialTheme.babiTypography.body2,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }

            // The box takes the row's full 100dp height, and aspectRatio derives its width from
            // that height, not the reverse.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(5f / 3f)
            ) {

                // onSuccess runs once the image has loaded. It turns the result drawable into a
                // bitmap and copies it into ARGB_8888 so its pixels can be read with getPixel. Any
                // exception along the way, such as a drawable that cannot become a bitmap, leaves
                // the header color unchanged.
                ImageBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                    modelGettable = modelGettable,
                    onSuccess = {
                        // Tint the header with the top-left pixel of the loaded image
                        try {
                            val sharedBitmap = it.result.drawable.toBitmap().copy(Bitmap.Config.ARGB_8888, false)
                            // getPixel(0, 0) returns the top-left pixel as an ARGB Int, and
                            // Color(Int) reads it with the same channel layout. Assigning it to
                            // the state triggers a recomposition of the header background.
                            backgroundColor = Color(sharedBitmap.getPixel(0, 0))
                        } catch (e: Exception) {
                            // keep the current background color
                        }
                    }
                )



                // Because Box draws its children in order, the badge is drawn over the image,
                // aligned to the bottom-end corner and inset 8dp from each edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 8.dp)
                        .wrapContentSize()
                ) {

                    AdBadgeBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                        modelGettable, style = AdBadgeStyle.Fill
                    )

                }
            }
        }

        // The footer row pairs a small circular image with two info lines. All four sides are
        // padded by 10dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {

            // The circle is 40dp. The background and clip both use the circle shape, and the final
            // 6dp padding insets the image inside the clipped circle.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .borderWithPadding(borderWidth = BORDER_IMAGE_THUMBNAIL, radius = circleShape)
                    .background(color = MaterialTheme.babiColorScheme.containerCommon1, shape = circleShape)
                    .clip(circleShape)
                    .padding(6.dp)
            ) {

                // This image has no onSuccess callback, so loading it never changes the header
                // color.
                ImageBlockComponent<DesignPattern.CategoryAdHospitalCell>(modelGettable)

            }

            // fillMaxWidth here takes the width that remains after the 40dp circle and the row's
            // 10dp spacing.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InfoBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                    modelGettable = modelGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon7,
                    textStyle = MaterialTheme.babiTypography.caption1,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )

                // This line differs from the previous info line only in its type argument and its
                // styling (labelCommon9, bold body2).
                InfoBlockComponent<DesignPattern.CategoryAdHospitalPrice>(
                    modelGettable = modelGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    textStyle = MaterialTheme.babiTypography.body2,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The default layout is two cards per row. With a 360dp screen and the defaults, the width is (360
 * − 36 − 6) / 2 = 159dp. The formula subtracts columnSpacing once, whatever the value of columns.
 */
@Composable
fun CategoryAdCarouselSmallItemComponent(
    modelGettable: CategoryAdHospitalCellModelGettable,
    columns: Int = 2,
    padding: Dp = 18.dp,
    columnSpacing: Dp = 6.dp
) {
    val screenWidth: Dp = with(LocalConfiguration.current) { this.screenWidthDp.dp }
    val itemWidth = (screenWidth - (padding * 2) - columnSpacing) / columns
    val shape = MaterialTheme.babiShape.large
    val circleShape = MaterialTheme.babiShape.circle
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .width(itemWidth)
            .wrapContentHeight()
            .clickable {
                modelGettable.GetPopupHandler().invoke()
                modelGettable.GetClickEventHandler().invoke(context)
            }
            .borderWithPadding(borderWidth = BORDER_IMAGE_THUMBNAIL, radius = shape)
            .clip(shape)
            .background(color = MaterialTheme.babiColorScheme.containerCommon3, shape = shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The image area's height follows the card width at 5:3. For example, a 159dp-wide card
        // gets an image about 95.4dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(5f / 3f)
        ) {
            ImageBlockComponent<DesignPattern.CategoryAdHospitalCell>(modelGettable)

            // This circular thumbnail overlays the top-end corner of the main image, inset 8dp.
            // Like the large card's footer circle, it is clipped to a circle with 6dp of inner
            // padding.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
                    .size(40.dp)
                    .borderWithPadding(borderWidth = BORDER_IMAGE_THUMBNAIL, radius = circleShape)
                    .background(color = MaterialTheme.babiColorScheme.containerCommon1, shape = circleShape)
                    .clip(circleShape)
                    .padding(6.dp)
            ) {

                ImageBlockComponent<DesignPattern.CategoryAdHospitalCell>(modelGettable)

            }

            // The badge sits in the bottom-end corner, drawn after both images so it stays on top.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp, bottom = 8.dp)
                    .wrapContentSize()
            ) {
                AdBadgeBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                    modelGettable, style = AdBadgeStyle.Fill
                )
            }
        }

        // The text column is padded by 10dp on each side, 8dp at the top and 12dp at the bottom,
        // with 4dp between lines.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {


            // No color, style or weight is passed here, so the title uses TitleBlockComponent's
            // defaults. The large card sets these explicitly.
            TitleBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                modelGettable = modelGettable,
                maxLines = 1
            )

            DescriptionBlockComponent<DesignPattern.CategoryAdHospitalCell>(
                modelGettable = modelGettable,
                textStyle = MaterialTheme.babiTypography.body2,
                maxLines = 1
            )
        }
    }
}

/**
 * The preview renders inside PreviewColumn.
 */
@Preview(showBackground = true)
@Composable
fun CategoryAdItemPreview() {
    // Only four empty lambdas are passed, so neither card from this file is handed to the preview.
    PreviewColumn(
        {},
        {},
        {},
        {}
    )
}
