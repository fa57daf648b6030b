/*
 * Renders the prepayment event option item for design-time viewing by handing two ready-made
 * composable lambdas, one for text and one for the option, to previewColumnArray. Both lambdas
 * live on PrepaymentEventOptionItemPreviews, so changing what each entry draws means editing them
 * there. This function only decides which entries appear and in what order.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import com.ixverel.beautyplastic.compose.component.block.OriginalPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import ui.util.applyBorderColor
import androidx.compose.foundation.clickable
import theme.current
import theme.AppTheme

/**
 * Preview entry that lays out the text and option previews in order.
 */
@Composable
fun PrepaymentEventOptionItemPreview() {
    // The argument order is the drawing order. Another state is added by passing one more lambda
    // here.
    previewColumnArray(
        PrepaymentEventOptionItemPreviews.textPreviewLambda,
        PrepaymentEventOptionItemPreviews.optionPreviewLambda,
    )
}
