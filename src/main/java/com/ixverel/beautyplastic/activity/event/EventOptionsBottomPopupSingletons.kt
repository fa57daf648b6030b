/*
 * Holds fixed Composable lambdas that render sample event-option UI pieces, each fed a state built
 * by previewUiState with a different mix of selected options, discount vouchers or option lists.
 * Because they are vals on an object, each lambda is created once and the same instance is reused
 * by every caller. The section lambdas wrap one or more entries in a Column that sets padding,
 * spacing or background. The spacer lambdas are LazyItemScope extensions, so they can be passed
 * directly as lazy list item content.
 */
package com.ixverel.beautyplastic.activity.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge.DividerBlock

object EventOptionsBottomPopupSingletons {
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(6.dp))
    }
    val spacerItemSmall: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(6.dp))
    }
    /**
     * Renders two price entries split by a horizontal divider, 8dp apart.
     */
    val dividerSection: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The first entry has selected options only, and the second adds a single voucher, so
            // both price layouts show side by side.
            selectedEventOptionPaymentPriceEntry(
                uiState = previewUiState(
                    selectedOptions = selectedPaymentOptions
                )
            )
            DividerBlock.DividerHorizontalComponent()
            selectedEventOptionPaymentPriceEntry(
                uiState = previewUiState(
                    selectedOptions = selectedPaymentOptions,
                    discountVouchers = singleDiscountVouchers
                )
            )
        }
    }
    val actionButton: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The trailing click lambda is empty, so tapping the entry does nothing here.
            eventOptionListEntry(
                previewUiState()
            ) {

            }
        }
    }
    val optionsSection: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The three trailing lambdas are all empty, so none of the entry's callbacks react.
            selectedEventOptionsEntry(
                previewUiState(
                    selectedOptions = selectedPaymentOptions
                ),
                {

                }, {

                }, {

                }
            )
        }
    }
    /**
     * Stacks several banner variants on a grey background, 12dp apart, so their layouts can be
     * compared.
     */
    val backgroundSection: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(Color(0xFFDDDDDD))
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            topBannerEntry(
                previewUiState(
                    discountVouchers = discountVouchers
                )
            )

            // drop(1) keeps every selected option except the first; if the list is empty or has
            // one item, this passes an empty list.
            topBannerEntry(
                previewUiState(
                    selectedOptions = selectedPaymentOptions.drop(1),
                    discountVouchers = selectedDiscountVouchers
                )
            )
            // Indexing [2] needs allPaymentOptions to hold at least three entries, otherwise it
            // throws IndexOutOfBoundsException.
            topBannerEntry(
                previewUiState(
                    selectedOptions = listOf(allPaymentOptions[2]),
                    discountVouchers = singleDiscountVouchers
                )
            )

            // With no arguments, this banner shows previewUiState's default state.
            topBannerEntry(
                previewUiState()
            )
            topBannerEntry(
                previewUiState(
                    options = singleCountOptions
                )
            )
        }
    }
}
