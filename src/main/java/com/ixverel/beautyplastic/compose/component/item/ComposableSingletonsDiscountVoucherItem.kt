/*
 * Holds composable preview lambdas for discount voucher items as fields of one object, so each
 * lambda is built once and shared by every caller.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice

internal object ComposableSingletonsDiscountVoucherItem {
    
    val `typesLambda`: @Composable () -> Unit = @Composable {
        // Draws one checkable voucher item per TestType constant, in declaration order, so every
        // test variant shows up in a single preview.
        TestDiscountVoucherGettable.TestType.values().forEach { type ->
            CheckableDiscountVoucherItemComponent(
                gettable = TestDiscountVoucherGettable(type)
            )
        }
    }

    val `priceLambda`: @Composable () -> Unit = @Composable {
        // The fixed total of 7000 gives the price item a sample amount to render.
        DiscountVoucherTotalDiscountPriceItemComponent(
            gettable = DiscountVoucherTotalDiscountPrice(
                totalPrice = 7000
            )
        )
    }

    val `componentLambda`: @Composable () -> Unit = @Composable {
        previewTitle("DiscountVoucherItemComponent")
    }
}
