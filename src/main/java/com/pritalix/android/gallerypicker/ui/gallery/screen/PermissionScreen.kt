package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.pritalix.android.gallerypicker.theme.babiTypography

/**
 * The explicit fontWeight overrides the weight that comes with body1.
 */
private val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        "권한 설정",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.babiTypography.body1
    )
}
