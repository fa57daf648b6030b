/*
 * Shows slide images in a horizontally swiped pager whose height follows the screen width.
 * ImageGalleryItemComponent reads the list once from the gettable and sizes a Surface with
 * getBrariZoHeight. It then hands the list and pager state to pagerContent, which draws one
 * cropped network image per page and overlays a page counter. The same list sets the page count,
 * the image looked up for each page and the counter, so all three stay in step.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.image.ImageSlideGettable
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import theme.roundShapes

@Composable
fun ImageGalleryItemComponent(gettable: ImageSlideGettable) {
    val list = gettable.getImageSlideList()
    val height = getBrariZoHeight()
    // The pager reads this lambda for its page count, so it matches the list fetched above; an
    // empty list gives zero pages.
    val pagerState: PagerState = rememberPagerState(pageCount = { countItems(list) })

    Surface(modifier = Modifier.fillMaxWidth().height(height)) {
        pagerContent(pagerState, list)
    }
}

private fun countItems(list: List<ImageSlideItem>): Int = list.size

@Composable
private fun pagerContent(pagerState: PagerState, list: List<ImageSlideItem>) {
    Box(contentAlignment = Alignment.Center) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            pagerPageImage(list, page)
        }
        // Page counter, shown only when there is more than one image
        if (list.size > 1) {
            Text(
                text = "${pagerState.currentPage % list.size + 1} / ${list.size}",
                modifier = Modifier
                    .padding(end = 12.dp, bottom = 12.dp)
                    .background(Color.Black.copy(alpha = 0.5f), MaterialTheme.roundShapes.indicator)
                    .padding(horizontal = 6.dp),
                color = SemanticColorToken.Content.Neutral.inverse,
                style = BdsTypography.captionXxsDefault
            )
        }
    }
}

@Composable
private fun pagerPageImage(list: List<ImageSlideItem>, page: Int) {
    NetworkImageUnitComponent(
        imageUrl = list[page].image,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun getBrariZoHeight(): Dp {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Keeps a 240:375 height-to-width ratio in whole dp. The multiplication runs before the
    // integer division, which truncates, so a 360dp-wide screen gives 86400 / 375 = 230dp.
    return (screenWidthDp * 240 / 375).dp
}
