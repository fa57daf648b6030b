/*
 * Builds a request's query values: category_type when present, variation "B", then extraParams,
 * all wrapped in ProxyRetrofitQueryMap.
 */
package app.request2

import com.ixverel.beautyplastic.domain.usecase.ValueProvider
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap

data class DAEventsRequest (
    val categoryType: String?,
    val extraParams: Map<String, Any>
) : ValueProvider{
    override fun getValues(): Map<String, Any> {
        val queryMap = buildMap<String, Any> {
            categoryType?.let { put("category_type", it) }
            put("variation", "B")
            // Added last, so an extra entry keyed category_type or variation replaces the value
            // put above.
            putAll(extraParams)
        }
        return ProxyRetrofitQueryMap(queryMap)
    }

}
