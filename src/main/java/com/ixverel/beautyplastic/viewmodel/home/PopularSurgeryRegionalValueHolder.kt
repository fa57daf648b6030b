/*
 * Contract for mutable regional flags on popular event, review and hospital sections.
 */
package com.ixverel.beautyplastic.viewmodel.home

interface PopularSurgeryRegionalValueHolder {
    var popularEventRegional: Boolean
    var popularReviewRegional: Boolean
    var popularHospitalRegional: Boolean
}
