/*
 * Binds a PointNudgeBanner cell with a fixed look: a treatment_100 background, a treatment_200
 * stroke, a three-color gradient title and the point icon. Only the title text comes from the
 * model.
 */
package com.ixverel.beautyplastic.view.viewholder.banner

import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPointNudgeBannerCellBinding
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PointNudgeBannerViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPointNudgeBannerCellBinding, PointNudgeBanner>(itemView) {
    private val pointNudgeBanner by lazy { binding.pointNudgeBanner }

    override fun bindByModel(data: PointNudgeBanner) {
        // Only two colors are passed, so no text color is given.
        pointNudgeBanner.applyStyle(ResourcesCompat.getColorStateList(pointNudgeBanner.resources,
            R.color.treatment_100,
            null),
            ResourcesCompat.getColorStateList(pointNudgeBanner.resources, R.color.treatment_200, null))
        // The three gradient stops are parsed from fixed hex strings on every bind and passed to
        // setGradientTitle in this order.
        pointNudgeBanner.setGradientTitle(data.title, intArrayOf(Color.parseColor("#FF70A2"), Color.parseColor("#FF2F76"), Color.parseColor("#F25EFF")))
        pointNudgeBanner.setIcon(R.drawable.ic_point)

    }

    override fun createBinding(itemView: View) = ViewholderPointNudgeBannerCellBinding.bind(itemView)
}
