/*
 * Renders a selected-item count as bold title text. It is typed as an AnimatedVisibilityScope
 * content lambda so it can be passed straight in as animated content.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.pritalix.android.gallerypicker.theme.babiColorScheme
import com.pritalix.android.gallerypicker.theme.babiTypography

/** 선택 개수 표시를 위한 애니메이션 텍스트 전용 클래스 */
internal class GalleryTopAppBarCountText(
    private val count: Int,
) : @Composable
AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Shows only the count captured at construction, so a new count needs a new instance; a
        // count of 3 renders "3" in ExtraBold title1.
        Text(
            text = count.toString(),
            color = MaterialTheme.babiColorScheme.labelPlasticSurgery1,
            style = MaterialTheme.babiTypography.title1.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}
