/*
 * Holds an event's payment options and draws them in Compose, as option cards or as a plain option
 * list depending on a feature check. The two mutable flags are set after construction and are left
 * out of equals, hashCode and toString, so value comparisons see only the items.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.EventOptionCardsItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventOptionsItemComponent
import com.ixverel.beautyplastic.domain.usecase.event.isAttributeExposureEnabled
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

class EventOptions(
        @SerializedName("data") val items: List<PaymentOption>
) : Model(), ModelComposable {

    var includeVat = false

    /**
     * Whether picking an option leads to payment, so the option sheet opens in payment mode.
     */
    var isPaymentRequired = false

    @Composable
    override fun composeContent() {
        // remember keeps the first result while this call stays in composition, so a later change
        // in the check does not swap the layout until the content is composed anew.
        val attributeExposureEnabled = remember { isAttributeExposureEnabled() }
        if (attributeExposureEnabled) {
            EventOptionCardsItemComponent(this)
        } else {
            EventOptionsItemComponent(this)
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Explicitly picks the ModelComposable implementation rather than adding behaviour here.
        super<ModelComposable>.composeViewControlledModel(block)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventOptions) return false

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return "EventOptions(items=$items)"
    }

}
