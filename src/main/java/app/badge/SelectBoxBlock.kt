package app.badge

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.SelectBox
import com.pritalix.com.core.ui.component.unit.SelectBoxUnit
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * Select Box 블록 선언
 *
 * 1. [action]과 [status]에 따라 노출되는 아이콘이 정해집니다.
 * 2. [value]는 노출되는 값이며, [placeholder]는 함께 전달되는 힌트 텍스트입니다.
 * 3. [status]에 따라 크기, 여백, 배경, 텍스트, 선, 아이콘 색상을 바꿉니다.
 * 4. 클릭 시 [onClick]을 호출합니다.
 * 5. [SelectBox.Status.DISABLED]면 블록을 클릭할 수 없습니다.
 */
@Composable
fun SelectBoxBlock(
    action: SelectBox.Action,
    status: SelectBox.Status = SelectBox.Status.INACTIVE,
    value: String,
    placeholder: String = "",
    onClick: () -> Unit = {},
) {
    // Every size and color comes from status, so a status change updates layout and colors
    // together. Only textStyle and the corner radius stay fixed.
    val minHeight = status.getMinHeight()
    val paddingHorizontal = status.getHorizontalPadding()
    val innerSpacing = status.getInnerSpacing()
    val textStyle = BdsTypography.bodyMDefault
    val containerColor = status.getContainerColor()
    val textColor = status.getTextColor()
    val placeholderColor = status.getPlaceholderColor()
    val borderColor = status.getBorderColor()
    val iconColor = status.getIconColor()

    // The icon depends on both action and status.
    val iconResId = action.getIconResId(status)

    // Only DISABLED drops the click handler, so onClick never fires in that state.
    val clickable = status != SelectBox.Status.DISABLED

    // The click handler reaches SelectBoxUnit only through this modifier. No separate onClick is
    // passed.
    val modifier = if (clickable) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }

    SelectBoxUnit(
        height = minHeight,
        horizontalPadding = paddingHorizontal,
        cornerRadius = 8.dp,
        spacing = innerSpacing,
        textStyle = textStyle,
        backgroundColor = containerColor,
        textColor = textColor,
        placeholderColor = placeholderColor,
        borderColor = borderColor,
        iconTint = iconColor,
        value = value,
        placeholder = placeholder,
        icon = iconResId,
        modifier = modifier,
    )
}
