package comment.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Kept in an object so every use shares one lambda instance instead of creating one per
 * composition.
 */
object CommentEmptyItemSingletons {
    // Content of the text button shown for an empty comment list
    val commentEmptyLambda: @Composable RowScope.() -> Unit = {
        Text(
            "댓글달기",
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.inverse,
        )
    }
}
