/*
 * Holds a review summary, with a count, a score and one review that Gson reads from the JSON key
 * "item" inside a wrapper and that the public property unwraps. Equality and hashing combine the
 * base Model's result with the three stored properties. Updates that arrive as a PrepaymentReview
 * are passed on to the unwrapped review.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper

data class PrepaymentBestReview (
    val reviewCount: Int?,

    val reviewScore: Float?,

    @SerializedName("item")
    private val wrapPrepaymentReview: Wrapper.WPrepaymentReview?
) : Model() {

    /**
     * Unwrapped on each access, so this is null when "item" was absent or the wrapper holds no
     * review.
     */
    val prepaymentReview: PrepaymentReview?
        get() = wrapPrepaymentReview?.prepaymentReview

    /**
     * Compares the wrapper objects, not the unwrapped reviews, and also requires the base Model's
     * equality to hold.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PrepaymentBestReview -> super.equals(other) && reviewCount == other.reviewCount &&
                reviewScore == other.reviewScore && wrapPrepaymentReview == other.wrapPrepaymentReview
            else -> false
        }
    }

    // Includes the base model's hash in addition to the own properties
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (reviewCount ?: 0)
        result = 31 * result + (reviewScore?.hashCode() ?: 0)
        result = 31 * result + (wrapPrepaymentReview?.hashCode() ?: 0)
        return result
    }

    override fun onUpdate(model: Model?) {
        super.onUpdate(model)

        // After the base update, only a PrepaymentReview is forwarded to the held review, and only
        // if one exists; any other model stops here.
        when (model) {
            is PrepaymentReview -> {
                prepaymentReview?.let {
                    it.onUpdate(model)
                }
            }

            else -> {
                return
            }
        }
    }
}
