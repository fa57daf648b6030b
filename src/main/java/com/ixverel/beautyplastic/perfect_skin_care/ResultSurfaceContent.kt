/*
 * Composable content that fills the available space with a surface in the theme's containerCommon1
 * colour, inset by the padding passed to invoke. Inside the surface, the activity renders
 * ResultScreen for the model.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

internal class ResultSurfaceContent(
    private val state: PerfectSkinCareResultViewModel.UiState,
    private val activity: PerfectSkinCareResultActivity,
    private val model: PerfectSkinCareResultViewModel,
) {

    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            color = MaterialTheme.babiColorScheme.containerCommon1,
        ) {
            // The state is fixed when the object is built, so while isAvailable is false only the
            // empty coloured surface shows.
            if (state.isAvailable) {
                activity.ResultScreen(
                    model,
                )
            }
        }
    }
}
