/*
 * Converts a best-reviews section into its model, copying the header fields and converting each
 * item.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.BestReviewsSection

data class BestReviewsSectionEntity(
    val type: String?,
    val title: String?,
    val scheme: String?,
    val items: List<BestReviewItemEntity>
) : CommentRecord, Displayable {

    /**
     * Item order is kept, and an empty items list gives an empty section.
     */
    override fun toModel(): BestReviewsSection = BestReviewsSection(
        type = type,
        title = title,
        scheme = scheme,
        items = items.map { it.toModel() }
    )
}
