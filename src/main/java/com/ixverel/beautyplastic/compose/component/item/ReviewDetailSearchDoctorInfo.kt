/*
 * UI state for a doctor search row. The defaults give a hidden item with empty text and no-op
 * callbacks.
 */
package com.ixverel.beautyplastic.compose.component.item

data class SearchDoctorInfo(
    val visible: Boolean = false,
    val image: String? = null,
    val text: String = "",
    val subText: String? = null,
    val visibleSpecialties: Boolean = false,
    val onClickSearchDoctor: () -> Unit = {},
    val onClickDoctorDetail: () -> Unit = {},
    val runImpression: () -> Unit = {},
)
