/*
 * Contract for models that expose their TagAIDetail entries as data.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.ModelGettable

interface TagAiDetailsGettable : ModelGettable {
    val data: List<TagAIDetail>
}
