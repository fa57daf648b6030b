/*
 * Builds the review section for one event from GET /v2/events/{eventId}/reviews as up to three
 * models in order: a section header, a rating summary and a horizontal table of review cards. All
 * three read the same top-level data object, which supplies review_count, review_score and
 * items.data. A Failure result goes to NetworkErrorHandler and yields an empty list, as do an
 * empty id, absent response data and a null or empty object.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import com.kakao.sdk.common.util.asIntOrNull
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import app.ui.getJsonArrayOrNull
import app.ui.getJsonElement
import app.ui.getJsonObjectOrNull
import app.ui.parseJsonObject
import network.ApiResult

class GetEventReviewsUseCase(
    private val networkManager: NetworkManager
) {
    suspend fun fetchEventReviews(eventId: String): List<Model> {
        if (eventId.isEmpty()) {
            return emptyList()
        }

        var models: List<Model> = emptyList()
        val res = networkManager.requestWithParams(
            method = NetworkManager.HttpMethod.GET,
            url = "/v2/events/$eventId/reviews"
        )
        when (res) {
            is ApiResult.Success -> {
                res.data?.toString()?.let { responseData ->
                    // Header, rating summary and the review cards; on failure whatever was built so far is returned
                    val list = mutableListOf<Model>()
                    try {
                        // let is inline, so these returns leave fetchEventReviews itself, and no
                        // header or rating is produced for a missing or empty object.
                        val dataObj = responseData.parseJsonObject() ?: return emptyList()
                        if (dataObj.isJsonNull || dataObj.isEmpty) return emptyList()

                        // A count that asIntOrNull cannot read leaves the header's totalCount
                        // null, whereas the rating below falls back to 0.
                        val reviewCount =
                            dataObj.getJsonElement("review_count")?.asIntOrNull()

                        // The header is deserialized from the whole data object, then its type and
                        // totalCount are set here, overriding whatever the payload held for those
                        // fields.
                        GsonUtils.getGson().fromJson(dataObj, SectionHeader::class.java)
                            .also {
                                it.type = "section.header"
                                it.totalCount = reviewCount
                            }
                            .apply {
                                this.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
                            }
                            .also {
                                list.add(it)
                            }

                        // Example: review_score 4.5 and review_count 12 give Rating(4.5, 12) and a
                        // header count of 12; with both keys absent the rating is (0, 0).
                        Rating(
                            score = dataObj.getJsonElement("review_score")?.asFloat ?: 0f,
                            count = dataObj.getJsonElement("review_count")?.asIntOrNull() ?: 0
                        )
                            .apply {
                                this.type = "rating.cell"
                            }
                            .also {
                                list.add(it)
                            }

                        (dataObj.getJsonObjectOrNull("items")?.getJsonArrayOrNull("data")
                            ?.map { ModelMapper.createModelFromJson(it.asJsonObject) }
                            ?: emptyList<Model>())
                            .let {
                                // Missing items or data gives an empty table, but one element that
                                // fails mapping throws before this point, so no table is added.
                                SectionTableHorizontal(it)
                            }.also { hModel ->
                                hModel.type = SectionTableHorizontal.ModelType.SECTION_TABLE_HORIZONTAL.type
                            }
                            .also {
                                list.add(it)
                            }

                        models = list
                    } catch (_: Exception) {
                        models = list
                    }
                }
            }
            is ApiResult.Failure -> {
                NetworkErrorHandler.handleError(
                    res.code,
                    res.throwable?.message ?: ""
                )
            }
        }

        return models
    }
}
