package usecase

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/**
 * The filters a list offers for the chosen category. Implementations override one of the two
 * names; each answers through the other.
 */
interface GetFilterTypesUseCase {
    suspend operator fun invoke(category: FavoriteCategory?): List<FilterType> = getFilterTypes(category)

    suspend fun getFilterTypes(category: FavoriteCategory?): List<FilterType> = invoke(category)
}
