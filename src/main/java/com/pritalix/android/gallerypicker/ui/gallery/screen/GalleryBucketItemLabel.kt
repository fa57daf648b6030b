/*
 * Draws one dropdown entry as a bucket name followed by its item count, both in caption style,
 * with the count in a lighter label color. GalleryTopAppBarMenuContent passes an instance as the
 * text of each DropdownMenuItem.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.android.gallerypicker.theme.babiColorScheme
import com.pritalix.android.gallerypicker.theme.babiTypography
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel

/** 버킷 라벨(이름 + 카운트) 표시 전용 클래스 */
internal class GalleryBucketItemLabel(
    private val bucket: GalleryComposeViewModel.ImageBucket,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight with fill = false lets a long name shrink and leave room for the count, while
            // a short name keeps its natural width.
            Text(
                text = bucket.name,
                modifier = Modifier.weight(1f, fill = false),
                color = MaterialTheme.babiColorScheme.labelCommon1,
                style = MaterialTheme.babiTypography.caption1,
            )
            // Fixed 4dp gap between name and count, as in the title row.
            Spacer(Modifier.size(4.dp))
            // The count is shown as plain digits, so a count of 12 renders "12".
            Text(
                text = bucket.count.toString(),
                color = MaterialTheme.babiColorScheme.labelCommon4,
                style = MaterialTheme.babiTypography.caption1,
            )
        }
    }
}
