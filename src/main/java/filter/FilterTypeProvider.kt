package filter

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import usecase.GetFilterTypesUseCase

/**
 * The filters a list holds, read each time a FilterViewModel loads them, so a refresh sees the
 * list's current filters; the same list for every category.
 */
class FilterTypeProvider(private val filterTypes: () -> List<FilterType>) : GetFilterTypesUseCase {
    override suspend fun getFilterTypes(category: FavoriteCategory?): List<FilterType> = filterTypes()
}
