/*
 * Wraps NoticeTalkCellUnit, turning a null subtitle or notice into an empty string and always
 * passing the primary default content color, while caption, badge count and click pass through
 * unchanged.
 */
package app.badge

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.NoticeTalkCellUnit
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun NoticeTalkCellComponent(
    title: String,
    subtitle: String? = "",
    notice: String? = "공지",
    caption: String? = null,
    badgeCount: Int? = null,
    onClick: () -> Unit = {},
) {
    val semanticColorToken = SemanticColorToken.Content.Primary.default
    NoticeTalkCellUnit(
        title,
        subtitle.orEmpty(),
        notice.orEmpty(),
        semanticColorToken,
        caption,
        badgeCount,
        onClick,
    )
}
