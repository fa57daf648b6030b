/*
 * Binds a TextBanner onto the bannerText view through setter calls. Text, icon ids and listeners
 * are copied as given, and each null color is replaced by a ColorRes color resolved through the
 * application context. Unlike the info banner holder, it sets no description or button color.
 */
package app.banner

import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.ui.binding.BannerBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.TextBanner
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class TextBannerViewHolder(itemView: View) : BindingViewHolder<BannerBinding>(itemView) {

    private val bannerTextView by lazy { binding.bannerText }

    override fun bindItem(model: Model) {
        bindTextBanner(model as TextBanner)
    }

    fun bindTextBanner(data: TextBanner) {
        // A null bannerColor falls back to textBannerBackground. Null text and point-text colors
        // fall back to bannerForeground and bannerPointText.
        bannerTextView.setBannerColor(data.bannerColor ?: ContextCompat.getColor(Global.appContext(), ColorRes.textBannerBackground))
        bannerTextView.setBannerText(data.bannerText)
        bannerTextView.setTextColor(data.textColor ?: ContextCompat.getColor(Global.appContext(), ColorRes.bannerForeground))
        bannerTextView.setPointTextColor(data.pointTextColor ?: ContextCompat.getColor(Global.appContext(), ColorRes.bannerPointText))
        bannerTextView.setBannerIconId(data.bannerIconId)
        bannerTextView.setButtonIconId(data.buttonIconId)
        bannerTextView.setBannerListener(data.bannerListener)
        bannerTextView.setButtonListener(data.buttonListener)
    }

    override fun createBinding(itemView: View): BannerBinding {
        return BannerBinding.bind(itemView)
    }

}
