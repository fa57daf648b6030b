/*
 * Header for a selected search result: a white column with a back button above the selected
 * component's label. Pressing back runs ClearSelectedSearchComponent, which sets
 * selectedSearchComponent to null. The label is the second half of that same pair.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ComponentDesignStickyHeader(private val activity: ComposeDesignSystemViewerActivity) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Leaves the selected search result and returns to the list
            TextButton(
                onClick = remember(activity) { ClearSelectedSearchComponent(activity) },
                content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            )
            // Name receives null when viewModel or the selection is null.
            activity.Name(activity.viewModel?.selectedSearchComponent?.value?.second)
        }
    }
}
