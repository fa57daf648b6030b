/*
 * Exposes five composable lambdas for price-related samples: original price, discount ratio,
 * discount price, VAT and special discount. Each lambda delegates to a private renderer that only
 * draws a `previewTitle` label with the matching component name. Using lambdas lets callers store
 * these entries and pass them as content slots.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object PriceBlockComposables {
    /**
     * Each property is initialised with a lambda that calls its renderer only when invoked, not
     * when the object is created.
     */
    val originalPriceBlock: @Composable () -> Unit = { renderOriginalPriceBlock() }

    @Composable
    private fun renderOriginalPriceBlock() {
        previewTitle("OriginalPriceBlockComponent")
    }

    val discountRatioBlock: @Composable () -> Unit = { renderDiscountRatioBlock() }

    @Composable
    private fun renderDiscountRatioBlock() {
        previewTitle("DiscountRatioBlockComponent")
    }

    val discountPriceBlock: @Composable () -> Unit = { renderDiscountPriceBlock() }

    @Composable
    private fun renderDiscountPriceBlock() {
        previewTitle("DiscountPriceBlockComponent")
    }

    val priceVatBlock: @Composable () -> Unit = { renderPriceVatBlock() }

    @Composable
    private fun renderPriceVatBlock() {
        previewTitle("PriceVatBlockComponent")
    }

    val specialDiscountBlock: @Composable () -> Unit = { renderSpecialDiscountBlock() }

    @Composable
    private fun renderSpecialDiscountBlock() {
        previewTitle("SpecialDiscountBlockComponent")
    }
}
