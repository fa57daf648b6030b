/*
 * Draws one nudge banner cell from one of three model kinds, chosen by runtime type. Remote
 * banners carry color strings that are parsed, with resource colors as fallbacks. Local banners
 * carry resource ids that are resolved against the view's resources. Each branch styles the view
 * first, then sets the title, then the icon.
 */
package com.ixverel.beautyplastic.view.viewholder.banner

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderNudgeBannerCellBinding
import com.ixverel.beautyplastic.model.content.banner.LocalNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.LocalTextNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.NudgeBanner
import com.ixverel.beautyplastic.model.content.banner.RemoteNudgeBanner
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class NudgeBannerViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderNudgeBannerCellBinding, NudgeBanner>(itemView) {
    private val nudgeBanner by lazy { binding.nudgeBanner }
    override fun bindByModel(data: NudgeBanner) {
        // A model that matches none of the three types falls through and leaves the view
        // unchanged.
        when (data) {
            is RemoteNudgeBanner -> {
                // A null or empty string, or one Color.parseColor cannot read (it accepts forms such
                // as "#RRGGBB"), falls back to a resource color.
                val backgroundColor = if (data.backgroundColor.isNullOrEmpty()) {
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, R.color.primary_100, null)
                } else try {
                    ColorStateList.valueOf(Color.parseColor(data.backgroundColor))
                } catch (e: IllegalArgumentException) {
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, R.color.primary_100, null)
                }

                val strokeColor = if (data.strokeColor.isNullOrEmpty()) {
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, R.color.primary_300, null)
                } else try {
                    ColorStateList.valueOf(Color.parseColor(data.strokeColor))
                } catch (e: IllegalArgumentException) {
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, R.color.primary_300, null)
                }

                // Only background and stroke are given here, so no text color is passed for remote
                // banners.
                nudgeBanner.applyStyle(backgroundColor, strokeColor)
                nudgeBanner.setTitle(data.title)
                // The icon is passed on as the model holds it, without the null check that the
                // local branches apply.
                nudgeBanner.setIcon(data.icon)
            }

            is LocalNudgeBanner -> {
                // backgroundColorRes, strokeColor and textColor are all treated as color resource
                // ids, so an id with no matching resource makes getColorStateList throw rather
                // than fall back.
                nudgeBanner.applyStyle(ResourcesCompat.getColorStateList(nudgeBanner.resources, data.backgroundColorRes, null),
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, data.strokeColor, null),
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, data.textColor, null))
                // Here title is a string resource id, resolved to text before it is set.
                nudgeBanner.setTitle(nudgeBanner.resources.getString(data.title))
                // A null icon skips setIcon, so no icon call is made for this bind.
                data.icon?.let {
                    nudgeBanner.setIcon(it)
                }
            }

            is LocalTextNudgeBanner -> {
                nudgeBanner.applyStyle(ResourcesCompat.getColorStateList(nudgeBanner.resources, data.backgroundColorRes, null),
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, data.strokeColor, null),
                    ResourcesCompat.getColorStateList(nudgeBanner.resources, data.textColor, null))
                // Unlike LocalNudgeBanner, the title is already text and is set directly.
                nudgeBanner.setTitle(data.title)
                data.icon?.let {
                    nudgeBanner.setIcon(it)
                }
            }
        }
    }

    override fun createBinding(itemView: View) = ViewholderNudgeBannerCellBinding.bind(itemView)
}
