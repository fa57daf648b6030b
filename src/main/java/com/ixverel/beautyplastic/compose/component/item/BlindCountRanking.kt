/*
 * One ranking row: rank, optional hospital name, defamation count and flag.
 */
package com.ixverel.beautyplastic.compose.component.item

data class BlindCountRanking(
    val rank: Int,
    val hospitalName: String?,
    val defamationCount: Int,
    val isDefamationHospital: Boolean,
)
