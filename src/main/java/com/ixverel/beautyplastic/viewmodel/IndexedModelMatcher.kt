/*
 * Tests an indexed list entry by equality of its value with the target and ignores the index.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model

internal class IndexedModelMatcher(private val target: Model?) {
    operator fun invoke(value: IndexedValue<Model?>): Boolean {
        return value.value == target
    }
}
