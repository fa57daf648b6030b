/*
 * Builds a category header card: a background that is either a video played in a platform
 * VideoView or a network image, a dark gradient along the bottom, and over it either the
 * category's ads or a row of highlight banners. CategoryAdBackgroundItemComponent reads everything
 * from the CategoryAdBackgroundGettable. Whether the ad list is empty decides the card's ratio and
 * its overlay, and only an empty list hands the model to HighlightBanners. HighlightBanners keeps
 * one index per banner list, a page index and a scrolling flag in remembered state. A keyed
 * LaunchedEffect steps these after each 2.5 second wait, while the visibility callback and a user
 * drag reset them.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.net.Uri
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackgroundGettable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ------------------ constants ------------------
private const val CROSS_FADE_ANIMATION_DURATION = 300
/**
 * Milliseconds the banner rotation waits before each step; the rotating effect relaunches whenever
 * one of its keys changes, so the wait is counted from the latest change of any index or flag.
 */
private const val CROSS_FADE_ANIMATION_DELAY = 2500L // 애니메이션 간 딜레이

/**
 * Everything is read from modelGettable on each composition; the ad list decides both the box
 * ratio and which overlay is drawn, and the banner row is shown only when that list is empty.
 */
@Composable
fun CategoryAdBackgroundItemComponent(
    modelGettable: CategoryAdBackgroundGettable,
) {
    val shouldPromotionViewShow = modelGettable.GetAdList().isNotEmpty()
    val listSize = modelGettable.GetAdList().size
    // aspectRatio takes width over height, so with ads the box is 5:6, taller than wide (a 360 dp
    // wide card is 432 dp high), and without ads it is 5:4 (288 dp high).
    val imageRatio = if (shouldPromotionViewShow) 5f / 6f else 5f / 4f
    // Only the URL suffix picks the renderer: any string ending in mp4, in any letter case, goes
    // to the VideoView, and everything else goes to the image loader.
    val isVideo = modelGettable.GetBackgroundImage().endsWith("mp4", true)
    Box(
        modifier = Modifier
            .aspectRatio(imageRatio),
        contentAlignment = Alignment.TopStart,
    ) {
        if (isVideo) {
            // The factory runs only when the view is created, so the video URI and imageRatio are
            // read once here; with no update block, a later change of the background URL does not
            // reach the existing VideoView. The error listener returns true, so a playback error
            // is reported as handled.
            AndroidView(
                factory = {
                    val layout = RelativeLayout(it)
                    val videoView = VideoView(it)
                    videoView.setVideoURI(Uri.parse(modelGettable.GetBackgroundImage()))
                    videoView.setOnErrorListener { _, _, _ -> true }
                    videoView.setOnPreparedListener {
                        // videoRatio compares the video's shape with the box's, and above 1 the
                        // video is relatively wider; for a 1920x1080 video in the 5:6 box, 1.778 /
                        // 0.833 is about 2.13, so scaleX becomes 2.13, and for a 1080x1920 video
                        // in the 5:4 box, 0.5625 / 1.25 = 0.45, so scaleY becomes about 2.22.
                        val videoRatio = it.videoWidth.toFloat() / it.videoHeight.toFloat() / imageRatio
                        if (videoRatio >= 1f) {
                            videoView.scaleX = videoRatio
                        } else {
                            videoView.scaleY = 1f / videoRatio
                        }
                        // Playback starts only once the media is prepared and after the scale is
                        // set, so the first frame is already shown at its final scale.
                        videoView.start()
                    }
                    val videoViewParam = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    videoViewParam.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                    videoViewParam.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                    videoViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    videoViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                    layout.addView(
                        videoView,
                        videoViewParam
                    )
                    layout
                },
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // The image is centered until the loader reports success and is then pinned to the
            // top; the remembered state keeps TopCenter across recompositions.
            var positionAlign by remember { mutableStateOf(Alignment.Center) }
            NetworkImageUnitComponent(
                url = modelGettable.GetBackgroundImage(),
                alignment = positionAlign,
                onSuccess = {
                    positionAlign = Alignment.TopCenter
                }
            )
        }
        // Drawn after the background and before the overlays, this 200 dp gradient runs from
        // transparent to 30 percent black at the bottom edge, beneath the ads or banners.
        Spacer(modifier = Modifier.fillMaxWidth().height(200.dp).background(Brush.verticalGradient(listOf(
            BabiColorPalette.transparent, BabiColorPalette.black.copy(alpha = 0.3f)
        ))).align(Alignment.BottomCenter))
        // listSize > 0 is the same test as shouldPromotionViewShow, so the ratio and the overlay
        // always agree.
        if (listSize > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(bottom = 18.dp)
            ) {
                // with promotion
                if (listSize == 1) {
                    // first() cannot throw here because the list has exactly one entry;
                    // setWideType(false) is called again on every recomposition, before the ad is
                    // composed.
                    val promotion = modelGettable.GetAdList().first().also {
                        it.setWideType(false)
                    }
                    Box(modifier = Modifier.padding(start = 18.dp, end = 18.dp)) {
                        promotion.ComposeModel()
                        // Keyed on Unit, the impression runs once while this single-ad branch
                        // stays in composition, and again only if the branch leaves and returns;
                        // ads in the LazyRow below get no impression call from this function.
                        LaunchedEffect(Unit) {
                            promotion.runImpression()
                        }
                    }
                } else {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        val adList = modelGettable.GetAdList()
                        items(adList) { ad ->
                            ad.ComposeModel()
                        }
                    }
                }
            }
        } else {
            // Banners appear only when there are no ads, and the BoxScope receiver lets
            // HighlightBanners align itself to the bottom of this box.
            HighlightBanners(modelGettable)
        }
    }
}

/**
 * Renders the component twice, once for the test model and once for a copy with isFavorite set to
 * false.
 */
@Preview(showBackground = true)
@Composable
fun CategoryAdBackgroundItemComponentPreview() {
    PreviewColumn(
        { CategoryAdBackgroundItemComponent(CategoryAdBackground.testData()) },
        { CategoryAdBackgroundItemComponent(CategoryAdBackground.testData().copy(isFavorite = false)) }
    )
}

/**
 * Each non-empty list becomes one page of a snapping LazyRow that shows that list's current
 * banner; the three per-list indices choose the banner, and highlightBannerCurrentPosition is the
 * page index passed to the list state.
 */
@Composable
private fun BoxScope.HighlightBanners(
    modelGettable: CategoryAdBackgroundGettable,
) {
    val highlightBannerTalkList = modelGettable.GetHighlightBannerTalkList()
    val highlightBannerEventList = modelGettable.GetHighlightBannerEventList()
    val highlightBannerDoctorList = modelGettable.GetHighlightBannerDoctorList()
    // Counts the non-empty lists, from 0 to 3, which is also the number of LazyRow items below, so
    // a page index runs from 0 to this size minus one.
    val highlightBannerListSize = buildList {
        if (highlightBannerTalkList.isNotEmpty()) add(Unit)
        if (highlightBannerEventList.isNotEmpty()) add(Unit)
        if (highlightBannerDoctorList.isNotEmpty()) add(Unit)
    }.size
    // Total banners across all lists; at 0 nothing is drawn, and at exactly 1 the row is drawn but
    // nothing rotates.
    val highlightBannerContentSize = highlightBannerTalkList.size + highlightBannerEventList.size + highlightBannerDoctorList.size
    if (highlightBannerContentSize > 0) {
        val highlightBannerTalkCurrentPosition = remember { mutableIntStateOf(0) }
        val highlightBannerEventCurrentPosition = remember { mutableIntStateOf(0) }
        val highlightBannerDoctorCurrentPosition = remember { mutableIntStateOf(0) }
        val highlightBannerCurrentPosition = remember { mutableIntStateOf(0) }
        val isScrolling = remember { mutableStateOf(false) }
        val lazyListState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        if (highlightBannerContentSize > 1) {
            // When any list changes, every index and the flag go back to the start; this effect
            // runs only after the composition that first sees the new lists, which is why the
            // items below read with getOrNull.
            LaunchedEffect(highlightBannerTalkList, highlightBannerEventList, highlightBannerDoctorList) {
                highlightBannerTalkCurrentPosition.intValue = 0
                highlightBannerEventCurrentPosition.intValue = 0
                highlightBannerDoctorCurrentPosition.intValue = 0
                highlightBannerCurrentPosition.intValue = 0
                isScrolling.value = false
            }
            // Every state the step changes is a key, so each change cancels this coroutine and
            // starts a fresh one, giving one step per 2.5 s wait. With talk and event lists of 2
            // banners each and no doctor banners: talk index goes 0 to 1, then the page goes 0 to
            // 1 with isScrolling set, then the event index goes 0 to 1 and isScrolling is cleared;
            // after that no branch changes a key, so the effect is not relaunched and the row
            // stays on the last event banner.
            LaunchedEffect(
                highlightBannerTalkList,
                highlightBannerEventList,
                highlightBannerDoctorList,
                highlightBannerTalkCurrentPosition.intValue,
                highlightBannerEventCurrentPosition.intValue,
                highlightBannerDoctorCurrentPosition.intValue,
                highlightBannerCurrentPosition.intValue,
                isScrolling.value
            ) {
                delay(CROSS_FADE_ANIMATION_DELAY)
                // The first two branches move to the next page once the current list has reached
                // its last banner; with an empty talk list, size - 1 is -1, so this branch never
                // matches and the event branch handles the move.
                if (highlightBannerTalkCurrentPosition.intValue == highlightBannerTalkList.size - 1
                    && highlightBannerEventCurrentPosition.intValue == 0
                    && highlightBannerDoctorCurrentPosition.intValue == 0
                    && !isScrolling.value
                ) {
                    if (highlightBannerCurrentPosition.intValue < highlightBannerListSize - 1) {
                        highlightBannerCurrentPosition.intValue++
                        scope.launch {
                            lazyListState.animateScrollToItem(highlightBannerCurrentPosition.intValue)
                        }
                        // Setting isScrolling makes the next step fall to the else branch, which
                        // advances inside the newly shown list instead of testing the page move
                        // again.
                        isScrolling.value = true
                    }
                } else if (
                    highlightBannerEventCurrentPosition.intValue == highlightBannerEventList.size - 1
                    && highlightBannerDoctorCurrentPosition.intValue == 0
                    && !isScrolling.value
                ) {
                    if (highlightBannerCurrentPosition.intValue < highlightBannerListSize - 1) {
                        highlightBannerCurrentPosition.intValue++
                        scope.launch {
                            lazyListState.animateScrollToItem(highlightBannerCurrentPosition.intValue)
                        }
                        isScrolling.value = true
                    }
                } else {
                    // Indices advance in list order, talk first, then event, then doctor, each
                    // stopping at its last banner; clearing isScrolling lets the page checks above
                    // apply on the next step.
                    if (highlightBannerTalkCurrentPosition.intValue < highlightBannerTalkList.size - 1) {
                        highlightBannerTalkCurrentPosition.intValue++
                    } else if (highlightBannerEventCurrentPosition.intValue < highlightBannerEventList.size - 1) {
                        highlightBannerEventCurrentPosition.intValue++
                    } else if (highlightBannerDoctorCurrentPosition.intValue < highlightBannerDoctorList.size - 1) {
                        highlightBannerDoctorCurrentPosition.intValue++
                    }
                    isScrolling.value = false
                }
            }
        }

        Box(
            modifier = Modifier
                .padding(bottom = 18.dp)
                .align(Alignment.BottomCenter)
        ) {
            // When the callback reports true, every index and the flag return to 0 and the row
            // jumps to the first page without animation; these state changes also relaunch the
            // rotating effect, which restarts its wait.
            VisibilityTracker(
                onVisibilityChanged = {
                    if (it) {
                        highlightBannerTalkCurrentPosition.intValue = 0
                        highlightBannerEventCurrentPosition.intValue = 0
                        highlightBannerDoctorCurrentPosition.intValue = 0
                        highlightBannerCurrentPosition.intValue = 0
                        isScrolling.value = false
                        scope.launch {
                            lazyListState.scrollToItem(highlightBannerCurrentPosition.intValue)
                        }
                    }
                }
            ) {
                // True while the user is dragging the row, taken from the list state's interaction
                // source.
                val isDragged by lazyListState.interactionSource.collectIsDraggedAsState()

                // Keyed on isScrollInProgress as well, so it also reruns when a scroll starts or
                // stops, but it only acts while a drag is active; the page index and isScrolling
                // are left unchanged.
                LaunchedEffect(lazyListState.isScrollInProgress, isDragged) {
                    // a manual drag restarts every list from its first banner
                    if (isDragged) {
                        highlightBannerTalkCurrentPosition.intValue = 0
                        highlightBannerEventCurrentPosition.intValue = 0
                        highlightBannerDoctorCurrentPosition.intValue = 0
                    }
                }

                // The snap fling behavior makes a fling settle with an item snapped in place;
                // because only non-empty lists add an item, page index n is item n of this row.
                LazyRow(
                    state = lazyListState,
                    contentPadding = PaddingValues(start = 18.dp, end = 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    flingBehavior = rememberSnapFlingBehavior(
                        lazyListState = lazyListState
                    ),
                ) {
                    // one page per non-empty list, showing its current banner
                    if (highlightBannerTalkList.isNotEmpty()) {
                        item {
                            // getOrNull draws nothing for an index past the end, which can happen
                            // for one composition after the lists shrink and before the reset
                            // effect runs.
                            highlightBannerTalkList.getOrNull(highlightBannerTalkCurrentPosition.intValue)?.ComposeModel()
                        }
                    }
                    if (highlightBannerEventList.isNotEmpty()) {
                        item {
                            highlightBannerEventList.getOrNull(highlightBannerEventCurrentPosition.intValue)?.ComposeModel()
                        }
                    }
                    if (highlightBannerDoctorList.isNotEmpty()) {
                        item {
                            highlightBannerDoctorList.getOrNull(highlightBannerDoctorCurrentPosition.intValue)?.ComposeModel()
                        }
                    }
                }
            }
        }
    }
}
