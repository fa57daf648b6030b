/*
 * Base for test models that supplies neutral ModelGettable defaults: an empty model id, a
 * transparent background, never selected, and dismiss and confirm callbacks that do nothing.
 * Subclasses override only what they need.
 */
package com.ixverel.beautyplastic.compose.component._0_test_data

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * test data model
 */
open class TestDataModel : ModelGettable {

    override fun GetModelId(): String {
        return ""
    }

    @Composable
    override fun GetDesignBackgroundColor(): Color {
        return Color.Transparent
    }

    fun isSelected(): Boolean {
        return false
    }

    fun getOnDismiss(): () -> Unit {
        return {}
    }

    fun getOnConfirm(): () -> Unit {
        return {}
    }
}
