/*
 * Tab entry pairing a nullable display name with a nullable URL.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

data class CategoryRankingTab(
    val name: String?,
    val url: String?,
) : Model()
