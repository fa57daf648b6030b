/*
 * Shows prepayment review images as a full-screen horizontal pager on black, with a top title, a
 * bottom overlay for the review currently on screen, and an optional button that opens that
 * review's scheme. The launching image comes from an intent extra, and its scheme's query supplies
 * the start order and whether the button shows. Both values feed the view model, whose uiState
 * supplies the image list and the current review. Each page writes itself into
 * uiState.currentReview when reported visible. Effects load more pages at either end of the list
 * and jump the list by the view model's scrollIndex.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.PinchZoomImageItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.list.rememberStartSnapFlingBehavior
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentImageReviewViewModel
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.reflect.KClass
import navigation.openScheme

/**
 * Its view model is built only through the factory below, so it always receives the image and
 * order read from this activity's intent.
 */
class PrepaymentReviewImageGalleryActivity : BaseComposeActivity<PrepaymentImageReviewViewModel>() {

    companion object {
        /**
         * Intent extra key for the parcelable Image that opens this gallery.
         */
        private const val IMAGE = "prepayment_review_image"
    }

    /**
     * Lazy so the intent is read only on first use. It is null when the extra is absent, and then
     * order falls back to 0 and showButtonArea to true.
     */
    private val image: Image? by lazy { readImageExtra() }
    private val order: Int by lazy { readOrder() }

    private val showButtonArea: Boolean by lazy { readShowButtonArea() }

    /**
     * The initializer runs when the base class first requests the view model, which forces image
     * and order to be read.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer { createViewModel() }
    }

    override fun viewModelClass(): KClass<PrepaymentImageReviewViewModel> = PrepaymentImageReviewViewModel::class

    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposeContent(userAction: Int) {
        val systemUiController = rememberSystemUiController()
        systemUiController.setSystemBarsColor(Color.Black)
        // Without a view model nothing is drawn, and neither the side effect handler nor the
        // paging effects below are registered.
        val viewModel = getViewModel() ?: return
        val uiState = viewModel.uiState.collectAsState().value
        val lazyListState = rememberLazyListState()

        Scaffold(
            topBar = {
                NavigationBarItemComponent(
                    title = getTitle(uiState.currentReview),
                    onBackButtonClick = { finish() },
                    backIconRes = R.drawable.ic_close,
                    bgColor = Color.Black,
                    titleColor = SemanticColorToken.Content.Neutral.bright,
                    iconColor = SemanticColorToken.Content.Neutral.inverse,
                )
            },
            containerColor = Color.Black,
        ) { contentPadding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
            ) {
                Column {
                    Box(modifier = Modifier.weight(1f)) {
                        // Providing null turns off the overscroll effect for the pager.
                        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                            val coroutineScope = rememberCoroutineScope()
                            // Paired with pages exactly one screen wide, this fling behavior moves
                            // the pager a page at a time.
                            val flingBehavior = rememberStartSnapFlingBehavior(lazyListState, coroutineScope)
                            LazyRow(
                                modifier = Modifier.background(Color.Black),
                                state = lazyListState,
                                flingBehavior = flingBehavior,
                            ) {
                                // A null entry renders nothing, because PrepaymentImageReviewPage
                                // returns early.
                                items(uiState.imgList) { review ->
                                    PrepaymentImageReviewPage(review)
                                }
                            }
                        }
                        // Bottom overlay with the review title, rating and author
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp)
                                .background(
                                    Brush.verticalGradient(listOf(Color.Transparent, Color.Black, Color.Black)),
                                )
                                .padding(start = 18.dp),
                        ) {
                            Column(
                                modifier = Modifier.align(Alignment.CenterStart),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        text = uiState.currentReview?.couponName ?: "",
                                        color = SemanticColorToken.Content.Neutral.inverse,
                                        style = BdsTypography.titleSDefault,
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    RatingSmallBlockComponent(
                                        uiState.currentReview?.score?.toFloat() ?: 0f,
                                        SemanticColorToken.Content.Neutral.inverse,
                                        BdsTypography.titleSDefault,
                                        FontWeight.Bold,
                                        false,
                                        0,
                                    )
                                }
                                // A review with no order shows the user name alone. Otherwise the
                                // author format string gets the user name and the formatted
                                // number, with a null number shown as 0.
                                val description = if (uiState.currentReview?.order == null) {
                                    uiState.currentReview?.userName
                                } else {
                                    String.format(
                                        Global.getAppContext().getString(R.string.prepayment_review_author_format),
                                        uiState.currentReview?.userName,
                                        FormatUtils.formatNumber(uiState.currentReview?.number ?: 0),
                                    )
                                }
                                Text(
                                    text = description ?: "",
                                    color = SemanticColorToken.Content.Neutral.inverse,
                                    style = BdsTypography.bodySDefault,
                                )
                            }
                        }
                    }
                    // Fixed for the activity's lifetime, because it is read once from the
                    // launching image's scheme.
                    if (showButtonArea) {
                        Box(
                            modifier = Modifier
                                .background(Color.Black)
                                .padding(horizontal = 18.dp, vertical = 10.dp),
                        ) {
                            // Opens the scheme of whichever review was last reported visible,
                            // which may be null.
                            BottomButtonUnitComponent(
                                onClick = { viewModel.openScheme(uiState.currentReview?.scheme) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(52.dp),
                                text = "\ud6c4\uae30 \uc0c1\uc138\ubcf4\uae30",
                                type = ButtonColorType.PLASTIC_SURGERY,
                            )
                        }
                    }
                }
            }
        }

        // The retry path dismisses the loading indicator, then requests the next page and, when
        // that finishes, the previous page.
        OldScreenSideEffect(viewModel) {
            viewModel.handleSideEffect(
                onLoading = this::showLoading,
                onFinish = this@PrepaymentReviewImageGalleryActivity::finish,
                onRetry = {
                    dismissLoading()
                    viewModel.loadNextPage { viewModel.loadPrevPage(null) }
                },
            )
        }
        // Load the adjacent page once the list reaches either end
        LaunchedEffect(lazyListState.canScrollBackward, lazyListState.canScrollForward, viewModel.dataList) {
            // The isLoading guard keeps a second page request from starting while one is running.
            // Backward is checked first, so when the list cannot scroll either way only the
            // previous page is requested in that run. At the first item, canScrollBackward is
            // false, so the previous page is requested right away.
            if (!viewModel.isLoading()) {
                if (!lazyListState.canScrollBackward) {
                    showLoading()
                    viewModel.loadPrevPage { dismissLoading() }
                } else if (!lazyListState.canScrollForward) {
                    showLoading()
                    viewModel.loadNextPage { dismissLoading() }
                }
            }
        }
        // scrollIndex is an offset, not an absolute index. With first visible item 0 and
        // scrollIndex 20, the list jumps to item 20.
        val startIndex = viewModel.scrollIndex
        LaunchedEffect(startIndex) {
            if (startIndex != 0) {
                lifecycleScope.launch {
                    lazyListState.scrollToItem(lazyListState.firstVisibleItemIndex + startIndex)
                    // Resetting to 0 stops a later run of this effect from applying the same
                    // offset again.
                    viewModel.scrollIndex = 0
                }
            }
        }
    }

    /**
     * Returns an empty string when there is no review. Surgery type BEFORE or AFTER picks a label,
     * and any other value gives an empty label.
     */
    @Composable
    private fun getTitle(
        review: PrepaymentImageReview?,
    ): String {
        var title = ""
        if (review != null) {
            title = when (review.surgery) {
                Image.SurgeryType.BEFORE -> stringResource(id = R.string.surgery_before)
                Image.SurgeryType.AFTER -> stringResource(id = R.string.surgery_after)
                else -> ""
            }
            // order is zero-based but shown one-based. With order 2, totalCount 10 and surgery
            // AFTER, the result is the after label followed by " (3 / 10)". A null order counts as
            // 0, so it shows as 1.
            title = String.format(
                Locale.getDefault(),
                "%s (%d / %d)",
                title,
                (review.order ?: 0) + 1,
                review.totalCount,
            )
        }
        return title
    }

    /**
     * Returns null when the intent has no extra under IMAGE.
     */
    private fun readImageExtra(): Image? = intent.getParcelableExtra(IMAGE)

    /**
     * Only the value 1 shows the button. A scheme ending in ?is_show_button_area=0 hides it. A
     * missing parameter, a missing scheme or a missing image all default to 1, so the button
     * shows.
     */
    private fun readShowButtonArea(): Boolean {
        val is_show_button_area = image?.scheme
            ?.toUri()
            ?.getQueryParameter("is_show_button_area")
            ?.toInt() ?: 1

        return is_show_button_area == 1
    }

    /**
     * Reads the order query parameter of the image's scheme. For example, order=5 gives 5, and a
     * missing parameter, scheme or image gives 0.
     */
    private fun readOrder(): Int {
        return image?.scheme
            ?.toUri()
            ?.getQueryParameter("order")
            ?.toInt() ?: 0
    }

    /**
     * Called only from the factory initializer above.
     */
    private fun createViewModel() = PrepaymentImageReviewViewModel(image, order)

    /**
     * Each page is sized to the full screen width and the available height, and shows the review
     * image centered and scaled to fill the width, with pinch zoom.
     */
    @Composable
    internal fun PrepaymentImageReviewPage(review: PrepaymentImageReview?) {
        if (review == null) return
        val viewModel = getViewModel() ?: return
        val configuration = LocalConfiguration.current

        VisibilityTracker(
            0.6f,
            { isVisible ->
                if (isVisible) {
                    // Only the visible case updates state. This makes the most recently reported
                    // page the currentReview that drives the title, the bottom overlay and the
                    // button's scheme.
                    viewModel.updateUiState(viewModel.uiState.value.copy(currentReview = review))
                }
            },
            false,
        ) {
            Box(
                modifier = Modifier
                    .width(configuration.screenWidthDp.dp)
                    .fillMaxHeight(),
            ) {
                PinchZoomImageItemComponent(
                    modifier = Modifier.align(Alignment.Center),
                    imageUrl = review.image.orEmpty(),
                    eventOption = ContentScale.FillWidth,
                )
            }
        }
    }
}
