/*
 * Shows a GarneRaDetailHeader as a ranking detail header. It sets the title and description and
 * rebuilds one tag badge per tag on each bind. It then picks one of two layouts based on whether
 * an image is present. With an image, the text box sits at the bottom and the quotation marks are
 * hidden. Without an image, the text is centered over the default background and the quotation
 * marks are shown.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.ixverel.beautyplastic.databinding.ViewholderTreatmentEventRankingDetailHeaderBinding
import com.ixverel.beautyplastic.model.content.event.GarneRaDetailHeader
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class EventTreatmentsRankingDetailHeaderViewHolder(itemView: View)
    : ModelBindingViewHolder<ViewholderTreatmentEventRankingDetailHeaderBinding, GarneRaDetailHeader>(itemView) {

    override fun bindByModel(data: GarneRaDetailHeader) {
        // The safe cast yields null when the text box is not inside a FrameLayout. The gravity
        // changes below are then skipped.
        val params : FrameLayout.LayoutParams? = binding.headerTextBox.layoutParams as? FrameLayout.LayoutParams
        binding.headerTitleText.text = data.title
        binding.headerDescriptionText.text = data.description
        // Old badges are removed first so a reused holder does not keep tags from an earlier item.
        // Null or empty tags leave the box empty.
        binding.headerTagBox.removeAllViews()
        data.tags?.forEach {
            binding.headerTagBox.addView(BadgeTextView(itemView.context).apply {
                badgeText = it
                textBadgeSize = BadgeTextView.BadgeTextViewSize.MEDIUM
                textBadgeColor = BadgeTextView.BadgeTextViewColor.TREATMENT_100
            })
        }
        if (data.image != null) {
            binding.backgroundImage.load(data.image)
            params?.gravity = Gravity.BOTTOM
            // The params are assigned back to the view so that the new gravity is applied.
            binding.headerTextBox.layoutParams = params

            binding.backgroundDefault.visibility = View.GONE
            binding.backgroundImage.visibility = View.VISIBLE
            binding.quotationmarksLeft.visibility = View.GONE
            binding.quotationmarksRight.visibility = View.GONE

        } else {
            // Centers the text box both horizontally and vertically when there is no image.
            params?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            binding.headerTextBox.layoutParams = params

            binding.backgroundDefault.visibility = View.VISIBLE
            binding.backgroundImage.visibility = View.GONE
            binding.quotationmarksLeft.visibility = View.VISIBLE
            binding.quotationmarksRight.visibility = View.VISIBLE
        }
    }

    override fun createBinding(itemView: View): ViewholderTreatmentEventRankingDetailHeaderBinding {
        return ViewholderTreatmentEventRankingDetailHeaderBinding.bind(itemView)
    }
}
