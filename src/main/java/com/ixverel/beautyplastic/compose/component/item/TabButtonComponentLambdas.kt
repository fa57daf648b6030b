/*
 * Holds composable lambdas for previewing TabButtonComponent. A header lambda draws a preview
 * title, and two lambdas draw the same tab button, the second with badge set to "NEW". Both build
 * their TabButtonModel anew on each composition, with an empty description and icon URL.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.TabButtonModel

object TabButtonComponentLambdas {
    // 타이틀
    val tabButtonHeaderLambda = @Composable {
        previewTitle(title = "TabButtonComponent")
    }

    val tabButtonTypeLambda = @Composable {
        TabButtonComponent(
            button = TabButtonModel(
                name = "성형",
                description = "",
                iconUrl = ""
            )
        )
    }

    /**
     * Same as the plain tab, but with badge set to show the "NEW" label.
     */
    val tabButtonNewLambda = @Composable {
        TabButtonComponent(
            button = TabButtonModel(
                name = "성형",
                description = "",
                iconUrl = "",
                badge = "NEW"
            )
        )
    }

}
