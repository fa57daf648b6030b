/*
 * Shows a horizontal strip of square image tiles from an ImageSlideGettable and lets each tile
 * open its detail. Each tile shows the item's smallImage, or a blurred copy with a dark warning
 * overlay when the item is marked isReportBlind. A DisposableEffect listens to
 * ReportingHelper.subject and sets that flag on the matching item when a report arrives. Because
 * the flag lives on the item object, the effect also bumps a counter that the key block reads, so
 * the row is rebuilt and picks up the new state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.unit.BlurImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideGettable
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem

import theme.AppTheme

import com.ixverel.beautyplastic.R

import scheduling.observeOnMainThread

import theme.shape

@Composable
fun ImageSlideItemComponent(
    gettable: ImageSlideGettable,
) {
    // Its only job is to be changed when an item is flagged, so that key(count) discards and
    // rebuilds the row.
    var count by remember { mutableIntStateOf(0) }
    // Rebuilds the row whenever a reported item gets blinded
    key(count) {
        // The height comes from the width after padding: a 320dp wide strip is 90dp tall. Each
        // tile uses aspectRatio(1f), so it takes that height as its side and ends up about 90dp
        // square.
        LazyRow(
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 0.dp)
                .aspectRatio(ratio = 320f / 90f),
            contentPadding = PaddingValues(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(space = 4.dp)
        ) {
            // Read again each time the key block rebuilds, so items flagged by the effect below
            // show their new state.
            val imageSlideList = gettable.getImageSlideList()
            items(imageSlideList) { itemAt ->
                val shape = AppTheme.shape.itemShape
                // The black background and the border both use the theme shape, and the clip keeps
                // the image inside that same shape.
                Box(
                    modifier = Modifier
                        .aspectRatio(ratio = 1f)
                        .background(color = Color.Black, shape = shape)
                        .clip(shape = shape)
                        .border(
                            width = 1.dp, color = Color(0x14000000),
                            shape = shape
                        )
                        .clickable {
                            itemAt.invokeDetailHandler()
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Flagged items get the blurred image instead of the plain network image. Both
                    // use Fit, so the black background fills any letterbox area.
                    if (itemAt.isReportBlind) {
                        BlurImageUnitComponent(
                            modifier = Modifier.fillMaxSize(),
                            url = itemAt.smallImage,
                            contentScale = ContentScale.Fit,
                        )
                    } else {
                        NetworkImageUnitComponent(
                            imageUrl = itemAt.smallImage,
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // The overlay is drawn after the image inside the Box, so it sits on top,
                    // dimming it by 50% and centring the icon and caption.
                    if (itemAt.isReportBlind) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    color = Color.Black.copy(alpha = 0.5f),
                                )
                            ,
                            verticalArrangement = Arrangement.spacedBy(space = 6.dp, alignment = Alignment.CenterVertically),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // No content description is set, since the caption text below already
                            // states the meaning.
                            Image(
                                painter = painterResource(R.drawable.ic_report_blind),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                            Text(
                                text = stringResource(R.string.report_blind_text),
                                color = Color.White,
                                style = BdsTypography.captionSDefault,
                            )
                        }
                    }
                }
            }
        }
    }

    // The Unit key means it subscribes once, when the component enters composition, and uses the
    // list captured at that moment.
    DisposableEffect(Unit) {
        val imageSlideItemList = gettable.getImageSlideList()
        // Each report is turned into the index of the first item with the same scheme. If several
        // items share a scheme, only the first is flagged, and a report with no match maps to -1
        // and is dropped by the filter.
        val subscription = ReportingHelper.subject.asObservable()
            .map { reported ->
                imageSlideItemList.indexOfFirst { it.scheme == reported.scheme }
            }
            .observeOnMainThread()
            .filter { it != -1 }
            .subscribe { index ->
                try {
                    // Sets the flag on the shared item object itself, so it persists across
                    // rebuilds. The count change is what makes the composition notice it.
                    imageSlideItemList.getOrNull(index!!)?.isReportBlind = true
                    count++
                } catch (e: Exception) {
                }
            }
        // Ends the subscription when the component leaves composition, so reports no longer touch
        // this list.
        onDispose {
            subscription.unsubscribe()
        }
    }
}

@Preview(widthDp = 320)
@Composable
fun ImageSlideItemComponentPreview() {
    // Two variants that swap the image and smallImage URLs; only smallImage is rendered in the
    // tile.
    previewColumnArray(
        {
            ImageSlideItemComponent(
                gettable = ImageSlide().apply {
                    imageSlideList = listOf(
                        ImageSlideItem(
                            image = "https://thumb.example/icon/uploads/2023/11/17/1700119704242",
                            smallImage = "https://thumb.example/icon/uploads/2023/11/17/1700119711675",
                        )
                    )
                },
            )
        },
        {
            ImageSlideItemComponent(
                gettable = ImageSlide().apply {
                    imageSlideList = listOf(
                        ImageSlideItem(
                            image = "https://thumb.example/icon/uploads/2023/11/17/1700119711675",
                            smallImage = "https://thumb.example/icon/uploads/2023/11/17/1700119704242",
                        )
                    )
                },
            )
        }
    )
}
