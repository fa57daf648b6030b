/*
 * Plain holder, not a Model, for one hospital in a comparison. Strings and lists default to null,
 * and reviewCount and starAvg default to zero.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.model.content.hospital.Hospital

data class ComparisonHospital(
    val name: String? = null,
    val address: String? = null,
    val region: String? = null,
    val reviewCount: Int = 0,
    val starAvg: Float = 0f,
    val reviewScheme: String? = null,
    val mainCategoryNames: List<String>? = null,
    val categoryNames: List<String>? = null,
    val operationTime: List<Hospital.OperationTime>? = null,
    val doctors: List<String>? = null,
    val scheme: String? = null
)
