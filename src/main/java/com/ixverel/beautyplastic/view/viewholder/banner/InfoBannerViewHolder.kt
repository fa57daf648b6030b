/*
 * Binds an InfoBanner model onto the info banner view in a list cell. Text, icons and listeners
 * are copied through unchanged, and each missing color is replaced with an app resource color
 * resolved against Global.appContext rather than the view's own context.
 */
package com.ixverel.beautyplastic.view.viewholder.banner

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderInfoBannerBinding
import com.ixverel.beautyplastic.model.content.banner.InfoBanner
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class InfoBannerViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderInfoBannerBinding, InfoBanner>(itemView) {
    /**
     * Read from binding only on first use, so the view lookup happens at the first bind.
     */
    private val bannerInfoView by lazy { binding.bannerInfoview }

    override fun bindByModel(data: InfoBanner) {
        bannerInfoView.apply {
            // All four color properties follow one rule: a null model color falls back to a fixed
            // resource. For example, a null bannerColor becomes grey_100 and a null buttonColor
            // becomes grey_700.
            bannerColor = data.bannerColor ?: ContextCompat.getColor(Global.appContext, R.color.grey_100)
            bannerText = data.bannerText
            textColor = data.textColor ?: ContextCompat.getColor(Global.appContext, R.color.grey_700)
            descriptionText = data.bannerDescription
            pointTextColor = data.pointTextColor ?: ContextCompat.getColor(Global.appContext, R.color.primary_700)
            bannerIconId = data.bannerIconId
            buttonIconId = data.buttonIconId
            buttonColor = data.buttonColor ?: ContextCompat.getColor(Global.appContext, R.color.grey_700)
            bannerListener = data.bannerListener
            buttonListener = data.buttonListener
        }
    }

    override fun createBinding(itemView: View) = ViewholderInfoBannerBinding.bind(itemView)
}
