/*
 * Lays out two composables taken from EventDisclaimerItemComposables, carouselExtraLargeItem and
 * then testDataItem, in a PreviewColumn.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.R

@Composable
fun EventDisclaimerItemPreview() = with(EventDisclaimerItemComposables) {
    // with makes EventDisclaimerItemComposables the receiver, so the two unqualified names resolve
    // to its members. The expression body returns whatever with returns.
    PreviewColumn(
        carouselExtraLargeItem,
        testDataItem,
    )
}
