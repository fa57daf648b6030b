/*
 * Binds an InfoBanner model onto the row's bannerInfoView. Text, description, icon ids and both
 * listeners are copied straight across. Each absent color is replaced by a color resource read
 * through the application context. bindItem casts the generic Model without checking, so this
 * holder only works for InfoBanner items. createBinding supplies the binding that the lazy
 * bannerView reads on first use.
 */
package app.banner

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.ui.binding.BannerInfoBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.InfoBanner
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class BannerInfoViewHolder(itemView: View) : BindingViewHolder<BannerInfoBinding>(itemView) {

    /**
     * Resolved on first access, then reused for every later bind of this recycled holder.
     */
    private val bannerView by lazy { binding.bannerInfoView }

    override fun bindItem(model: Model) {
        bindInfoBanner(model as InfoBanner)
    }

    fun bindInfoBanner(data: InfoBanner) {
        // Each nullable color has its own resource default: the banner background uses
        // info_banner_background, text and button both use banner_foreground, and point text uses
        // banner_point_text.
        bannerView.bannerColor = data.bannerColor ?: ContextCompat.getColor(Global.appContext(), R.color.info_banner_background)
        bannerView.bannerText = data.bannerText
        bannerView.textColor = data.textColor ?: ContextCompat.getColor(Global.appContext(), R.color.banner_foreground)
        bannerView.descriptionText = data.bannerDescription
        bannerView.pointTextColor = data.pointTextColor ?: ContextCompat.getColor(Global.appContext(), R.color.banner_point_text)
        bannerView.bannerIconId = data.bannerIconId
        bannerView.buttonIconId = data.buttonIconId
        bannerView.buttonColor = data.buttonColor ?: ContextCompat.getColor(Global.appContext(), R.color.banner_foreground)
        bannerView.bannerListener = data.bannerListener
        bannerView.buttonListener = data.buttonListener
    }

    override fun createBinding(itemView: View): BannerInfoBinding {
        return BannerInfoBinding.bind(itemView)
    }
}
