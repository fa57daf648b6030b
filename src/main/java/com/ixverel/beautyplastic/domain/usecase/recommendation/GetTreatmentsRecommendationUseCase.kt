/*
 * Builds the treatment recommendation tabs for a banner from up to three event fetches. Region and
 * category are requested concurrently, and similar is fetched afterwards only when one of those
 * two came back empty. The when block then picks one of four layouts based on which lists have
 * events, and the result is Error only when no tab was added.
 */
package com.ixverel.beautyplastic.domain.usecase.recommendation

import com.ixverel.beautyplastic.model.content.event.Event
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import network.ApiService2
import app.recommendation.RecommendationTab
import app.recommendation.RecommendationUseCase

/**
 * 治疗项目推荐：按以下规则决定 tab 构成。
 *
 * 1. 地区 + 品类都有数据 → [地区, 品类]
 * 2. 地区有、品类无       → [地区, 为你推荐(similar)]
 * 3. 地区无、品类有       → [为你推荐(similar), 品类]
 * 4. 均无               → [单品推荐(similar)]（单 tab）
 *
 * similar 无数据时不加入对应 tab。
 */
class GetTreatmentsRecommendationUseCase(
    private val apiService: ApiService2
) : RecommendationUseCase {

    /**
     * coroutineScope returns only after both async children finish, and a failure in either child
     * cancels the other.
     */
    override suspend fun invoke(bannerId: Int): RecommendationResult = coroutineScope {
        val regionDeferred = async {
            fetchRecommendationEvents(apiService, "/v2/events/recommendations/region", bannerId)
        }
        val categoryDeferred = async {
            fetchRecommendationEvents(apiService, "/v2/events/recommendations/category", bannerId)
        }

        val regionEvents = regionDeferred.await()
        val categoryEvents = categoryDeferred.await()

        // 只在地区或品类为空时才请求 similar 兜底
        val needSimilar = regionEvents.isEmpty() || categoryEvents.isEmpty()
        val similarEvents = if (needSimilar) {
            fetchRecommendationEvents(apiService, "/v2/events/recommendations/similar", bannerId)
        } else emptyList()

        val tabs = buildList {
            when {
                // The four conditions exclude one another, so exactly one branch runs; only the
                // empty and non-empty states of the two lists decide which one.
                regionEvents.isNotEmpty() && categoryEvents.isNotEmpty() -> {
                    add(regionTab(regionEvents))
                    add(categoryTab(categoryEvents))
                }
                regionEvents.isNotEmpty() && categoryEvents.isEmpty() -> {
                    add(regionTab(regionEvents))
                    if (similarEvents.isNotEmpty()) add(personalizeTab(similarEvents))
                }
                regionEvents.isEmpty() && categoryEvents.isNotEmpty() -> {
                    if (similarEvents.isNotEmpty()) add(personalizeTab(similarEvents))
                    add(categoryTab(categoryEvents))
                }
                else -> {
                    // 两者均空，单 tab 兜底
                    if (similarEvents.isNotEmpty()) add(treatmentTab(similarEvents))
                }
            }
        }

        // Error only when region and category are both empty and similar is too. Every other
        // branch always adds at least one tab.
        if (tabs.isEmpty()) RecommendationResult.Error
        else RecommendationResult.Success(tabs)
    }

    /**
     * The single treatment tab is used only in the branch where both region and category are
     * empty.
     */
    private fun treatmentTab(events: List<Event>) =
        RecommendationTab(RecommendationTabType.TREATMENT_SINGLE, events)

    private fun personalizeTab(events: List<Event>) =
        RecommendationTab(RecommendationTabType.PERSONALIZE, events)

    private fun categoryTab(events: List<Event>) =
        RecommendationTab(RecommendationTabType.CATEGORY, events)

    private fun regionTab(events: List<Event>) =
        RecommendationTab(RecommendationTabType.REGION, events)
}
