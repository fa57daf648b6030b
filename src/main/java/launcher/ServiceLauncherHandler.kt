/*
 * Wires click handling onto a service launcher model. Binding stores a handler on the launcher
 * that either switches the category on the two event view models or opens the clicked model's
 * scheme and logs a click.
 */
package launcher

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel2
import com.ixverel.beautyplastic.viewmodel.event.EventRankingComposeViewModel

class ServiceLauncherHandler : ModelBinder<ServiceLauncher> {
    override fun canHandle(model: Model): Boolean = super.canHandle(model)

    /**
     * The context is not used, so this installs the same handler as bindDetailHandler.
     */
    override fun bindWithContext(data: ServiceLauncher, context: Context, viewModel: ActionViewModel) {
        bindDetailHandler(data, viewModel)
    }

    override fun bindDetailHandler(
        data: ServiceLauncher,
        viewModel: ActionViewModel
    ) {
        // The lambda captures this view model and launcher, and each new bind replaces the earlier
        // handler.
        data.detailHandler = { model -> handleLaunch(viewModel, data, model)}
    }

    companion object {
        private const val DEFAULT_ID = 0

        private fun handleLaunch(viewModel: ActionViewModel, launcher: ServiceLauncher, model: Model) {
            // On the two event view models only the category changes, with a null id sent as an
            // empty string; no scheme opens and nothing is tracked.
            when(viewModel) {
                is EventRankingComposeViewModel -> viewModel.selectCategory(launcher.id.orEmpty())
                is EventDetailViewModel2 -> viewModel.selectCategory(launcher.id.orEmpty())
                else -> {
                    SchemeHandler.handleScheme(scheme = model.scheme)

                    // The scheme has already been handled, but the click is logged only when the
                    // model is a ServiceLauncher with a title.
                    if(model !is ServiceLauncher) return
                    val title = model.title ?: return
                    // The logged position is 1-based: index 2 is sent as 3. When there is no
                    // DataListViewModel, the fallback 0 gives 1.
                    val index = (viewModel as? DataListViewModel)?.findChildIndex(model) ?: DEFAULT_ID
                    EventTracker.trackServiceLauncherClick(title, index + 1, AppServiceType.tabFlow.value ?: AppServiceType.Type.SURGERY, "")
                }
            }
        }
    }

}
