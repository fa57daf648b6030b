/*
 * Enumerates the two benefit zone screen kinds, HOME and DETAIL, as a closed choice.
 */
package com.ixverel.beautyplastic.viewmodel.etc

enum class BenefitZoneScreenType {
    HOME,
    DETAIL;
}
