/*
 * Sets a tap handler on every slide of an ImageSlide. A slide with a scheme opens that scheme. A
 * slide without one opens the URL list in an image viewer, positioned at that slide. The context
 * path uses SchemeHandler and RedirectHelper, and the view-model path uses navigateScheme and
 * AppNavigator.showImageSlide.
 */
package app.binding

import android.app.Activity
import navigation.navigate
import android.content.Context
import android.text.TextUtils
import app.core.ModelBinder
import app.navigation2.AppNavigator
import app.sideeffect3.NavigationHelper
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ImageSlideBinder : ModelBinder<ImageSlide> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: ImageSlide, context: Context, viewModel: ActionViewModel) {

        data.imageSlideList?.forEach {
            it.detailHandler = {
                if (TextUtils.isEmpty(it.scheme).not()) {
                    val activity = context as? Activity
                    if (activity != null) {
                        SchemeHandler.handleScheme(activity, it.scheme)
                    }
                } else if (data.urlList.isEmpty().not()) {
                    val imageSlideList = data.imageSlideList
                    if (imageSlideList != null) {
                        // indexOf compares by equality and returns the first match. For slides [a,
                        // b, c], a tap on c gives 2. If two slides are equal, both open at the
                        // first one's index.
                        val index = imageSlideList.indexOf(it)
                        RedirectHelper.goImageViewer(context, data.urlList, index)
                    }
                }
            }
        }
    }

    override fun bind(data: ImageSlide, viewModel: ActionViewModel) {

        data.imageSlideList?.forEach {
            it.detailHandler = {
                if (TextUtils.isEmpty(it.scheme).not()) {
                    viewModel.navigateScheme(it.scheme)
                } else if (data.urlList.isEmpty().not()) {
                    val imageSlideList = data.imageSlideList
                    if (imageSlideList != null) {
                        // Same index lookup as the context path, with the viewer call wrapped in
                        // viewModel.navigate.
                        val index = imageSlideList.indexOf(it)
                        viewModel.navigate {
                            AppNavigator.showImageSlide(data.urlList, index)
                        }
                    }
                }
            }
        }
    }
}
