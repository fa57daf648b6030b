/*
 * Loads the cross-category recommendations for one event and flattens them into one list. The list
 * starts with a SectionHeader and is followed by one model per element of items.data. An empty id,
 * a null body, an empty JSON object or a failed call each give an empty list. A failure is also
 * passed to NetworkErrorHandler. A parsing exception keeps whatever was collected before it.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.getJsonArrayOrNull
import app.ui.getJsonObjectOrNull
import app.ui.parseJsonObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiResult

/**
 * 이벤트 개인화 추천 Use Case
 */
class GetEventPersonalUseCase(
    private val networkManager: NetworkManager
) {

    /**
     * 개인화 추천 이벤트 조회
     *
     * 응답 구조:
     * - title: 섹션 제목
     * - items.data[]: 이벤트 목록
     *
     * @param eventId 이벤트 ID
     * @return Model 리스트 (실패 시 빈 리스트)
     */
    suspend fun fetchPersonalEvents(
        eventId: String
    ): List<Model?> {
        // An empty id returns at once, so no request is made with a blank path segment.
        if (eventId.isEmpty()) {
            return emptyList()
        }

        return when (val result = networkManager.requestWithParams(
            NetworkManager.HttpMethod.GET,
            "/v2/events/${eventId}/cross_category_recommend"
        )) {
            is ApiResult.Success -> {
                val responseValue = result.data?.toString()
                    ?: return emptyList()

                val resultList = mutableListOf<Model?>()

                try {
                    val jsonObject = responseValue.parseJsonObject()

                    // 빈 응답 처리
                    if (jsonObject == null || jsonObject.isJsonNull || jsonObject.isEmpty) {
                        // An empty object returns no header at all, not just a header with no
                        // items.
                        return emptyList()
                    }

                    // 1. 섹션 헤더 추가
                    val sectionHeader = if (jsonObject.has("title")) {
                        // The whole response object is mapped here, not only its title. If the
                        // mapper yields another type, the cast throws and the catch returns the
                        // list, which is still empty.
                        ModelMapper.createModelFromJson(jsonObject.asJsonObject) as SectionHeader
                    } else {
                        SectionHeader().apply {
                            type = "section.table"
                            title = "좋아할만한 이벤트"
                        }
                    }
                    // The header is always added before any item, so it is the first element.
                    resultList.add(sectionHeader)

                    // 2. items.data[] 파싱
                    val itemsObject = jsonObject.getJsonObjectOrNull("items")
                    if (itemsObject != null) {
                        val dataArray = itemsObject.getJsonArrayOrNull("data")
                        if (dataArray != null) {
                            // Items go into a temporary list and are added together. If one
                            // element is not an object, asJsonObject throws and the whole array is
                            // dropped, while the header stays.
                            val modelList = mutableListOf<Model?>()
                            dataArray.forEach { item ->
                                val model = ModelMapper.createModelFromJson(item.asJsonObject)
                                modelList.add(model)
                            }
                            resultList.addAll(modelList)
                        }
                    }
                } catch (_: Exception) {
                    // 파싱 오류 시 그때까지 모은 목록 반환
                }

                resultList
            }
            is ApiResult.Failure -> {
                // A throwable that is null, or has no message, is passed on as an empty string.
                NetworkErrorHandler.handleError(result.code, result.throwable?.message ?: "")
                emptyList()
            }
        }
    }
}
