/*
 * Holds a hospital's image, name, region and its click and impression callbacks for review
 * details; its defaults are empty, null, false or no-op lambdas.
 */
package com.ixverel.beautyplastic.compose.component.item

data class ReviewDetailHospitalInfo(
    val visible: Boolean = false,
    val image: String? = null,
    val name: String = "",
    val region: String = "",
    val onClickHospital: () -> Unit = {},
    val onClickHospitalDetail: () -> Unit = {},
    val runImpression: () -> Unit = {},
)
