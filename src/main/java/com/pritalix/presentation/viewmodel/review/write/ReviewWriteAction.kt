/*
 * Defines the user intents of the review-writing screen as a sealed hierarchy of singleton data
 * objects, so a handler can match them exhaustively with `when`; each object passes one fixed
 * string key to the base constructor.
 */
package com.pritalix.presentation.viewmodel.review.write

import common.ViewIntent

sealed class ReviewWriteAction(private val key: String) : ViewIntent {

    /**
     * These step-navigation intents carry no target step, so the receiver must work out the next
     * or previous step from its own current state.
     */
    data object GoToNextStep : ReviewWriteAction("GO_TO_NEXT_STEP")
    data object GoToPreviousStep : ReviewWriteAction("GO_TO_PREVIOUS_STEP")
    data object ShowProcedureDatePicker : ReviewWriteAction("SHOW_PROCEDURE_DATE_PICKER")
    data object ClickSubmit : ReviewWriteAction("CLICK_SUBMIT")
    /**
     * Toggle intents have no payload, so the new on or off value can only come from flipping state
     * held by the receiver.
     */
    data object ToggleProcedureDateUnknown : ReviewWriteAction("TOGGLE_PROCEDURE_DATE_UNKNOWN")
    data object ToggleDoctorUnknown : ReviewWriteAction("TOGGLE_DOCTOR_UNKNOWN")
    data object ToggleAdditionalProcedure : ReviewWriteAction("TOGGLE_ADDITIONAL_PROCEDURE")
    data object ToggleReasonNone : ReviewWriteAction("TOGGLE_REASON_NONE")
    data object ToggleGoodPointNone : ReviewWriteAction("TOGGLE_GOOD_POINT_NONE")
    data object ToggleBadPointNone : ReviewWriteAction("TOGGLE_BAD_POINT_NONE")


    /**
     * There is one validation intent per checked field, and none carries the text, so the value to
     * validate must already be held outside the action.
     */
    data object ValidatePrice : ReviewWriteAction("VALIDATE_PRICE")
    data object ValidateExperience : ReviewWriteAction("VALIDATE_EXPERIENCE")
    data object ValidateAdditionalComment : ReviewWriteAction("VALIDATE_ADDITIONAL_COMMENT")
    data object ValidateReasonComment : ReviewWriteAction("VALIDATE_REASON_COMMENT")
    data object ValidateGoodPointComment : ReviewWriteAction("VALIDATE_GOOD_POINT_COMMENT")
    data object ValidateBadPointComment : ReviewWriteAction("VALIDATE_BAD_POINT_COMMENT")
}
