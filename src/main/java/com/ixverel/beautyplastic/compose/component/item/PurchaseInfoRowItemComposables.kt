/*
 * Provides preview lambdas for purchase info rows. These include a bare title label, a date row
 * with only title and content, a standalone small round copy chip, and an order-number row that
 * reuses that chip as trailing content.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/** Preview content for PurchaseInfoRowItem. */
object PurchaseInfoRowItemComposables {

    val purchaseInfoRowItem: @Composable () -> Unit = { renderPurchaseInfoRowComponent() }

    @Composable
    private fun renderPurchaseInfoRowComponent() {
        previewTitle("PurchaseInfoRowItemComponent")
    }

    val purchaseDateItem: @Composable () -> Unit = { renderPurchaseDateRow() }

    @Composable
    private fun renderPurchaseDateRow() {
        // No trailingContent is passed, so this row uses the parameter's default.
        PurchaseInfoRowItem(title = "구매일자", content = "2026.04.02")
    }

    val copyButtonItem: @Composable () -> Unit = { renderCopyButtonRow() }

    @Composable
    private fun renderCopyButtonRow() {
        ButtonChipUnitComponent(
            text = "복사",
            isRound = true,
            buttonType = ButtonChipColorType.COMMON_3,
            buttonSize = ButtonChip.Size.SMALL,
            onClick = {}
        )
    }

    val orderNumberItem: @Composable () -> Unit = { renderOrderNumberRow() }

    @Composable
    private fun renderOrderNumberRow() {
        // The same copyButtonItem lambda that is exposed on its own is passed as trailingContent,
        // so the standalone chip preview and the chip in the row stay identical.
        PurchaseInfoRowItem(
            title = "주문번호",
            content = "E3513-0402-44370",
            trailingContent = copyButtonItem
        )
    }
}
