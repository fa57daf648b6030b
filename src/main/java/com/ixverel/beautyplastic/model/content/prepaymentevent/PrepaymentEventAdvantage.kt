/*
 * Renders a prepayment-event advantage item by calling PrepaymentEventAdvantageItemComponent; it
 * carries no data of its own.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.PrepaymentEventAdvantageItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

class PrepaymentEventAdvantage : Model(), ModelComposable{

    @Composable
    override fun composeContent() {
        PrepaymentEventAdvantageItemComponent()
    }
}
