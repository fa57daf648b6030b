/*
 * Previews PostActionBlockComponent inside a PreviewColumn with liking and menu access on, no
 * report click handler, and null as the third positional argument.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn

@Preview(showBackground = true)
@Composable
fun PostActionBlockPreview() {
    PreviewColumn {
        // isLike also feeds isOriginInfoAccess and isMenuAccess feeds isReportAccess, so flipping
        // either local changes two arguments at once.
        val isLike = true
        val isMenuAccess = true
        // counts keep their defaults
        PostActionBlockComponent(
            isLike,
            false,
            null,
            isReportAccess = isMenuAccess,
            isOriginInfoAccess = isLike,
            onClickReportPost = null
        )
    }
}
