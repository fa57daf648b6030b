/*
 * Provides composable lambdas that preview slide list items and render a banner carousel. The
 * slide previews build a Slide with createSingle or createMultiple and pass it to the small or
 * large list item component. The banner lambda takes a banner list and a PagerState owned by the
 * caller. It pages through the banners with HorizontalPager and draws each banner's image. Tapping
 * a page calls that banner's detail handler. A page count block sits over the pager when there is
 * more than one banner.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.block.PageCountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide

object SlideItemComposables {

    /**
     * Each public lambda wraps a private composable, so callers can hold and pass the preview as a
     * plain value.
     */
    val slideDefaultLambda: @Composable () -> Unit = { previewSlideDefault() }
    val slideAltLambda: @Composable () -> Unit = { previewSlideAlt() }
    val slideSpacedLambda: @Composable () -> Unit = { previewSlideSpaced() }
    val slideSpacedAltLambda: @Composable () -> Unit = { previewSlideSpacedAlt() }

    @Composable
    private fun previewSlideDefault() {
        val item = Slide.createSingle()
        SlideListSmallItemComponent(slide = item)
    }

    @Composable
    private fun previewSlideAlt() {
        val item = Slide.createMultiple()
        SlideListSmallItemComponent(slide = item)
    }

    @Composable
    private fun previewSlideSpaced() {
        val item = Slide.createSingle()
        SlideListLargeItemComponent(slide = item)
    }

    @Composable
    private fun previewSlideSpacedAlt() {
        val item = Slide.createMultiple()
        SlideListLargeItemComponent(slide = item)
    }

    /**
     * These two pass only the component's name to previewTitle and never compose the component
     * itself.
     */
    val smallItemComponentLambda: @Composable () -> Unit = { previewSmallItem() }
    val largeItemComponentLambda: @Composable () -> Unit = { previewLargeItem() }

    @Composable
    private fun previewSmallItem() {
        previewTitle("SlideListSmallItemComponent")
    }

    @Composable
    private fun previewLargeItem() {
        previewTitle("SlideListLargeItemComponent")
    }

    /**
     * The pager's page count should not exceed bannerList.size, because each page index is used
     * directly as a list index.
     */
    val bannerPagerLambda: @Composable (List<BrariZo>, PagerState) -> Unit =
        { bannerList, pagerState -> bannerPagerContent(bannerList, pagerState) }

    @Composable
    private fun bannerPagerContent(bannerList: List<BrariZo>, pagerState: PagerState) {
        val banSize = bannerList.size
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
        ) {
            // Width fills the parent and height follows the ratio, so a 329 dp wide pager is about
            // 100 dp tall.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .aspectRatio(3.2894f)
                    .fillMaxWidth(),
            ) { page ->
                bannerPagerPage(bannerList, page)
            }
            // Page indicator is shown only when there is more than one banner
            if (banSize > 1) {
                // currentPage is zero-based, so on the first of three banners this passes current
                // 1 and total 3.
                PageCountSmallBlockComponent(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp),
                    current = pagerState.currentPage + 1,
                    total = banSize
                )
            }
        }
    }

    @Composable
    private fun bannerPagerPage(
        bannerList: List<BrariZo>,
        page: Int
    ) {
        // The click target is the whole page box, and the page index is the one this box was
        // composed for.
        Box(
            modifier = Modifier
                .clickable { onBannerClick(bannerList, page) },
            contentAlignment = Alignment.TopStart
        ) {
            val banner = bannerList[page]
            NetworkImageUnitComponent(banner.image)
        }
    }

    /**
     * This looks the banner up again by the index captured in the click lambda, so the index must
     * still be within bannerList when the tap happens.
     */
    private fun onBannerClick(bannerList: List<BrariZo>, index: Int) {
        val banner = bannerList[index]
        banner.invokeDetailHandler()
    }

}
