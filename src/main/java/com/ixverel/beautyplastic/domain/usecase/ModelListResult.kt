/*
 * A page of loosely typed items plus optional next and previous links.
 */
package com.ixverel.beautyplastic.domain.usecase

data class ModelListResult(
    val items: List<Any?>,
    val nextLink: String? = null,
    val prevLink: String? = null
)
