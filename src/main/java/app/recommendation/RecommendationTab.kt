/*
 * Pairs a recommendation tab type with the list of events under it.
 */
package app.recommendation

import com.ixverel.beautyplastic.domain.usecase.recommendation.RecommendationTabType
import com.ixverel.beautyplastic.model.content.event.Event

data class RecommendationTab(
    val type: RecommendationTabType,
    val events: List<Event>,
)
