/*
 * Draws one radio button from the design-system RadioButton tokens. All of its sizes come from
 * RadioButton's getters. Its colours are picked from the type, status and colour style, then
 * handed to RadioButtonUnit. With the defaults, callers get an inactive, neutral, check-type
 * button.
 */
package app.badge

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritalix.bds.block.variable.RadioButton
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.RadioButtonUnit

/**
 * The radio button block of RadioButtonBlock.java for Kotlin callers: the unit drawn with the
 * [RadioButton] geometry and colours; a disabled button takes no clicks.
 */
@Composable
fun RadioButtonComponent(
    type: RadioButton.Type = RadioButton.Type.CHECK,
    status: RadioButton.Status = RadioButton.Status.INACTIVE,
    colorStyle: RadioButton.ColorStyle = RadioButton.ColorStyle.NEUTRAL,
    onClick: () -> Unit = {},
) {
    // Sizes come in fixed from RadioButton, so every button shares one geometry. Ring colour and
    // check tint depend on type and status only. Fill and dot colours also take the colour style.
    RadioButtonUnit(
        size = RadioButton.getOuterSize(),
        borderWidth = RadioButton.getRingStrokeWidth(),
        padding = RadioButton.getRingGap(),
        dotSize = RadioButton.getInnerDotSize(),
        iconWidth = RadioButton.getCheckOffset(),
        iconHeight = RadioButton.getCheckSize(),
        borderColor = RadioButton.getRingColor(type, status),
        backgroundColor = RadioButton.getFillColor(type, status, colorStyle),
        dotColor = RadioButton.getInnerDotColor(type, status, colorStyle),
        iconTint = RadioButton.getCheckColor(type, status),
        iconRes = R.drawable.ic_radio_check,
        modifier = if (status != RadioButton.Status.DISABLED) Modifier.clickable(onClick = onClick) else Modifier,
    )
}
