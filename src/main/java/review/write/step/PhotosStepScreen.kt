package review.write.step

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.NavigationBarComponent
import com.pritalix.android.review.write.AgreementCtaState
import com.pritalix.android.review.write.ReviewAgreementVariation
import com.pritalix.android.review.write.WriteReviewViewModel.AgreementState
import com.pritalix.android.review.write.WriteReviewViewModel.PhotosStepState
import com.pritalix.android.review.write.TrackVisible
import com.pritalix.android.review.write.component.StepNavigationBar
import com.pritalix.android.review.write.component.PhotoAgreementCard
import com.pritalix.android.review.write.component.rememberScrollToAgreement
import com.pritalix.android.review.write.component.SensitiveAgreementSection
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlinx.coroutines.flow.Flow
import strings.StringExtKt
import app.review.chip.PhotoUploadCard
import app.review.chip.StepProgressBar

/**
 * 후기 작성 화면 - 사진 업로드 단계 (마지막 단계)
 *
 * 화면 구조:
 * - Framework: Scaffold (Header/Body/Footer 분리)
 * - Header: NavigationBar (Lead Control: Close)
 * - Body: Column (VerticalScroll)
 *   - 이미지 업로드 카드
 *   - 동의 영역 (ReviewAgreementVariation에 따라 섹션 구성)
 * - Footer: StepNavigationBar (이전/작성 완료 버튼)
 *
 * @param state 사진 스텝 상태
 * @param variation 동의 섹션 Variation
 * @param agreementState 동의 상태 (variation B면 allAgreed/textAgreed/photoAgreed, 그 외에는 photoAgreed만 의미 있음)
 * @param isPhotoAgreementEnabled 사진 동의 섹션 노출 여부 (variation B가 아닐 때)
 * @param ctaState CTA 버튼 상태 (SCROLL_TO_AGREEMENT면 동의 영역으로 스크롤)
 * @param onCloseClick 닫기 클릭 콜백
 * @param onBeforeImageAddClick Before 이미지 추가 클릭 콜백
 * @param onAfterImageAddClick After 이미지 추가 클릭 콜백
 * @param onBeforeImageRemove Before 이미지 제거 콜백
 * @param onAfterImageRemove After 이미지 제거 콜백
 * @param onImageClick 이미지 클릭 콜백
 * @param onAgreementDetailClick 동의 상세 보기 클릭 콜백
 * @param onPhotoAgreementDetailClick 사진 동의 상세 보기 클릭 콜백
 * @param onScrollToAgreementClick CTA가 SCROLL_TO_AGREEMENT 상태일 때 클릭 콜백
 * @param onAgreementVisible 동의 카드가 보이면 호출
 * @param onAllAgreementClick 전체 동의 클릭 시 상태 업데이트 콜백 (Variation B)
 * @param onTextAgreementClick 텍스트 동의 클릭 시 상태 업데이트 콜백 (Variation B)
 * @param onPhotoAgreementClick 사진 동의 클릭 시 상태 업데이트 콜백
 * @param onPreviousClick 이전 버튼 클릭 콜백
 * @param onSubmitClick 등록 버튼 클릭 콜백
 */
@Composable
fun PhotosStepScreen(
    state: PhotosStepState,
    variation: ReviewAgreementVariation,
    agreementState: AgreementState,
    isPhotoAgreementEnabled: Boolean,
    ctaState: AgreementCtaState,
    pointEarned: Int,
    pointEarnedEvent: kotlinx.coroutines.flow.SharedFlow<com.pritalix.android.review.write.PointEarnedEvent>,
    onCloseClick: () -> Unit,
    onBeforeImageAddClick: () -> Unit,
    onAfterImageAddClick: () -> Unit,
    onBeforeImageRemove: (Uri) -> Unit,
    onAfterImageRemove: (Uri) -> Unit,
    onImageClick: (Uri, Boolean) -> Unit,
    onAgreementDetailClick: () -> Unit,
    onPhotoAgreementDetailClick: () -> Unit,
    onScrollToAgreementClick: () -> Unit,
    onAgreementVisible: () -> Unit,
    onAllAgreementClick: () -> Unit,
    onTextAgreementClick: () -> Unit,
    onPhotoAgreementClick: () -> Unit,
    onPreviousClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // The helper must get the same scrollState that the body Column scrolls with. With a different
    // state, the scroll-to-agreement action would move nothing on screen.
    val scrollToAgreement = rememberScrollToAgreement(scrollState)

    // This one flag drives the CTA text, the button color and the click handler together. If they
    // are checked separately, the button could show one mode and act in the other.
    val isScrollToAgreement = ctaState == AgreementCtaState.SCROLL_TO_AGREEMENT

    // CTA 버튼 텍스트 및 색상 결정
    val ctaText = if (isScrollToAgreement) stringResource(StringExtKt.scrollToAgreementText) else "작성 완료"
    // The subtle color marks the scroll-to-agreement state apart from the default submit color.
    val ctaVariant = if (isScrollToAgreement) ButtonRule.ColorSet.PRIMARY_SUBTLE else ButtonRule.ColorSet.PRIMARY_DEFAULT

    // CTA 버튼 클릭 핸들러
    val handleCtaClick: () -> Unit = if (isScrollToAgreement) {
        // 콜백 호출 후 동의 영역으로 스크롤
        { onScrollToAgreementClick(); scrollToAgreement() }
    } else {
        // In submit mode the callback is handed on as is. In scroll mode the callback fires first
        // and then the body scrolls, so the view model sees the click before the scroll starts.
        onSubmitClick
    }

    // The bottom bar pads for the navigation bars joined with the IME, on the horizontal and
    // bottom sides only. It sits above the keyboard when one is open, and the top side is left to
    // the top bar's own status bar padding.
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationBarComponent(
                title = "후기 쓰기",
                modifier = Modifier.statusBarsPadding(),
                leadControl = NavigationBar.LeadControl.CLOSE,
                onLeadClick = onCloseClick,
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier.windowInsetsPadding(
                    WindowInsets.navigationBars
                        .union(WindowInsets.ime)
                        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                )
            ) {
                // onNextClick gets handleCtaClick, not the raw submit callback. While the CTA is
                // in scroll mode, this button scrolls to the agreements instead of submitting.
                StepNavigationBar(
                    points = pointEarned,
                    pointEarnedEvent = pointEarnedEvent,
                    onPreviousClick = onPreviousClick,
                    onNextClick = handleCtaClick,
                    enabled = true,
                    nextText = ctaText,
                    set = ctaVariant,
                )
            }
        },
        containerColor = SemanticColorToken.Container.Neutral.bright,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // The top inset is added as a Spacer inside the scrolling Column, not as padding on
            // it. Content can then scroll up under the top bar while its first item still starts
            // below it.
            Spacer(modifier = Modifier.height(paddingValues.calculateTopPadding()))

            // 스텝 프로그레스 바 (3단계)
            StepProgressBar(currentStep = 3)

            // 본문 콘텐츠 (텍스트, 사진 업로드 카드)
            Column(
                modifier = Modifier.padding(horizontal = 18.dp),
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // 텍스트 블록 (현재 단계 위치)
                Text(
                    text = "마지막 단계",
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.captionMStrong,
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Headline
                Text(
                    text = "완벽한 후기의 완성,\n전/후 비교 사진으로 마무리해요",
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.headingSDefault,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // 사진 업로드 카드
                PhotoUploadCard(
                    beforeImages = state.beforeImages,
                    afterImages = state.afterImages,
                    selectedImage = state.mainImageUri,
                    isSelectedBefore = state.isBeforeMainImage,
                    onBeforeImageAddClick = onBeforeImageAddClick,
                    onAfterImageAddClick = onAfterImageAddClick,
                    onBeforeImageRemove = onBeforeImageRemove,
                    onAfterImageRemove = onAfterImageRemove,
                    onImageClick = onImageClick,
                )
            }

            // 후기 동의 섹션 (ReviewAgreementVariation에 따라 표시)
            when (variation) {
                // Variation B always shows the agreement card and ignores isPhotoAgreementEnabled.
                // Every other variation shows it only when that flag is true.
                ReviewAgreementVariation.B -> {
                    // Variation B leaves 32dp above its card, while the photo-only card below uses
                    // 12dp.
                    Spacer(modifier = Modifier.height(32.dp))

                    // Variation B: 민감 정보 동의 섹션
                    TrackVisible(
                        onVisible = onAgreementVisible,
                    ) {
                        // The photo checkbox is enabled only when state.hasPhotos is true. Text
                        // and all-agree stay usable with no photos attached.
                        SensitiveAgreementSection(
                            title = stringResource(StringExtKt.sensitiveAgreementText),
                            allChecked = agreementState.isAllAgreed(),
                            textChecked = agreementState.isTextAgreed,
                            photoChecked = agreementState.isPhotoAgreed,
                            photoOptionChecked = state.hasPhotos,
                            onAllAgreementClick = onAllAgreementClick,
                            onTextAgreementClick = onTextAgreementClick,
                            onPhotoAgreementClick = onPhotoAgreementClick,
                            onTextDetailClick = onAgreementDetailClick,
                            onPhotoDetailClick = onPhotoAgreementDetailClick,
                        )
                    }
                }

                else -> {
                    // 그 외 Variation: 사진 동의 섹션만 (조건부)
                    // isPhotoAgreementEnabled일 때만 노출
                    if (isPhotoAgreementEnabled) {
                        Spacer(modifier = Modifier.height(12.dp))

                        // Both branches pass the same onAgreementVisible. The visibility callback
                        // fires whichever card is shown, and it never fires when no card is
                        // rendered.
                        TrackVisible(
                            onVisible = onAgreementVisible,
                        ) {
                            // Only isPhotoAgreed is read here. isAllAgreed and isTextAgreed have
                            // no effect outside variation B.
                            PhotoAgreementCard(
                                checked = agreementState.isPhotoAgreed,
                                optionChecked = state.hasPhotos,
                                onPhotoAgreementClick = onPhotoAgreementClick,
                                onDetailClick = onPhotoAgreementDetailClick,
                            )
                        }
                    }
                }
            }

            // 하단 바에 가려지지 않도록 여백 확보 (80dp + Scaffold 하단 패딩)
            Spacer(modifier = Modifier.height(80.dp + paddingValues.calculateBottomPadding()))
        }
    }
}
