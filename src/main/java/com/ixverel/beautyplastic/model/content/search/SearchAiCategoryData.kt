/*
 * Plain value data for one AI search category entry: its name, summary and relation type.
 */
package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.model.Model

data class SearchAiCategoryData(
    val name: String,
    val summary: String,
    val relationType: String
): Model()
