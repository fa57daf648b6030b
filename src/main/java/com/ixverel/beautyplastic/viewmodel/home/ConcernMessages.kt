package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import java.util.concurrent.ConcurrentHashMap

/**
 * The headline shown above each concern section, by concern id. Headlines come with the concern
 * categories themselves (a category's title, else its description) and are kept here when the
 * categories load; a concern without one has no headline.
 */
class ConcernMessages private constructor() {

    private val messages = ConcurrentHashMap<String, String>()

    /**
     * Keeps the headline of every category in the tree, children included. A later load replaces
     * the headline of an id seen before.
     */
    fun putAll(categories: List<FavoriteCategory>) {
        categories.forEach { category ->
            val id = category.id
            val message = category.title?.takeIf { it.isNotBlank() } ?: category.description?.takeIf { it.isNotBlank() }
            if (!id.isNullOrEmpty() && message != null) {
                messages[id] = message
            }
            putAll(category.subCategories.orEmpty())
        }
    }

    fun getMessage(concernId: String): String? = messages[concernId]

    companion object {
        @JvmStatic
        val instance: ConcernMessages by lazy { ConcernMessages() }
    }
}
