/*
 * Binds each banner in a SlideBigBanner so that a tap logs the click and then opens the banner's
 * scheme. The context path also stores an RxAppCompatActivity on the model, logs through
 * NetworkHelper and opens through SchemeHandler. The view-model path logs through sendBannerClick
 * and opens through navigateScheme.
 */
package app.binding

import android.content.Context
import app.core.ModelBinder
import app.sideeffect3.NavigationHelper
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BigBanner
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class SlideBigBannerBinder : ModelBinder<SlideBigBanner> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: SlideBigBanner, context: Context, viewModel: ActionViewModel) {

        // disposableActivity is set only when the context is an RxAppCompatActivity. Otherwise it keeps its
        // existing value.
        val rxActivity = context as? RxAppCompatActivity
        if (rxActivity != null) {
            data.disposableActivity = rxActivity
        }

        // Every element of data must be a BigBanner, because the hard cast throws
        // ClassCastException at bind time for any other type.
        data.data.forEach {
            (it as BigBanner).detailHandler = {
                val banner = it as? BigBanner
                if (banner != null) {
                    // Reached only when the handler's own argument, not the list element, is a
                    // BigBanner. The click is logged before the scheme is handled.
                    NetworkHelper.sendBannerLog(banner)
                    SchemeHandler.handleScheme(scheme = banner.scheme)
                }
            }
        }
    }

    override fun bind(data: SlideBigBanner, viewModel: ActionViewModel) {
        data.data.forEach {
            (it as BigBanner).detailHandler = {
                val banner = it as? BigBanner
                if (banner != null) {
                    // As in the context path, a tap whose argument is not a BigBanner does
                    // nothing, and the click is sent before navigation.
                    viewModel.sendBannerClick(banner)
                    viewModel.navigateScheme(banner.scheme)
                }
            }
        }
    }
}
