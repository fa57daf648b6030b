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
    // The outlined flag is computed once and used for both colors() and BubbleTabUnit, so the
    // colors always agree with the outline style.
    val outlined = bubbleType == BubbleTab.BubbleType.OUTLINE
    val colors = colorSet.colors(outlined)
    val bgColor = colors.containerColor
    val textColor = colors.labelColor
    val barColor = colors.outlineColor

    // A null legacyBubbleType is not equal to OUTLINE, so legacyOutlined is false when no legacy
    // type is given.
    val legacyOutlined = legacyBubbleType == BubbleTab.BubbleType.OUTLINE
    // Without legacyColorSet all three legacy colors stay null, whatever legacyBubbleType is.
    val legacyColors = legacyColorSet?.colors(legacyOutlined)
    val legacyBgColor = legacyColors?.containerColor
    val legacyTextColor = legacyColors?.labelColor
    val legacyBarColor = legacyColors?.outlineColor

    Box(
        modifier = modifier
    ) {
        // At most one flag of each pair is true: TAB sets tab and LAUNCHER sets launcher, while
        // DEFAULT sets spaceBetween and CHIP sets auto.
        BubbleTabUnit(
            tab = mode == BubbleTab.Mode.TAB,
            launcher = mode == BubbleTab.Mode.LAUNCHER,
            spaceBetween = type == BubbleTab.Type.DEFAULT,
            auto = type == BubbleTab.Type.CHIP,
            scrollingTabBarBackgroundColor = bgColor,
            activeTabItemBackgroundColor = textColor,
            activeTabItemContentColor = barColor,
            legacyScrollingTabBarBackgroundColor = legacyBgColor,
            legacyActiveTabItemBackgroundColor = legacyTextColor,
            legacyActiveTabItemContentColor = legacyBarColor,
            outlined = outlined,
            legacyOutlined = legacyOutlined,
            tabs = tabs,
            onTabClick = onTabClick
        )
    }
}
