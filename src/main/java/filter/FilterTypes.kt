package filter

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import usecase.GetFilterTypesUseCase

/**
 * The filters a list already holds, handed to a FilterViewModel as its source; the same list for
 * every category.
 */
class FilterTypes(private val filterTypes: List<FilterType>) : GetFilterTypesUseCase {
    override suspend fun getFilterTypes(category: FavoriteCategory?): List<FilterType> = filterTypes
}
