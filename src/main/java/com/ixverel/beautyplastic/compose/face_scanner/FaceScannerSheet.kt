/*
 * Offers a modal bottom sheet with two text rows that pass a tap on to the caller's camera or
 * album handler. Picking an option does not close the sheet by itself, so the caller decides when
 * to stop showing it.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * Sheet that asks where the face image comes from: the camera or the album.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FaceScannerSheet(
    onDismiss: () -> Unit,
    onCaptureClick: () -> Unit,
    onAlbumClick: () -> Unit,
) {
    // onDismiss is called when the user swipes the sheet away or taps outside it.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            SheetItem(stringResource(R.string.sb_text_channel_input_camera), onCaptureClick)
            SheetItem(stringResource(R.string.sb_text_channel_input_gallery), onAlbumClick)
        }
    }
}

/**
 * A full-width text row. Its whole padded area takes the tap because clickable comes before
 * padding.
 */
@Composable
private fun SheetItem(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        style = BdsTypography.bodyMDefault,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
    )
}
