/*
 * Loads a short review summary for one prepayment event with a GET request and turns the response
 * into a title, a subtitle and a Gson-mapped review summary. fetchBrief checks the id, sends the
 * request and, on success, turns the payload into text for parseBrief. parseBrief reads the data
 * object, takes title and sub_title by hand with empty-string defaults, and maps the same object
 * onto PrepaymentReviewBrief. A failed request, a missing or unusable payload, or a parse error
 * all end as null, and only a failed request shows an error.
 */
package com.ixverel.beautyplastic.domain.usecase.prepaymentevent

import app.ui.showError
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

class GetPrepaymentReviewBriefUseCase(
    private val networkManager: NetworkManager
) {
    /**
     * Holds the title and sub_title read by hand from the data object, together with the summary
     * Gson maps from that same object; equals and hashCode cover all three fields.
     */
    class PrepaymentReviewBriefData(
        private val title: String,
        private val subTitle: String,
        private val brief: PrepaymentReviewBrief
    ) {
        fun getTitle(): String {
            return title
        }

        fun getSubTitle(): String {
            return subTitle
        }

        fun getBrief(): PrepaymentReviewBrief {
            return brief
        }

        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is PrepaymentReviewBriefData -> return false
            }
            if (title != other.title) {
                return false
            }
            if (subTitle != other.subTitle) {
                return false
            }
            return brief == other.brief
        }

        override fun hashCode(): Int {
            return 31 * ((31 * title.hashCode()) + subTitle.hashCode()) + brief.hashCode()
        }

        override fun toString(): String {
            return "PrepaymentReviewBriefData(title=$title, subTitle=$subTitle, brief=$brief)"
        }
    }

    /**
     * Gson fills these private fields by reflection, so any value whose key is missing from the
     * data object stays null.
     */
    class PrepaymentReviewBrief {
        /**
         * The grid is read from the response key images, not from the field's own name.
         */
        @SerializedName("images")
        private var wrapImages: ImageGrid? = null
        private var reviewCount: Int? = null
        private var reviewScore: Float? = null
        private var totalImageCount: Int? = null
        private var remainImageCount: Int? = null

        fun getImages(): List<ImageGridItem>? {
            // Returns a new list copied from the grid items, or null when the grid or its item
            // list is absent.
            return wrapImages?.imageGridItemList?.toList()
        }

        fun getRemainImageCount(): Int? {
            return remainImageCount
        }

        fun getReviewCount(): Int? {
            return reviewCount
        }

        fun getReviewScore(): Float? {
            return reviewScore
        }

        fun getTotalImageCount(): Int? {
            return totalImageCount
        }

        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is PrepaymentReviewBrief -> return false
            }
            if (reviewCount != other.reviewCount) {
                return false
            }
            if (reviewScore != other.reviewScore) {
                return false
            }
            if (totalImageCount != other.totalImageCount) {
                return false
            }
            if (remainImageCount != other.remainImageCount) {
                return false
            }
            return wrapImages == other.wrapImages
        }

        override fun hashCode(): Int {
            val hashCode =
                (((((reviewCount?.hashCode() ?: 0) * 31 + (reviewScore?.hashCode() ?: 0)) * 31 +
                    (totalImageCount?.hashCode() ?: 0)) * 31 + (remainImageCount?.hashCode() ?: 0)) * 31) +
                    (wrapImages?.hashCode() ?: 0)
            return hashCode
        }

        override fun toString(): String {
            return "PrepaymentReviewBrief(reviewCount=$reviewCount, reviewScore=$reviewScore, totalImageCount=$totalImageCount, remainImageCount=$remainImageCount, wrapImages=$wrapImages)"
        }
    }

    suspend fun fetchBrief(eventId: String?): PrepaymentReviewBriefData? {
        // A null or empty id returns null without sending any request.
        if (eventId == null || eventId.isEmpty()) {
            return null
        }
        val result = networkManager.requestWithParams(
            NetworkManager.HttpMethod.GET,
            "/prepayment_events/$eventId/reviews/brief"
        )
        return when (result) {
            is ApiResult.Success -> {
                (result.data)?.let {
                    // The payload is turned back into text so parseBrief can read it with
                    // JsonParser; a null payload gives null.
                    parseBrief(it.toString())
                }
            }
            is ApiResult.Failure -> {
                // The error is shown to the user here, so callers only receive null.
                result.showError()
                null
            }
        }
    }

    private fun parseBrief(json: String): PrepaymentReviewBriefData? {
        return try {
            JsonParser.parseString(json).asJsonObject.let { jsonObject ->
                if (!jsonObject.get("data").isJsonObject) {
                    return null
                }
                jsonObject.get("data").asJsonObject.let { brief ->
                    PrepaymentReviewBriefData(
                        title = when {
                            // A missing title becomes an empty string, but a title given as JSON
                            // null throws here and drops the whole result.
                            brief.has("title") -> brief.get("title").asString
                            else -> ""
                        },
                        subTitle = when {
                            brief.has("sub_title") -> brief.get("sub_title").asString
                            else -> ""
                        },
                        brief = GsonUtils.getGson().fromJson(
                            brief, PrepaymentReviewBrief::class.java
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Malformed JSON, a root that is not an object, or a failed Gson mapping all give null
            // instead of an error.
            null
        }
    }
}
