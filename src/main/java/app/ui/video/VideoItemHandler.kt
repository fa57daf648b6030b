/*
 * Attaches a detail-open action to Video models. Each bind variant sets detailHandler to a lambda
 * that casts its argument to Video and ignores anything else. The context variant opens the detail
 * through RedirectHelper, and the view-model variant routes through viewModel.navigate to
 * AppNavigator.
 */
package app.ui.video

import android.content.Context
import app.navigation2.AppNavigator
import app.core.ModelBinder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.navigate

class VideoItemHandler : ModelBinder<Video> {

    override fun canBind(model: Model): Boolean {
        // Delegates to the inherited default unchanged.
        return super.canBind(model)
    }

    override fun bindWithContext(data: Video, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { (it as? Video)?.let { video -> RedirectHelper.goBabiStudioDetail(context, video) } }
    }

    override fun bindWithViewModel(data: Video, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            (model as? Video)?.let { video ->
                viewModel.navigate {
                    AppNavigator.navigateVideoDetail(video)
                }
            }
        }
    }
}
