/*
 * Draws one entry of a lazy option list, looked up by index in items, inside an animated Box, as
 * either a card or a plain item depending on uiState.optionCardEnabled.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ixverel.beautyplastic.compose.component.item.EventOptionCardItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventOptionItemComponent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.event.EventOptionViewModel

/** 옵션 목록의 항목 하나를 카드 또는 일반 항목으로 그린다. */
class EventOptionListItemContent(
    private val items: List<Any>,
    private val uiState: EventOptionViewModel.UiState,
    private val action: () -> Unit,
) {
    /**
     * Requires p2 to index an element of items that is a PaymentOption; otherwise the indexing or
     * the cast throws.
     */
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
            val option = items[p2]
            val paymentOption = option as PaymentOption
            // animateItem is only reachable with LazyItemScope as receiver, so with(p1) supplies
            // that scope.
            Box(
                modifier = with(p1) { Modifier.animateItem() },
            ) {
                if (uiState.optionCardEnabled) {
                    EventOptionCardItemComponent(
                        paymentOption = paymentOption,
                        vatIncluded = uiState.vatIncluded,
                        onClick = remember(paymentOption, action) {
                            // Keyed on paymentOption and action, so the same click object survives
                            // recomposition until either of them changes.
                            DismissAndSelectAction(paymentOption, action)
                        },
                        isSelected = false,
                    )
                } else {
                    // Here action is passed as is, without the pairing with paymentOption that the
                    // card branch uses.
                    EventOptionItemComponent(paymentOption, false, action)
                }
            }
        }
}
