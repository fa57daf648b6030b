package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.TabButtonModel

/**
 * Preview lambdas for TabButtonComponent.
 */
object TabButtonComponentLambdas {
    // 타이틀
    val tabButtonHeaderLambda = @Composable {
        previewTitle(title = "TabButtonComponent")
    }

    val tabButtonTypeLambda = @Composable {
        TabButtonComponent(
            gettable = TabButtonModel(
                title = "성형",
                imgUrl = "",
                deeplink = ""
            )
        )
    }

    /**
     * Same as the plain tab, but with extraLabel set to show the "NEW" label.
     */
    val tabButtonNewLambda = @Composable {
        TabButtonComponent(
            gettable = TabButtonModel(
                title = "성형",
                imgUrl = "",
                deeplink = "",
                extraLabel = "NEW"
            )
        )
    }

}
