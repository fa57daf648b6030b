/*
 * Searches a SectionTableHorizontal for the first item whose id and type equal the target's, and
 * returns that section paired with the item.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal

internal class SpecificModelFinder(private val target: Model?) {
    operator fun invoke(model: Model?): Pair<Any, Model>? {
        return (model as? SectionTableHorizontal)?.let {
            val specifiedContent = it.items.find { model ->
                model.id == target?.id && model.type == target?.type
            } ?: return null
            Pair(it, specifiedContent)
        }
    }
}
