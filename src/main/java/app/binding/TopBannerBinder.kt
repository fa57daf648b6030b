/*
 * Sets a TopBanner's click handler. For an enabled banner, it shows an expiry toast when the click
 * argument is true and otherwise opens the banner's scheme.
 */
package app.binding

import android.content.Context
import app.core.ModelBinder
import app.sideeffect3.NavigationHelper
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.TopBanner
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class TopBannerBinder : ModelBinder<TopBanner> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bindWithContext(data: TopBanner, context: Context, viewModel: ActionViewModel) = bind(data, viewModel)

    override fun bind(data: TopBanner, viewModel: ActionViewModel) {
        data.onClick = {
            fun handleBannerExpiry(banner: TopBanner, viewModel: ActionViewModel, expired: Boolean) = if (banner.isEnabled()) {
                if (expired) {
                    viewModel.showToast("혜택이 만료되었어요")
                } else {
                    viewModel.navigateScheme(banner.scheme)
                }
            } else {
            }
            handleBannerExpiry(data, viewModel, it == true)
        }
    }
}
