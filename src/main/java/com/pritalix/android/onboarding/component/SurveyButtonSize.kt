/*
 * Enumerates the two size choices, MEDIUM and LARGE, for survey buttons.
 */
package com.pritalix.android.onboarding.component

enum class SurveyButtonSize {
    MEDIUM,
    LARGE,
}
