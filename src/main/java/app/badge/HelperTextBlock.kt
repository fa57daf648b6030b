package app.badge

import com.ixverel.beautyplastic.R

import androidx.compose.runtime.Composable
import com.pritalix.bds.block.variable.HelperTextDefault
import com.pritalix.com.core.ui.component.unit.HelperTextUnit
import app.resources2.ResourcePrimary

/**
 * Helper Text Default 블록 선언
 * - [type]에 따라 색상이 정해집니다.
 * - [text]가 비어있으면 블록을 노출하지 않습니다. 사용자가 보는 텍스트는 [text]로 지정합니다.
 * - [subText]는 공백이 아닐 때만 함께 노출됩니다.
 */
@Composable
fun HelperTextBlock(
    type: HelperTextDefault.Type = HelperTextDefault.Type.DEFAULT,
    text: String,
    subText: String? = null,
    count: Int? = null,
    icon: Int? = null,
    showCountSuffix: Int? = R.string.count_suffix,
) {
    // Only an empty text hides the block, together with its subText, count and icon.
    // Whitespace-only text still renders.
    if (text.isEmpty()) return
    // A null, empty or blank subText hides it, and the same flag also controls showIcon.
    val shouldShowSubText = !subText.isNullOrBlank()

    HelperTextUnit(
        textColor = type.textColor,
        iconTint = type.iconColor,
        counterColor = type.countColor,
        text = text,
        subText = subText.takeIf { shouldShowSubText },
        currentCount = count,
        iconRes = icon.takeIf { shouldShowSubText },
    )
}
