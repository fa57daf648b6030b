/*
 * Adapts a CountGettable to the AskCountGettable that CountSmallBlockComponent expects, passing
 * colour and style straight through with the app scheme's labelCommon5 and body4 as defaults.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography

/**
 * The ask count ("질문 26") of a model that carries it as CountGettable.askCount, drawn like
 * CountSmallBlockComponent(askCountGettable).
 */
@Composable
fun smallAskCountBlock(
    gettable: CountGettable,
    color: Color = MaterialTheme.babiColorScheme.labelCommon5,
    style: TextStyle = MaterialTheme.babiTypography.body4,
) {
    CountSmallBlockComponent(
        askCountGettable = object : AskCountGettable {
            // The anonymous adapter is built anew on each composition and reads gettable.askCount
            // every time GetAskCount is called, so it never holds a copied value.
            override fun GetAskCount(): Int = gettable.askCount
        },
        color = color,
        style = style
    )
}
