/*
 * Loads one page of the doctor search for a category. DoctorListRequest builds the query from the
 * service type, the category levels and the selected filters. invoke sends that query and shows
 * the error and returns null on failure or empty data. Otherwise it parses the models and page
 * links into a ModelListResult.
 */
package com.ixverel.beautyplastic.domain.usecase.doctor

import app.ui.CollectionUtils
import app.ui.showError
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.domain.usecase.ValueProvider
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import network.ApiResult
import network.ApiService2

class GetDoctorListUseCase(private val apiService: ApiService2) {

    data class DoctorListRequest(
        val mainCategoryId: String?,
        val midCategoryId: String?,
        val subCategoryId: String?,
        val serviceType: AppServiceType.Type,
        val selectedFilters: Map<String, Any>,
    ) : ValueProvider {
        override fun getValues(): Map<String, Any?> {
            // A mid or sub id is sent only when it differs from the level above it. For example,
            // main "3", mid "3" and sub "7" send just sub_category_id=7. The null entries are
            // removed before the filters are added.
            val requestValues = CollectionUtils.removeNullValues<String, Any>(
                mapOf(
                    "service" to serviceType.name,
                    "mid_category_id" to if (mainCategoryId != midCategoryId) midCategoryId else null,
                    "sub_category_id" to if (midCategoryId != subCategoryId) subCategoryId else null
                )
            )
            val mutableValues = requestValues.toMutableMap()
            // Filters go in after the fixed keys, so a filter with the same key, such as
            // "service", replaces the computed value.
            mutableValues.putAll(selectedFilters)
            return ProxyRetrofitQueryMap(mutableValues)
        }
    }

    suspend operator fun invoke(
        categoryId: String,
        request: DoctorListRequest
    ): ModelListResult? {
        val result =
            apiService.get("/search_doctors/categories/${categoryId}", request.getValues())
        if (result is ApiResult.Failure) {
            result.showError()
            return null
        }

        val responseData = (result as ApiResult.Success).data ?: return null

        // Filled by the parse callbacks; each stays null when the response carries no such link.
        var nextPageLink: String? = null
        var previousPageLink: String? = null

        val models = ListModelMapper.parseModels(
            responseData.toString(),
            onNextLinkChanged = { next -> nextPageLink = next?.link },
            onPrevLinkChanged = { previous -> previousPageLink = previous?.link }
        )
        return ModelListResult(models, nextPageLink, previousPageLink)

    }
}
