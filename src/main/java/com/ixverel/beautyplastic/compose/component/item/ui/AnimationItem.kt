/*
 * Shows a list of composable contents in a vertical pager that scrolls itself one page at a time,
 * repeating the contents by taking each page index modulo the list size.
 * RollingBannerItemComponent remembers a pager state and, only when there is more than one entry,
 * starts an effect that waits, animates to the next page and waits again in an endless loop.
 * AnimationItemPreview stacks five preview entries, four of them banners holding one to four
 * entries.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.CollectionUtils

@Composable
internal fun AnimationItemPreview() {
    // The 60dp colored boxes sit inside the 80dp banner rows, so the alignment option decides
    // where each one lands.
    val boxModifier = Modifier
        .height(60.dp)
        .fillMaxWidth()
    val previewFirst = @Composable {
        Box(
            modifier = boxModifier
                .background(
                    color = Color.Red
                )
        )
    }
    val previewSecond = @Composable {
        Box(
            modifier = boxModifier
                .background(
                    color = Color.Blue
                )
        )
    }
    val previewThird = @Composable {
        Box(
            modifier = boxModifier
                .background(
                    color = Color.Green
                )
        )
    }
    val previewFourth = AnimationItemSingletons.emptyContent
    val previewFifth = AnimationItemSingletons.rollingBannerContent
    val rowModifier = Modifier
        .height(80.dp)
        .fillMaxWidth()
        .background(
            brush = Brush.verticalGradient(
                listOf(Color(0xFFFF387D), Color(0xFFF0FF45))
            )
        )
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            previewFifth,
            {
                // With a single entry shouldPlay is false, so this banner stays on its first page.
                RollingBannerItemComponent(
                    modifier = rowModifier,
                    contentList = listOf(previewFirst),
                )
            },
            {
                RollingBannerItemComponent(
                    modifier = rowModifier,
                    contentList = listOf(previewFirst, previewSecond),
                )
            },
            {
                RollingBannerItemComponent(
                    modifier = rowModifier,
                    contentList = listOf(previewFirst, previewSecond, previewThird),
                )
            },
            {
                // BottomStart places each page's content at the lower left of the row instead of
                // the default center.
                RollingBannerItemComponent(
                    modifier = rowModifier,
                    contentList = listOf(previewFirst, previewSecond, previewThird, previewFourth),
                    option = Alignment.BottomStart,
                )
            }
        )
    )
}

/**
 * 列表item跑马灯播放
 * @param contentList 为需要播放的item
 * */
@Composable
fun RollingBannerItemComponent(
    modifier: Modifier = Modifier,
    contentList: List<@Composable () -> Unit>,
    playDelay: Long = 1500,
    durationDelay: Int = 500,
    option: Alignment = Alignment.Center,
) {
    val columnCompose = CollectionUtils.toArrayList(contentList)
    // Zero or one entry means there is nothing to rotate, so no scroll loop is started.
    val shouldPlay = columnCompose.size > 1
    // 页数足够大，用于循环滚动
    val mutableState = rememberPagerState(
        pageCount = { 999 },
    )
    val scope = rememberCoroutineScope()

    if (shouldPlay) {
        // Keyed on Unit, the loop starts once when the component enters composition and is not
        // restarted when the list or delays change; it is cancelled when the component leaves
        // composition.
        LaunchedEffect(Unit) {
            delay(playDelay)
            while (true) {//循环播放
                // Counting from currentPage, for example page 2 gives 3, so each step moves
                // exactly one page forward.
                val nextPage = mutableState.currentPage + 1
                // A separate coroutine lets the following delay start at once; with the defaults
                // the 500ms animation ends well inside the 1500ms wait.
                scope.launch {
                    mutableState.animateScrollToPage(
                        page = nextPage,
                        animationSpec = tween(
                            durationDelay,
                            easing = LinearEasing,
                        )
                    )
                }
                delay(playDelay)
            }
        }
    }


    VerticalPager(
        state = mutableState,
        modifier = Modifier.then(modifier)
    ) { index ->
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            columnCompose.let {
                val size = columnCompose.size
                Box(
                    modifier = Modifier
                        .align(
                            alignment = option,
                        ),
                ) {
                    // Page index modulo size repeats the entries, e.g. with three entries page 4
                    // shows 4 % 3 = 1, the second one; the size check keeps an empty list from
                    // dividing by zero.
                    if (size > 0) it[(index % size)].invoke()
                }
            }

        }
    }



}
