/*
 * Fetches one page of reviews for a category and returns the parsed models with their paging
 * cursors. ReviewListRequest builds the query map, and fetchReviewList sends it with a GET request
 * to a path built from the category. The body then goes to ListModelMapper, whose callbacks fill
 * local cursor variables. A failed call or a missing body yields null.
 */
package com.ixverel.beautyplastic.domain.usecase.review

import app.ui.CollectionUtils
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.domain.usecase.ValueProvider
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import network.ApiResult
import network.ApiService2
import app.ui.showError

class GetReviewListUseCase(private val apiService: ApiService2) {

    suspend fun fetchReviewList(
        category: String,
        request: ReviewListRequest,
        shouldShowError: Boolean = true
    ): ModelListResult? {
        val url = "reviews/categories/$category"
        val paramsMap = request.getValues()
        
        val result = apiService.getQuery(url, paramsMap)
        
        when (result) {
            is ApiResult.Success -> {
                // A missing body returns null without showing an error, so callers cannot tell it
                // apart from a failure.
                val jsonStr = result.data ?: return null

                // The mapper reports the paging cursors through these callbacks
                var nextCursor: String? = null
                // The result reads these right after parseModels returns, so only links reported
                // during that call are kept; any link that is never reported stays null.
                var prevCursor: String? = null
                val models = ListModelMapper.parseModels(
                    jsonStr.toString(),
                    onNextLinkChanged = { next ->
                        nextCursor = next?.link
                    },
                    onPrevLinkChanged = { previous ->
                        prevCursor = previous?.link
                    }
                )
                
                return ModelListResult(models, nextCursor, prevCursor)
            }
            is ApiResult.Failure -> {
                if (shouldShowError) {
                    result.showError()
                }
                return null
            }
        }
    }

    class ReviewListRequest(
        private val serviceTypeName: String,
        private val regionId: String?,
        private val imageOnly: Boolean,
        private val selectedFilters: Map<String, Any?>
    ) : ValueProvider {

        /**
         * Fixed keys go in first and selectedFilters are added last, so a filter with the same key
         * overwrites one of them but keeps its original insertion position. Example: service "x",
         * imageOnly true and regionId "" give service=x, has_image=1, skinscan_banner=1 and no
         * locations[] entry.
         */
        override fun getValues(): Map<String, Any?> {
                val map = LinkedHashMap<String, Any?>()
                map["service"] = serviceTypeName
                map["has_image"] = if (imageOnly) 1 else 0
                map["skinscan_banner"] = 1
                
                if (!regionId.isNullOrEmpty()) {
                    map["locations[]"] = regionId
                }
                map.putAll(selectedFilters)
                return ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(map))
            }

        /**
         * Equality and hashCode use the same four fields, so two requests built from equal values
         * behave as the same key in maps and sets.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReviewListRequest) return false
            return serviceTypeName == other.serviceTypeName &&
                    regionId == other.regionId &&
                    imageOnly == other.imageOnly &&
                    selectedFilters == other.selectedFilters
        }

        override fun hashCode(): Int {
            var result = serviceTypeName.hashCode()
            result = 31 * result + (regionId?.hashCode() ?: 0)
            result = 31 * result + imageOnly.hashCode()
            result = 31 * result + selectedFilters.hashCode()
            return result
        }

        override fun toString(): String {
            return "ReviewListRequest(serviceTypeName=$serviceTypeName, regionId=$regionId, imageOnly=$imageOnly, selectedFilters=$selectedFilters)"
        }
    }
}
