/*
 * Fixed scheme roots, each holding its lowercase string form in root.
 */
package com.ixverel.beautyplastic.fragment.search

enum class SchemeRoot(val root: String) {
    HOSPITAL_DETAIL("hospital_detail"),
    SEARCH_DOCTOR_DETAIL("search_doctor_detail"),
    REVIEW_DETAIL("review_detail")
}
