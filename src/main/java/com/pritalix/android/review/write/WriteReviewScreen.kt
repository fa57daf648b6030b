/*
 * Renders a multi-step review-writing flow. It collects every state flow of WriteReviewViewModel
 * as Compose state and shows the one step screen that matches the view model's current step. State
 * flows down from the view model into the step screen. User actions go back up either as view
 * model method references or as caller-supplied navigation lambdas for destinations outside this
 * composable. Moving between steps happens only through the view model's proceedToNextStep and
 * goToPreviousStep, which change currentStep and cause this function to recompose.
 */
package com.pritalix.android.review.write

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.android.review.write.step.WriteReviewStep
import review.write.step.ConcernStepScreen
import review.write.step.ContentStepScreen
import review.write.step.DetailStepScreen
import review.write.step.PhotosStepScreen
import review.write.step.RatingStepScreen

val BOTTOM_HEIGHT = 160.dp

/**
 * The caller supplies the navigation and picker callbacks, and they are forwarded to the step
 * screens unchanged. The modifier is applied to whichever step screen is currently shown.
 */
@Composable
fun WriteReviewScreen(
    viewModel: WriteReviewViewModel,
    onClose: () -> Unit,
    onNavigateToAgreementDetail: () -> Unit,
    onNavigateToPhotoAgreementDetail: () -> Unit,
    onNavigateToConcernSelection: () -> Unit,
    onNavigateToProcedureAreaSelection: () -> Unit,
    onNavigateToProcedureAreasSelection: () -> Unit,
    onNavigateToAdditionalProcedureSelection: () -> Unit,
    onNavigateToDoctorSelection: () -> Unit,
    onProcedureDateClick: () -> Unit,
    onBeforeImageAddClick: () -> Unit,
    onAfterImageAddClick: () -> Unit,
    onImageClick: (Uri, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every flow is collected on each composition, before the early return and regardless of the
    // current step. A change in any of them, including flows the visible step does not use,
    // therefore recomposes this function.
    val currentStep by viewModel.currentStep.collectAsState()
    val tagsState by viewModel.tagsState.collectAsState()
    val ratingStepState by viewModel.ratingStepState.collectAsState()
    // A null value here stops rendering below. Both RatingStepScreen and PhotosStepScreen need the
    // non-null variation.
    val reviewAgreementVariation by viewModel.agreementVariation.collectAsState()
    // The same agreement state is given to both the rating and photos steps. Because it lives in
    // the view model, agreement toggles made on one step still show on the other.
    val agreementSectionState by viewModel.agreementState.collectAsState()
    val ratingCtaState by viewModel.ratingCtaState.collectAsState()
    val concernStepState by viewModel.concernStepState.collectAsState()
    // Each step's isValid flow is collected separately from that step's state and gates its next
    // or submit button.
    val concernIsValid by viewModel.isConcernValid.collectAsState()
    val detailStepState by viewModel.detailStepState.collectAsState()
    val detailIsValid by viewModel.isDetailValid.collectAsState()
    val contentStepState by viewModel.contentStepState.collectAsState()
    val contentIsValid by viewModel.isContentValid.collectAsState()
    val photosStepState by viewModel.photosStepState.collectAsState()
    val isPhotoAgreementRowVisible by viewModel.isPhotoAgreementRowVisible.collectAsState()
    val photosCtaState by viewModel.photosCtaState.collectAsState()
    // The same earned-point value reaches the step screens under different parameter names: step,
    // currentStep and pointEarned.
    val totalEarnedPoint by viewModel.totalEarnedPoint.collectAsState()
    val entryTooltipLabel by viewModel.entryTooltipLabel.collectAsState()

    // Nothing is shown until the agreement variation has been loaded
    val variation = reviewAgreementVariation ?: return

    when (currentStep) {
        // The first step has no previous button; its forward action is proceedToNextStep, and
        // closing goes through the caller's onClose.
        WriteReviewStep.RATING -> RatingStepScreen(
            askType = viewModel.currentAskType,
            state = ratingStepState,
            variation = variation,
            agreementState = agreementSectionState,
            ctaState = ratingCtaState,
            onRatingChanged = viewModel::updateRating,
            onCloseClick = onClose,
            onAgreementDetailClick = onNavigateToAgreementDetail,
            onPhotoAgreementDetailClick = onNavigateToPhotoAgreementDetail,
            onScrollToAgreementClick = viewModel::onScrollToAgreementClick,
            onAgreementVisible = viewModel::onAgreementSectionVisible,
            onAllAgreementClick = viewModel::toggleAllAgreement,
            onTextAgreementClick = viewModel::toggleTextAgreement,
            onPhotoAgreementClick = viewModel::togglePhotoAgreement,
            onProceedClick = viewModel::proceedToNextStep,
            getRatingText = viewModel::getRatingText,
            modifier = modifier,
        )

        // Each free-text field updates the view model on every change but is validated only when
        // focus leaves it. The screen offers a separate toggle for selecting none of the reasons.
        WriteReviewStep.CONCERN -> ConcernStepScreen(
            tagsState = tagsState,
            state = concernStepState,
            isNextEnabled = concernIsValid,
            step = totalEarnedPoint,
            pointEarnedEvent = viewModel.pointEarnedEvent,
            tooltipText = entryTooltipLabel,
            onTooltipClick = viewModel::consumeEntryTooltip,
            onCloseClick = onClose,
            onConcernSelectClick = onNavigateToConcernSelection,
            onAdditionalCommentChanged = viewModel::updateAdditionalComment,
            onAdditionalCommentFocusOut = viewModel::validateAdditionalComment,
            onReasonToggle = viewModel::toggleReason,
            onReasonNoneToggle = viewModel::toggleReasonNone,
            onReasonCommentChanged = viewModel::updateReasonComment,
            onReasonCommentFocusOut = viewModel::validateReasonComment,
            onPreviousClick = viewModel::goToPreviousStep,
            onNextClick = viewModel::proceedToNextStep,
            modifier = modifier,
        )

        // Editability and whether the price section is shown come from plain view model
        // properties, not from collected flows. Selections that open other screens, such as
        // procedure areas, date and doctor, go to caller lambdas. The matching unknown toggles
        // change view model state directly.
        WriteReviewStep.DETAIL -> DetailStepScreen(
            askType = viewModel.currentAskType,
            isEditable = viewModel.isEventPaymentReview,
            state = detailStepState,
            isSubmitEnabled = detailIsValid,
            showPriceInfo = viewModel.shouldShowPriceSection,
            step = totalEarnedPoint,
            pointEarnedEvent = viewModel.pointEarnedEvent,
            onCloseClick = onClose,
            onProcedureAreaClick = onNavigateToProcedureAreaSelection,
            onProcedureAreasClick = onNavigateToProcedureAreasSelection,
            onAdditionalProcedureToggle = viewModel::toggleAdditionalProcedure,
            onAdditionalProcedureClick = onNavigateToAdditionalProcedureSelection,
            onProcedureDateClick = onProcedureDateClick,
            onProcedureDateUnknownToggle = viewModel::toggleProcedureDateUnknown,
            onDoctorClick = onNavigateToDoctorSelection,
            onDoctorUnknownToggle = viewModel::toggleDoctorUnknown,
            onTotalPriceChanged = viewModel::updateTotalPrice,
            onPriceFocusOut = viewModel::validatePrice,
            onPreviousClick = viewModel::goToPreviousStep,
            onNextClick = viewModel::proceedToNextStep,
            modifier = modifier,
        )

        // This step reads the same tagsState as the concern step, as a shared source of selectable
        // tags. Good and bad points each have a toggle, a none toggle, a comment field and
        // validation on focus out.
        WriteReviewStep.CONTENT -> ContentStepScreen(
            tagsState = tagsState,
            state = contentStepState,
            nextEnabled = contentIsValid,
            currentStep = totalEarnedPoint,
            pointEarnedEvent = viewModel.pointEarnedEvent,
            onCloseClick = onClose,
            onGoodPointToggle = viewModel::toggleGoodPoint,
            onGoodPointNoneToggle = viewModel::toggleGoodPointNone,
            onGoodPointCommentChanged = viewModel::updateGoodPointComment,
            onGoodPointCommentFocusOut = viewModel::validateGoodPointComment,
            onBadPointToggle = viewModel::toggleBadPoint,
            onBadPointNoneToggle = viewModel::toggleBadPointNone,
            onBadPointCommentChanged = viewModel::updateBadPointComment,
            onBadPointCommentFocusOut = viewModel::validateBadPointComment,
            onExperienceChanged = viewModel::updateExperience,
            onExperienceFocusOut = viewModel::validateExperience,
            onPreviousClick = viewModel::goToPreviousStep,
            onNextClick = viewModel::proceedToNextStep,
            modifier = modifier,
        )

        // This is the last step: it offers onSubmitClick instead of a next action. Adding before
        // or after images is handed to the caller, while removing them is handled by the view
        // model. Whether the photo agreement row is enabled comes from isPhotoAgreementRowVisible.
        WriteReviewStep.PHOTOS -> PhotosStepScreen(
            state = photosStepState,
            variation = variation,
            agreementState = agreementSectionState,
            isPhotoAgreementEnabled = isPhotoAgreementRowVisible,
            ctaState = photosCtaState,
            pointEarned = totalEarnedPoint,
            pointEarnedEvent = viewModel.pointEarnedEvent,
            onCloseClick = onClose,
            onBeforeImageAddClick= onBeforeImageAddClick,
            onAfterImageAddClick = onAfterImageAddClick,
            onBeforeImageRemove = viewModel::removeBeforeImage,
            onAfterImageRemove = viewModel::removeAfterImage,
            onImageClick = onImageClick,
            onAgreementDetailClick = onNavigateToAgreementDetail,
            onPhotoAgreementDetailClick = onNavigateToPhotoAgreementDetail,
            onScrollToAgreementClick = viewModel::onScrollToAgreementClick,
            onAgreementVisible = viewModel::onAgreementSectionVisible,
            onAllAgreementClick = viewModel::toggleAllAgreement,
            onTextAgreementClick = viewModel::toggleTextAgreement,
            onPhotoAgreementClick = viewModel::togglePhotoAgreement,
            onPreviousClick = viewModel::goToPreviousStep,
            onSubmitClick = viewModel::onSubmitClick,
            modifier = modifier,
        )
    }
}
