/*
 * Binds a ranking detail header. bindItem casts the Model to GarneRaDetailHeader, and
 * bindRankDetail sets the title and description texts and rebuilds the tag badges. It then
 * switches between an image layout and a cover layout depending on whether an image is present.
 */
package app.ui.eventask

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ItemImageBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.GarneRaDetailHeader
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class RankDetailHeaderHolder(itemView: View) : BindingViewHolder<ItemImageBinding>(itemView) {

    override fun createBinding(itemView: View): ItemImageBinding = ItemImageBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindRankDetail(model as GarneRaDetailHeader)
    }

    fun bindRankDetail(data: GarneRaDetailHeader) {
        // Gravity is only adjusted when countLayout's params are FrameLayout params.
        val layoutParams = binding.countLayout.layoutParams as? FrameLayout.LayoutParams
        binding.countView.text = data.title
        binding.titleView.text = data.description
        // Clearing first keeps a reused holder from stacking badges from earlier binds; a null
        // tags list leaves the row empty.
        binding.tagsLayout.removeAllViews()
        data.tags?.forEach { tag ->
            val textBadgeView = BadgeTextView(itemView.context).apply {
                badgeText = tag
                textBadgeSize = BadgeTextView.BadgeTextViewSize.MEDIUM
                textBadgeColor = BadgeTextView.BadgeTextViewColor.TREATMENT_100
            }
            binding.tagsLayout.addView(textBadgeView)
        }
        // With an image, countLayout sits at the bottom and imageView is the only one of the four
        // views left visible. Without one, countLayout is centred and coverView, heartView and
        // iconView are shown instead.
        if (data.image != null) {
            binding.imageView.load(data.image)
            layoutParams?.let {
                it.gravity = Gravity.BOTTOM
            }
            // Reassigning the params makes the view request a layout, so the new gravity takes
            // effect.
            binding.countLayout.layoutParams = layoutParams
            binding.coverView.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            binding.heartView.visibility = View.GONE
            binding.iconView.visibility = View.GONE
        } else {
            layoutParams?.let {
                it.gravity = Gravity.CENTER
            }
            binding.countLayout.layoutParams = layoutParams
            binding.coverView.visibility = View.VISIBLE
            binding.imageView.visibility = View.GONE
            binding.heartView.visibility = View.VISIBLE
            binding.iconView.visibility = View.VISIBLE
        }
    }
}
