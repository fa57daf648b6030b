/*
 * Draws one selected option, looked up by index in items, as a card with a quantity stepper. The
 * shown quantity and both stepper enablement flags come from paymentOption.minQuantity, and each
 * callback is bound to the option through a remembered wrapper.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ixverel.beautyplastic.compose.component.item.EventOptionCardItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventOptionCardStepper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.event.EventOptionViewModel
import com.ixverel.beautyplastic.viewmodel.event.hasMultipleSelected
import com.ixverel.beautyplastic.viewmodel.event.isBelowOptionLimit
import com.ixverel.beautyplastic.viewmodel.event.isMultipleCount

/** 선택된 옵션 하나를 수량 조절이 가능한 카드로 그린다. */
class SelectedOptionsItemContent(
    private val items: List<Any>,
    private val uiState: EventOptionViewModel.UiState,
    private val onInvoke: (PaymentOption) -> Unit,
    private val onPick: (PaymentOption) -> Unit,
    private val onTap: (PaymentOption) -> Unit,
) {
    /**
     * Requires p2 to index an element of items that is a PaymentOption; otherwise the indexing or
     * the cast throws.
     */
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
            val option = items[p2]
            val paymentOption = option as PaymentOption
            EventOptionCardItemComponent(
                paymentOption = paymentOption,
                vatIncluded = uiState.vatIncluded,
                onInvokePress = if (hasMultipleSelected(uiState.selectedOptionList.size)) {
                    remember(onInvoke, paymentOption) { OptionInvokeAction(onInvoke, paymentOption) }
                } else {
                    null
                },
                quantity = paymentOption.minQuantity,
                stepper = EventOptionCardStepper(
                    quantity = paymentOption.minQuantity,
                    canDecrement = isMultipleCount(paymentOption.minQuantity),
                    canIncrement = isBelowOptionLimit(
                        paymentOption.minQuantity,
                        paymentOption.isRecommended
                    ),
                    onDecrement = remember(onPick, paymentOption) { OptionPickAction(onPick, paymentOption) },
                    onIncrement = remember(onTap, paymentOption) { OptionTapAction(onTap, paymentOption) },
                ),
            )
        }
}
