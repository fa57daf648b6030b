/*
 * Shows a Review as a list row. A normal review gets a thumbnail, a highlighted category line, the
 * review text and an author and date line. A review blinded by reports gets a blurred thumbnail
 * and a notice instead. bindItem casts the model and passes it to bindReview. bindReview fills the
 * views through updateContent and then sets a row click that forwards to the review's detail
 * handler. The views are read lazily from the binding.
 */
package app.review.view

import com.ixverel.beautyplastic.R

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.resources3.ColorRes
import app.resources3.ResourceIds2

class ReviewViewHolder(itemView: View) :
    BindingViewHolder<app.ui.binding.FrameImageBinding>(itemView) {
    private val imageView: RoundRectImageView by lazy { binding.imageView }
    private val imageContainer: FrameLayout by lazy { binding.contentFrame }
    private val blindTextView: AppCompatTextView by lazy { binding.titleText }
    private val categoryTextView: AppCompatTextView by lazy { binding.detailText }
    private val contentTextView: AppCompatTextView by lazy { binding.subtitleText }
    private val infoTextView: AppCompatTextView by lazy { binding.actionText }

    private fun updateContent(review: Review) {
        // `== true` treats a null flag as not blinded, so such a review takes the normal path.
        if (review.isReportBlind == true) {
            imageView.loadWithBlur(
                if (review.images != null) {
                    // Both a null images object and an empty grid list give null, so loadWithBlur
                    // receives no image.
                    review.images?.imageGridItemList?.firstOrNull()?.smallImage
                } else null
            )
            // The span starts at the first place the marker word appears in the notice and covers
            // the two characters after that point.
            val startSpanIndex = Global.requireAppContext().getString(R.string.report_blind_notice).indexOf("여기")
            blindTextView.text = SpannableStringBuilder(
                Global.requireAppContext().getString(R.string.report_blind_notice)
            ).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            Global.requireAppContext(),
                            R.color.highlight
                        )
                    ),
                    startSpanIndex,
                    startSpanIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Each branch sets the visibility of every text view, because a recycled holder may
            // still show the other branch's state; the early return keeps the normal content from
            // being bound.
            showViews(imageContainer, blindTextView)
            goneViews(categoryTextView, contentTextView, infoTextView)
            return
        }
        imageView.load(review.images?.imageGridItemList?.firstOrNull()?.smallImage)
        categoryTextView.text = SpannableStringBuilder(
            review.categoryNames?.firstOrNull().let {
                val categoryNames = review.categoryNames
                if (categoryNames.isNullOrEmpty() || (categoryNames.size
                        ?: 0) <= 1
                ) it else "$it 외 ${categoryNames.size - 1}개"
            } ?: ""
        ).also {
            // Only the first category name is coloured. For "A 외 2개" the span covers index 0 to 1,
            // and with no names it is empty (0 to 0).
            it.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        Global.requireAppContext(),
                        R.color.highlight
                    )
                ),
                0,
                review.categoryNames?.firstOrNull()?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        contentTextView.text = review.text
        infoTextView.text = String.format(
            "%s %s %s",
            review.GetUserName(),
            Global.requireAppContext().getString(R.string.info_separator), review.createdAt
        )
        // This undoes the blind branch's visibility changes when a recycled holder had last shown
        // a blinded review.
        goneViews(blindTextView)
        showViews(imageContainer, categoryTextView, contentTextView, infoTextView)
    }

    private fun onReviewClicked(review: Review, view: View) {
        review.invokeDetailHandler()
    }

    /**
     * Creates the binding for this view holder's layout.
     * @param itemView The inflated view associated with this ViewHolder.
     */
    override fun createBinding(itemView: View) = app.ui.binding.FrameImageBinding.bind(itemView)

    /**
     * This method is called to display the Review data.
     * @param model Review to set on the view.
     */
    override fun bindItem(model: Model) {
        bindReview(model as Review)
    }


    fun bindReview(data: Review) {
        updateContent(data)
        // The listener is replaced on every bind, so a click always refers to the review bound
        // most recently.
        itemView.setOnClickListener { onReviewClicked(data, it) }
    }
}
