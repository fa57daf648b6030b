/*
 * Previews the prepayment discount voucher item from two prebuilt composable contents held in
 * PrepaymentDiscountVoucherItemSingletons. It places them in an array and calls the
 * previewColumnArray extension on that array. The preview defines no content of its own, so
 * changing either sample means editing those shared values.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherGettable
import ui.util.applyBorderColor
import com.ixverel.beautyplastic.compose.theme.babiShape
import theme.BabiTheme
import app.resources3.DrawableRes

/**
 * The array literal sets the order, with componentContent above issuedVoucherContent. Both entries
 * are referenced rather than created here, so every composition uses the same two values.
 */
@UxDesign
@Composable
fun PrepaymentDiscountVoucherItemPreview() {
    // Shows both sample states stacked in a single column, so the component and the issued voucher
    // can be compared.
    arrayOf(
        PrepaymentDiscountVoucherItemSingletons.componentContent,
        PrepaymentDiscountVoucherItemSingletons.issuedVoucherContent
    ).previewColumnArray()
}
