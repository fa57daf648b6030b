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
        // Gravity is only adjusted when infoLayout's params are FrameLayout params.
        val layoutParams = binding.infoLayout.layoutParams as? FrameLayout.LayoutParams
        binding.subtitle.text = data.title
        binding.title.text = data.description
        // Tag badges are rebuilt from scratch on each bind so badges from a recycled item do not
        // pile up. Null tags leave the group empty.
        binding.tagGroup.removeAllViews()
        data.tags?.forEach { tag ->
            val textBadgeView = BadgeTextView(itemView.context).apply {
                badgeText = tag
                textBadgeSize = BadgeTextView.BadgeTextViewSize.MEDIUM
                textBadgeColor = BadgeTextView.BadgeTextViewColor.TREATMENT_100
            }
            binding.tagGroup.addView(textBadgeView)
        }
        // With an image, the info block sits at the bottom over the image. Without one, it is
        // centred over the overlay, and the icon and arrow are shown.
        if (data.image != null) {
            binding.image.setImageUrl(data.image)
            layoutParams?.let {
                it.gravity = Gravity.BOTTOM
            }
            // Reassigning the params makes the view lay itself out again with the changed gravity.
            binding.infoLayout.layoutParams = layoutParams
            binding.overlay.visibility = View.GONE
            binding.image.visibility = View.VISIBLE
            binding.icon.visibility = View.GONE
            binding.arrow.visibility = View.GONE
        } else {
            layoutParams?.let {
                it.gravity = Gravity.CENTER
            }
            binding.infoLayout.layoutParams = layoutParams
            binding.overlay.visibility = View.VISIBLE
            binding.image.visibility = View.GONE
            binding.icon.visibility = View.VISIBLE
            binding.arrow.visibility = View.VISIBLE
        }
    }
}
