/*
 * Maps the reply to a submitted review into a SubmitReviewEntity, with id becoming reviewId and
 * review_scheme becoming scheme.
 */
package review.response

import app.entity.SubmitReviewEntity
import app.mapper.DtoMapper
import com.google.gson.annotations.SerializedName

data class SubmitReviewData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("review_scheme")
    val reviewScheme: String? = null,
    @SerializedName("point")
    val point: Int? = null,
) : DtoMapper<SubmitReviewEntity> {
    /**
     * A missing point value gives a reward of 0.
     */
    override fun toModel(): SubmitReviewEntity {
        return SubmitReviewEntity(
            reviewId = this.id,
            scheme = this.reviewScheme,
            pointReward = this.point ?: 0
        )
    }
}
