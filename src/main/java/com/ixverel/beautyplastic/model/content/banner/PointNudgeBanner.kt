/*
 * Point nudge banner holding only a title, used by both Compose and layout-binding screens.
 */
package com.ixverel.beautyplastic.model.content.banner

import androidx.compose.runtime.Composable
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.compose.component.item.NudgeBannerItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable

/**
 * Composes through NudgeBannerItemComponent and binds to the pointNudgeBanner layout. It exposes its title
 * through PointNudgeBannerGettable.
 */
data class PointNudgeBanner(
    val title: String
) : Model(), ModelComposable, ModelLayoutBindable, PointNudgeBannerGettable {

    @Composable
    override fun composeContent() {
        // Passes itself as the gettable, so the component reads the title through GetTitle rather
        // than through the data class field.
        NudgeBannerItemComponent(gettable = this)
    }

    override fun GetTitle(): String = title

    override fun getLayoutId() = LayoutIds2.pointNudgeBanner


}
