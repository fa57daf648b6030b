/*
 * Loads CRM exhibition filter metadata and flattens it into one FilterType list. The two public
 * methods build different query maps and share the private fetch. On failure, fetch shows the
 * error and returns an empty list. It reads both arrays from the same parsed object, and entries
 * that fail to parse are dropped individually.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.getJsonElement
import app.ui.parseJsonObject
import extensions.removeNullValues
import app.ui.showError
import com.kakao.sdk.common.util.asJsonArrayOrNull
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.Category
import network.ApiResult
import network.ApiService2

class GetEventCrmExhibitionFilterUseCase(private val apiService: ApiService2) {

    private suspend fun fetch(params: Map<String, Any?>): List<FilterType> {
        // Success data is cast to String?, so a non-String payload would throw here rather than
        // return empty.
        val result = apiService.get("/events/meta/crm-exhibitions", params)
        val apiData = when (result) {
            is ApiResult.Success -> result.data as String?
            is ApiResult.Failure -> {
                result.showError()
                return emptyList()
            }
        }
        // Null data or unparseable JSON leaves dataJson null, and both loops below are skipped, so
        // an empty list is returned.
        val dataJson = apiData?.let { it.parseJsonObject() }

        val specialDiscountFilters = mutableListOf<FilterType.SpecialDiscount>()
        dataJson?.getJsonElement("special_discounts")?.asJsonArrayOrNull()?.forEach {
            // An entry that is not an object or lacks id, name or special_discount_type throws and
            // is skipped. For example, {"id":"1","name":"A"} yields nothing.
            val discount = try {
                FilterType.SpecialDiscount(
                    it.asJsonObject.get("id").asString,
                    it.asJsonObject.get("name").asString,
                    it.asJsonObject.get("special_discount_type").asString
                )
            } catch (e: Exception) { null }
            discount?.let { specialDiscountFilters.add(it) }
        }

        val exhibitionFilters = mutableListOf<FilterType.Exhibition>()
        dataJson?.getJsonElement("exhibitions")?.asJsonArrayOrNull()?.forEach {
            // Only id and name are required here, and a failing entry is skipped without stopping
            // the loop.
            val ex = try {
                FilterType.Exhibition(
                    it.asJsonObject.get("id").asString,
                    it.asJsonObject.get("name").asString
                )
            } catch (e: Exception) { null }
            ex?.let { exhibitionFilters.add(it) }
        }

        // Keeps all special discounts before all exhibitions. Two discounts plus three exhibitions
        // give five items in that order.
        return specialDiscountFilters + exhibitionFilters
    }

    /**
     * is_prepayment is null when category is null or its flag is null. The map passes through
     * removeNullValues and is then copied into a HashMap.
     */
    suspend fun fetchByServiceAndPrepayment(service: AppServiceType.Type, category: Category?): List<FilterType> =
        fetch(
            mapOf("service" to service.name, "is_prepayment" to category?.isPrepaymentCategory)
                .removeNullValues()
                .toMap(HashMap())
        )

    /**
     * Sends only is_prepayment and no service parameter.
     */
    suspend fun fetchByPrepayment(isPrepayment: Boolean): List<FilterType> =
        fetch(mapOf("is_prepayment" to isPrepayment))
}
