/*
 * Holds a promotion call-out's title and description and draws it in Compose by passing itself to
 * PromotionCallOutItemComponent. Two call-outs compare as values over both strings.
 */
package com.ixverel.beautyplastic.model.content.region

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.PromotionCallOutItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

class PromotionCallOut constructor(
    val title: String,
    val description: String
) : Model(), ModelComposable {
    @Composable
    override fun ComposeModel() {
        PromotionCallOutItemComponent(callOut = this)
    }

    /**
     * Equality uses only title and description, so hashCode below must hash exactly these two
     * fields to keep equal objects in the same hash bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionCallOut) return false

        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combine: swapping the field order changes the hash value but not
        // equality.
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromotionCallOut(title=$title, description=$description)"
    }

    companion object {
        fun createSample()  = PromotionCallOut(
            "🗓️ 이달의 특가?",
            "이번 달만 누릴 수 있는 혜택, 놓치면 손해! 계절, 시즌성 프로모션 정보를 확인할 수 있어요."
        )
    }
}
