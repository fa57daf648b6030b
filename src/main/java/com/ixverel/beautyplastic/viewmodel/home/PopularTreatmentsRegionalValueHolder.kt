/*
 * Contract for mutable regional flags on popular event, discount event, review and hospital
 * sections.
 */
package com.ixverel.beautyplastic.viewmodel.home

interface PopularTreatmentsRegionalValueHolder {
    var popularEventRegional: Boolean
    var popularDiscountEventRegional: Boolean
    var popularReviewRegional: Boolean
    var popularHospitalRegional: Boolean
}
