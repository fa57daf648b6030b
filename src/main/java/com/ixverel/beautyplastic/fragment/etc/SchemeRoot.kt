/*
 * Pairs each of three constants with a fixed lowercase string, held in root.
 */
package com.ixverel.beautyplastic.fragment.etc

enum class SchemeRoot(val root: String) {
    HOSPITAL_DETAIL("hospital_detail"),
    SEARCH_DOCTOR_DETAIL("search_doctor_detail"),
    REVIEW_DETAIL("review_detail")
}
