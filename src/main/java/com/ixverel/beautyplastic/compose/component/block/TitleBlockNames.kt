/*
 * Two TitleBlock overloads, one for a title model and one for a plain string, forward straight to
 * TitleBlockComponent and share one set of defaults: the neutral content colour, the titleSDefault
 * style, at most two lines and start alignment. A change to these defaults has to be made in both
 * overloads to keep them matching.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/** TitleBlockComponent under the name most screens call: the model's title. */
@Composable
fun TitleBlock(
    gettable: TitleGettable2,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    maxLines: Int = 2,
    textAlign: TextAlign = TextAlign.Start,
) {
    // The model goes in by position and every other argument by name, so only the first parameter
    // depends on TitleBlockComponent's parameter order.
    TitleBlockComponent(gettable, color = color, style = style, maxLines = maxLines, textAlign = textAlign)
}

/** TitleBlockComponent under the name most screens call: a given text. */
@Composable
fun TitleBlock(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.titleSDefault,
    maxLines: Int = 2,
    textAlign: TextAlign = TextAlign.Start,
) {
    // Naming the argument text selects the TitleBlockComponent overload that takes a string rather
    // than a model.
    TitleBlockComponent(text = text, color = color, style = style, maxLines = maxLines, textAlign = textAlign)
}
