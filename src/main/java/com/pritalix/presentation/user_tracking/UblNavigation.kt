/*
 * Enumerates tracking screen identifiers for the review-writing steps and onboarding, each tied to
 * a fixed string key held in the private navigation property.
 */
package com.pritalix.presentation.user_tracking

enum class UblNavigation(private val navigation: String) {
    WRITE_REVIEW_RATING_STAR("procedure_review_write_star_rating"),
    WRITE_REVIEW_STEP_ONE("procedure_review_write_step_one"),
    WRITE_REVIEW_STEP_TWO("procedure_review_write_step_two"),
    WRITE_REVIEW_STEP_THREE("procedure_review_write_step_three"),
    WRITE_REVIEW_STEP_FOUR("procedure_review_write_step_four"),
    WRITE_REVIEW_BEAUTY_CONCERNS("procedure_review_write_beauty_concerns"),
    WRITE_REVIEW_PART("procedure_review_write_part"),
    WRITE_REVIEW_DOCTOR("procedure_review_write_doctor"),
    WRITE_REVIEW_DONE("procedure_review_write_done"),

    /**
     * Onboarding keys use a dotted form, unlike the underscore form of the review keys.
     */
    ONBOARDING_STEP_ONE("onboarding.step.one"),
    ONBOARDING_STEP_TWO("onboarding.step.two"),
    ONBOARDING_SUCCESS("onboarding.success"),

    NONE("none");

    val displayName: String? = null
}
