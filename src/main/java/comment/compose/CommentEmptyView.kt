/*
 * Fills the comment list's empty state with a centred column holding one message and one button;
 * it keeps no state, and the button passes each tap straight to onClick.
 */
package comment.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Shown in place of an empty comment list: a short message and the write-comment button, which
 * runs onClick.
 */
@Composable
fun CommentEmptyView(onClick: () -> Unit) {
    // 18dp of padding at the sides and 40dp above and below, with 12dp between the message and the
    // button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            stringResource(R.string.comment_empty_message),
            style = BdsTypography.bodySDefault,
            color = SemanticColorToken.Content.Neutral.subtle,
        )
        // Only the container color is set, so the button's other colors keep their ButtonDefaults
        // values; its label comes from CommentEmptyItemSingletons.commentEmptyLambda.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(containerColor = SemanticColorToken.Content.Neutral.default),
            content = CommentEmptyItemSingletons.commentEmptyLambda,
        )
    }
}
