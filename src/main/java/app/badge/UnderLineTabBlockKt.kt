/*
 * Builds an underline tab bar by turning each label into an item that is flagged selected when its
 * index equals selectedIndex. The items go to UnderLineTabUnit with fixed semantic colors, and
 * size only picks the text style.
 */
package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pritalix.bds.block.variable.UnderLineTab
import com.pritalix.com.core.ui.component.unit.UnderLineTabUnit
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun underLineTabBlock(
    tabs: List<String>,
    selectedIndex: Int,
    size: UnderLineTab.Size = UnderLineTab.Size.MEDIUM,
    backgroundColor: Color = SemanticColorToken.Background.Neutral.default,
    enabled: Boolean = false,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // An out-of-range selectedIndex leaves every item unselected yet is still passed on. The
    // enabled parameter only switches the divider, which is off by default.
    UnderLineTabUnit(
        tabs = tabs.mapIndexed { index, text -> UnderLineTabItemModel(text, isSelected = index == selectedIndex) },
        selectedIndex = selectedIndex,
        coloredColor = SemanticColorToken.Container.Neutral.inverse,
        tabBackgroundColor = backgroundColor,
        selectedColor = SemanticColorToken.Content.Neutral.default,
        unselectedColor = SemanticColorToken.Content.Neutral.subtle,
        indicatorColor = SemanticColorToken.Content.Primary.default,
        redDotColor = Color(0xFFFB545E),
        textStyle = when (size) {
            // LARGE uses the title style and MEDIUM the strong body style, and no other size is
            // handled.
            UnderLineTab.Size.LARGE -> BdsTypography.titleMDefault
            UnderLineTab.Size.MEDIUM -> BdsTypography.bodyMStrong
        },
        divider = enabled,
        dividerColor = SemanticColorToken.Divider.default,
        onTabClick = onTabClick,
        modifier = modifier
    )
}
