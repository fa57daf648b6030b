package app.badge

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritalix.bds.block.variable.BubbleTab
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.BubbleTabItem
import com.pritalix.com.core.ui.component.unit.BubbleTabUnit

/**
 * 버블 스타일 탭 블록 선언. color set 과 legacy color set을 구분합니다.
 * - [mode]는 [BubbleTab.Mode.TAB] 또는 [BubbleTab.Mode.LAUNCHER]를 사용합니다.
 * - [type]은 [BubbleTab.Type.DEFAULT] 또는 [BubbleTab.Type.CHIP]을 사용합니다.
 * - 색상은 [colorSet]/[bubbleType]으로 제어되며, 별도 컬러 객체를 받지 않습니다.
 * - [legacyColorSet]이 없으면 legacy 색상은 지정되지 않습니다.
 * - 항목 클릭 시 [onTabClick]을 호출합니다.
 */
@Composable
fun BubbleTabBlockComponent(
    modifier: Modifier = Modifier,
    mode: BubbleTab.Mode = BubbleTab.Mode.TAB,
    type: BubbleTab.Type = BubbleTab.Type.DEFAULT,
    colorSet: ButtonRule.ColorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
    bubbleType: BubbleTab.BubbleType = BubbleTab.BubbleType.OUTLINE,
    legacyColorSet: ButtonRule.ColorSet? = null,
    legacyBubbleType: BubbleTab.BubbleType? = null,
    tabs: List<BubbleTabItem>,
    onTabClick: (Int) -> Unit
) {
    // The outlined flag picks the outline or the fill palette of colorSet.
    val outlined = bubbleType == BubbleTab.BubbleType.OUTLINE
    val colors = colorSet.colorSet(outlined)
    val bgColor = colors.containerColor
    val textColor = colors.labelColor
    val barColor = colors.outlineColor

    // A null legacyBubbleType is not equal to OUTLINE, so legacyOutlined is false when no legacy
    // type is given.
    val legacyOutlined = legacyBubbleType == BubbleTab.BubbleType.OUTLINE
    // Without legacyColorSet all three legacy colors stay null, whatever legacyBubbleType is.
    val legacyColors = legacyColorSet?.colorSet(legacyOutlined)
    val legacyBgColor = legacyColors?.containerColor
    val legacyTextColor = legacyColors?.labelColor
    val legacyBarColor = legacyColors?.outlineColor

    Box(
        modifier = modifier
    ) {
        // TAB lets the selected tab take the legacy colors; LAUNCHER draws every tab alike.
        // DEFAULT draws each tab as a button and CHIP as a chip.
        BubbleTabUnit(
            isEnabled = mode == BubbleTab.Mode.TAB,
            isLast = type == BubbleTab.Type.DEFAULT,
            isChecked = type == BubbleTab.Type.CHIP,
            backgroundColor = bgColor,
            borderColor = barColor,
            textColor = textColor,
            selectedContainerColor = legacyBgColor,
            selectedBorderColor = legacyBarColor,
            selectedTextColor = legacyTextColor,
            tabs = tabs,
            onTabClick = onTabClick
        )
    }
}
