/*
 * Previews the purchase info row composables by passing three of them from
 * PurchaseInfoRowItemComposables to PreviewColumnArray, in the order they are listed.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumnArray

/**
 * A private preview still renders in the IDE. Reordering the three arguments reorders the rows.
 */
@Preview
@Composable
private fun PurchaseInfoRowItemPreview() {
    // 사용 예시
    PreviewColumnArray(
        PurchaseInfoRowItemComposables.purchaseInfoRowItem,
        PurchaseInfoRowItemComposables.purchaseDateItem,
        PurchaseInfoRowItemComposables.orderNumberItem,
    )
}
