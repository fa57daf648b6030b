/*
 * Renders the rating step of review writing. A top bar offers a close control, the body scrolls,
 * and a bottom call-to-action button changes with the agreement CTA state. All data arrives
 * through the state objects and the callbacks. The only state this screen keeps is its scroll
 * state. That state drives the body's vertical scroll and also feeds the scroll-to-agreement
 * lambda, which lets the bottom button move the body to the agreement section.
 */
package review.write.step

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.review.chip.RatingCard

import review.R

import com.pritalix.android.data.util.toDefaultNumFormat
import com.pritalix.android.review.write.AgreementCtaState
import com.pritalix.android.review.write.AskType
import com.pritalix.android.review.write.ReviewAgreementVariation
import com.pritalix.android.review.write.TrackVisible
import com.pritalix.android.review.write.WriteReviewViewModel
import com.pritalix.android.review.write.component.rememberScrollToAgreement
import com.pritalix.android.review.write.component.SensitiveAgreementSection
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.badge.ButtonDefaultText
import app.badge.NavigationBarComponent

@Composable
fun RatingStepScreen(
    askType: AskType,
    state: WriteReviewViewModel.RatingStepState,
    variation: ReviewAgreementVariation,
    agreementState: WriteReviewViewModel.AgreementState,
    ctaState: AgreementCtaState,
    onRatingChanged: (Int) -> Unit,
    onCloseClick: () -> Unit,
    onAgreementDetailClick: () -> Unit,
    onPhotoAgreementDetailClick: () -> Unit,
    onScrollToAgreementClick: () -> Unit,
    onAgreementVisible: () -> Unit,
    onAllAgreementClick: () -> Unit,
    onTextAgreementClick: () -> Unit,
    onPhotoAgreementClick: () -> Unit,
    onProceedClick: () -> Unit,
    getRatingText: (Int) -> String,
    modifier: Modifier = Modifier
) {
    // A missing event info or point falls back to 0, so the button label then offers just the
    // fixed 5000. For example, a point of 3000 gives (3000 + 5000) = 8000, formatted by
    // toDefaultNumFormat.
    val fcfsReviewPoint: Int = state.eventInfo?.eventFcfsReviewPoint ?: 0
    // A rating above zero counts as chosen, and 0 means no choice yet. This flag only changes the
    // button label.
    val isRatingSelected: Boolean = state.selectedRating > 0
    val scrollState: ScrollState = rememberScrollState()
    // This lambda gets the same scrollState that the body column scrolls with, so calling it moves
    // that column.
    val scrollToAgreement: () -> Unit = rememberScrollToAgreement(scrollState)

    Scaffold(
        modifier = modifier,
        topBar = { NavigationBarComponent(
            title = "후기 쓰기",
            onLeadControlClick = onCloseClick,
            modifier = Modifier.statusBarsPadding(),
            leadControl = NavigationBar.LeadControl.CLOSE
        )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
                    .padding(horizontal = 18.dp, vertical = 10.dp)
            ) {
                // Only the scroll-to-agreement state uses the outline style. The ACTIVE and
                // DISABLED states both use the filled style.
                val buttonType = if (ctaState == AgreementCtaState.SCROLL_TO_AGREEMENT) ButtonDefault.Type.OUTLINE else ButtonDefault.Type.FILL
                val buttonSize = ButtonDefault.Size.LARGE
                // This when covers all three CTA states with no else branch, so any new
                // AgreementCtaState value must be added here and in the onClick mapping below.
                val colorSet = when (ctaState) {
                    AgreementCtaState.ACTIVE -> ButtonRule.ColorSet.PRIMARY_DEFAULT
                    AgreementCtaState.SCROLL_TO_AGREEMENT -> ButtonRule.ColorSet.PRIMARY_DEFAULT
                    AgreementCtaState.DISABLED -> ButtonRule.ColorSet.DISABLED
                }
                // The label is chosen in order: the scroll prompt first, then the reward text if a
                // rating is chosen, then the starting prompt. Because of this order, a DISABLED
                // button with a rating chosen still shows the reward text.
                val text = if (ctaState == AgreementCtaState.SCROLL_TO_AGREEMENT) {
                    stringResource(R.string.agreement_scroll_cta)
                } else if (isRatingSelected) {
                    "작성하고 최대 ${(fcfsReviewPoint + 5000).toDefaultNumFormat()}원 받기"
                } else {
                    "평가하고 후기작성 시작하기"
                }
                // In the scroll state, the outside callback runs before the local scroll. DISABLED
                // gets an empty lambda, so the button still takes the click but does nothing.
                val onClick = when (ctaState) {
                    AgreementCtaState.ACTIVE -> onProceedClick
                    AgreementCtaState.SCROLL_TO_AGREEMENT -> {
                        { onScrollToAgreementClick(); scrollToAgreement() }
                    }
                    AgreementCtaState.DISABLED -> { {} }
                }
                ButtonDefaultText(color = colorSet, text = text, onClick = onClick, type = buttonType, size = buttonSize)
            }
        },
        containerColor = SemanticColorToken.Container.Neutral.bright
    ) { paddingValues: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))
                .verticalScroll(scrollState)
        ) {
            // The boolean is true for every ask type except HOSPITAL. The rating text is built
            // from the current rating even when it is 0.
            RatingCard(state.eventInfo, askType != AskType.HOSPITAL, state.selectedRating, getRatingText(state.selectedRating), onRatingChanged)
            Spacer(modifier = Modifier.weight(1f))
            // Only variation A shows the agreement section. Other variations go straight to the
            // bottom spacing.
            if (variation == ReviewAgreementVariation.A) {
                Spacer(modifier = Modifier.height(26.dp))
                // TrackVisible reports through onAgreementVisible when the wrapped agreement
                // section is shown. The section's checkbox states come from agreementState, and
                // allChecked comes from isAllAgreed().
                TrackVisible(onVisible = onAgreementVisible) {
                    // The photo option is always passed as unchecked here.
                    SensitiveAgreementSection(title = stringResource(R.string.agreement_section_title), allChecked = agreementState.isAllAgreed(), textChecked = agreementState.isTextAgreed, photoChecked = agreementState.isPhotoAgreed, photoOptionChecked = false, onAllAgreementClick = onAllAgreementClick, onTextAgreementClick = onTextAgreementClick, onPhotoAgreementClick = onPhotoAgreementClick, onTextDetailClick = onAgreementDetailClick, onPhotoDetailClick = onPhotoAgreementDetailClick)
                }
            }
            // This fixed 80dp gap follows the content at the end of the scrollable column.
            Spacer(modifier = Modifier.height(height = 80.dp))
        }
    }
}
