package app.binding

import android.content.Context
import app.core.ModelBinder
import app.sideeffect3.NavigationHelper
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class LinkSlideBinder : ModelBinder<Slide> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: Slide, context: Context, viewModel: ActionViewModel) {

        // disposableActivity is set only when the context is an RxAppCompatActivity. Otherwise it keeps its
        // existing value.
        val rxActivity = context as? RxAppCompatActivity
        if (rxActivity != null) {
            data.disposableActivity = rxActivity
        }

        // Nothing is bound when banner or brariZoList is null.
        data.banner?.brariZoList?.forEach {
            it.detailHandler = {
                val banner = it as? BrariZo
                if (banner != null) {
                    // Entries that are not BrariZo are skipped on tap. For the rest, the click
                    // is recorded before the scheme is handled.
                    NetworkHelper.sendBannerLog(banner)
                    SchemeHandler.handleScheme(scheme = banner.scheme)
                }
            }
        }
    }

    override fun bind(data: Slide, viewModel: ActionViewModel) {
        data.banner?.brariZoList?.forEach {
            it.detailHandler = {
                val banner = it as? BrariZo
                if (banner != null) {
                    // The same order applies here, with tracking done through the view model.
                    viewModel.sendBannerClick(banner)
                    viewModel.navigateScheme(banner.scheme)
                }
            }
        }
    }
}
