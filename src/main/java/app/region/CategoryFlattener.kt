package app.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/**
 * Expands each [FavoriteCategory] into itself followed by its direct
 * subcategories.
 */
fun Sequence<FavoriteCategory>.flatten(): Sequence<FavoriteCategory> {
    // Yields each parent followed by its children. Only one level deep, so grandchildren are not
    // included.
    return flatMap { category ->
        listOf(category) + (category.subCategories ?: emptyList())
    }
}
