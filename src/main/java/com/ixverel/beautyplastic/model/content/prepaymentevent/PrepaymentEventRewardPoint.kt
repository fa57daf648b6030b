/*
 * Renders a reward-point item by passing its point value to
 * PrepaymentEventRewardPointItemComponent; as a data class, equality is based on point alone.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.PrepaymentEventRewardPointItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class PrepaymentEventRewardPoint(val point: Int) : Model(), ModelComposable{

    @Composable
    override fun composeContent() {
        PrepaymentEventRewardPointItemComponent(point)
    }
}
