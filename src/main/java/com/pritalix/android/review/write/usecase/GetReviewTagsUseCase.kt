package com.pritalix.android.review.write.usecase

import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.data.repository.review.ReviewRepository

/**
 * Usecase for retrieving review tags grouped by type
 */
class GetReviewTagsUseCase(
    private val reviewRepository: ReviewRepository,
) {
    /**
     * Fetches all available review tags and organizes them by category
     * @return ReviewTagsResult containing hospital reasons, good points, and bad points
     */
    suspend operator fun invoke(): ReviewTagsResult {
        // Fetch all available review tags from the repository
        val allTags = reviewRepository.getReviewTags()

        // Organize tags into categories based on their type
        val hospitalReasons = allTags.filter { it.type == ReviewTag.TagType.HOSPITAL_REASON }
        // Each list keeps the repository's order, and a tag lands in at most one list.
        val goodPoints = allTags.filter { it.type == ReviewTag.TagType.GOOD_POINT }
        val badPoints = allTags.filter { it.type == ReviewTag.TagType.BAD_POINT }

        // Tags of any other type appear in none of the lists; an empty tag source gives three
        // empty lists.
        return ReviewTagsResult(
            hospitalReasons = hospitalReasons,
            goodPoints = goodPoints,
            badPoints = badPoints
        )
    }

    /**
     * Data class to hold organized review tags by category
     */
    data class ReviewTagsResult(
        val hospitalReasons: List<ReviewTag>,
        val goodPoints: List<ReviewTag>,
        val badPoints: List<ReviewTag>
    )
}
