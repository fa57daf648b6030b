/*
 * Shows a full-screen promotion detail: a swipeable, pinch-zoomable image gallery with a hospital
 * info strip and action buttons laid over its bottom edge. A caller builds the launch Intent with
 * newInstance, and provideViewModelFactory reads the same three extra keys back to construct
 * PromotionDetailViewModel, so the key strings must stay identical on both sides. ComposeContent
 * collects the promotion from the view model and draws nothing until it is non-null, then fills a
 * Scaffold with the header and surface content objects. Hospital button clicks go through the view
 * model: the info button passes a deep link to push, and the call button waits for
 * getVirtualNumber's callback before opening the dialer.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component.block.PageCountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.item.PagerHeaderItemComponent
import com.ixverel.beautyplastic.compose.component.item.PagerHeaderModel
import com.ixverel.beautyplastic.compose.component.item.ui.PinchZoomImageItemComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.VerticalDividerUnitComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.viewmodel.region.PromotionDetailViewModel
import kotlin.reflect.KClass

/**
 * Hosts the Compose UI through ComposeActivity, which supplies the viewModel property used
 * throughout and calls ComposeContent, viewModelClass and provideViewModelFactory.
 */
class PromotionDetailActivity : ComposeActivity<PromotionDetailViewModel>() {
    companion object {
        /**
         * The extra keys written here are read back in provideViewModelFactory; null ids are still
         * put, so the reading side simply gets null for them.
         */
        fun newInstance(
            context: Context,
            promotion: Promotion,
            selectedPromotionCategoryId: String? = null,
            regionId: String? = null
        ) : Intent {
            return Intent(context, PromotionDetailActivity::class.java).apply {
                putExtra("promotion", promotion)
                putExtra("selected_promotion_category_id", selectedPromotionCategoryId)
                putExtra("region_id", regionId)
            }
        }
    }

    /**
     * Builds the top header model with a close icon at the start and a help icon at the end, both
     * tinted iconCommon5, and a subtitle built from the item labels.
     */
    @Composable
    internal fun PromotionDetailPagerHeader(
        title: String,
        items: List<Pair<String, Promotion.SortResult>>,
        onClose: () -> Unit,
        onHelp: () -> Unit
    ) {
        // sub는 3개 + more(contents) 로 구성됨.
        val subs = items.map { if (it.second == Promotion.SortResult.SORTED) "{${it.first}}" else it.first }
        // Example: items A (SORTED), B, C, D and E give the labels {A}, B, C, D, E, and the
        // subtitle becomes "{A}, B, C + 2"; with three or fewer items no count is appended, and an
        // empty list gives an empty subtitle.
        val sub = StringBuilder(subs.take(3).joinToString(", ")).apply {
            if (subs.size > 3) append(" + ${subs.drop(3).size}")
        }.toString()

        PagerHeaderItemComponent(
            pagerHeaderModel = PagerHeaderModel(
                title = title,
                pointedDescription = sub,
                startIconResId = R.drawable.icon_close_small,
                startIconTint = MaterialTheme.babiColorScheme.iconCommon5,
                startIconOnClick = onClose,
                endIconResId = R.drawable.ic_questionmark_xs,
                endIconTint = MaterialTheme.babiColorScheme.iconCommon5,
                endIconOnClick = onHelp,
            )
        )
    }

    /**
     * Two stacked bands: a translucent black info row with name, region, rating and consult count,
     * and a solid black button row below it.
     */
    @Composable
    private fun PromotionHospitalInfo(
        modifier: Modifier = Modifier,
        hospital: Hospital?,
        onInfoClick: (Hospital) -> Unit,
        onCallClick: (Hospital) -> Unit
    ) {
        // A null hospital renders nothing, so the bottom overlay is absent entirely.
        hospital ?: return

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(BabiColorPalette.black.copy(alpha = 0.7f))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // IntrinsicSize.Max sizes the row to its widest content and centres it in the box,
                // while IntrinsicSize.Min gives it a bounded height so children that fill height
                // get the same height as the text.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(IntrinsicSize.Max)
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) makes the name take only the width left after the other items, so
                    // a long name is cut with an ellipsis instead of pushing region and rating out
                    // of view.
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .weight(1f),
                        text = hospital.name.ifNullOrEmpty { promotionHospitalNameDefault() },
                        color = MaterialTheme.babiColorScheme.labelCommon3,
                        style = MaterialTheme.babiTypography.title4,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    VerticalDividerUnitComponent()

                    Text(
                        text = hospital.region.ifNullOrEmpty {
                            // Like the name, the region falls back to a string resource through
                            // ifNullOrEmpty.
                            promotionHospitalRegionDefault()
                        },
                        color = MaterialTheme.babiColorScheme.labelCommon3,
                        style = MaterialTheme.babiTypography.title4,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1
                    )

                    // The rating, with its leading divider and star icon, is shown only for a
                    // positive average; zero hides all three.
                    if (hospital.starAvg > 0) {
                        VerticalDividerUnitComponent()

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                modifier = Modifier.size(12.dp),
                                painter = painterResource(id = R.drawable.ic_reviewstar_sm),
                                contentDescription = "review star",
                                tint = Color(0xFFFFBC33)
                            )

                            // The StringUtil result is parsed back to Float and printed again, so
                            // the text always has Float form; for example, a string "4" would be
                            // shown as "4.0".
                            Text(
                                text = StringUtil.toRatingAvgString(hospital.starAvg.toFloat())
                                    .toFloat()
                                    .toString(),
                                color = MaterialTheme.babiColorScheme.labelCommon3,
                                style = MaterialTheme.babiTypography.title4,
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        }
                    }

                    // The consult count and its divider appear only when askCount is positive; the
                    // count is formatted by StringUtil.toCountWithPlusMark with 9999 passed as its
                    // second argument.
                    if (hospital.askCount > 0) {
                        VerticalDividerUnitComponent()

                        Text(
                            text = "상담 ${StringUtil.toCountWithPlusMark(hospital.askCount, 9999)}",
                            color = MaterialTheme.babiColorScheme.labelCommon3,
                            style = MaterialTheme.babiTypography.title4,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(BabiColorPalette.black)
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With a non-empty phone number the info button is fixed at 128dp and the call
                // button takes the rest of the row through weight(1f); with a null or empty number
                // the info button spans the full width alone.
                BottomButtonUnitComponent(
                    onClick = { onInfoClick(hospital) },
                    modifier = Modifier
                        .then(
                            if (hospital.phoneNumber?.isNotEmpty() == true) Modifier.width(128.dp)
                            else Modifier.fillMaxWidth()
                        )
                        .height(52.dp),
                    text = "병원 정보",
                    type = ButtonColorType.COMMON_PRIMARY,
                )

                // Show call-related ui if phone number exists
                if (hospital.phoneNumber?.isNotEmpty() == true) {
                    // The 8dp spacer sits between the two buttons and is only added when the call
                    // button is.
                    Spacer(Modifier.size(8.dp))
                    BottomButtonUnitComponent(
                        onClick = { onCallClick(hospital) },
                        modifier = Modifier
                            .weight(1f)
                            .height(52.dp),
                        text = "병원 문의 전화",
                        type = ButtonColorType.PLASTIC_SURGERY,
                    )
                }
            }
        }
    }

    /**
     * Shows the promotion images in a horizontal pager, with a page counter on top when there is
     * more than one.
     */
    @Composable
    private fun PromotionImageViewer(images: List<String>) {
        // An empty list returns before the pager state is created, so the pager is never built
        // with zero pages.
        if (images.isEmpty()) return

        val state = rememberPagerState( pageCount = { images.size })
        Box(modifier = Modifier.fillMaxSize()) {
            // beyondViewportPageCount = 1 keeps one page on each side of the visible one composed,
            // so the neighbouring image is ready when the user swipes.
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = state,
                beyondViewportPageCount = 1
            ) { index ->
                images.getOrNull(index)?.let { image ->
                    PinchZoomImageItemComponent(
                        modifier = Modifier.fillMaxSize(),
                        imageUrl = image,
                        eventOption = ContentScale.Fit
                    )
                }
            }

            // The counter appears only with two or more pages; currentPage is zero-based, so the
            // third of five images shows 3 of 5.
            if (state.pageCount > 1) {
                PageCountSmallBlockComponent(
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(12.dp),
                    current = state.currentPage + 1,
                    total = state.pageCount,
                    style = MaterialTheme.babiTypography.body4
                )
            }
        }
    }

    @Preview
    @Composable
    fun PromotionDetailPreview() {
        PromotionDetailScreen(Promotion.createSample())
    }

    /**
     * The image viewer fills the black box, and the hospital info is declared after it so it draws
     * on top, aligned to the bottom centre.
     */
    @Composable
    fun PromotionDetailScreen(promotion: Promotion?) {
        // With no promotion the screen shows nothing. The preview relies on createSample to supply
        // one.
        promotion ?: return

        Box(modifier = Modifier
            .fillMaxSize()
            .background(BabiColorPalette.black)) {
            PromotionImageViewer(promotion.images)

            PromotionHospitalInfo(
                modifier = Modifier.align(Alignment.BottomCenter),
                hospital = promotion.hospital,
                onInfoClick = {
                    viewModel?.push(it.scheme ?: "babi://v6/detail/hospitals/${it.id}")
                },
                onCallClick = { hospital ->
                    viewModel?.getVirtualNumber(hospital) {
                        // The dial runs inside getVirtualNumber's callback and reads
                        // hospital.phoneNumber at that moment; a null number opens nothing.
                        hospital.phoneNumber?.let { phoneNumber ->
                            startActivity(Intent("android.intent.action.DIAL").apply {
                                // ACTION_DIAL with a tel: URI opens the dialer with the number
                                // filled in but does not place the call itself.
                                data = Uri.parse("tel:$phoneNumber")
                            })
                        }
                    }
                }
            )
        }
    }

    /**
     * Fallback text for a hospital name that is null or empty.
     */
    private fun promotionHospitalNameDefault() = getString(R.string.promotion_hospital_name_default)

    /**
     * Fallback text for a hospital region that is null or empty.
     */
    private fun promotionHospitalRegionDefault() = getString(R.string.promotion_hospital_region_default)

    /**
     * Opens a bottom sheet with the promotion type as a bold heading, then the disclaimer and the
     * image source; a null info does nothing.
     */
    internal fun showGuideBottomPopup(info: Promotion.BottomPopupInfo?) {
        info ?: return

        val title = info.typeText.ifNullOrEmpty { getString(R.string.promotion_detail_type_text_default) }
        // Example: title T, disclaimer D and source S give "T\nD\n이미지 출처: S", so the title always
        // occupies the first title.length characters.
        val builder = SpannableStringBuilder("$title\n${info.disclaimerText}\n이미지 출처: ${info.sourceUrl}")

        // 소제목 스타일 적용
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both spans cover exactly the title because the builder starts with it;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the bold and
        // grey style.
        builder.setSpan(ForegroundColorSpan(getColor(R.color.grey_800)), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The sheet has an empty title and no buttons; all of its content is the single spanned
        // text built above.
        val model = BottomSheetBenefit.SheetModel(
            title = "",
            contents = listOf(BottomSheetBenefit.SheetContent.SubTextSpanned(builder)),
            buttons = listOf()
        )
        BottomSheetBenefit(this)
            .bindModel(model)
            .show()
    }


    // region ComposeActivity
    @Composable
    override fun ComposeContent(contentType: Int) {
        // fetchPromotion is called inside ScreenSideEffect's block with a
        // PromotionDetailFinishAction bound to this activity.
        ScreenSideEffect(viewModel) {
            fetchPromotion(PromotionDetailFinishAction(this@PromotionDetailActivity))
        }

        val systemUiController = rememberSystemUiController()
        // Both system bars are set to black to match the screen and Scaffold background.
        systemUiController.setSystemBarsColor(color = BabiColorPalette.black)

        // Returns without drawing while viewModel, its promotion flow or the collected value is
        // null; collectAsState recomposes this function once a promotion is emitted.
        val promotion = viewModel?.getPromotion()?.collectAsState()?.value ?: return

        // Visibility changes are forwarded to PromotionDetailLocationListener with this activity.
        VisibilityTracker(
            onVisibilityChanged = PromotionDetailLocationListener(promotion, this)
        ) {
            // The Scaffold's padding is passed on to the surface content so the body is laid out
            // below the header topBar.
            Scaffold(
                topBar = {
                    PromotionDetailPagerHeaderContent(this, promotion).Content()
                },
                containerColor = BabiColorPalette.black
            ) { padding ->
                PromotionDetailSurfaceContent(this, promotion)(padding)
            }
        }
    }

    override fun viewModelClass(): KClass<PromotionDetailViewModel> = PromotionDetailViewModel::class

    /**
     * The factory builds the view model from the launch Intent, so values passed to newInstance
     * reach it as constructor arguments.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                val promotion = intent
                    ?.let {
                        // On API 33 and above the typed getParcelableExtra is used; older versions
                        // fall back to the deprecated untyped overload. A missing extra yields a
                        // null promotion.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra("promotion", Promotion::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableExtra<Promotion>("promotion")
                        }
                    }
                // These keys must match the ones written in newInstance; an extra that was never
                // put comes back as null.
                val selectedPromotionCategoryId = intent?.getStringExtra("selected_promotion_category_id")
                val regionId = intent?.getStringExtra("region_id")

                PromotionDetailViewModel(promotion, selectedPromotionCategoryId, regionId)
            }
        }
    }
    // endregion
}
