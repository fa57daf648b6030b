/*
 * Builds the review section for a saved event by turning a GET to
 * /v2/events/{uid}/event_ask_memo_reviews into a flat list of display models. fetchMemoReviews
 * makes the request and handles failure. parseReviews turns the JSON root into a section header, a
 * rating cell and a horizontal table of review items, in that order. An empty uid, a failed
 * request or a null body gives an empty list, and a parse error gives whatever part of the list
 * was already built.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.getJsonArrayOrNull
import app.ui.getJsonElement
import app.ui.getJsonObjectOrNull
import app.ui.parseJsonObject
import com.kakao.sdk.common.util.asIntOrNull
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

class GetEventAskMemoReviewsUseCase(private val networkManager: NetworkManager) {

    suspend fun fetchMemoReviews(savedEventUidStr: String): List<Model> {
        // An empty uid skips the request, since the path would have no event segment.
        if (savedEventUidStr.isEmpty()) return emptyList()
        return when (
                val result =
                        networkManager.requestWithParams(
                                NetworkManager.HttpMethod.GET,
                                "/v2/events/$savedEventUidStr/event_ask_memo_reviews"
                        )
        ) {
            is ApiResult.Success -> {
                result.data?.toString()?.let { str -> parseReviews(str) } ?: emptyList()
            }
            is ApiResult.Failure -> {
                // The error is reported with the code and the throwable's message, or an empty
                // string when there is none, and the caller still receives an empty list.
                NetworkErrorHandler.handleError(
                        result.code,
                        result.throwable?.message ?: ""
                )
                emptyList()
            }
        }
    }

    private fun parseReviews(dataStr: String): List<Model> {
        // Declared outside the try so models added before an exception are still returned; for
        // example, if item mapping throws, the header and rating remain.
        val modelItems = mutableListOf<Model>()
        try {
            val root = dataStr.parseJsonObject() ?: return emptyList()
            // The header takes this value as-is; the rating below reads the same key again but
            // uses 0 when it is missing or not an int.
            val totalCount =
                    root.getJsonElement("review_count")?.asIntOrNull()
            // An empty object {} produces no models at all, not a header with zero counts.
            if (!root.isJsonNull && !root.isEmpty) {
                // header 파싱
                val sectionHeader =
                        GsonUtils.gson.fromJson(root, SectionHeader::class.java).apply {
                            type = "section.header"
                            this.totalCount = totalCount
                            setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                        }
                modelItems.add(sectionHeader)

                // rating 파싱
                val reviewScore = root.getJsonElement("review_score")?.asFloat ?: 0.0f
                val reviewCount =
                        root.getJsonElement("review_count")?.asIntOrNull()
                                ?: 0
                modelItems.add(Rating(reviewScore, reviewCount).apply { type = "rating.cell" })

                // 아이템 파싱
                val models =
                        root.getJsonObjectOrNull("items")
                                ?.getJsonArrayOrNull("data")
                                ?.map { element ->
                                    element.asJsonObject.let { item ->
                                        ModelMapper.createModelFromJson(item)
                                    }
                                }
                // A missing items object or data array still adds the table, with an empty list; a
                // non-object entry in data throws in asJsonObject, which drops the table and keeps
                // the header and rating.
                val content = SectionTableHorizontal(models ?: emptyList()).apply { type = SectionTableHorizontal.ModelType.SECTION_TABLE_HORIZONTAL.type }
                modelItems.add(content)
            }
        } catch (e: Exception) {
            // JSON 파싱 실패
        }
        return modelItems
    }
}
