/*
 * Draws the filter row above the comment list: the comment count on the left and two tappable sort
 * labels on the right. The chosen sort is kept in local saveable state, which starts from
 * commentFilterGettable.sortMode. Each tap first updates that state, which recolors the labels,
 * and then calls the function that sortAction returns for the chosen mode.
 */
package comment.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.filter.CommentFilterGettable
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort

import androidx.compose.ui.Alignment

@Composable
fun CommentFilterItemComponent(commentFilterGettable: CommentFilterGettable) {
    // This is seeded only on first composition and is restored after recreation, so a later change
    // to sortMode alone does not change which label is highlighted.
    val tappedSort = rememberSaveable { mutableStateOf(commentFilterGettable.sortMode) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 6.dp)
            .padding(bottom = 4.dp)
    ) {
        // A weight of 1 lets the count take all the width the sort labels leave, which pushes the
        // labels to the end of the row.
        Text(
            commentFilterGettable.GetCommentCount(),
            style = BdsTypography.headingSDefault,
            color = SemanticColorToken.Content.Neutral.default,
            modifier = Modifier
                .weight(1f)
        )
        // This label is highlighted only when the state is ASC. The second label uses the opposite
        // test, so exactly one of the two is always highlighted, and any non-ASC value counts as
        // the second.
        Text(
            "시간순",
            style = BdsTypography.bodySStrong,
            color = if (tappedSort.value == CommentSort.ASC) {
                SemanticColorToken.Content.Neutral.default
            } else SemanticColorToken.Content.Neutral.soft,
            modifier = Modifier
                .clickable {
                    tappedSort.value = CommentSort.ASC
                    commentFilterGettable.sortAction(CommentSort.ASC)()
                }
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            "최신순",
            style = BdsTypography.bodySStrong,
            color = if (tappedSort.value != CommentSort.ASC) {
                SemanticColorToken.Content.Neutral.default
            } else SemanticColorToken.Content.Neutral.soft,
            modifier = Modifier
                .clickable {
                    tappedSort.value = CommentSort.DESC
                    commentFilterGettable.sortAction(CommentSort.DESC)()
                }
        )
    }
}
