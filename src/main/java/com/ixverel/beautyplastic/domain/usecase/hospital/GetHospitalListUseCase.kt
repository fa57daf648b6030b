/*
 * Fetches hospitals for one category. HospitalListRequest builds the query map, invoke picks the
 * path and calls ApiService2.get, and the response text is parsed into a ModelListResult with next
 * and previous cursor links. A failure is shown through showError and yields null, as does a
 * success without data.
 */
package com.ixverel.beautyplastic.domain.usecase.hospital

import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.domain.usecase.ValueProvider
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import app.ui.showError
import io.hackle.sdk.common.Variation
import network.ApiResult
import network.ApiService2

class GetHospitalListUseCase(private val apiService: ApiService2) {

    data class HospitalListRequest(
        private val mainCategoryId: String?,
        private val midCategoryId: String?,
        private val subCategoryId: String?,
        private val serviceType: AppServiceType.Type,
        private val selectedFilters: Map<String, Any?>,
        val isFromMain: Boolean,
        private val regionId: String?,
        private val popularEventsVariation: Variation?,
    ) : ValueProvider {

        override fun getValues(

        ): Map<String, Any?> {
            // Each level id is sent only when it differs from the level above. For example, main
            // "5", mid "5" and sub "9" send no mid_category_id but send sub_category_id "9"; null
            // entries are filtered out here.
            var map: MutableMap<String, Any?> = mapOf(
                "service" to serviceType.name,
                "mid_category_id" to if (mainCategoryId == midCategoryId) null else midCategoryId,
                "sub_category_id" to if (midCategoryId == subCategoryId) null else subCategoryId
            ).filterValues { it != null }.toMutableMap()

            // Filters are added after the base keys, so a filter with a key such as service
            // replaces that key.
            map.putAll(selectedFilters)

            // The flag is sent only when false; requests from main send nothing.
            if (isFromMain.not()) {
                map["is_from_main"] = false
            }
            if (regionId.isNullOrEmpty().not()) {
                map["locations[]"] = regionId
            }

            if (popularEventsVariation != null) {
                map["hackle_variation_148"] = popularEventsVariation.name
            }

            // Drops null values, including any that came from selectedFilters, before wrapping the
            // map.
            return ProxyRetrofitQueryMap(m = map.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap())
        }
    }

    suspend operator fun invoke(
        categoryId: String,
        request: HospitalListRequest
    ): ModelListResult? {

        // Matches getValues, which omits is_from_main exactly when this v2 path is used.
        val path = if (request.isFromMain) {
            "/v2/hospitals/categories/${categoryId}"
        } else {
            "/hospitals/categories/${categoryId}"
        }
        val response = apiService.get(
            path = path,
            request.getValues(
            )
        )

        when (response) {
            is ApiResult.Success -> {
                return response.data?.run {
                    var next: String? = null
                    var prev: String? = null
                    // The parser reports cursors through callbacks, so the links are captured into
                    // local vars before the result is built.
                    val list = ListModelMapper.parseModels(
                        this.toString(),
                        onNextLinkChanged = { cursor -> next = cursor?.link },
                        onPrevLinkChanged = { cursor -> prev = cursor?.link }
                    )

                    ModelListResult(
                        items = list,
                        nextLink = next,
                        prevLink = prev
                    )
                }
            }

            is ApiResult.Failure -> {
                // After the error is shown, the method falls through to return null.
                response.showError()
            }

        }
        return null
    }
}
