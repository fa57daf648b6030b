package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/**
 * Text with spans, built when the sheet is composed.
 */
typealias SpannedContent = @Composable () -> AnnotatedString
