/*
 * Holds two composable lambdas: one shows a fixed app version label, the other renders nothing.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DeveloperActivityComposables {
    val versionTextComposable: @Composable () -> Unit = {
        Text(text = "현재 앱 버전: 7.0.41")
    }
    val placeholderComposable: @Composable () -> Unit = {}
}
