/*
 * Declares one design-time preview whose only content is two 16dp spacers handed to
 * previewColumnArray. Any visible layout beyond that empty space comes from previewColumnArray
 * itself.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.BadgeDefault.ColorStyle
import com.pritalix.bds.block.variable.BadgeDefault.Size
import com.pritalix.bds.block.variable.BadgeDefault.Type
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.event.EventBenefitCalculator
import com.ixverel.beautyplastic.utils.FormatUtils
import app.badge.badgeDefault
import app.resources2.ResourcePrimary
import androidx.compose.foundation.border as strokeBorder
import ui.util.clickableWithHandler
import com.ixverel.beautyplastic.R
import app.ui.toAnnotatedString
import theme.appShapes

@ExperimentalMaterial3Api
@ExperimentalLayoutApi
@Composable
@Preview
fun EventBenefitCalculatorItemPreview() {
    // The array holds composable lambdas in display order, and both entries are the same 16dp
    // spacer.
    previewColumnArray(
        content = arrayOf(
            { Spacer(modifier = Modifier.height(16.dp)) },
            { Spacer(modifier = Modifier.height(16.dp)) }
        ),
    )
}
