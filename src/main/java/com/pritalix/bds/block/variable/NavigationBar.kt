package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Tokens and slot models of the top navigation bar drawn by NavigationBarComponent: a lead
 * control, the title (or the logo on HOME), and a trailing control.
 */
object NavigationBar {

    private val HEIGHT = 56.dp
    private val HORIZONTAL_PADDING = 16.dp
    private val ICON_CONTAINER_SIZE = 24.dp
    private val BADGE_SIZE = 6.dp
    private val RIPPLE_RADIUS = 20.dp
    private val TRAILING_SPACING = 16.dp

    /** With an icon at the edge the padding is halved, so the icon's touch area reaches it. */
    private val ICON_EDGE_PADDING = 8.dp

    fun height(): Dp = HEIGHT

    fun horizontalPadding(): Dp = HORIZONTAL_PADDING

    fun iconContainerSize(): Dp = ICON_CONTAINER_SIZE

    fun badgeSize(): Dp = BADGE_SIZE

    fun rippleRadius(): Dp = RIPPLE_RADIUS

    fun trailingSpacing(): Dp = TRAILING_SPACING

    @Composable
    fun backgroundColor(): Color = SemanticColorToken.Background.Neutral.default

    @Composable
    fun titleColor(): Color = SemanticColorToken.Content.Neutral.default

    @Composable
    fun enabledTint(): Color = SemanticColorToken.Content.Neutral.default

    @Composable
    fun disabledTint(): Color = SemanticColorToken.Content.Neutral.light

    @Composable
    fun badgeColor(): Color = SemanticColorToken.Content.Primary.default

    @Composable
    fun labelColor(): Color = SemanticColorToken.Content.Neutral.default

    @Composable
    fun labelStyle(): TextStyle = BdsTypography.bodyMStrong

    /**
     * DEFAULT is a sub screen with a back control and a title; HOME shows the logo and MENU a
     * tab's large title, neither with a lead control.
     */
    enum class Type {
        DEFAULT, HOME, MENU;

        fun leadControl(): LeadControl = when (this) {
            DEFAULT -> LeadControl.BACK
            HOME, MENU -> LeadControl.NONE
        }

        @Composable
        fun titleStyle(): TextStyle = when (this) {
            MENU -> BdsTypography.headingMDefault
            DEFAULT, HOME -> BdsTypography.titleMDefault
        }
    }

    enum class LeadControl(val label: String?) {
        BACK("뒤로 가기"),
        CLOSE("닫기"),
        NONE(null);

        /** The icon drawn in the lead slot; NONE has none and leaves the slot out. */
        fun icon(): Int? = when (this) {
            BACK -> R.drawable.ic_back
            CLOSE -> R.drawable.ic_close
            NONE -> null
        }

        /** The start padding of the bar with this control in the lead slot. */
        fun width(): Dp = if (this == NONE) HORIZONTAL_PADDING else ICON_EDGE_PADDING
    }

    /** One icon of the bar. [testTag] names it for UI tests. */
    open class IconItem(
        val icon: Int,
        val label: String? = null,
        val enabled: Boolean = true,
        val showBadge: Boolean = false,
        val testTag: String? = null,
        val onClick: () -> Unit,
    )

    class Action(icon: Int, onClick: () -> Unit) : IconItem(icon, onClick = onClick)

    /** [selected] tells whether the item's state (a scrap, a like) is on. */
    class Item(icon: Int, val selected: Boolean = false, onClick: () -> Unit) :
        IconItem(icon, onClick = onClick)

    class Button(icon: Int, hasBadge: Boolean = false, testTag: String? = null, onClick: () -> Unit) :
        IconItem(icon, showBadge = hasBadge, testTag = testTag, onClick = onClick)

    sealed class Trailing {
        data object None : Trailing()

        open class Icons(val items: List<IconItem>) : Trailing()

        class Actions(items: List<IconItem>) : Icons(items)

        class Buttons(items: List<IconItem>) : Icons(items)

        class TextButton(val text: String, val onClick: () -> Unit) : Trailing()

        class Switch(
            val labels: List<String>,
            val selectedIndex: Int,
            val onSelectedIndexChanged: (Int) -> Unit,
        ) : Trailing()

        /** The end padding of the bar with this control in the trailing slot. */
        fun width(): Dp = if (this is Icons) ICON_EDGE_PADDING else HORIZONTAL_PADDING
    }

    /** A row drawn under the bar, e.g. tabs that switch the service type. */
    sealed class Bottom {
        class Tabs(
            val tabs: List<String>,
            val selectedIndex: Int,
            val onTabClick: (Int) -> Unit,
        ) : Bottom()
    }

    /** The capsule switch between labels (e.g. service types) in the trailing slot. */
    object SwitchCapsule {
        private val HEIGHT = 32.dp
        private val CONTENT_PADDING = 2.dp
        private val BORDER_WIDTH = 1.dp
        private val INDICATOR_HEIGHT = 26.dp
        private val ITEM_SPACING = 10.dp

        fun height(): Dp = HEIGHT

        fun contentPadding(): Dp = CONTENT_PADDING

        fun borderWidth(): Dp = BORDER_WIDTH

        fun indicatorHeight(): Dp = INDICATOR_HEIGHT

        fun itemSpacing(): Dp = ITEM_SPACING

        @Composable
        fun textStyle(): TextStyle = BdsTypography.captionMStrong

        @Composable
        fun backgroundColor(): Color = SemanticColorToken.Background.Neutral.soft

        @Composable
        fun borderColor(): Color = SemanticColorToken.Divider.default

        @Composable
        fun indicatorColor(): Color = SemanticColorToken.Background.Neutral.default

        @Composable
        fun selectedLabelColor(): Color = SemanticColorToken.Content.Neutral.default

        @Composable
        fun labelColor(): Color = SemanticColorToken.Content.Neutral.soft
    }
}
