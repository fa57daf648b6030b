/*
 * Previews PostUserProfileBlockComponent inside a PreviewColumn, using fixed Korean sample text
 * for the user name, created time and category, with menu access turned on.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn

@Preview(showBackground = true)
@Composable
fun PostUserProfileBlockPreview() {
    PreviewColumn {
        val userName = "유저닉네임"
        val profileUrl = ""
        val createdTime = "2분전"
        val category = "시술완료"

        // onClickMenu is an empty lambda, so tapping the menu in an interactive preview does
        // nothing.
        PostUserProfileBlockComponent(
            userName = userName,
            profileUrl = profileUrl,
            createdTime = createdTime,
            category = category,
            isMenuAccess = true,
            onClickMenu = {}
        )
    }
}
