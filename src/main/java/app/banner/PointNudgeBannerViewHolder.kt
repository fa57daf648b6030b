/*
 * Binds a PointNudgeBanner with fixed styling: resource background and stroke colors, a
 * three-color gradient on the title, and a fixed icon. Only the title text comes from the model.
 */
package app.banner

import com.ixverel.beautyplastic.R

import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.ui.binding.NudgeBannerBinding2
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PointNudgeBannerViewHolder(itemView: View) : BindingViewHolder<NudgeBannerBinding2>(itemView) {

    private val bannerView by lazy { binding.banner }

    override fun bindItem(model: Model) {
        bindPointNudgeBanner(model as PointNudgeBanner)
    }

    fun bindPointNudgeBanner(data: PointNudgeBanner) {

        // 스타일 적용
        bannerView.applyStyle(
            backgroundColor = ResourcesCompat.getColorStateList(bannerView.resources, R.color.point_nudge_banner_background, null),
            strokeColor = ResourcesCompat.getColorStateList(bannerView.resources, R.color.point_nudge_banner_stroke, null)
        )

        // The colors are constant literals, so parseColor cannot throw here. They are parsed again
        // on every bind and passed to setGradientTitle in this order.
        val colors = intArrayOf(
            Color.parseColor("#FF70A2"),
            Color.parseColor("#FF2F76"),
            Color.parseColor("#F25EFF")
        )
        bannerView.setGradientTitle(data.title, colors)
        // The same drawable is used for every PointNudgeBanner, whatever the model contains.
        bannerView.setIcon(R.drawable.point_nudge_icon)
    }

    override fun createBinding(itemView: View): NudgeBannerBinding2 {
        return NudgeBannerBinding2.bind(itemView)
    }

}
