/*
 * Renders the detail-entry step of a review-writing flow as a Scaffold with a close-only top bar,
 * a scrolling body of procedure and price cards, and a bottom step navigation bar. Data comes in
 * through DetailStepState and boolean flags, and every user action goes back out through the
 * callbacks. A single FocusManager is shared so that the Next button and each procedure card
 * callback clear keyboard focus before forwarding. The Scaffold's padding is not applied as
 * padding. Instead it becomes spacers inside the scroll, so the content can scroll behind the top
 * and bottom bars.
 */
package review.write.step

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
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
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.pritalix.android.review.write.AskType
import com.pritalix.android.review.write.BOTTOM_HEIGHT
import com.pritalix.android.review.write.WriteReviewViewModel
import com.pritalix.android.review.write.component.PriceInfoCard
import com.pritalix.android.review.write.component.StepNavigationBar
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.badge.NavigationBarComponent
import app.review.chip.ProcedureInfoCard
import app.review.chip.StepProgressBar

/**
 * 2단계: 자세한 정보 입력
 *
 * 구조:
 * - Column: 전체 화면을 세로로 배치 (상단부터 하단으로)
 * - verticalScroll: 오버플로우 콘텐츠만 스크롤
 * - 상단(progress + 카드)과 하단(가격 카드) 전체가 함께 스크롤됨
 */
@Composable
fun DetailStepScreen(
    askType: AskType,
    isEditable: Boolean,
    state: WriteReviewViewModel.DetailStepState,
    isSubmitEnabled: Boolean,
    showPriceInfo: Boolean,
    step: Int,
    pointEarnedEvent: kotlinx.coroutines.flow.SharedFlow<com.pritalix.android.review.write.PointEarnedEvent>,
    onCloseClick: () -> Unit,
    onProcedureAreaClick: () -> Unit,
    onProcedureAreasClick: () -> Unit,
    onAdditionalProcedureToggle: () -> Unit,
    onAdditionalProcedureClick: () -> Unit,
    onProcedureDateClick: () -> Unit,
    onProcedureDateUnknownToggle: () -> Unit,
    onDoctorClick: () -> Unit,
    onDoctorUnknownToggle: () -> Unit,
    onTotalPriceChanged: (String) -> Unit,
    onPriceFocusOut: () -> Unit,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 클릭 시 입력 포커스를 먼저 해제하기 위해 사용
    val searchBarController = LocalFocusManager.current
    
    // Next is wrapped so any focused text field gives up focus before the handler runs. Previous
    // is passed through unwrapped, so focus is left as it is on that path.
    Scaffold(
        modifier = modifier,
        topBar = { TopBar(onCloseClick = onCloseClick) },
        bottomBar = {
            StepNavigation(
                step = step,
                pointEarnedEvent = pointEarnedEvent,
                onPreviousClick = onPreviousClick,
                onNextClick = {
                    searchBarController.clearFocus()
                    onNextClick()
                },
                isSubmitEnabled = isSubmitEnabled
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.bright
    ) { paddingValues ->
        ScreenContent(
            askType = askType,
            isEditable = isEditable,
            state = state,
            searchBarController = searchBarController,
            onProcedureAreaClick = onProcedureAreaClick,
            onProcedureAreasClick = onProcedureAreasClick,
            onAdditionalProcedureToggle = onAdditionalProcedureToggle,
            onAdditionalProcedureClick = onAdditionalProcedureClick,
            onProcedureDateClick = onProcedureDateClick,
            onProcedureDateUnknownToggle = onProcedureDateUnknownToggle,
            onDoctorClick = onDoctorClick,
            onDoctorUnknownToggle = onDoctorUnknownToggle,
            showPriceInfo = showPriceInfo,
            onTotalPriceChanged = onTotalPriceChanged,
            onPriceFocusOut = onPriceFocusOut,
            paddingValues = paddingValues
        )
    }
}

/**
 * Top bar with a fixed title. It handles its own status-bar inset, so the Scaffold measures the
 * bar's height including that inset.
 */
@Composable
private fun TopBar(
    onCloseClick: () -> Unit
) {
    // statusBarsPadding keeps the close control below the status bar. The resulting height becomes
    // the Scaffold's top padding, which the body turns into a spacer.
    NavigationBarComponent(
        title = "후기 쓰기",
        modifier = Modifier.statusBarsPadding(),
        leadControl = NavigationBar.LeadControl.CLOSE,
        onLeadControlClick = onCloseClick
    )
}

/**
 * Lays out the scrolling body and wraps each procedure card callback so that focus is cleared
 * first. The price callbacks come from the price field itself and are forwarded unwrapped.
 */
@Composable
private fun ScreenContent(
    askType: AskType,
    isEditable: Boolean,
    state: WriteReviewViewModel.DetailStepState,
    searchBarController: FocusManager,
    onProcedureAreaClick: () -> Unit,
    onProcedureAreasClick: () -> Unit,
    onAdditionalProcedureToggle: () -> Unit,
    onAdditionalProcedureClick: () -> Unit,
    onProcedureDateClick: () -> Unit,
    onProcedureDateUnknownToggle: () -> Unit,
    onDoctorClick: () -> Unit,
    onDoctorUnknownToggle: () -> Unit,
    showPriceInfo: Boolean,
    onTotalPriceChanged: (String) -> Unit,
    onPriceFocusOut: () -> Unit,
    paddingValues: PaddingValues
) {
    // consumeWindowInsets comes before windowInsetsPadding, so insets already covered by the
    // Scaffold padding are not added twice. Only the horizontal navigation-bar inset is padded
    // here. verticalScroll is last, so everything inside, including the spacers, scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .consumeWindowInsets(paddingValues)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
            .verticalScroll(rememberScrollState())
    ) {
        // Stands in for the top-bar height from the Scaffold. The first content starts below the
        // bar yet can scroll behind it, which would not happen with plain padding.
        Spacer(modifier = Modifier.height(paddingValues.calculateTopPadding()))
        StepProgressBar(1)

        // The header and cards get 18dp side padding, while the progress bar above stays outside
        // this column at full width.
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // 헤더
            Text(
                text = "2단계",
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.captionMStrong
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The explicit newline fixes where the heading breaks instead of leaving it to text
            // wrapping.
            Text(
                text = "받은 시술에 대한\n자세한 정보를 입력해주세요",
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.headingSDefault
            )
            // In the card below, isProcedureUnknown is the negation of isEditable, so a
            // non-editable review is shown as having an unknown procedure. The date and doctor
            // fields are disabled by their own unknown flags from state. All eight card callbacks
            // clear focus before calling the matching handler.
            Spacer(modifier = Modifier.height(16.dp))

            // 시술 정보 카드
            ProcedureInfoCard(
                askType = askType,
                isProcedureUnknown = !isEditable,
                selectedArea = state.procedureArea,
                onProcedureAreaClick = {
                    searchBarController.clearFocus()
                    onProcedureAreaClick()
                },
                procedureAreas = state.procedureAreas,
                onProcedureAreasClick = {
                    searchBarController.clearFocus()
                    onProcedureAreasClick()
                },
                hasAdditionalProcedure = state.hasAdditionalProcedure,
                additionalProcedureAreas = state.additionalProcedureAreas,
                onAdditionalProcedureToggle = {
                    searchBarController.clearFocus()
                    onAdditionalProcedureToggle()
                },
                onAdditionalProcedureClick = {
                    searchBarController.clearFocus()
                    onAdditionalProcedureClick()
                },
                procedureDate = state.procedureDate,
                isProcedureDateDisabled = state.procedureDateUnknown,
                onProcedureDateClick = {
                    searchBarController.clearFocus()
                    onProcedureDateClick()
                },
                onProcedureDateUnknownToggle = {
                    searchBarController.clearFocus()
                    onProcedureDateUnknownToggle()
                },
                doctor = state.doctor,
                isDoctorDisabled = state.doctorUnknown,
                onDoctorClick = {
                    searchBarController.clearFocus()
                    onDoctorClick()
                },
                onDoctorUnknownToggle = {
                    searchBarController.clearFocus()
                    onDoctorUnknownToggle()
                }
            )

            // 가격 입력 카드 (단순히 조건에 따라 표시/숨김)
            if (showPriceInfo) {
                // The gap sits inside the condition, so hiding the price card leaves no extra 16dp
                // above the bottom spacer.
                Spacer(modifier = Modifier.height(16.dp))
                // The error display follows state.priceError. Text changes and focus loss go
                // straight to the caller without clearing focus, since they come from the field
                // that holds focus.
                PriceInfoCard(
                    totalPrice = state.totalPrice,
                    isError = state.priceError,
                    askType = askType,
                    onTotalPriceChanged = onTotalPriceChanged,
                    onPriceFocusOut = onPriceFocusOut
                )
            }
        }

        // The bottom spacer equals BOTTOM_HEIGHT plus the Scaffold's bottom padding, so the last
        // card can scroll fully clear of the navigation bar instead of ending up hidden under it.
        Spacer(modifier = Modifier.height(BOTTOM_HEIGHT + paddingValues.calculateBottomPadding()))
    }
}

/**
 * Places the step navigation bar above both the system navigation bar and the on-screen keyboard.
 */
@Composable
private fun StepNavigation(
    step: Int,
    pointEarnedEvent: kotlinx.coroutines.flow.SharedFlow<com.pritalix.android.review.write.PointEarnedEvent>,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    isSubmitEnabled: Boolean
) {
    // union takes the larger inset on each side rather than the sum. For example, a 48dp
    // navigation bar and a 300dp keyboard give 300dp of bottom padding, not 348dp, so the bar
    // rests directly on top of the open keyboard.
    Column(
        modifier = Modifier.windowInsetsPadding(
            WindowInsets.navigationBars.union(WindowInsets.ime)
                .only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)
        )
    ) {
        // The enabled state comes only from isSubmitEnabled. The point-earned flow is handed
        // through unchanged for the bar to collect.
        StepNavigationBar(
            pointEarnedEvent = pointEarnedEvent,
            onPreviousClick = onPreviousClick,
            onNextClick = onNextClick,
            enabled = isSubmitEnabled
        )
    }
}
