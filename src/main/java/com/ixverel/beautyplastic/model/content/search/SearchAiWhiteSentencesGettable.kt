/*
 * Read-only view of the sentence list and its optional search callback, which takes a string and
 * an integer.
 */
package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.model.ModelGettable

interface SearchAiWhiteSentencesGettable : ModelGettable {
    val items: List<String>
    val searchHandler: ((String, Int) -> Unit)?
}
