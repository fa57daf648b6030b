/*
 * Lays out the upload screen's photo guidelines as a padded column of three guide items. These are
 * exposed through a stored composable lambda that just calls UploadScreenContent, and nothing here
 * holds state.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object FaceScannerUploadScreenSingletons {

    val content: @Composable () -> Unit = {
        UploadScreenContent()
    }

    @Composable
    fun UploadScreenContent() {
        // The guide items are start-aligned, spaced 6dp apart and inset by 16dp on every side.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // GuideItem is declared in FaceScannerUploadScreen.kt
            GuideItem("얼굴 전체가 보이는 정면 사진")
            GuideItem("그림자, 가려진 부분 없이 밝은 사진")
            GuideItem("강한 필터가 들어가지 않은 자연스러운 사진")
        }
    }
}
