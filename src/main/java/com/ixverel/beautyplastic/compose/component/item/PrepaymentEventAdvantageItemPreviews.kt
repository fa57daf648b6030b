/*
 * Previews the prepayment event advantage item by passing two composable lambdas from
 * PrepaymentEventAdvantageItemSingletons, componentLambda and then previewLambda, to
 * previewColumnArray. All visual content lives in those shared values, so this function only sets
 * which two are shown and in what order.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppTheme
import app.resources2.ResourceSecondary
import app.resources3.ResourceIds2
import theme.themeShapes
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import ui.util.applyBorderColor

@Composable
fun PrepaymentEventAdvantageItemPreview() {
    // Here previewColumnArray is called with the lambdas as arguments, whereas the voucher preview
    // calls it on an array.
    previewColumnArray(
        PrepaymentEventAdvantageItemSingletons.componentLambda,
        PrepaymentEventAdvantageItemSingletons.previewLambda
    )
}
