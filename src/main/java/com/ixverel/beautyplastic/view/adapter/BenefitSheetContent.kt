/*
 * Enumerates six benefit sheet content kinds; the constants carry no fields or methods.
 */
package com.ixverel.beautyplastic.view.adapter

enum class BenefitSheetContent {
    SUB_TEXT,
    SUB_TEXT_SPANNED,
    TOGGLE,
    TOGGLE_CONTENT,
    STATIC_IMAGE,
    LOTTIE_IMAGE,
}
