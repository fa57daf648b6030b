/*
 * Binds a TextBanner model onto the text banner view the same way InfoBannerViewHolder does, but
 * with no description or button color. Text, icons and listeners go through unchanged, and missing
 * colors come from resources through Global.appContext.
 */
package com.ixverel.beautyplastic.view.viewholder.banner

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderTextBannerBinding
import com.ixverel.beautyplastic.model.content.banner.TextBanner
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class TextBannerViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderTextBannerBinding, TextBanner>(itemView) {
    private val bannerTextView by lazy { binding.bannerTextview }

    override fun bindByModel(data: TextBanner) {
        bannerTextView.apply {
            // A null bannerColor falls back to primary_200, not the grey_100 used for info
            // banners. Null text and point colors fall back to grey_700 and primary_700.
            bannerColor = data.bannerColor ?: ContextCompat.getColor(Global.appContext, R.color.primary_200)
            bannerText = data.bannerText
            textColor = data.textColor ?: ContextCompat.getColor(Global.appContext, R.color.grey_700)
            pointTextColor = data.pointTextColor ?: ContextCompat.getColor(Global.appContext, R.color.primary_700)
            bannerIconId = data.bannerIconId
            buttonIconId = data.buttonIconId
            bannerListener = data.bannerListener
            buttonListener = data.buttonListener
        }
    }

    override fun createBinding(itemView: View) = ViewholderTextBannerBinding.bind(itemView)
}
