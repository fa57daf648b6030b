/*
 * Binds a wide hospital advertisement card. The model supplies the section title and subtitle, and
 * the first hospital entry supplies the text, logo and background image for the included header
 * layout. The title color follows a shared observable of the selected service tab, and that
 * subscription is registered with the holder's disposable containers. Once the background image
 * loads, its top-left pixel color is copied onto the divider view, and tapping the header passes
 * the entry to its optional popup handler.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import app.ui.binding.ArticleBinding
import subscriptions.addTo
import com.ixverel.beautyplastic.R.color as ColorRes

class HospitalAdWideViewHolder(itemView: View) :
    ModelBindingViewHolder<ArticleBinding, CategoryAdHospital>(itemView) {

    /**
     * Only the first entry of data.data is displayed; with an empty list the method returns before
     * touching any view.
     */
    override fun bindByModel(data: CategoryAdHospital) {
        val item = data.data.firstOrNull() ?: return
        binding.subtitleText.text = data.title.subtitle
        binding.titleText.text = data.title.title

        // Each emission of the selected tab type recolors the title; the resulting disposable is
        // added to both detachDisposable and subscriptions.
        AppServiceType.tabSubject.asObservable()
            .map { colorForType(it) }
            .subscribe { binding.titleText.setTextColor(it) }
            .addTo(detachDisposable)
            .addTo(subscriptions)

        binding.headerInclude.footnoteView.text = item.title
        binding.headerInclude.titleView.text = item.description
        binding.headerInclude.footerView.text = item.region

        binding.headerInclude.subtitleView.text = item.hospitalName
        binding.headerInclude.avatarView.load(item.logoImage)
        Glide.with(itemView)
            .load(item.backgroundImage)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide still place the drawable into imageView; this
                // callback only samples pixel (0, 0) of the drawable converted to a bitmap.
                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Fill the area behind the image with the image's top-left color
                    if (resource != null) {
                        resource.toBitmap()?.let {
                            val pixelColor = it.getPixel(0, 0)
                            binding.headerInclude.dividerView.setBackgroundColor(pixelColor)
                        }
                    }
                    return false
                }

                // Returning false leaves failure handling to Glide, so the divider keeps whatever
                // background it already had.
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean,
                ): Boolean {
                    return false
                }
            })
            .into(binding.headerInclude.imageView)
        setViewsGone(binding.headerInclude.badgeView)

        binding.headerInclude.root.setOnClickListener {
            item.popupHandler?.invoke(item)
        }
    }

    override fun createBinding(itemView: View): ArticleBinding {
        return ArticleBinding.bind(itemView)
    }

    /**
     * TREATMENTS maps to treatment_accent, while SURGERY, null and every other type fall back to
     * surgery_accent.
     */
    private fun colorForType(type: AppServiceType.Type?): Int {
        return when (type) {
            AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(Global.appContext, ColorRes.treatment_accent)
            AppServiceType.Type.SURGERY -> ContextCompat.getColor(Global.appContext, ColorRes.surgery_accent)
            else -> ContextCompat.getColor(Global.appContext, ColorRes.surgery_accent)
        }
    }
}
