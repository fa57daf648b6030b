/*
 * Renders a search banner card. An outer column has rounded top corners and a stroked top edge,
 * and it holds a 61dp clickable banner box. The box's background color is sampled from the loaded
 * network image. That color lives in remembered state keyed on the image URL: the image callback
 * writes to it, and the box recomposes with the new color. Text rows for two titles, a description
 * and an ad badge are layered over the image and a dark-to-clear gradient.
 */
package com.ixverel.beautyplastic.compose.search

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.search.SearchBanner
import com.ixverel.beautyplastic.model.content.search.SearchBannerModelGettable
import ui.util.clickableWithHandler

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchBannerComponent(banner: SearchBannerModelGettable) {
    // Starts as the neutral soft token and is replaced by the sampled pixel color once the image
    // loads. Because it is keyed on the image URL, a new image resets it to the token instead of
    // keeping the previous image's color.
    val controlColor = remember(banner.GetBackgroundImage()) {
        mutableStateOf(SemanticColorToken.Container.Neutral.soft)
    }

    // The top corners use the same cornerRadius as the outline path below, so the stroke follows
    // the clip. Bottom padding drops from 16dp to 10dp while the soft keyboard is visible.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
            .background(SemanticColorToken.Background.Neutral.default)
            .drawBehind {
                // Only the top edge is stroked. The path starts at (0, x), arcs from 180 to 270
                // degrees into the top-left corner, runs across the top, then arcs from 270 to 360
                // degrees down to (width, x). With cornerRadius 28dp at density 2, x is 56px, so
                // the left arc's bounds are a 112px square.
                val x = cornerRadius.toPx()
                val path = Path()
                path.moveTo(0f, x)
                path.arcTo(Rect(0f, 0f, 2 * x, 2 * x), 180f, 90f, false)
                path.lineTo(size.width - x, 0f)
                path.arcTo(Rect(size.width - 2 * x, 0f, size.width, 2 * x), 270f, 90f, false)

                // 선
                drawPath(
                    path,
                    color = SemanticColorToken.Outline.Neutral.subtle,
                    style = Stroke(width = 1.dp.toPx()),
                )
            }
            .padding(
                start = 10.dp,
                top = 10.dp,
                end = 10.dp,
                bottom = if (WindowInsets.isImeVisible) 10.dp else 16.dp,
            ),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(61.dp)
                .clip(bannerShape)
                .background(controlColor.value)
                .border(
                    1.1.dp,
                    SemanticColorToken.Outline.Neutral.soft.copy(alpha = 0.03f),
                    shape = bannerShape,
                )
                .clickableWithHandler(banner),
        ) {
            // The image is fitted and aligned to the end, so any width it leaves uncovered shows
            // controlColor. On success, the image's top-left pixel is copied into that state so
            // the gap matches the image edge. Only BitmapDrawable results with a non-zero size are
            // sampled; anything else keeps the default token.
            NetworkImageUnitComponent(
                imageUrl = banner.GetBackgroundImage(),
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.Fit,
                onSuccess = { imageState ->
                    val drawable = imageState.result.drawable
                    val bitmap = (drawable as? BitmapDrawable)?.bitmap
                    if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                        // Hardware bitmaps cannot be read pixel by pixel, so copy to a software bitmap first
                        val softwareBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.HARDWARE) {
                            // The copy is used only to read one pixel with getPixel; the displayed
                            // image is unchanged.
                            bitmap.copy(Bitmap.Config.ARGB_8888, false)
                        } else {
                            bitmap
                        }
                        val pixelColor = Color(softwareBitmap.getPixel(0, 0))

                        controlColor.value = pixelColor
                    }
                },
            )
            // This is drawn after the image, so it sits on top. It fades from 20% black at the
            // left to transparent at the right, darkening the area under the inverse-colored text.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.horizontalGradient(
                            listOf(Color.Black.copy(alpha = 0.2f), Color.Transparent),
                        ),
                    ),
            )
            // The 72dp end padding keeps the text off the right part of the banner.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 11.dp, top = 9.dp, end = 72.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = banner.GetTitle(0),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.bodySStrong,
                    )
                    Text(
                        text = banner.GetTitle(1),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.bodySStrong,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With weight and fill = false, the description takes at most the width left
                    // over after the badge, without stretching. A long description therefore
                    // ellipsizes while the badge stays right after it.
                    Text(
                        text = banner.GetDescription(),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.captionMDefault,
                        modifier = Modifier.weight(1f, fill = false),
                    )
                    AdBadgeBlockComponent(banner, badgeStyle)
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SearchBannerComponentPreview() {
    val banner = SearchBanner()
    banner.titleTop = "일이삼사오육칠팔구십"
    banner.titleBottom = "일이삼사오육칠팔구십일이삼"
    banner.description = "눈성형 필러 리프팅"
    banner.image = "https://images.example/da_banner/sprint/202606/img_ad_banner_989847_1767331878.png"
    banner.isAd = true
    SearchBannerComponent(banner)
}

/**
 * These file-level instances are shared by every call, so they are not rebuilt on recomposition.
 */
private val badgeStyle = AdBadgeStyleImpl()
private val bannerShape = RoundedCornerShape(20.dp)
/**
 * This value drives both the outer clip and x in the outline path, so changing it moves both
 * together.
 */
private val cornerRadius = 28.dp
