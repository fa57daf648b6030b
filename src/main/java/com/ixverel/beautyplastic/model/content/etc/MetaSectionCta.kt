/*
 * Call-to-action pair of text and scheme, both optional and defaulting to null.
 */
package com.ixverel.beautyplastic.model.content.etc

data class MetaSectionCta(
    val text: String? = null,
    val scheme: String? = null
)
