/*
 * Shows a Review as a before/after thumbnail card in one of two modes, chosen by isReportBlind.
 * bindItem casts the generic model and passes it through bindReview to bindContent. The
 * report-blind mode blurs both images, shows the rating, badge and inner card views, and moves the
 * click target from the root to the underlined count text. The normal mode loads plain images and
 * fills in the stars, categories and text. Both click paths end in invokeDetailHandler.
 */
package app.review.view

import android.graphics.Paint
import android.view.View
import app.ui.binding.ReviewCardBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class BeforeAfterReviewViewHolder(itemView: View) : BindingViewHolder<ReviewCardBinding>(itemView) {

    override fun bindItem(model: Model) {
        // The cast throws ClassCastException if the adapter passes any other Model type.
        bindReview(model as Review)
    }

    fun bindReview(data: Review) {
        bindContent(data)
    }

    private fun bindContent(data: Review) {
        if (data.isReportBlind) {
            // Takes the first grid item tagged BEFORE. A null list or no match gives null, which
            // is passed to loadBlurred as is.
            val before = data.images?.imageGridItemList?.find { it?.surgery == Image.SurgeryType.BEFORE }?.smallImage
            val after = data.images?.imageGridItemList?.find { it?.surgery == Image.SurgeryType.AFTER }?.smallImage

            binding.avatarImage.loadBlurred(before)
            binding.coverImage.loadBlurred(after)
            binding.countText.paintFlags = binding.countText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            showViews(binding.ratingLayout, binding.badgeLayout, binding.innerCard)
            goneViews(binding.ratingView, binding.dateText, binding.nameText)

            // Holders are recycled, so the root click set in normal mode has to be cleared here.
            binding.root.setOnClickListener(null)
            binding.countText.setOnClickListener {
                onPhotoClick(data, it)
            }
        } else {
            val before = data.images?.imageGridItemList?.find { it?.surgery == Image.SurgeryType.BEFORE }?.smallImage
            val after = data.images?.imageGridItemList?.find { it?.surgery == Image.SurgeryType.AFTER }?.smallImage

            binding.avatarImage.load(before)
            binding.coverImage.load(after)

            // A missing rating shows zero stars.
            binding.ratingView.ratingStarCount = data.rating ?: 0
            binding.dateText.text = data.categoryNames?.joinToString(", ")
            binding.nameText.text = data.text

            // Each branch sets the visibility of the same six views, so a recycled holder keeps
            // nothing from the other mode.
            goneViews(binding.ratingLayout, binding.badgeLayout, binding.innerCard)
            showViews(binding.ratingView, binding.dateText, binding.nameText)

            binding.root.setOnClickListener {
                onItemClick(data, it)
            }
        }
    }

    override fun createBinding(itemView: View): ReviewCardBinding {
        return ReviewCardBinding.bind(itemView)
    }

    private fun onItemClick(data: Review, view: View) {
        data.invokeDetailHandler()
    }

    private fun onPhotoClick(data: Review, view: View) {
        data.invokeDetailHandler()
    }
}
