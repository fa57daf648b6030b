/*
 * Reports whether the review scrap tooltip should be shown, reading the answer directly from its
 * repository.
 */
package review.usecase

import review.repository.ReviewScrapTooltipRepository

class ReviewScrapTooltipStatus(
    private val reviewScrapTooltipRepository: ReviewScrapTooltipRepository
) {
    fun isTooltipVisible(): Boolean = reviewScrapTooltipRepository.isTooltipVisible()
}
