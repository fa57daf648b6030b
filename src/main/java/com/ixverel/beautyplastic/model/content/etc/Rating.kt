/*
 * Holds an average score and a review count and hands them to RatingItemComponent through the
 * RatingGettable getters.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.item.RatingItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

class Rating(val score: Float, val count: Int): Model(), ModelComposable, RatingModelGettable {

    @Composable
    override fun composeContent() {
        RatingItemComponent(rating = this)
    }

    override fun GetRatingAvg(): Float {
        return score
    }

    override fun GetRatingCount(): Int {
        return count
    }

    override fun toString(): String {
        return "Rating(score=$score, count=$count)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rating) return false

        // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0, which keeps equals consistent with score.hashCode().
        if (score.compareTo(other.score) != 0) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = score.hashCode()
        result = 31 * result + count
        return result
    }

}
