/*
 * Dismisses the review scrap tooltip by delegating directly to its repository.
 */
package review.usecase

import review.repository.ReviewScrapTooltipRepository

class DismissReviewScrapTooltipUseCase(
    private val reviewScrapTooltipRepository: ReviewScrapTooltipRepository
) {
    fun dismissTooltip() = reviewScrapTooltipRepository.dismissTooltip()
}
