/*
 * Shows a section header as a single heading text taken from GetPointedText of the given model. It
 * spans the full width, with 18dp horizontal and 6dp vertical padding.
 */
package comment.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable

@Composable
fun CommentHeaderItemComponent(sectionHeaderModelGettable: SectionHeaderModelGettable) {
    Text(
        sectionHeaderModelGettable.GetPointedText(),
        style = BdsTypography.headingSDefault,
        color = SemanticColorToken.Content.Neutral.default,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 6.dp)
    )
}
