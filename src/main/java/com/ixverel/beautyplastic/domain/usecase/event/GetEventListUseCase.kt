/*
 * Fetches one page of events for a category and returns it with its paging links. EventListRequest
 * turns its fields into a query map, and loadEventList sends that map to a category path and
 * parses the JSON body into models. While parsing, the parser reports next and previous links
 * through callbacks that write into two shared Ref holders. These holders are read only after
 * parsing returns. A failed call or a missing body gives null.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.CollectionUtils
import app.ui.showError
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.domain.usecase.ValueProvider
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import network.ApiResult
import network.ApiService2
import kotlin.jvm.internal.Ref

/**
 * 이벤트 카테고리별 목록 조회 Use Case
 */
class GetEventListUseCase(
    private val apiService: ApiService2
) {
    /**
     * 이벤트 목록 조회 파라미터
     *
     * @param eventActivity null이면 생략됨
     */
    data class EventListRequest(
        val serviceTypeName: String,
        val eventActivity: String?,
        val selectedFilters: Map<String, String?>
    ) : ValueProvider {
        override fun getValues(): Map<String, Any?> {
                val queryMap = mutableMapOf(
                    "service" to serviceTypeName,
                    "event_activity" to eventActivity
                )

                // putAll runs after the base entries, so a filter keyed "service" or
                // "event_activity" replaces that entry.
                queryMap.putAll(selectedFilters)

                val cleanedQueryMap = CollectionUtils.removeNullValues(queryMap)
                return ProxyRetrofitQueryMap(cleanedQueryMap)
            }
    }

    /**
     * 카테고리별 이벤트 목록 조회
     *
     * @param cateCode 카테고리 코드 ("prepayment_event"는 "0"으로 변환)
     * @return 이벤트 목록과 이전/다음 페이지 링크 (실패 시 null)
     */
    suspend fun loadEventList(
        cateCode: String,
        params: EventListRequest,
    ): ModelListResult? {
        // For example, "prepayment_event" gives the path "/events/categories/0", while "12" gives
        // "/events/categories/12".
        val translatedCategory = if (cateCode == "prepayment_event") "0" else cateCode
        val uri = "/events/categories/$translatedCategory"

        // API 호출
        val responseValue = when (val result = apiService.get(uri, params.getValues())) {
            is ApiResult.Success -> result.data ?: return null
            is ApiResult.Failure -> {
                // A failure and a success with null data both end in null; only the failure shows
                // an error.
                result.showError()
                return null
            }
        }

        // 파싱 중 전달되는 이전/다음 페이지 링크
        val nextDirection = Ref.ObjectRef<String?>()
        // The Ref holders let the callbacks assign values from inside the lambdas. Each holder
        // starts at null and stays null if the parser never reports that link.
        val previousDirection = Ref.ObjectRef<String?>()

        val eventList = ListModelMapper.parseModels(
            jsonString = responseValue as String?,
            onNextLinkChanged = { pageDirection: ListModelMapper.PageDirection.Next? ->
                assignNextPage(nextDirection, pageDirection)
            },
            onPrevLinkChanged = { pageDirection: ListModelMapper.PageDirection.Previous? ->
                assignPreviousPage(previousDirection, pageDirection)
            })

        // The links are read here, after parseModels has returned, so each one holds the last
        // value its callback set.
        return ModelListResult(
            eventList,
            nextDirection.element,
            previousDirection.element
        )
    }

    private fun assignPreviousPage(
        previousDirection: Ref.ObjectRef<String?>,
        pageDirection: ListModelMapper.PageDirection.Previous?
    ) {
        // A null direction clears the link rather than keeping an earlier one.
        previousDirection.element = pageDirection?.link
    }

    private fun assignNextPage(
        nextDirection: Ref.ObjectRef<String?>,
        pageDirection: ListModelMapper.PageDirection.Next?
    ) {
        // As with the previous link, a null direction resets the next link to null.
        nextDirection.element = pageDirection?.link
    }
}
