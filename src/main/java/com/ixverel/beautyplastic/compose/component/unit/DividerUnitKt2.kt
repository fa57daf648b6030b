/*
 * Lays out a preview of the divider blocks. It shows a titled row of four vertical dividers and a
 * titled column of three horizontal dividers. Each group sits inside an 80 dp square with 8 dp
 * between dividers.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun DividerUnitPreview() = Column(
    verticalArrangement = Arrangement.spacedBy(4.dp)
) {
    previewTitle("DividerVerticalComponent")
    // The fixed 80 dp square bounds the area the vertical dividers are laid out in, and the 2 dp
    // start padding keeps the first one off the edge.
    Row(
        modifier = Modifier
            .width(80.dp)
            .height(80.dp)
            .padding(start = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // These two differ only in colour, so the default and subtle divider tokens can be
        // compared at the same length.
        DividerVerticalComponent(length = 2.dp, color = SemanticColorToken.Divider.default)
        DividerVerticalComponent(length = 2.dp, color = SemanticColorToken.Divider.subtle)
        // The third uses every default, and the fourth changes only the type to DOT.
        DividerVerticalComponent()
        DividerVerticalComponent(type = DividerVertical.Type.DOT)
    }
    previewTitle("DividerHorizontalComponent")
    // This column uses the same 80 dp bound as the row, with top padding instead of start padding
    // because these dividers stack vertically.
    Column(
        modifier = Modifier
            .width(80.dp)
            .height(80.dp)
            .padding(top = 2.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The first keeps the default colour and the second swaps in the subtle token. The third
        // uses the alter token and keeps the default length.
        DividerHorizontalComponent(length = 2.dp)
        DividerHorizontalComponent(length = 2.dp, color = SemanticColorToken.Divider.subtle)
        DividerHorizontalComponent(color = SemanticColorToken.Divider.alter)
    }
}
