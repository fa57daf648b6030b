/*
 * Builds the top app bar title from the selected bucket as a row of its name, its count and a
 * drop-down arrow. Because selected.value is read during composition, a new selection, for example
 * one set by GalleryBucketItemClick, redraws the title.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.android.gallerypicker.theme.babiColorScheme
import com.pritalix.android.gallerypicker.theme.babiTypography
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

/** 갤러리 TopAppBar 타이틀 표시 */
internal class GalleryTopAppBarTitleRow(
    private val selected: MutableState<GalleryComposeViewModel.ImageBucket>,
) : @Composable RowScope.() -> Unit {
    @Composable
    override operator fun invoke(scope: RowScope) {
        // weight needs RowScope, which is reached through with(scope) because the receiver arrives
        // as a parameter. fill = false lets a long name shrink so the count and arrow stay
        // visible.
        Text(
            text = selected.value.name,
            modifier = with(scope) { Modifier.weight(1f, fill = false) },
            color = MaterialTheme.babiColorScheme.labelCommon1,
            style = MaterialTheme.babiTypography.title1,
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text = selected.value.count.toString(),
            color = MaterialTheme.babiColorScheme.labelCommon4,
            style = MaterialTheme.babiTypography.title1,
        )
        // A narrower 2dp gap keeps the arrow close to the count.
        Spacer(Modifier.size(2.dp))
        // contentDescription gives the arrow an accessibility label, and the tint comes from the
        // theme's icon color.
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = "menu",
            modifier = Modifier.wrapContentSize(), tint = MaterialTheme.babiColorScheme.iconCommon1,
        )
    }
}
