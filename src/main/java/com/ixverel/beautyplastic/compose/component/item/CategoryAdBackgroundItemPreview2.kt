/*
 * Renders CategoryAdBackgroundItemComponent in the IDE preview pane, passing it the sample object
 * that CategoryAdBackground.testData returns as its input.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground

@Preview
@Composable
private fun CategoryAdBackgroundItemPreview2() {
    CategoryAdBackgroundItemComponent(CategoryAdBackground.testData())
}
