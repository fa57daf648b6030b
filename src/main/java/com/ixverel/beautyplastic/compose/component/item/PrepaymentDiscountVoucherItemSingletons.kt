/*
 * Supplies preview lambdas for the voucher item. One passes the component name to previewTitle.
 * The other renders PrepaymentDiscountVoucherItem with test data of the ISSUED type.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/**
 * 给 PrepaymentDiscountVoucherItem 提供 Composable 预览内容
 */
class PrepaymentDiscountVoucherItemSingletons private constructor() {

    companion object {

        val instance = PrepaymentDiscountVoucherItemSingletons()

        val componentContent: @Composable () -> Unit = {
            previewTitle("PrepaymentDiscountVoucherItemComponent")
        }

        /**
         * The test data is built inside the lambda, so it is created each time the lambda runs,
         * not when the companion loads.
         */
        val issuedVoucherContent: @Composable () -> Unit = {
            PrepaymentDiscountVoucherItem(
                TestDiscountVoucherGettable(
                    TestDiscountVoucherGettable.TestType.ISSUED
                )
            )
        }

    }
}
