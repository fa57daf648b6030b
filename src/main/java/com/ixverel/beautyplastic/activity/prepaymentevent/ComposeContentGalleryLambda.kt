/*
 * Renders the photo gallery screen for a prepayment event review. A weighted area holds the image
 * list, a bottom gradient overlay shows the current review's author, score and coupon text, and an
 * optional bottom button can follow. Everything displayed comes from the uiState, model, list
 * state and activity given to the constructor, so the review shown is whatever uiState held when
 * this object was built. GalleryOverscrollContent draws and scrolls the list using the same list
 * state and model, and the button hands uiState to openReviewDetail.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel

// From: PrepaymentReviewImageGalleryActivity.kt:109
internal class ComposeContentGalleryLambda(private val activity: PrepaymentReviewImageGalleryActivity, private val listListState: LazyListState, private val model: PrepaymentReviewPhotoViewModel, private val uiState: PrepaymentReviewPhotoViewModel.UiState) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Content() {
        // The column stacks the gallery area above the optional button area.
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            // weight(1f) gives the gallery all height left over after the button area, so the
            // gallery fills the screen when the button is hidden.
            Box(Modifier.weight(1f), Alignment.TopStart) {
                // Overscroll effect is disabled for the image list
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    // The list is drawn first, so the gradient overlay declared after it sits on
                    // top of the images.
                    GalleryOverscrollContent(listListState, model, activity)
                }

                // With three evenly spaced stops, the fade from transparent to black covers the
                // top half of the 80dp strip and the lower half is solid black, keeping the text
                // readable over any image.
                val gradientColors = listOf<Color>(BabiColorPalette.transparent, BabiColorPalette.black, BabiColorPalette.black)
                // Padding is applied after background, so the gradient spans the full width while
                // the text is inset 18dp from the start edge.
                val gradientModifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(80.dp).background(brush = Brush.verticalGradient(colors = gradientColors)).padding(start = 18.dp)
                Box(gradientModifier, Alignment.TopStart) {
                    Column(Modifier.align(Alignment.CenterStart), Arrangement.spacedBy(4.dp), Alignment.Start) {
                        Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
                            // With no current review or no user name, an empty name is shown
                            // instead of failing.
                            val userName = uiState.currentReview?.userName ?: ""
                            Text(
                                text = userName,
                                modifier = Modifier,
                                color = MaterialTheme.babiColorScheme.labelCommon1,
                                style = MaterialTheme.babiTypography.title1,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.width(width = 8.dp))
                            val score = uiState.currentReview?.score
                            // A missing review or score is shown as a 0.0 rating.
                            val score1 = score?.toFloat() ?: 0.0f
                            RatingSmallBlockComponent(
                                score1,
                                MaterialTheme.babiColorScheme.labelCommon1,
                                MaterialTheme.babiTypography.title1,
                                FontWeight.Bold,
                                false,
                                0
                            )
                        }

                        // Without an order, only the coupon name is shown. With an order, the
                        // format resource combines the coupon name with number passed through
                        // StringUtil.toDefaultNumFormat, and a null number is formatted as 0. The
                        // trailing elvis turns a null coupon name in the first branch into an
                        // empty string.
                        val string = if (uiState.currentReview?.order == null) {
                            uiState.currentReview?.couponName
                        } else {
                            String.format(Global.appContext.getString(R.string.format_coupon_name_with_times),
                                uiState.currentReview?.couponName,
                                StringUtil.toDefaultNumFormat(uiState.currentReview?.number ?: 0))
                        } ?: ""

                        Text(
                            text = string,
                            modifier = Modifier,
                            color = MaterialTheme.babiColorScheme.labelCommon1,
                            style = MaterialTheme.babiTypography.body2
                        )
                    }
                }
            }

            // When isShowButtonArea returns false, the button box is left out entirely and the
            // weighted gallery takes its height.
            if (activity.isShowButtonArea()) {
                Box(
                    modifier = Modifier
                        .background(BabiColorPalette.black)
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 52dp button fills the width of a black box padded 18dp horizontally and
                    // 10dp vertically, and a click passes the captured uiState to
                    // openReviewDetail.
                    BottomButtonUnitComponent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        onButtonClick = { openReviewDetail(uiState) },
                        buttonLabel = "후기 상세보기",
                        buttonColorType = ButtonColorType.PLASTIC_SURGERY
                    )
                }
            }
        }
    }
}
