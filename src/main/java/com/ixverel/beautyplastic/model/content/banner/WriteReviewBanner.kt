/*
 * Model for a write-review banner cell that renders either through Compose or through a layout id
 * for view binding. Tapping the composed banner runs the inherited detail handler.
 * createWebBottomSheet builds the side effect that shows the review point URL in a web bottom
 * sheet.
 */
package com.ixverel.beautyplastic.model.content.banner

import androidx.compose.runtime.Composable
import app.resources3.LayoutIds2
import app.resources3.ResourceIds2
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.WriteReviewBannerItemComponent
import com.ixverel.beautyplastic.compose.list.ComposeListMarker
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable

class WriteReviewBanner: Model(),ModelComposable, ModelLayoutBindable, ComposeListMarker {
    init {
        type = TYPE
    }

    companion object{
        const val TYPE = "write_review_banner.cell"

        /**
         * Reads the URL from UrlConstants and the title string through the application context
         * each time it is called.
         */
        fun createWebBottomSheet() = SideEffect.BottomDialog.WebBottomSheet(
            UrlConstants.INSTANCE.getReviewPointUrl(),
            Global.appContext().getString(ResourceIds2.reviewPointTitle)
        )

    }

    @Composable
    override fun composeContent() {
        WriteReviewBannerItemComponent { invokeDetailHandler() }
    }

    override fun getLayoutId(): Int? = LayoutIds2.writeReviewBanner
}
