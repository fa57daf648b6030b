package app.category3

import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/**
 * Loads the event category tree for a service type; CategoryFetcher and PartsHomeCategoryFetcher
 * implement it. The result is the root category, or null when the request gives none.
 */
interface EventOption {
    suspend fun fetch(type: AppServiceType.Type, categoryId: String?): FavoriteCategory?
}
