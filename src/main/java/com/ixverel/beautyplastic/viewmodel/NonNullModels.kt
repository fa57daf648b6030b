/*
 * Drops null entries and keeps the order, so an all-null list gives an empty list.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model

internal object NonNullModels {
    operator fun invoke(list: List<Model?>): List<Model> {
        return list.filterNotNull()
    }
}
